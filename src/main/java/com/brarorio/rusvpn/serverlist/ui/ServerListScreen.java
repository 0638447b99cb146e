package com.brarorio.rusvpn.serverlist.ui;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

import java.util.List;

/**
 * Calls the presenter makes on the list screen. ServerListFragment ignores most of them while its
 * view is absent, that is, before onCreateView or after onDestroy.
 */
public interface ServerListScreen {

    void addFavorite(FavoriteHotspot hotspot);

    void close();

    void hideRefresh();

    void removeFavorite(FavoriteHotspot hotspot);

    void reloadList(FavoriteHotspot favoriteHotspot);

    void refreshFavorites(Hotspot server);

    void setEmptyVisible(boolean visible);

    void setErrorVisible(boolean visible);

    void setListVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void setSelectedServer(HotspotRegion server);

    void showFavorites(List<FavoriteHotspot> favorites);

    void showMessage(String text);

    void showServers(List<HotspotRegion> servers, HotspotRegion selected);
}
