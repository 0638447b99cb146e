/*
 * Channel whose send does nothing, so every message passed to it is dropped.
 */
package com.brarorio.rusvpn.callbacks.messaging.sink.impl;

class NoOpMessageChannel implements MessageChannel {

    @Override
    public void send(String message) {}
}
