/*
 * Builds the connect-on-boot presenter from the account view, settings view, auth gateway and
 * session manager, passed to ConnectOnBootPresenter in that order. It returns the presenter
 * through the ConnectOnBootContract interface, and each call makes a new one.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter.ConnectOnBootContract;
import com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter.ConnectOnBootPresenter;

public final class ConnectOnBootContractFactory {
    public static ConnectOnBootContract provide(BootModule module, AccountView accountView, SettingsView settingsView, AuthGateway authGateway, SessionManager sessionManager) {
        return new ConnectOnBootPresenter(accountView, settingsView, authGateway, sessionManager);
    }
}
