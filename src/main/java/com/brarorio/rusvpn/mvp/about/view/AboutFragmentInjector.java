/*
 * Static helpers that write an AboutController and a ScreenRouter into an AboutFragment's
 * package-private fields from within the same package.
 */
package com.brarorio.rusvpn.mvp.about.view;

import com.brarorio.rusvpn.mvp.about.presenter.AboutController;
import com.brarorio.rusvpn.main.router.ScreenRouter;

public final class AboutFragmentInjector {
    public static void injectPresenter(AboutFragment fragment, AboutController presenter) {
        fragment.presenter = presenter;
    }

    public static void injectRouter(AboutFragment fragment, ScreenRouter router) {
        fragment.router = router;
    }
}
