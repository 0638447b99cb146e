/*
 * Builds the AccountView as an AccountPresenter over the given VpnController and SessionManager,
 * and returns a new presenter on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.account.AccountPresenter;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.vpn.controller.VpnController;

public final class AccountViewFactory {
    public static AccountView provide(AccountViewModule module, VpnController vpnController, SessionManager sessionManager) {
        return new AccountPresenter(vpnController, sessionManager);
    }
}
