/*
 * Gives an InstallReferrerReceiver its MessageSink by writing the receiver's package-visible field
 * directly.
 */
package com.brarorio.rusvpn.presentation.referrer.receiver;

import com.brarorio.rusvpn.messaging.sink.MessageSink;

public final class ReferrerReceiverInjector {

    public static void injectHandler(InstallReferrerReceiver receiver, MessageSink sink) {
        receiver.sink = sink;
    }

}
