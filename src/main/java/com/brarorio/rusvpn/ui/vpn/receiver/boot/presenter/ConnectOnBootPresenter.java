/*
 * Decides at boot whether to reconnect: start asks AuthGateway for a status and schedules the
 * receiver's workers. The status callback, when the account already reports a connected state,
 * sets connection state 1 and, if settings are active, subscribes, loading a configuration first
 * at settings level 1.
 */
package com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver.BootTasks;

public class ConnectOnBootPresenter implements ConnectOnBootContract {
    private AccountView vpnController;
    private SettingsView connectionSettings;
    private AuthGateway authGateway;
    private SessionManager connectionStarter;
    private BootTasks receiver;

    public ConnectOnBootPresenter(AccountView controller,
                                  SettingsView connectionSettings,
                                  AuthGateway authGateway,
                                  SessionManager connectionStarter) {
        this.vpnController = controller;
        this.connectionSettings = connectionSettings;
        this.authGateway = authGateway;
        this.connectionStarter = connectionStarter;
    }

    private void onBootStateChanged(Integer status) {
        // Results are dropped when no receiver is set and for any status other than 2.
        if (receiver == null || status != 2) return;

        if (vpnController.isConnected() && (vpnController.getStatus() == 4 || vpnController.getStatus() == 2)) {
            vpnController.setConnectionState(1);
            if (connectionSettings.isActive()) {
                if (connectionSettings.getLevel() == 1) {
                    // Level 1 defers subscribe until loadConfiguration reports back through
                    // onConnectionResult, whose result value is ignored; other levels subscribe at
                    // once.
                    connectionStarter.loadConfiguration(this::onConnectionResult);
                } else {
                    vpnController.subscribe(null);
                }
            }
        }
    }

    private void onConnectionResult(Object result) {
        vpnController.subscribe(null);
    }

    @Override
    public void start() {
        authGateway.isUserLoggedIn(this::onBootStateChanged);
        // Runs regardless of the login result; if setReceiver was not called first, receiver is
        // null here and start throws.
        receiver.scheduleWorkers();
    }

    @Override
    public void setReceiver(BootTasks receiver) {
        this.receiver = receiver;
    }
}
