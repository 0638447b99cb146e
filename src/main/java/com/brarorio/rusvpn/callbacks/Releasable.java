package com.brarorio.rusvpn.callbacks;

/**
 * Component that RepositoryHolder.releaseAll lets go of through onComplete.
 */
public interface Releasable {
    void onComplete();
}
