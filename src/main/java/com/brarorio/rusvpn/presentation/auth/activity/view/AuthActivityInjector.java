/*
 * Static setters that assign AuthActivity's presenter and navigator fields. AuthActivity.onCreate
 * runs this injection before navigator.attach and presenter.attachView, so both fields must be set
 * by then or those calls throw NullPointerException.
 */
package com.brarorio.rusvpn.presentation.auth.activity.view;

import com.brarorio.rusvpn.navigation.ActivityNavigator;
import com.brarorio.rusvpn.ui.auth.activity.presenter.ActivityViewPresenterContract;

public final class AuthActivityInjector {
    /**
     * Sets the fields directly, so AuthActivity.presenter and AuthActivity.navigator must stay
     * non-private.
     */
    public static void injectPresenter(final AuthActivity target, ActivityViewPresenterContract value) {
        target.presenter = value;
    }

    public static void injectNavigator(final AuthActivity target, ActivityNavigator value) {
        target.navigator = value;
    }
}
