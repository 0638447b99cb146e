/*
 * Builds the about screen's controller as an AboutPresenter wrapping the given VpnSettings, and
 * every call creates a new presenter.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.interactor.about.VpnSettings;
import com.brarorio.rusvpn.mvp.about.presenter.AboutController;
import com.brarorio.rusvpn.mvp.about.presenter.AboutPresenter;

public final class AboutControllerFactory {
    public static AboutController provide(TrafficStatsModule module, VpnSettings vpnSettings) {
        return new AboutPresenter(vpnSettings);
    }
}
