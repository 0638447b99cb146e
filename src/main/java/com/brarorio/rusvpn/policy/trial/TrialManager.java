/*
 * Treats a 24-hour span since the last check time, kept in the connectivity repository, as the
 * trial window. detach drops the repository, after which isExpired and setLastUsed throw
 * NullPointerException.
 */
package com.brarorio.rusvpn.policy.trial;

import com.brarorio.rusvpn.connectivity.ConnectivityRepository;

public class TrialManager implements TrialState {
    private ConnectivityRepository trialData;

    public TrialManager(ConnectivityRepository trialData) {
        this.trialData = trialData;
    }

    @Override
    public boolean isExpired() {
        // 24*60*60*1000 is 86,400,000 ms, well within int range. Because of >=, the window expires
        // exactly at the boundary, and a stored time in the future never reads as expired.
        return System.currentTimeMillis() - trialData.getLastCheckTime() >= 24 * 60 * 60 * 1000;
    }

    @Override
    public void detach() {
        trialData = null;
    }

    @Override
    public void setLastUsed(long time) {
        trialData.setLastCheckTime(time);
    }
}
