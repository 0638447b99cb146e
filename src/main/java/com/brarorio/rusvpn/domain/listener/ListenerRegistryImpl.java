/*
 * Keeps listeners in a CopyOnWriteArrayList, so fire iterates a snapshot while listeners are added
 * or removed. After release the list is null: getListeners returns null and every other method
 * does nothing.
 */
package com.brarorio.rusvpn.domain.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistryImpl<T extends Listener> implements ListenerRegistry<T> {
    private List<T> listeners;

    public ListenerRegistryImpl() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public List<T> getListeners() {
        // Returns the live list itself.
        return listeners;
    }

    public void fire() {
        if (listeners != null && !listeners.isEmpty()) {
            // A listener added or removed during onChanged does not change the current pass.
            for (T listener : listeners) {
                listener.onChanged();
            }
        }
    }

    public void addListener(T listener) {
        // Null listeners are ignored; a listener added twice is notified twice.
        if (listener != null && listeners != null)
            listeners.add(listener);
    }

    public void removeListener(T listener) {
        if (listeners != null && !listeners.isEmpty() && listener != null) {
            listeners.remove(listener);
        }
    }

    public void release() {
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
    }
}
