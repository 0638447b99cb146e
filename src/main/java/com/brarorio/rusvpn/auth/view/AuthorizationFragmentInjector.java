/*
 * Static setters that fill AuthorizationFragment's package-private presenter and navigator fields.
 * They must run before the fragment's onViewCreated attaches the presenter.
 */
package com.brarorio.rusvpn.auth.view;

import com.brarorio.rusvpn.ui.auth.fragment.presenter.AuthorizationPresenter;
import com.brarorio.rusvpn.navigation.ActivityNavigator;

public final class AuthorizationFragmentInjector {
    public static void injectPresenter(AuthorizationFragment frg, AuthorizationPresenter presenter) {
        frg.presenter = presenter;
    }

    public static void injectNavigator(AuthorizationFragment frg, ActivityNavigator navigator) {
        frg.navigator = navigator;
    }
}
