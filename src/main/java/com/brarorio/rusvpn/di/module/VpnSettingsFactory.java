/*
 * Builds VpnSettings over the given SettingsView, a new instance on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.interactor.about.VpnSettings;

public final class VpnSettingsFactory {
    public static VpnSettings provide(TrafficStatsModule module, SettingsView settingsView) {
        return new VpnSettings(settingsView);
    }
}
