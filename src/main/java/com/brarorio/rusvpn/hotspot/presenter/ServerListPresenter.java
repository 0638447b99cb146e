/*
 * Declares the server-list presenter contract bound to a ServerListScreen: choosing or removing a
 * favorite, plus refreshing and reloading the list.
 */
package com.brarorio.rusvpn.hotspot.presenter;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.serverlist.ServerListScreen;

public interface ServerListPresenter extends Presenter<ServerListScreen> {

    void selectFavorite(FavoriteHotspot favoriteHotspot);
    void removeFavorite(FavoriteHotspot favoriteHotspot);

    void refresh();
    void reload();
}
