/*
 * Declares reading and flipping of stored flags plus an integer level; both toggles return the new
 * value.
 */
package com.brarorio.rusvpn.domain.settings;

import com.brarorio.rusvpn.domain.Detachable;

public interface SettingsView extends Detachable {

    boolean toggleKillSwitch();

    boolean isEnabled();

    boolean toggleAutoConnect();

    boolean isSecure();

    void setEnabled(boolean enabled);

    boolean isActive();

    int setLevel(int index);

    int getLevel();

}
