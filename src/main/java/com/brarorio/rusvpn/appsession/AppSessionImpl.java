/*
 * Forwards each session request to one of four collaborators. Status, account and reload go to the
 * auth manager, and the piracy check goes to the PiracyCheck held in configManager. logout fans
 * out to the auth manager, the session manager and the account view, in that order. detach
 * releases all four collaborators and clears the references. Both logout and detach check for null
 * first, so they can be repeated after detach.
 */
package com.brarorio.rusvpn.appsession;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.interactor.login.AuthManager;
import com.brarorio.rusvpn.policy.piracy.PiracyCheck;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.session.SessionManager;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public class AppSessionImpl implements AppSession {

    private PiracyCheck configManager;
    private AuthManager authManager;
    private SessionManager sessionManager;
    private AccountView prefsStore;

    public AppSessionImpl(PiracyCheck configManager, AuthManager auth,
                          SessionManager session, AccountView prefs) {
        authManager = auth;
        this.configManager = configManager;
        sessionManager = session;
        prefsStore = prefs;
    }

    @Override
    public void checkStatus(ValueConsumer<Boolean> value) {
        authManager.checkStatus(value);
    }

    @Override
    public void requestAccount(ValueConsumer<Account> valueConsumer) {
        authManager.requestAccount(valueConsumer);
    }

    @Override
    public void reload(ValueConsumer<Object> value) {
        // Always asks the auth manager to reload with its boolean flag set to true; callers have
        // no way to pass a different value.
        authManager.reload(value, true);
    }

    @Override
    public void checkPiracy(PiracyCheckerCallback piracyCheckerCallback) {
        configManager.startCheck(piracyCheckerCallback);
    }

    @Override
    public void logout() {
        // Each collaborator is null-checked on its own, so logout after detach does nothing, and a
        // partly detached instance still logs out the rest.
        if (authManager != null)
            authManager.logout();

        if (sessionManager != null)
            sessionManager.logout();

        if (prefsStore != null)
            prefsStore.logout();
    }

    @Override
    public void detach() {
        // Each collaborator is detached before its reference is cleared; the null checks turn a
        // second detach into a no-op.
        if (configManager != null)
            configManager.detach();

        configManager = null;

        if (authManager != null)
            authManager.detach();

        authManager = null;

        if (sessionManager != null)
            sessionManager.detach();

        sessionManager = null;

        if (prefsStore != null)
            prefsStore.detach();

        prefsStore = null;
    }
}
