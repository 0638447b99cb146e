/*
 * Builds the VPN presenter as a VpnPresenterImpl over the given SessionController, creating a new
 * presenter on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.policy.session.SessionController;
import com.brarorio.rusvpn.vpn.presenter.VpnPresenter;
import com.brarorio.rusvpn.vpn.presenter.VpnPresenterImpl;

public final class VpnPresenterFactory {
    public static VpnPresenter provide(ProfileModule module, SessionController sessionController) {
        return new VpnPresenterImpl(sessionController);
    }
}
