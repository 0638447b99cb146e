/*
 * Storing the logging flag and applying it are separate calls: setLoggingEnabled only writes to
 * SettingsView, and applyLoggingEnabled only switches Logger. A caller therefore needs both for a
 * change to be saved and to take effect.
 */
package com.brarorio.rusvpn.interactor.about;

import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.log.Logger;

/**
 * The debug-logging switch: the stored flag lives in SettingsView, the applied state in Logger.
 */
public class VpnSettings {
    private SettingsView settingsView;

    public VpnSettings(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    public void setLoggingEnabled(boolean enabled) {
        settingsView.setEnabled(enabled);
    }

    public void applyLoggingEnabled(boolean enabled) {
        if (enabled) {
            Logger.enable();
        } else {
            Logger.disable();
        }
    }

    public boolean isLoggingEnabled() {
        return settingsView.isSecure();
    }

    public void release() {
        // The null check lets release run twice without error, but any other method called after
        // release throws NullPointerException.
        if (settingsView != null) settingsView.detach();
        settingsView = null;
    }
}
