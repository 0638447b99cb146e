/*
 * Contract for starting, resuming and stopping the VPN connection, persisting its state code and
 * reporting progress to a ConnectionListener.
 */
package com.brarorio.rusvpn.vpn.controller;

import com.brarorio.rusvpn.callbacks.Releasable;
import com.brarorio.rusvpn.vpn.ConnectionListener;

public interface VpnController extends Releasable {
    void attachListener(ConnectionListener connectionListener, int serverId);

    void disconnect(boolean isLoggingOut);

    int getConnectionState();

    boolean isPrepared();

    void logout();

    void notifyFailure();

    void onStateChanged(int state);

    void resume(int serverId);

    void setConnectionState(int state);

    void setListener(ConnectionListener connectionListener);
}
