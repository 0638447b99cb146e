package com.brarorio.rusvpn.hotspot.repository;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.manager.RegionPairCallback;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

import java.util.List;

/**
 * Storage for hotspot regions and favorites. Callers must not wait on a consumer unconditionally,
 * because several implementations never invoke it.
 */
public interface HotspotRepository {

	/**
	 * Only the memory repository keeps a selection; the other repositories return null.
	 */
	HotspotRegion getSelectedCountry();

	/** Remote and local repos implementation */
	void getCountries(ValueConsumer<List<HotspotRegion>> consumer);

	/** Remote, local and memory repos implementation */
	void addFavorite(ValueConsumer<Boolean> consumer, FavoriteHotspot favorite);

	/** Remote, local and memory repos implementation */
	void removeFavorite(ValueConsumer<Boolean> consumer, FavoriteHotspot favorite);

	/** Remote and local repos implementation */
	void getFavorites(ValueConsumer<List<FavoriteHotspot>> consumer);

	/** Local and memory repos implementation */
	void selectCountry(RegionPairCallback consumer, HotspotRegion oldCountry, HotspotRegion newCountry);

	/**
	 * Only the memory repository holds state to drop. It resets the countries, the favorites and
	 * the selection.
	 */
	void clear();

	/** (Memory repo only) Countries and their states */
	List<HotspotRegion> getCachedCountries();

	/** (Local and memory repos) Update selected country */
	void updateCountry(ValueConsumer<HotspotRegion> consumer, HotspotRegion country);

	/** (Local and memory repos) Fill countries */
	void setCountries(ValueConsumer<List<HotspotRegion>> consumer, List<HotspotRegion> countries);

	/** (Memory repo only) Get favorites */
	List<FavoriteHotspot> getCachedFavorites();

	/** (Local and memory repos) Fill favorites */
	void setFavorites(ValueConsumer<List<FavoriteHotspot>> consumer, List<FavoriteHotspot> faves);

	/** Local and memory repos implementation */
	void logout();

	/** (Local repo only) */
	void getConnectedCountry(ValueConsumer<HotspotRegion> consumer);
}
