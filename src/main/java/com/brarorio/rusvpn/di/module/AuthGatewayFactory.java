/*
 * Builds the AuthGateway as an AuthGatewayImpl that combines the auth service and the account
 * repository, in that constructor order, new on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.domain.auth.AuthGatewayImpl;

public final class AuthGatewayFactory {
    public static AuthGateway provide(AuthModule module, AuthService authService, AccountRepository accountRepository) {
        return new AuthGatewayImpl(authService, accountRepository);
    }
}
