/*
 * User-event entry points the server-list view calls on its presenter, in addition to the attach
 * and detach lifecycle inherited from Presenter.
 */
package com.brarorio.rusvpn.server.presenter;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.hotspot.suggestion.ServerListViewApi;

public interface ServerListPresenterApi extends Presenter<ServerListViewApi> {

    void onPause();

    void removeFavorite(FavoriteHotspot favoriteHotspot);

    void onNavigationClick(boolean searchExpanded);

    void addFavorite(Hotspot hotspot);

    void selectServer(Hotspot hotspot);
}
