/*
 * Sends a referrer together with a start time and reports the outcome to the given callback.
 */
package com.brarorio.rusvpn.referrer.postback;

import com.brarorio.rusvpn.callbacks.ValueConsumer;

public interface ReferrerPostback {
    void sendPostback(ValueConsumer<Object> callback, Long startTime, String referrerPayload);
}
