/*
 * Stores hotspot regions and favorite hotspots in the local database through ORMLite DAOs. Each
 * database call is wrapped in a Task handed to the application's async executor, whose result goes
 * to an optional callback. Reads report null rather than an empty list when nothing is stored, and
 * the bulk setters rely on that: they read the current rows first and run a delete-all only when
 * that read returned something. setCountries also carries the selected and favorite flags from
 * stored hotspots over to the incoming ones by id before replacing the rows.
 */
package com.brarorio.rusvpn.hotspot.repository;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.manager.RegionPairCallback;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.task.Task;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

class LocalHotspotRepository implements HotspotRepository {


	/**
	 * Copies flags only from stored hotspots that are selected or favorite; a stored hotspot with
	 * both flags false leaves the matching new hotspot as it arrived.
	 */
	private void copyStatuses(List<HotspotRegion> newCountries, List<HotspotRegion> oldCountries) {
		for (HotspotRegion region : oldCountries) {
			for (Hotspot hotspot : region.getHotspots()) {
				boolean selected = hotspot.isSelected();
				boolean favorite = hotspot.isFavorite();
				if (selected || favorite) {
					updateStatus(newCountries, hotspot.getId(), selected, favorite);
				}
			}
		}
	}

	/**
	 * Sets both flags on every hotspot with this id, so duplicates across regions all get the same
	 * status; an id with no match changes nothing.
	 */
	private void updateStatus(List<HotspotRegion> regions, int id, boolean selected, boolean favorite) {
		for (HotspotRegion region : regions) {
			for (Hotspot hotspot : region.getHotspots()) {
				if (hotspot.getId() == id) {
					hotspot.setSelected(selected);
					hotspot.setFavorite(favorite);
				}
			}
		}
	}

