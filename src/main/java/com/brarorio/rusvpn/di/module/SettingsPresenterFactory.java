/*
 * Builds the settings presenter as a SettingsPresenterImpl over the given SettingsView, creating a
 * new presenter each time it is called.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.settings.presenter.SettingsPresenter;
import com.brarorio.rusvpn.settings.presenter.SettingsPresenterImpl;

public final class SettingsPresenterFactory {
    public static SettingsPresenter provide(SettingsViewModule module, SettingsView settingsView) {
        return new SettingsPresenterImpl(settingsView);
    }
}
