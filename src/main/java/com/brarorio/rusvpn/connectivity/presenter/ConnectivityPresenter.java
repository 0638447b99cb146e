/*
 * Presenter for a ConnectivityJob, with one extra callback that receives the new connection state.
 */
package com.brarorio.rusvpn.connectivity.presenter;

import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityJob;
import com.brarorio.rusvpn.domain.Presenter;

public interface ConnectivityPresenter extends Presenter<ConnectivityJob> {

    void onConnectionChanged(boolean isConnected);
}
