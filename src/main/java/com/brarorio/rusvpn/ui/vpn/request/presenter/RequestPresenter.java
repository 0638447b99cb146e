/*
 * Translates permission screen events into calls on the attached RequestVpnView and the
 * AccountView, keeping no state besides those two references. Settings open both on attach and on
 * every resume.
 */
package com.brarorio.rusvpn.ui.vpn.request.presenter;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnView;

public class RequestPresenter implements RequestContract {
    private AccountView vpnController;
    private RequestVpnView view;

    public RequestPresenter(AccountView vpnController) {
        this.vpnController = vpnController;
    }

    @Override
    public void onConfirm() {
        vpnController.loadAccount();
        view.requestPermission();
    }

    @Override
    public void onStart() {
        view.finishWithSuccess();
    }

    @Override
    public void detach() {
        // After detach both references are null, so any later event throws; events are valid only
        // between attachView and detach.
        vpnController = null;
        view = null;
    }

    @Override
    public void onRetry() {
        vpnController.disconnect();
    }

    @Override
    public void onCancel() {
        view.showPermissionDenied();
    }

    @Override
    public void attachView(RequestVpnView view) {
        this.view = view;
        view.openSettings();
    }

    @Override
    public void onResume() {
        view.openSettings();
    }
}
