/*
 * Builds the connectivity presenter as a ConnectivityPresenterImpl over the trial state and the
 * account view, in that order. A new presenter is created on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.connectivity.presenter.ConnectivityPresenter;
import com.brarorio.rusvpn.connectivity.presenter.ConnectivityPresenterImpl;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.policy.trial.TrialState;

public final class ConnectivityPresenterFactory {
    public static ConnectivityPresenter provide(ConnectivityModule module, TrialState trialState, AccountView accountView) {
        return new ConnectivityPresenterImpl(trialState, accountView);
    }
}
