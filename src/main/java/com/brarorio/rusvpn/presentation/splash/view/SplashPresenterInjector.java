/*
 * Lets the injection component assign SplashActivity's package-private presenter field.
 */
package com.brarorio.rusvpn.presentation.splash.view;

import com.brarorio.rusvpn.splash.presenter.SplashPresenter;

public final class SplashPresenterInjector {
    public static void injectPresenter(final SplashActivity target, SplashPresenter value) {
        target.presenter = value;
    }
}
