package com.brarorio.rusvpn.referrer;

import com.brarorio.rusvpn.callbacks.Callback2;

public interface ReferrerApi extends Callback2 {
    void setReferrer(String referrer);

    /**
     * startTime is passed through unchanged as the postback's start time.
     */
    void processReferrer(Long startTime);
}
