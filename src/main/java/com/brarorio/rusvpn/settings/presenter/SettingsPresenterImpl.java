/*
 * Moves values between the stored settings and the settings screen. attachView pushes the current
 * killswitch, autoconnect and server level into the view. Each tap then changes the stored value
 * and shows the value the store returns. detach detaches the store and drops both references.
 */
package com.brarorio.rusvpn.settings.presenter;

import com.brarorio.rusvpn.settings.view.SettingsView;

public class SettingsPresenterImpl implements SettingsPresenter {
    /**
     * Named with its full package because it shares the simple name SettingsView with the screen
     * interface imported above.
     */
    private com.brarorio.rusvpn.domain.settings.SettingsView settings;
    private SettingsView view;

    public SettingsPresenterImpl(com.brarorio.rusvpn.domain.settings.SettingsView settings){
        this.settings = settings;
    }

    @Override
    public void onRecommendedChanged(boolean value) {
        // setLevel's result is what the radios show: 0 checks last used and any other value checks
        // recommended. A false value, sent when the tapped radio was already checked, changes
        // nothing.
        if(value) view.setPreferredServer(settings.setLevel(1));
    }

    @Override
    public void onLastUsedChanged(boolean value) {
        if(value) view.setPreferredServer(settings.setLevel(0));
    }

    @Override
    public void onBackClicked() {
        view.goBack();
    }

    @Override
    public void onAutoconnectClicked() {
        view.setAutoconnectValue(settings.toggleAutoConnect());
    }

    @Override
    public void onKillswitchClicked() {
        view.setKillswitchValue(settings.toggleKillSwitch());
    }

    @Override
    public void attachView(SettingsView view) {
        this.view = view;
        view.setKillswitchValue(settings.isEnabled());
        this.view.setAutoconnectValue(settings.isActive());
        this.view.setPreferredServer(settings.getLevel());
    }

    @Override
    public void detach() {
        if(settings != null){
            settings.detach();
        }
        settings = null;
        view = null;
    }
}
