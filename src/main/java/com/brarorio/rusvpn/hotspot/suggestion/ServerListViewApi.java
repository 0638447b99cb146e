/*
 * Operations the presenter uses to drive the server-list screen: show regions and favorites,
 * update single entries, show messages, hide the keyboard and navigate back.
 */
package com.brarorio.rusvpn.hotspot.suggestion;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

import java.util.List;

public interface ServerListViewApi {

    void collapseSearch();

    void showServers(List<HotspotRegion> regions, HotspotRegion r);

    void goBack();

    void removeFavorite(FavoriteHotspot favoriteHotspot);

    void showToast(String result);

    void refreshFavorite(FavoriteHotspot favoriteHotspot);

    void addFavorite(FavoriteHotspot result);

    void setFavorites(List<FavoriteHotspot> favoriteHotspots);

    void hideKeyboard();

    void onServerUpdated(HotspotRegion region);

    void refreshServer(Hotspot hotspot);
}
