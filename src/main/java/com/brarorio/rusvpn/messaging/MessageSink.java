package com.brarorio.rusvpn.messaging;

import com.brarorio.rusvpn.callbacks.Callback2;

/**
 * Sink for outgoing string payloads; implementations choose the delivery channel.
 */
public interface MessageSink extends Callback2 {
    void send(String payload);
}
