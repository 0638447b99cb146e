package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.settings.view.SettingsFragment;

/**
 * Injects SettingsFragment. It is a home-factory child obtained through getMonitorComponent.
 */
public interface MonitorInjector {
    void inject(SettingsFragment settingsFragment);
}
