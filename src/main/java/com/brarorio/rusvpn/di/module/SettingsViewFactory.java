/*
 * Wraps the given SettingsStore in a new SettingsViewAdapter on each call and exposes it as the
 * SettingsView.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.core.settings.repository.SettingsStore;
import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.domain.settings.SettingsViewAdapter;

public final class SettingsViewFactory {
    public static SettingsView provide(SettingsViewModule module, SettingsStore settingsStore) {
        return new SettingsViewAdapter(settingsStore);
    }
}
