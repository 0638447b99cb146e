/*
 * Drives a ServerListScreen from a SessionManager: attachView shows a progress state, requests
 * regions and favorites, and subscribes to favorite and region-selection events. detach
 * unsubscribes, detaches the repository and drops both references. Load results come back through
 * callbacks that first check the view is still attached, then move a small ViewState machine that
 * toggles the progress, list, error and empty views. Favorite changes go to the repository and the
 * result is shown on the view, with a message and a redraw when the operation fails. Selecting a
 * region stores a one-hotspot copy of it and closes the screen.
 */
package com.brarorio.rusvpn.hotspot.presenter;

import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.serverlist.ui.ServerListScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Реализация презентера для списка серверов
 *
 */
public class HotspotPresenterImpl
		implements HotspotPresenter {
	/**
	 * Null until attachView and again after detach; callbacks test it so results arriving later
	 * are dropped.
	 */
	private ServerListScreen view;
	private SessionManager repository;
	private HotspotManager.FavoriteListener favoritesListener;
	private HotspotManager.RegionSelectionListener countryListener;
	/**
	 * Last applied state; setState compares against it so a repeated request leaves the view
	 * untouched.
	 */
	private ViewState state;

	public HotspotPresenterImpl(SessionManager repository) {
		this.repository = repository;
	}

	private void showFavorites(List<FavoriteHotspot> items) {
		if (view == null || repository == null || items == null)
			return;
		view.showFavorites(items);
	}

	/**
	 * A null list means the load failed and shows ERROR, and an empty list shows EMPTY; otherwise
	 * the current selection is fetched from the repository before the list is shown, so the
	 * highlight matches the stored region.
	 */
	private void onCountriesLoaded(List<HotspotRegion> countries) {
		if (view == null || repository == null)
			return;

		if (countries == null) {
			setState(ViewState.ERROR);
			return;
		} else if (countries.isEmpty()) {
			setState(ViewState.EMPTY);
			return;
		}

		repository.getSelectedRegion(selected -> showCountries(countries, selected));
	}

	private void setState(ViewState state) {
		if (view == null)
			return;

		// The same state twice is ignored, e.g. a second refresh while already in REFRESH_SWIPE
		// does not touch the view.
		if (this.state == state)
			return;

		this.state = state;

		switch (state) {
			case RELOAD:
			case INIT:
				view.setProgressVisible(true);
				view.hideRefresh();
				view.setListVisible(false);
				view.setErrorVisible(false);
				view.setEmptyVisible(false);
				break;
			// Unlike the other states this one does not call hideRefresh, so the swipe indicator
			// stays as the view has it while data loads.
			case REFRESH_SWIPE:
				view.setListVisible(false);
				view.setProgressVisible(false);
				view.setErrorVisible(false);
				view.setEmptyVisible(false);
				break;
			case CONTENT:
				view.setListVisible(true);
				view.hideRefresh();
				view.setProgressVisible(false);
				view.setErrorVisible(false);
				view.setEmptyVisible(false);
				break;
			case ERROR:
				view.setErrorVisible(true);
				view.hideRefresh();
				view.setListVisible(false);
				view.setProgressVisible(false);
				view.setEmptyVisible(false);
				break;
			case EMPTY:
				view.setEmptyVisible(true);
				view.hideRefresh();
				view.setListVisible(false);
				view.setProgressVisible(false);
				view.setErrorVisible(false);
				break;
			default:
				break;
		}
	}

	/**
	 * Вызывается на результат выполнения добавления/удаления сервера в фавориты
	 *
	 * @param server     избраный сервер
	 * @param serverItem результат выполнения (null - неудача)
	 */
	private void onFavoriteResult(Hotspot server, FavoriteHotspot serverItem) {
		// Results arriving after detach are ignored; a null item counts as failure, and the server
		// that was tried goes to refreshFavorites.
		if (view != null) {
			if (serverItem != null)
				view.addFavorite(serverItem);
			else {
				view.showMessage("Operation failed. Check connection and try again");
				view.refreshFavorites(server);
			}
		}
	}

	/**
	 * Вызывается на выбор страны при нажатии на какой-либо сервер
	 *
	 * @param selected выбранная регион
	 */
	private void onCountrySelected(HotspotRegion selected) {
		view.setSelectedServer(selected);
	}

	/**
	 * Отоброжает списки серверов и выбранного сервера
	 *
	 * @param countries список
	 * @param selected  выбранный регион
	 */
	private void showCountries(List countries, HotspotRegion selected) {
		if (view == null)
			return;

		view.showServers(countries, selected);

		setState(ViewState.CONTENT);
	}

	/**
	 * Вызывается на результат переключения сервера в избранное или убрать из избранного
	 *
	 * @param serverItem сервер
	 * @param success    произошло ли событие успешно
	 */
	private void onFavoriteToggled(FavoriteHotspot serverItem, Boolean success) {
		if (view != null) {
			// On failure the item goes to reloadList instead of being removed from the view.
			if (success)
				view.removeFavorite(serverItem);
			else {
				view.showMessage("Operation failed. Check connection and try again");

				view.reloadList(serverItem);
			}
		}
	}

	/**
	 * Создаёт копию региона, содержащую только указанный сервер
	 */
	private HotspotRegion wrapHotspot(HotspotRegion country,
									  Hotspot server) {
		// For example, a region with three hotspots yields a copy with the same id, code and name
		// holding only the one given server.
		ArrayList<Hotspot> hotspots = new ArrayList<>();
		hotspots.add(server);

		return new HotspotRegion(country.getId(), country.getCode(), country.getName(), hotspots);
	}

	@Override
	public void selectCountry(HotspotRegion region) {
		// Only the first hotspot is kept, so the region must hold at least one or get(0) throws.
		HotspotRegion selectedRegion = wrapHotspot(region, (Hotspot) region.getHotspots()
				.get(0));

		repository.selectRegion(selectedRegion);

		view.close();
	}

	@Override
	public void removeFavorite(final FavoriteHotspot serverItem) {
		repository.removeFavorite(success -> onFavoriteToggled(serverItem, success), serverItem);
	}

	@Override
	public void detach() {
		// The view is cleared first so any load result still in flight returns early in its
		// callback.
		this.view = null;

		if (repository != null) {
			if (repository.getFavoriteListeners() != null)
				repository.getFavoriteListeners()
						.removeListener(favoritesListener);

			if (repository.getRegionListeners() != null)
				repository.getRegionListeners()
						.removeListener(countryListener);

			// Listeners are removed before repository.detach, while the repository reference is
			// still set.
			repository.detach();
		}

		this.repository = null;
	}

	@Override
	public void addFavorite(Hotspot server) {
		repository.addFavoriteHotspot(serverItem -> onFavoriteResult(server, serverItem), server);
	}

	@Override
	public void refreshContent() {
		// Same loads as reloadContent; only the state differs, so the swipe indicator is used
		// instead of the full-screen progress.
		setState(ViewState.REFRESH_SWIPE);

		repository.loadRegions(this::onCountriesLoaded, true);
		repository.loadFavorites(this::showFavorites, true);
	}

	@Override
	public void reloadContent() {
		setState(ViewState.RELOAD);

		repository.loadRegions(this::onCountriesLoaded, true);
		repository.loadFavorites(this::showFavorites, true);
	}

	@Override
	public void attachView(ServerListScreen v) {
		// Must be assigned before setState, which does nothing while the view is null.
		this.view = v;

		setState(ViewState.INIT);

		// Passes false here, where refresh and reload pass true.
		repository.loadRegions(this::onCountriesLoaded, false);
		repository.loadFavorites(this::showFavorites, false);

		// Repository events keep the view's favorites in step with changes made elsewhere; this
		// listener and countryListener are held in fields so detach can remove the same instances.
		favoritesListener = new HotspotManager.FavoriteListener() {
			@Override
			public void onFavoriteAdded(FavoriteHotspot favorite) {
				view.addFavorite(favorite);
			}

			@Override
			public void onFavoriteRemoved(FavoriteHotspot favorite) {
				view.removeFavorite(favorite);
			}
		};
		countryListener = HotspotPresenterImpl.this::onCountrySelected;
		if (repository.getFavoriteListeners() != null)
			repository.getFavoriteListeners()
					.addListener(favoritesListener);

		if (repository.getRegionListeners() != null)
			repository.getRegionListeners()
					.addListener(countryListener);
	}

	enum ViewState {
		INIT,
		CONTENT,
		ERROR,
		EMPTY,
		RELOAD,
		REFRESH_SWIPE
	}
}