	// clears the selection of every hotspot and stores the countries
	private void saveCountries(final ValueConsumer consumer, List<HotspotRegion> countries) {
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				// Each region is written with update, not create, so only rows that already exist
				// change; the callback receives null whatever was stored.
				for (HotspotRegion region : countries) {
						for (Hotspot hotspot : region.getHotspots()) {
							hotspot.setSelected(false);
						}
						VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class)
							.update(region);
				}
				return null;
			}
		}, (result) -> {
			if (consumer != null) {
				consumer.accept(null);
			}
		});
	}

	/**
	 * Replaces the whole favorites table with the given list; oldFavorites comes from
	 * getFavorites, which is null when no favorites are stored, so the delete-all is skipped when
	 * there is nothing to remove.
	 */
	private void saveFavorites(List<FavoriteHotspot> favorites, final ValueConsumer consumer, List<FavoriteHotspot> oldFavorites) {
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() {
				try {
					Dao<FavoriteHotspot, ?> dao = VpnApplication.getInstance().getDatabaseHelper().getDao(FavoriteHotspot.class);
					if (oldFavorites != null) {
						DeleteBuilder<FavoriteHotspot, ?> q = dao.deleteBuilder();
						q.delete();
					}
					// An empty list leaves the table empty after the delete instead of calling
					// create with no rows.
					if (!favorites.isEmpty()) {
						dao.create(favorites);
					}
					return favorites;
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return null;
			}
		}, (result) -> {
				if (consumer == null)  {
					return;
				}
				if (result == null) {
					consumer.accept(null);
				} else {
					consumer.accept((List<FavoriteHotspot>)result);
				}
		});
	}

	/**
	 * Same replace-all as saveFavorites but for regions; copyStatuses runs before the delete so
	 * the incoming objects already carry the old flags when inserted, e.g. a stored favorite
	 * hotspot with id 12 makes the incoming hotspot 12 favorite too.
	 */
	private void saveCountriesKeepingStatus(List<HotspotRegion> countries,
										   final ValueConsumer consumer, List<HotspotRegion> oldCountries) {
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() {

				try {
					Dao<HotspotRegion, ?> dao = VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class);
					if (oldCountries != null) {
						copyStatuses(countries,oldCountries);
						DeleteBuilder<HotspotRegion, ?> q = dao.deleteBuilder();
						q.delete();
					}
					if (!countries.isEmpty()) {
						dao.create(countries);
					}
					return countries;

				} catch (SQLException e) {
					e.printStackTrace();
				}
				return null;
			}
		}, (result) -> {
				if (consumer == null) {
					return;
				}
				if (result == null) {
					consumer.accept(null);
				} else {
					consumer.accept((List<HotspotRegion>)result);
				}
		});
	}

	@Override
	public void removeFavorite(final ValueConsumer<Boolean> consumer, FavoriteHotspot favorite) {

		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				// Deletes the row matching this favorite through the FavoriteHotspot DAO.
				return VpnApplication.getInstance().getDatabaseHelper().getDao(FavoriteHotspot.class).delete(favorite);
			}
		}, null);
	}

	@Override
	public void getFavorites(final ValueConsumer<List<FavoriteHotspot>> consumer) {
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				Dao<FavoriteHotspot, ?> dao = VpnApplication.getInstance().getDatabaseHelper().getDao(FavoriteHotspot.class);
				return dao.queryForAll();
			}
		}, (result) -> {
				if (consumer == null)  {
					return;
				}

				// Anything but a non-empty list whose first element is a FavoriteHotspot is passed
				// on as null, so an empty table reads as null; setFavorites depends on this to
				// decide whether to delete.
				if (result == null || !(result instanceof List) || ((List)result).isEmpty()
					|| ((List)result).get(0) == null || !(((List)result).get(0) instanceof FavoriteHotspot)) {
					consumer.accept(null);
					return;
				}
				consumer.accept((List<FavoriteHotspot>) result);
		});
	}

	@Override
	public void selectCountry(RegionPairCallback consumer, HotspotRegion oldCountry, HotspotRegion newCountry) {

		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				// Persists the current field values of both region objects, old first and then
				// new, with update only, so no missing row is created.
				VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class).update(oldCountry);
				return VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class).update(newCountry);
			}
		}, null);
	}

	@Override
	public void getCountries(final ValueConsumer<List<HotspotRegion>> consumer) {
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				Dao<HotspotRegion, ?> dao = VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class);
				return dao.queryForAll();
			}
		}, (result) -> {
				if (consumer == null)  {
					return;
				}

				// Same null-for-empty rule as getFavorites; setCountries and getConnectedCountry
				// treat null as no stored regions.
				if (result == null || !(result instanceof List) || ((List)result).isEmpty()
					|| ((List)result).get(0) == null || !(((List)result).get(0) instanceof HotspotRegion)) {
					consumer.accept(null);
					return;
				}
				consumer.accept((List<HotspotRegion>) result);
		});
	}

	@Override
	public void updateCountry(ValueConsumer<HotspotRegion> consumer, HotspotRegion country) {

		// A null country clears the selection everywhere: all stored regions are reloaded and
		// rewritten by saveCountries with every hotspot unselected.
		if (country == null) {
			getCountries(list -> {
				saveCountries(consumer, list);
			});
		} else {
			VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
				@Override
				public Object call() throws Throwable {
					// A given country is written back as it stands with a single update.
					return VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class).update(country);
				}
			}, null);
		}
	}


	@Override
	public void setCountries(ValueConsumer<List<HotspotRegion>> consumer, List<HotspotRegion> countries) {

		// Reads the stored regions first so saveCountriesKeepingStatus can copy their flags and
		// knows whether a delete is needed.
		getCountries(list -> {
			saveCountriesKeepingStatus(countries, consumer, list);
		});
	}



	@Override
	public void setFavorites(ValueConsumer<List<FavoriteHotspot>> consumer, List<FavoriteHotspot> favorites) {

		// A non-null result from this read makes saveFavorites clear the table before inserting.
		getFavorites(list -> {
			saveFavorites(favorites, consumer, list);
		});
	}



	@Override
	public void addFavorite(ValueConsumer<Boolean> consumer, FavoriteHotspot favorite) {
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				return VpnApplication.getInstance().getDatabaseHelper().getDao(FavoriteHotspot.class).create(favorite);
			}
		}, null);

	}

	@Override
	public void logout() {

		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				// Deletes every favorite row, then every region row, in one task; the log line
				// runs once the executor delivers the task result.
				DeleteBuilder<FavoriteHotspot, ?> qFaves = VpnApplication.getInstance().getDatabaseHelper().getDao(FavoriteHotspot.class).deleteBuilder();
				qFaves.delete();
				DeleteBuilder<HotspotRegion, ?> qCountries = VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class).deleteBuilder();
				qCountries.delete();
				return null;
			}
		}, (result) -> {
			Logger.info("Logged out: hotspot data has been cleared");
		});
	}


	@Override
	public void getConnectedCountry(ValueConsumer<HotspotRegion> consumer) {

		// Reports the first region, in query order, holding a hotspot that is selected or
		// favorite, and null when nothing is stored or nothing is flagged; e.g. regions A and B
		// where only B has a selected hotspot yield B.
		getCountries(list -> {
			if (list == null || list.isEmpty()) {
				consumer.accept(null);
				return;
			}
			for (HotspotRegion region : list) {
				for (Hotspot hotspot : region.getHotspots()) {
					if (hotspot.isSelected() || hotspot.isFavorite()) {
						consumer.accept(region);
						return;
					}
				}
			}
			consumer.accept(null);
		});
	}


	@Override
	public HotspotRegion getSelectedCountry() {
		// nothing to do
		return null;
	}

	@Override
	public void clear() {
		// nothing to do
	}

	@Override
	public List<HotspotRegion> getCachedCountries() {
		// nothing to do
		return null;
	}

	@Override
	public List<FavoriteHotspot> getCachedFavorites() {
		// nothing to do
		return null;
	}
}
