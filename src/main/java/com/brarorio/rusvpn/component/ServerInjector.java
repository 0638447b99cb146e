package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.mvp.home.servers.list.view.ServerListFragment;

/**
 * Each method takes a ServerListFragment from a different package: list, details or selection.
 */
public interface ServerInjector {

    void injectServerList(ServerListFragment serverListFragment);

    void injectServerDetails(com.brarorio.rusvpn.mvp.home.servers.details.view.ServerListFragment serverListFragment);

    void injectServerSelection(com.brarorio.rusvpn.mvp.home.servers.selection.view.ServerListFragment serverListFragment);
}
