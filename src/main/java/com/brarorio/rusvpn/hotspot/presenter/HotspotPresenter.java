/*
 * Contract of a presenter bound to a ServerListScreen: selecting a region, adding and removing
 * favorites, and two ways of loading the list again, refresh and reload.
 */
package com.brarorio.rusvpn.hotspot.presenter;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.serverlist.ui.ServerListScreen;

/**
 * Презентер для списка серверов
 */

public interface HotspotPresenter
		extends Presenter<ServerListScreen> {
	void selectCountry(HotspotRegion server);

	void removeFavorite(FavoriteHotspot favoriteItem);

	void addFavorite(Hotspot server);

	void refreshContent();

	void reloadContent();
}
