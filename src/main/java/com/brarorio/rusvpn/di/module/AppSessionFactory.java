/*
 * Assembles the app session as an AppSessionImpl from the piracy check, auth manager, session
 * manager and account view, passed in that order. Each call yields a new session object.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.appsession.AppSession;
import com.brarorio.rusvpn.appsession.AppSessionImpl;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.interactor.login.AuthManager;
import com.brarorio.rusvpn.policy.piracy.PiracyCheck;
import com.brarorio.rusvpn.session.SessionManager;

public final class AppSessionFactory {
    public static AppSession provide(MainActivityModule module, PiracyCheck piracyCheck, AuthManager authManager, SessionManager sessionManager, AccountView accountView) {
        return new AppSessionImpl(piracyCheck, authManager, sessionManager, accountView);
    }
}
