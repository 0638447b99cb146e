/*
 * Handles the settings screen's events: the two server-choice radios, the back button, and the
 * autoconnect and killswitch toggles.
 */
package com.brarorio.rusvpn.settings.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.settings.view.SettingsView;

public interface SettingsPresenter extends Presenter<SettingsView> {
    void onRecommendedChanged(boolean value);

    void onLastUsedChanged(boolean value);

    void onBackClicked();

    void onAutoconnectClicked();

    void onKillswitchClicked();
}
