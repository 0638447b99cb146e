/*
 * Static setters that write HomeFragment's package-private presenter and router fields, so
 * injection code in this package can fill them without public setters.
 */
package com.brarorio.rusvpn.home;

import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.vpn.presenter.VpnPresenter;

public final class HomeFragmentInjector {

    public static void injectPresenter(HomeFragment instance, VpnPresenter presenter) {
        instance.presenter = presenter;
    }


    public static void injectRouter(HomeFragment instance, ScreenRouter router) {
        instance.router = router;
    }

}
