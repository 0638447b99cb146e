/*
 * Injects three separate fragment classes that share the simple name ServerListFragment but live
 * in different packages, one method per class.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.serverlist.ServerListFragment;

public interface ServerInjector {

    void injectServerList(ServerListFragment serverListFragment);

    void injectServerDetails(com.brarorio.rusvpn.serverlist.ui.ServerListFragment serverListFragment);

    void injectServerSelection(com.brarorio.rusvpn.hotspot.suggestion.ServerListFragment serverListFragment);
}
