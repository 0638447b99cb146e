/*
 * Settings read and written by value. The interface is Releasable, and SettingsRepository's
 * onComplete drops its preferences store.
 */
package com.brarorio.rusvpn.core.settings.repository;

import com.brarorio.rusvpn.callbacks.Releasable;

public interface SettingsStore extends Releasable {
    int getServer();

    boolean isKillswitch();

    void setKillswitch(boolean val);

    void setServer(int val);

    void setAutoconnect(boolean val);

    boolean isAutoconnect();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
