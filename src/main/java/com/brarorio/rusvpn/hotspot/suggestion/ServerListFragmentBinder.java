/*
 * Static setters that let injection code assign the fragment's package-private presenter and
 * router fields from outside; each call overwrites the previous value.
 */
package com.brarorio.rusvpn.hotspot.suggestion;

import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.server.presenter.ServerListPresenterApi;

/**
 * Dependency-injection setters for the fragment's package-private presenter and router fields.
 */
public final class ServerListFragmentBinder {

  public static void injectPresenter(ServerListFragment fragment, ServerListPresenterApi presenter){
    fragment.presenter = presenter;
  }

  public static void injectRouter(ServerListFragment fragment, ScreenRouter router) {
    fragment.router = router;
  }
}
