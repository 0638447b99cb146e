package com.brarorio.rusvpn.domain;

/**
 * Releases what the implementation holds; the instance is not used afterwards.
 */
public interface Detachable {
    void detach();
}
