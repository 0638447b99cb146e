/*
 * Static setters that fill SettingsFragment's package-private presenter and router fields. They
 * write the fields directly, so this class must stay in the fragment's package.
 */
package com.brarorio.rusvpn.settings.view;

import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.settings.presenter.SettingsPresenter;

public final class SettingsFragmentInjector {


    public static void injectPresenter(SettingsFragment fragment, SettingsPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectRouter(SettingsFragment fragment, ScreenRouter router) {
        fragment.router = router;
    }
}
