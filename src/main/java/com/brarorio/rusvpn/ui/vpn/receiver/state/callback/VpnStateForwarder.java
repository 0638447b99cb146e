/*
 * Passes each state code straight to VpnController.onStateChanged. Once release drops the
 * controller, onStateChanged must not be called, since it would dereference null.
 */
package com.brarorio.rusvpn.ui.vpn.receiver.state.callback;

import com.brarorio.rusvpn.vpn.controller.VpnController;

public class VpnStateForwarder implements VpnStateCallback{
    private VpnController vpnController;

    public VpnStateForwarder(VpnController controller) {
        this.vpnController = controller;
    }

    @Override
    public void onStateChanged(int state) {
        vpnController.onStateChanged(state);
    }

    @Override
    public void release() {
        vpnController = null;
    }
}
