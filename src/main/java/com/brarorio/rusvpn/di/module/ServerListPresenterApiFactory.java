/*
 * Builds the server package's ServerListPresenter around the given SessionManager and returns it
 * as a ServerListPresenterApi, new on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.server.presenter.ServerListPresenter;
import com.brarorio.rusvpn.server.presenter.ServerListPresenterApi;
import com.brarorio.rusvpn.session.SessionManager;

public final class ServerListPresenterApiFactory {
    public static ServerListPresenterApi provide(SessionModule module, SessionManager sessionManager) {
        return new ServerListPresenter(sessionManager);
    }
}
