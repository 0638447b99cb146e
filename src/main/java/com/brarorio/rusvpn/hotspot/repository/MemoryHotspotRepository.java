/*
 * Keeps regions, favorites and the selected region in fields of one instance, with no persistence;
 * callbacks, when invoked, run before the method returns. setCountries and setFavorites fill the
 * lists, and clear or logout reset all three fields to null; until the favorites list is filled,
 * addFavorite and removeFavorite report false. Selection is tracked by setting both the favorite
 * and selected flags on the cached hotspot objects.
 */
package com.brarorio.rusvpn.hotspot.repository;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.manager.RegionPairCallback;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

import java.util.ArrayList;
import java.util.List;

class MemoryHotspotRepository implements HotspotRepository {

	private HotspotRegion selectedCountry;

	/**
	 * Setters copy into these lists and the getters hand out shallow copies, so the list objects
	 * stay private while the region and hotspot objects are shared with callers.
	 */
	private List<HotspotRegion> countries;
	private List<FavoriteHotspot> favorites;

	@Override
	public HotspotRegion getSelectedCountry() {
		return selectedCountry;
	}

	@Override
	public void removeFavorite(ValueConsumer<Boolean> consumer, FavoriteHotspot favorite) {

		if (favorites == null) {
			if (consumer != null) consumer.accept(false);
			return;
		}

		// Matches by id and returns right after the removal, since continuing a for-each over a
		// list just modified would throw ConcurrentModificationException.
		for (FavoriteHotspot fav : favorites) {
			if (favorite.getId() == fav.getId()) {
				favorites.remove(fav);
				if (consumer != null) consumer.accept(true);
				return;
			}
		}
		if (consumer != null) consumer.accept(false);
	}

	@Override
	public void getFavorites(ValueConsumer<List<FavoriteHotspot>> consumer) {

	}

	@Override
	public void selectCountry(RegionPairCallback consumer, HotspotRegion oldCountry, HotspotRegion newCountry) {

		selectedCountry = newCountry;
		HotspotRegion foundOld = oldCountry;
		HotspotRegion foundNew = newCountry;
		// A null region (a cleared selection) or regions not loaded yet leave nothing to mark.
		if (countries != null) for (HotspotRegion region : countries) {
			for (Hotspot hotspot : region.getHotspots()) {
				// A hotspot still flagged favorite is the previous selection: both flags are
				// cleared and its cached region becomes foundOld in place of the argument.
				if (hotspot.isFavorite()) {
					hotspot.setFavorite(false);
					hotspot.setSelected(false);
					foundOld = region;
				}
				// The new selection is found by the id of newCountry's first hotspot, and the
				// cached region holding it is reported; clearing runs first in the same pass, so
				// re-selecting the current hotspot leaves it flagged.
				if (newCountry != null && hotspot.getId() == foundNew.getHotspots().get(0).getId()) {
					hotspot.setFavorite(true);
					hotspot.setSelected(true);
					foundNew = region;
				}
			}
		}

		if (consumer != null) {
			consumer.onRegionPair(foundOld, foundNew);
		}
	}

	@Override
	public void getCountries(ValueConsumer<List<HotspotRegion>> consumer) {
		// nothing to do
	}

	@Override
	public void clear() {
		countries = null;
		favorites = null;
		selectedCountry = null;
	}

	@Override
	public List<HotspotRegion> getCachedCountries() {
		return (countries != null) ? new ArrayList<>(countries) : null;
	}

	@Override
	public void updateCountry(ValueConsumer<HotspotRegion> consumer, HotspotRegion country) {
		HotspotRegion foundOld = null;
		// Clears only the first selected hotspot found and reports its region; with none selected
		// the consumer gets null.
		for (HotspotRegion region : countries) {
			for (Hotspot hotspot : region.getHotspots()) {
				if (hotspot.isSelected()) {
					hotspot.setSelected(false);
					foundOld = region;
					if (consumer != null) {
						consumer.accept(foundOld);
					}
					return;
				}
			}
		}
		if (consumer != null) {
			consumer.accept(null);
		}
	}

	@Override
	public void setCountries(ValueConsumer<List<HotspotRegion>> consumer, List<HotspotRegion> countries) {
		// Reuses the existing list object when there is one, so it keeps its identity.
		if (this.countries != null) {
			this.countries.clear();
			this.countries.addAll(countries);
		} else {
			this.countries = new ArrayList<>(countries);
		}
	}

	@Override
	public List<FavoriteHotspot> getCachedFavorites() {
		return (favorites != null) ? new ArrayList<>(favorites) : null;
	}

	@Override
	public void setFavorites(ValueConsumer<List<FavoriteHotspot>> consumer, List<FavoriteHotspot> faves) {
		if (this.favorites != null) {

			this.favorites.clear();
			this.favorites.addAll(faves);
		} else {
			this.favorites = new ArrayList<>(faves);
		}

	}

	@Override
	public void addFavorite(ValueConsumer<Boolean> consumer, FavoriteHotspot favorite) {

		if (favorites == null) {
			if (consumer != null) consumer.accept(false);
			return;
		}

		for (FavoriteHotspot hotspot : favorites) {
			if (hotspot.getId() == favorite.getId()) {
				if (consumer != null) consumer.accept(false);
				return;
			}
		}

		favorites.add(favorite);
		if (consumer != null) consumer.accept(true);
	}

	@Override
	public void logout() {
		countries = null;
		favorites = null;
		selectedCountry = null;
	}

	@Override
	public void getConnectedCountry(ValueConsumer<HotspotRegion> consumer) {
		// nothing to do
	}

}
