/*
 * Supplies the session-package SessionManager as a ServerSessionManager built from the hotspot
 * manager and the settings view, in that order, new on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.session.ServerSessionManager;
import com.brarorio.rusvpn.session.SessionManager;

public final class SessionManagerFactory {
    public static SessionManager provide(SessionModule module, HotspotManager hotspotManager, SettingsView settingsView) {
        return new ServerSessionManager(hotspotManager, settingsView);
    }
}
