package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.settings.view.SettingsFragment;

/**
 * Injects SettingsFragment. It is a home-factory child obtained through getSettingsComponent.
 */
public interface MonitorInjector {
    void inject(SettingsFragment settingsFragment);
}
