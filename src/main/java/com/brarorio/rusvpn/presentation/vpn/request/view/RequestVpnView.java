package com.brarorio.rusvpn.presentation.vpn.request.view;

/**
 * Actions the request presenter calls on RequestVpnActivity after attachView.
 */
public interface RequestVpnView {
    void requestPermission();

    void openSettings();

    void finishWithSuccess();

    void showPermissionDenied();
}
