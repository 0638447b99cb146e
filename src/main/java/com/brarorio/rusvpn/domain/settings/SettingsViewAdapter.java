/*
 * Maps SettingsView calls onto a SettingsStore under different names. isEnabled reads the kill
 * switch, isActive reads autoconnect, isSecure reads the store's enabled flag, and the level
 * methods use the store's server value.
 */
package com.brarorio.rusvpn.domain.settings;

import com.brarorio.rusvpn.core.settings.repository.SettingsStore;

public class SettingsViewAdapter implements SettingsView {
    private SettingsStore view;

    public SettingsViewAdapter(SettingsStore settingsStore) {
        view = settingsStore;
    }

    @Override
    public void detach() {
        // No other method may follow detach, since each dereferences this field.
        view = null;
    }

    public boolean toggleAutoConnect() {
        // Returns the value written: if autoconnect was false, it is set to true and true is
        // returned.
        boolean res = !view.isAutoconnect();
        view.setAutoconnect(res);
        return res;
    }

    @Override
    public boolean toggleKillSwitch() {
        boolean res = !view.isKillswitch();
        view.setKillswitch(res);
        return res;
    }


    @Override
    public boolean isSecure() {
        return view.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public boolean isActive() {
        return view.isAutoconnect();
    }

    @Override
    public boolean isEnabled() {
        return view.isKillswitch();
    }

    @Override
    public int getLevel() {
        return view.getServer();
    }

    @Override
    public int setLevel(int level) {
        view.setServer(level);
        // Returns the argument itself rather than reading the store again.
        return level;
    }
}
