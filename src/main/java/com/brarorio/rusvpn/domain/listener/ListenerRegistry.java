package com.brarorio.rusvpn.domain.listener;

import java.util.List;

/**
 * Holds listeners of type T and notifies all of them on fire.
 */
public interface ListenerRegistry<T extends Listener> {
    void fire();

    void add(T listener);

    void remove(T listener);

    List<T> getListeners();

    void release();
}
