package com.brarorio.rusvpn.serverlist.ui;

import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.hotspot.presenter.HotspotPresenter;

/**
 * Assigns the fragment's package-private dependencies from outside. The fragment clears both
 * fields again in onDestroy.
 */
public final class ServerListFragmentSetters {

    /**
     * Setter of {@link ServerListFragment#callback}
     */
    public static void injectRouter(final ServerListFragment fragment, final ScreenRouter callback) {
        fragment.callback = callback;
    }

    /**
     * Setter of {@link ServerListFragment#presenter}
     */
    public static void injectPresenter(final ServerListFragment fragment, final HotspotPresenter presenter) {
        fragment.presenter = presenter;
    }
}
