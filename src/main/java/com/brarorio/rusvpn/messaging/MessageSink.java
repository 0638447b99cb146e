/*
 * Releasable destination for string payloads, which are sent one at a time.
 */
package com.brarorio.rusvpn.messaging;

import com.brarorio.rusvpn.callbacks.Releasable;

public interface MessageSink extends Releasable {
    void send(String payload);
}
