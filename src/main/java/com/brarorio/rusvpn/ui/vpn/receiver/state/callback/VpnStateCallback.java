/*
 * Receives VPN state codes and can be released; VpnStateForwarder implements it for StateReceiver.
 */
package com.brarorio.rusvpn.ui.vpn.receiver.state.callback;

public interface VpnStateCallback{
    void onStateChanged(int state);
    void release();
}
