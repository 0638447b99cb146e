/*
 * Builds the splash presenter as a SplashPresenterImpl over the given AuthGateway, creating a new
 * presenter on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.splash.presenter.SplashPresenter;
import com.brarorio.rusvpn.splash.presenter.SplashPresenterImpl;

public final class SplashPresenterFactory {
    public static SplashPresenter provide(SplashModule module, AuthGateway authGateway) {
        return new SplashPresenterImpl(authGateway);
    }
}
