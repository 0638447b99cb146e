/*
 * Static setters that fill StoreFragment's package-private router and presenter fields; it shares
 * the package to reach them.
 */
package com.brarorio.rusvpn.store.view;

import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.store.presenter.StorePresenter;

public final class StoreFragmentInjector {
    public static void injectRouter(StoreFragment fragment, ScreenRouter router) {
        fragment.router = router;
    }

    public static void injectPresenter(StoreFragment fragment, StorePresenter presenter) {
        fragment.presenter = presenter;
    }
}
