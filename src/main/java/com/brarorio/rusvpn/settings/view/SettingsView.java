/*
 * Calls a presenter uses to update the settings screen and leave it.
 */
package com.brarorio.rusvpn.settings.view;

public interface SettingsView {
    void setKillswitchValue(boolean enabled);

    void setAutoconnectValue(boolean enabled);

    void goBack();

    void setPreferredServer(int server);
}
