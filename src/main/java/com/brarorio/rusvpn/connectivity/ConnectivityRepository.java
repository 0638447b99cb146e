package com.brarorio.rusvpn.connectivity;

import com.brarorio.rusvpn.callbacks.Callback2;

/**
 * Persists when connectivity was last checked; the stored value is released through onComplete.
 */
public interface ConnectivityRepository extends Callback2 {

    long getLastCheckTime();

    void setLastCheckTime(long time);

}
