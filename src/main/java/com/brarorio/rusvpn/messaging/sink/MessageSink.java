/*
 * A single call that receives an email address for display.
 */
package com.brarorio.rusvpn.messaging.sink;

public interface MessageSink {
    void show(String email);
}
