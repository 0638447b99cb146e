package com.brarorio.rusvpn.vpn.controller;

import com.brarorio.rusvpn.callbacks.Releasable;
import com.brarorio.rusvpn.vpn.ConnectionListener;

/**
 * States passed to setConnectionState are stored as given. VpnControllerImpl reacts to 1, 2, 4 and
 * 12 when a listener attaches.
 */
public interface VpnController extends Releasable {
    void attachListener(ConnectionListener connectionListener, int i);

    void disconnect(boolean z);

    int getConnectionState();

    boolean isPrepared();

    void logout();

    void notifyFailure();

    void onStateChanged(int i);

    void resume(int i);

    void setConnectionState(int i);

    void setListener(ConnectionListener connectionListener);
}
