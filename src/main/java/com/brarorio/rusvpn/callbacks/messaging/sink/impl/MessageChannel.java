/*
 * Minimal one-way channel that takes a string payload to send.
 */
package com.brarorio.rusvpn.callbacks.messaging.sink.impl;

public interface MessageChannel {
    void send(String data);
}
