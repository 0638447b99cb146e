/*
 * Callback with a single change notification that carries no data.
 */
package com.brarorio.rusvpn.domain.listener;

public interface Listener {
    void onChanged();
}
