/*
 * Contract for reading and saving the last connectivity check time, released through Releasable.
 */
package com.brarorio.rusvpn.connectivity;

import com.brarorio.rusvpn.callbacks.Releasable;

public interface ConnectivityRepository extends Releasable {

    long getLastCheckTime();

    void setLastCheckTime(long time);

}
