/*
 * Builds the recovery presenter as a RecoveryPresenterImpl over the given AuthGateway, and each
 * call creates a new presenter.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.recovery.presenter.RecoveryPresenter;
import com.brarorio.rusvpn.recovery.presenter.RecoveryPresenterImpl;

public final class RecoveryPresenterFactory {
    public static RecoveryPresenter provide(AuthActivityModule module, AuthGateway authGateway) {
        return new RecoveryPresenterImpl(authGateway);
    }
}
