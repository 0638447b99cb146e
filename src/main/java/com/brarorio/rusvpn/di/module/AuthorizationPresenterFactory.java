/*
 * Builds the auth fragment's presenter as an AuthorizationPresenterImpl over the given
 * AuthGateway, and makes a new presenter per call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.ui.auth.fragment.presenter.AuthorizationPresenter;
import com.brarorio.rusvpn.ui.auth.fragment.presenter.AuthorizationPresenterImpl;

public final class AuthorizationPresenterFactory {
    public static AuthorizationPresenter provide(AuthActivityModule module, AuthGateway authGateway) {
        return new AuthorizationPresenterImpl(authGateway);
    }
}
