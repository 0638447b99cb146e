package com.brarorio.rusvpn.callbacks;

/**
 * Callback that signals completion and carries no result.
 */
public interface Callback2 {
    void onComplete();
}
