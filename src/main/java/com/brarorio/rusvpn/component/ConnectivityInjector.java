package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityWorker;

/**
 * Injects ConnectivityWorker. It is created directly on the root and cached by
 * getConnectivityComponent.
 */
public interface ConnectivityInjector {
    void inject(ConnectivityWorker reloadWorker);
}
