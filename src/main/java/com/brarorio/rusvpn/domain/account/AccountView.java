/*
 * Declares the account operations a presenter offers: loading the account, reading and setting the
 * connection state, stopping or disconnecting the VPN, logout, and observing the connection
 * through listeners.
 */
package com.brarorio.rusvpn.domain.account;

import com.brarorio.rusvpn.vpn.ConnectionListener;
import com.brarorio.rusvpn.domain.Detachable;

public interface AccountView extends Detachable {
    void loadAccount();

    void setConnectionState(int state);

    void stopVpn();

    void subscribe(ConnectionListener connectionListener);

    boolean isConnected();

    void disconnect();

    int getStatus();

    void logout();

    void observe(ConnectionListener connectionListener);
}
