/*
 * Lets owners of StateReceiver unregister it and drop its controller reference through release.
 */
package com.brarorio.rusvpn.ui.vpn.receiver.state.receiver;

public interface StateReceiverContract {
    void release();
}
