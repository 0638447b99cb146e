/*
 * Declares a set of Listener instances that can be notified together, listed, and released.
 */
package com.brarorio.rusvpn.domain.listener;

import java.util.List;

public interface ListenerRegistry<T extends Listener> {
    void fire();

    void addListener(T listener);

    void removeListener(T listener);

    List<T> getListeners();

    void release();
}
