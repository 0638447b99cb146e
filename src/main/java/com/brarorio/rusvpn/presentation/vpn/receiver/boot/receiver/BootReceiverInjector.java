/*
 * Lets the injection component assign the receiver's package-private bootManager field.
 */
package com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver;

import com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter.ConnectOnBootContract;

public final class BootReceiverInjector {
    public static void injectBootManager(final BootBroadcastReceiver target, ConnectOnBootContract value) {
        target.bootManager = value;
    }
}
