/*
 * Returns a new channel on every call, and that channel discards everything sent to it.
 */
package com.brarorio.rusvpn.callbacks.messaging.sink.impl;

public class MessageChannelFactory {
    public static MessageChannel create() {
        return new NoOpMessageChannel();
    }
}
