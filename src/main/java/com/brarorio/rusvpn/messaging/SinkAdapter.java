/*
 * Forwards each message to a channel created for that send, which discards the message. Releasing
 * the adapter has nothing to free.
 */
package com.brarorio.rusvpn.messaging;

import com.brarorio.rusvpn.callbacks.messaging.sink.impl.MessageChannel;
import com.brarorio.rusvpn.callbacks.messaging.sink.impl.MessageChannelFactory;

public class SinkAdapter implements MessageSink {

    @Override
    public void send(String message) {
        MessageChannel channel = MessageChannelFactory.create();
        channel.send(message);
    }

    @Override
    public void onComplete() {}
}
