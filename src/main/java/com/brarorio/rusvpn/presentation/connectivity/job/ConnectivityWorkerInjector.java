package com.brarorio.rusvpn.presentation.connectivity.job;

import com.brarorio.rusvpn.connectivity.presenter.ConnectivityPresenter;

public final class ConnectivityWorkerInjector {
    /**
     * Sets the field directly, so ConnectivityWorker.presenter must stay non-private.
     */
    public static void injectWorker(final ConnectivityWorker target, ConnectivityPresenter value) {
        target.presenter = value;
    }
}
