/*
 * On a connection change, shows an unprotected notification through the attached ConnectivityJob
 * and then records the current time in TrialState. It does so only when the device is connected,
 * the account status is 1 or 12, and the trial state reports expired. The job arrives through
 * attachView and the two dependencies through the constructor. detach detaches both dependencies
 * and drops all three references while holding the same lock as onConnectionChanged.
 */
package com.brarorio.rusvpn.connectivity.presenter;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.policy.trial.TrialState;
import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityJob;

public class ConnectivityPresenterImpl implements ConnectivityPresenter {

    private ConnectivityJob connectivityJob;
    private TrialState prefs;
    private AccountView vpnState;
    /**
     * Guards prefs, vpnState and connectivityJob so detach cannot clear them partway through
     * onConnectionChanged.
     */
    private Object lock = new Object();

    public ConnectivityPresenterImpl(TrialState prefs, AccountView vpnState) {
        this.prefs = prefs;
        this.vpnState = vpnState;
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        synchronized (lock) {
            if (isConnected && prefs != null && vpnState != null && connectivityJob != null) {
                if (vpnState.getStatus() == 1
                        || vpnState.getStatus() == 12) {
                    if (prefs.isExpired()) {
                        if (connectivityJob != null) {
                            connectivityJob.showUnprotectedNotification();
                        }
                        if (prefs != null) {
                            // The time is stamped after the notification, so the last-used value
                            // marks when it was shown.
                            prefs.setLastUsed(System.currentTimeMillis());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void detach() {
        // attachView does not restore prefs or vpnState, so after this onConnectionChanged does
        // nothing, even if a job is attached again.
        synchronized (lock) {
            connectivityJob = null;
            if (prefs != null) {
                prefs.detach();
            }
            prefs = null;
            if (vpnState != null) {
                vpnState.detach();
            }
            vpnState = null;
        }
    }

    @Override
    public void attachView(ConnectivityJob view) {
        this.connectivityJob = view;
    }
}
