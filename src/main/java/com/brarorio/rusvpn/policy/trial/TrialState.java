/*
 * Contract for a detachable expiry check driven by a stored last-used time.
 */
package com.brarorio.rusvpn.policy.trial;

import com.brarorio.rusvpn.domain.Detachable;

public interface TrialState extends Detachable {
    boolean isExpired();

    void setLastUsed(long time);
}
