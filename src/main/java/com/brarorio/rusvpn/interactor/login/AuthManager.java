package com.brarorio.rusvpn.interactor.login;

import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.domain.Detachable;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.domain.servers.ServersView;

/**
 * Account, purchase-state and logout operations for the signed-in user. The account repository is
 * shared, so detach releases only the other three collaborators.
 */
public class AuthManager implements Detachable {
    private AccountRepository accountRepository;
    private ServersView serversView;
    private AccountView accountView;
    private AuthGateway authGateway;

    public AuthManager(AccountRepository accountRepository, ServersView serversView,
                       AccountView accountView, AuthGateway authGateway) {
        this.accountRepository = accountRepository;
        this.serversView = serversView;
        this.accountView = accountView;
        this.authGateway = authGateway;
    }

    /**
     * Reports whether a purchase is held, through the restore flow.
     */
    public void checkStatus(ValueConsumer<Boolean> callback) {
        serversView.checkPermission(callback);
    }

    /**
     * May call back twice: first the cached account, then the server's.
     */
    public void requestAccount(ValueConsumer<Account> callback) {
        accountRepository.syncAccount(callback);
    }

    /**
     * Registers the callback that runs when a purchase flow ends.
     */
    public void reload(ValueConsumer<Object> callback, boolean forSubscribe) {
        serversView.prepareConnection(callback, forSubscribe);
    }

    /**
     * Clears the stored account and token, then the token in memory.
     */
    public void logout() {
        if (accountRepository != null) accountRepository.logout(null);
        if (authGateway != null) authGateway.logout();
    }

    @Override
    public void detach() {
        if (serversView != null) serversView.detach();
        serversView = null;
        if (accountView != null) accountView.detach();
        accountView = null;
        if (authGateway != null) authGateway.detach();
        authGateway = null;
        accountRepository = null;
    }
}
