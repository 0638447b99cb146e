package com.brarorio.rusvpn.domain;

/**
 * Interface for Presenter.
 */
public interface Presenter<T> {
    /**
     * Stores the view that later calls act on; pair each call with detach().
     */
    void attachView(T view);

    /**
     * Drops the view reference; implementations may also free resources here.
     */
    void detach();
}
