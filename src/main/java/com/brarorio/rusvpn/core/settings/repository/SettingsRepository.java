/*
 * Keeps the server number and the kill-switch, autoconnect and enabled flags in the
 * shared-preferences singleton under fixed keys. After onComplete the store is dropped: getters
 * return their defaults and setters do nothing.
 */
package com.brarorio.rusvpn.core.settings.repository;

import com.brarorio.rusvpn.repository.SharedPrefsStore;

public class SettingsRepository implements SettingsStore {
    private static final String AUTOCONNECT_KEY = "SettingsRepository.AUTOCONNECT";
    private static final String SERVER_KEY = "SettingsRepository.SERVER";
    private static final String KILLSWITCH_KEY = "SettingsRepository.KILLSWITCH";
    private static final String ENABLE_KEY = "SettingsRepository.ENABLE";
    private SharedPrefsStore prefs;

    public SettingsRepository() {
        // The singleton is taken once here and never fetched again, so the object cannot be reused
        // after onComplete.
        prefs = SharedPrefsStore.getInstance();
    }

    @Override
    public int getServer() {
        // The server number defaults to 1 when unset or after release; the boolean settings below
        // default to false.
        return prefs != null ? prefs.getInt(SERVER_KEY, 1) : 1;
    }

    @Override
    public boolean isKillswitch() {
        return prefs != null && prefs.getBoolean(KILLSWITCH_KEY, false);
    }

    @Override
    public void setKillswitch(boolean val) {
        if (prefs != null) {
            prefs.putBoolean(KILLSWITCH_KEY, val);
        }
    }

    @Override
    public void setServer(int val) {
        if (prefs != null) {
            prefs.putInt(SERVER_KEY, val);
        }
    }

    @Override
    public void setAutoconnect(boolean val) {
        if (prefs != null) {
            prefs.putBoolean(AUTOCONNECT_KEY, val);
        }
    }

    @Override
    public void onComplete() {
        // Later reads return defaults, and writes are dropped without failing.
        prefs = null;
    }

    @Override
    public boolean isAutoconnect() {
        return prefs != null && prefs.getBoolean(AUTOCONNECT_KEY, false);
    }

    @Override
    public boolean isEnabled() {
        return prefs != null && prefs.getBoolean(ENABLE_KEY, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.putBoolean(ENABLE_KEY, enabled);
        }
    }
}
