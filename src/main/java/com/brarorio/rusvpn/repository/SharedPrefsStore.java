/*
 * Wraps the application's default SharedPreferences in a lazily created singleton with typed
 * getters and setters. Every write opens its own editor and commits synchronously, so the put
 * methods block the calling thread and return whether the values reached persistent storage. The
 * VPN controller uses it to persist the connection state under KEY_CONNECTION_STATE.
 */
package com.brarorio.rusvpn.repository;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarorio.rusvpn.VpnApplication;

public class SharedPrefsStore {
    public static final String KEY_CONNECTION_STATE = "VpnRepository.CONNECTION_STATE";
    private static SharedPrefsStore instance = null;
    private static Object lock = new Object();
    private static final String[] keys = {"VpnRepository.CONNECTION_STATE", "SettingsRepository.ENABLE",
            "SettingsRepository.KILLSWITCH", "SettingsRepository.AUTOCONNECT", "SettingsRepository.SERVER",
            "ConnectivityRepository.KEY_TIME", "ReferrerRepository.REFERRER"};
    /**
     * Bound once, when the singleton is built, to the default preferences of the application
     * instance, so VpnApplication must be initialised before the first getInstance call.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VpnApplication.getInstance());

    private SharedPrefsStore() {
    }

    public static final SharedPrefsStore getInstance() {
        // Creation happens under the lock, so concurrent first calls build only one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new SharedPrefsStore();
            }
        }
        return instance;
    }

    public final void removeConnectionState() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(KEY_CONNECTION_STATE);
        editor.commit();
    }

    public final void clearAll() {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Removes every key in the default preferences file, including keys written through that
        // file by other code, not only the ones this class names.
        editor.clear();
        editor.commit();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public final int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public final long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public final boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public final boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public final boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public final boolean putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
