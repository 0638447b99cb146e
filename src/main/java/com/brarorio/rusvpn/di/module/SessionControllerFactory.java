/*
 * Builds the SessionController as policy.session.SessionManager. It is named in full because the
 * imported SessionManager, its first argument, is a different type. The auth manager, settings
 * view, account view, profile view and access guard follow in that order.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.domain.profile.ProfileView;
import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.interactor.login.AuthManager;
import com.brarorio.rusvpn.policy.fallback.AccessGuard;
import com.brarorio.rusvpn.policy.session.SessionController;
import com.brarorio.rusvpn.session.SessionManager;

public final class SessionControllerFactory {
    public static SessionController provide(ProfileModule module, SessionManager sessionManager, AuthManager authManager, SettingsView settingsView, AccountView accountView, ProfileView profileView, AccessGuard accessGuard) {
        return new com.brarorio.rusvpn.policy.session.SessionManager(sessionManager, authManager, settingsView, accountView, profileView, accessGuard);
    }
}
