/*
 * Declares the view operations that the presenter uses to drive the server list screen, covering
 * list contents, favorites, selection, visibility of the list, empty, error and progress states,
 * messages and back navigation. ServerListFragment implements it mostly by forwarding to
 * ServerListLayout.
 */
package com.brarorio.rusvpn.serverlist;

import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;

import java.util.List;

public interface ServerListScreen {

    void showServers(List<FavoriteHotspot> hotspots, HotspotRegion selected);

    void navigateBack();

    void removeFavorite(FavoriteHotspot item);

    void showMessage(String message);

    /**
     * The item argument is accepted, but ServerListFragment's implementation refreshes the whole
     * list.
     */
    void reloadList(FavoriteHotspot item);

    void addFavorite(FavoriteHotspot item);

    void setErrorVisible(boolean visible);

    void stopRefreshing();

    void setProgressVisible(boolean visible);

    void setListVisible(boolean visible);

    void setEmptyVisible(boolean visible);

    void setSelectedServer(HotspotRegion selected);
}
