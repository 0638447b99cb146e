/*
 * Drives a ServerListScreen through loading, content, empty and error states using a
 * SessionManager. attachView stores the view, shows progress, requests favorites, and registers
 * favorite and region listeners. Loaded lists go through onServersLoaded, which for a non-empty
 * list also fetches the selected region before showing the sorted list. Favorite changes, whether
 * from the listeners or from removeFavorite, trigger reloadServers, which only re-derives the
 * state. detach unregisters the same listener instances and nulls both view and repository, so
 * refresh, reload, selectFavorite and removeFavorite must run between attachView and detach.
 */
package com.brarorio.rusvpn.hotspot.presenter;

import androidx.annotation.Nullable;

import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.serverlist.ServerListScreen;

import java.util.List;

public class ServerListPresenterImpl implements ServerListPresenter {

    /**
     * INIT and RELOAD look the same on screen; REFRESH_SWIPE hides everything and is the only
     * state that does not call stopRefreshing, so the swipe indicator keeps running.
     */
    enum LoadState {
        INIT, CONTENT, ERROR, EMPTY, RELOAD, REFRESH_SWIPE
    }

    private LoadState state;
    @Nullable
    private ServerListScreen view;
    private SessionManager repository;

    @Nullable
    private HotspotManager.FavoriteListener favoritesListener;
    @Nullable
    private HotspotManager.RegionSelectionListener countryListener;

    public ServerListPresenterImpl(SessionManager repository) {
        this.repository = repository;
    }

    /**
     * Nothing happens, and the state is not recorded, while no view is attached; repeating the
     * current state is also ignored, so repeated results do not redraw the screen.
     */
    private void setState(LoadState state) {
        if (view == null)
            return;

        if (this.state == state)
            return;

        this.state = state;
        switch (state) {
            case INIT:
            case RELOAD:
                view.setProgressVisible(true);
                view.stopRefreshing();
                view.setListVisible(false);
                view.setErrorVisible(false);
                view.setEmptyVisible(false);
                break;
            case CONTENT:
                view.setListVisible(true);
                view.stopRefreshing();
                view.setProgressVisible(false);
                view.setErrorVisible(false);
                view.setEmptyVisible(false);
                break;
            case REFRESH_SWIPE:
                view.setListVisible(false);
                view.setProgressVisible(false);
                view.setErrorVisible(false);
                view.setEmptyVisible(false);
                break;
            case ERROR:
                view.setErrorVisible(true);
                view.stopRefreshing();
                view.setListVisible(false);
                view.setProgressVisible(false);
                view.setEmptyVisible(false);
                break;
            case EMPTY:
                view.setEmptyVisible(true);
                view.stopRefreshing();
                view.setListVisible(false);
                view.setProgressVisible(false);
                view.setErrorVisible(false);
                break;
        }
    }

    private void reloadServers() {
        if (repository != null) {
            // Passes false where refresh and reload pass true; the result only picks the state and
            // does not send the list to the view.
            repository.loadFavorites(this::applyListState, false);
        }
    }

    private void onCountrySelected(HotspotRegion region) {
        view.setSelectedServer(region);
    }

    private void showServers(List countries, HotspotRegion server) {
        if (view == null)
            return;

        // Sorts the list in place before the view sees it; server is the region to highlight.
        FavoriteHotspot.sortFavorites(countries);
        view.showServers(countries, server);
        setState(LoadState.CONTENT);
    }

    /**
     * A value of true means the repository removed the favorite, so the view drops it and the
     * state is reloaded; otherwise the user sees an error message and reloadList puts the item
     * back.
     */
    private void onFavoriteToggled(FavoriteHotspot favHotspot, Boolean value) {
        if (view != null) {
            if (value) {
                view.removeFavorite(favHotspot);
                reloadServers();
            } else {
                view.showMessage("Operation failed. Check connection and try again");
                view.reloadList(favHotspot);
            }
        }
    }

    private void applyListState(List regions) {
        if (view == null)
            return;

        // A null list is a failed load, as in onServersLoaded.
        setState(regions == null ? LoadState.ERROR : regions.isEmpty() ? LoadState.EMPTY : LoadState.CONTENT);
    }

    private void onServersLoaded(List<FavoriteHotspot> regions) {
        if (view == null || repository == null)
            return;

        if (regions == null) {
            setState(LoadState.ERROR);
        } else if (regions.isEmpty()) {
            setState(LoadState.EMPTY);
        } else {
            // The selected region comes back through a callback, and only then is the list shown.
            repository.getSelectedRegion((id) -> showServers(regions, id));
        }
    }

    @Override
    public void selectFavorite(FavoriteHotspot favoriteHotspot) {
        repository.selectFavorite(favoriteHotspot);
        view.navigateBack();
    }

    @Override
    public void removeFavorite(FavoriteHotspot favoriteHotspot) {
        // The result reaches onFavoriteToggled together with the favorite captured here.
        repository.removeFavorite((value) -> onFavoriteToggled(favoriteHotspot, value), favoriteHotspot);
    }

    @Override
    public void detach() {
        // The view is cleared first so that setState and any callbacks still pending return early.
        view = null;

        if (repository != null) {
            // These null checks mirror those in attachView, where registration is skipped when a
            // listener set is absent.
            if (repository.getFavoriteListeners() != null)
                repository.getFavoriteListeners().removeListener(favoritesListener);
            if (repository.getRegionListeners() != null)
                repository.getRegionListeners().removeListener(countryListener);
            repository.detach();
        }
        repository = null;
    }

    @Override
    public void refresh() {
        setState(LoadState.REFRESH_SWIPE);
        repository.loadFavorites(this::onServersLoaded, true);
    }

    @Override
    public void reload() {
        setState(LoadState.RELOAD);
        repository.loadFavorites(this::onServersLoaded, true);
    }

    @Override
    public void attachView(ServerListScreen view) {
        // The view must be set before setState, which returns when view is null and would
        // otherwise skip INIT.
        this.view = view;

        setState(LoadState.INIT);
        repository.loadFavorites(this::onServersLoaded, false);

        // Listeners
        favoritesListener = new HotspotManager.FavoriteListener() {
            @Override
            public void onFavoriteAdded(FavoriteHotspot favoriteHotspot) {
                ServerListPresenterImpl.this.view.addFavorite(favoriteHotspot);
                reloadServers();
            }

            @Override
            public void onFavoriteRemoved(FavoriteHotspot favoriteHotspot) {
                ServerListPresenterImpl.this.view.removeFavorite(favoriteHotspot);
                reloadServers();
            }
        };

        // Region selections go straight to view.setSelectedServer.
        countryListener = this::onCountrySelected;

        if (repository.getRegionListeners() != null)
            repository.getRegionListeners().addListener(countryListener);
        if (repository.getFavoriteListeners() != null)
            repository.getFavoriteListeners().addListener(favoritesListener);
    }
}
