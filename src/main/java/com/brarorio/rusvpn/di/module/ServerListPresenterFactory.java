/*
 * Builds the hotspot package's ServerListPresenter as a ServerListPresenterImpl around the given
 * SessionManager, creating a new one per call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.hotspot.presenter.ServerListPresenter;
import com.brarorio.rusvpn.hotspot.presenter.ServerListPresenterImpl;
import com.brarorio.rusvpn.session.SessionManager;

public final class ServerListPresenterFactory {
    public static ServerListPresenter provide(SessionModule module, SessionManager sessionManager) {
        return new ServerListPresenterImpl(sessionManager);
    }
}
