/*
 * Assigns a ServerListFragment's package-private presenter and router fields from outside the
 * fragment, one static setter per field.
 */
package com.brarorio.rusvpn.serverlist;

import com.brarorio.rusvpn.hotspot.presenter.ServerListPresenter;
import com.brarorio.rusvpn.main.router.ScreenRouter;

public final class ServerListInjector {

    public static void injectPresenter(ServerListFragment fragment, ServerListPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectRouter(ServerListFragment fragment, ScreenRouter callback) {
        fragment.callback = callback;
    }
}
