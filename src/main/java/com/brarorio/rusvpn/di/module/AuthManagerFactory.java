/*
 * Builds the AuthManager from the account repository, servers view, account view and auth gateway,
 * passed to its constructor in that order. A fresh manager is created on every call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.domain.servers.ServersView;
import com.brarorio.rusvpn.interactor.login.AuthManager;

public final class AuthManagerFactory {
    public static AuthManager provide(ConnectionModule module, AccountRepository accountRepository, ServersView serversView, AccountView accountView, AuthGateway authGateway) {
        return new AuthManager(accountRepository, serversView, accountView, authGateway);
    }
}
