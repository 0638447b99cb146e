/*
 * Builds the hotspot reload presenter from the account view and the session manager, in that
 * order, and returns it as a HotspotReloadContract. Every call creates a new presenter.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.ui.home.hotspot.reload.presenter.HotspotReloadPresenter;
import com.brarorio.rusvpn.ui.home.hotspot.reload.presenter.HotspotReloadContract;

public final class HotspotReloadViewFactory {
    public static HotspotReloadContract provide(ReloadModule module, AccountView accountView, SessionManager sessionManager) {
        return new HotspotReloadPresenter(accountView, sessionManager);
    }
}
