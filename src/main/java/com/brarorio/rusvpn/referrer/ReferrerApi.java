/*
 * Contract for storing an install referrer and later sending it along with a start time.
 */
package com.brarorio.rusvpn.referrer;

import com.brarorio.rusvpn.callbacks.Releasable;

public interface ReferrerApi extends Releasable {
    void setReferrer(String referrer);

    void processReferrer(Long startTime);
}
