/*
 * Drives the server list. On attach it asks the SessionManager for regions and favorites and
 * registers favorite, refresh and region listeners. Detach removes each registration and then
 * releases the interactor. Region data reaches the view only together with the selected region,
 * which is fetched in a second request. Most callbacks test view before use, so results that
 * arrive after detach are dropped.
 */
package com.brarorio.rusvpn.server.presenter;

import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.suggestion.ServerListViewApi;

import java.util.Collections;
import java.util.List;

public class ServerListPresenter implements ServerListPresenterApi {

    /**
     * Null before attachView and after detach.
     */
    private ServerListViewApi view;
    private SessionManager interactor;

    private HotspotManager.FavoriteListener favoriteListener;
    private HotspotManager.RefreshListener refreshListener;
    private HotspotManager.RegionSelectionListener regionListener;

    public ServerListPresenter(SessionManager interactor) {
        this.interactor = interactor;
    }

    @Override
    public void attachView(ServerListViewApi view) {
        this.view = view;

        // Both loads pass false and report through callbacks; reload issues the same pair whenever
        // a refresh event arrives.
        interactor.loadRegions(this::deliverServers, false);
        interactor.loadFavorites(this::pushFavorites, false);

        // Each listener is kept in a field so that detach can pass the same instance to
        // removeListener.
        favoriteListener = new HotspotManager.FavoriteListener() {
            @Override
            public void onFavoriteAdded(FavoriteHotspot favoriteHotspot) {
                ServerListPresenter.this.view.addFavorite(favoriteHotspot);
            }

            @Override
            public void onFavoriteRemoved(FavoriteHotspot favoriteHotspot) {
                ServerListPresenter.this.view.removeFavorite(favoriteHotspot);
            }
        };

        regionListener = this::onRegionSelected;
        refreshListener = this::reload;

        // Any listener collection may be null; registration is then skipped, and detach skips
        // removal the same way.
        if (interactor.getFavoriteListeners() != null) {
            interactor.getFavoriteListeners().addListener(favoriteListener);
        }

        if (interactor.getRefreshListeners() != null) {
            interactor.getRefreshListeners().addListener(refreshListener);
        }

        if (interactor.getRegionListeners() != null) {
            interactor.getRegionListeners().addListener(regionListener);
        }
    }

    @Override
    public void detach() {
        // view is cleared first so callbacks still pending fall into the null checks.
        view = null;
        if (interactor != null){
            if (interactor.getFavoriteListeners() != null){
                interactor.getFavoriteListeners().removeListener(favoriteListener);
            }
            if (interactor.getRefreshListeners() != null){
                interactor.getRefreshListeners().removeListener(refreshListener);
            }
            if (interactor.getRegionListeners() != null) {
                interactor.getRegionListeners().removeListener(regionListener);
            }
            interactor.detach();
        }
        interactor = null;
    }

    @Override
    public void onNavigationClick(boolean searchExpanded) {
        // true means the search field is open, so it is collapsed. Otherwise the keyboard is
        // hidden and the view goes back.
        if (searchExpanded) {
            view.collapseSearch();
        } else {
            view.hideKeyboard();
            view.goBack();
        }
    }

    @Override
    public void onPause() {
        if (view != null) {
            view.hideKeyboard();
        }
    }

    @Override
    public void removeFavorite(FavoriteHotspot favoriteHotspot) {
        // The callback gets true or false. On true the view drops the entry; on false it shows a
        // toast and is asked to refresh that favorite.
        interactor.removeFavorite((result) -> onFavoriteToggled(favoriteHotspot, result), favoriteHotspot);
    }

    private void onFavoriteToggled(FavoriteHotspot favoriteHotspot, Boolean result) {
        if (view != null) {
            if (result) {
                view.removeFavorite(favoriteHotspot);
            } else {
                view.showToast("Operation failed. Check connection and try again");
                view.refreshFavorite(favoriteHotspot);
            }
        }
    }


    @Override
    public void addFavorite(Hotspot hotspot) {
        // The callback gets the created FavoriteHotspot, or null on failure. Null shows a toast
        // and refreshes the server entry.
        interactor.addFavoriteHotspot((result) -> onConnectResult(hotspot, result), hotspot);
    }

    private void onConnectResult(Hotspot hotspot, FavoriteHotspot result) {
        if (view != null) {
            if (result != null) {
                view.addFavorite(result);
            } else {
                view.showToast("Operation failed. Check connection and try again");
                view.refreshServer(hotspot);
            }
        }
    }

    @Override
    public void selectServer(Hotspot hotspot) {
        // Hands the choice to the session manager, then closes the keyboard and leaves the screen.
        interactor.selectHotspot(hotspot);
        view.hideKeyboard();
        view.goBack();
    }

    private void pushFavorites(List<FavoriteHotspot> favoriteHotspots) {
        // A null list is ignored, so the view keeps the favorites it already has.
        if (view != null && interactor != null && favoriteHotspots != null) {
            view.setFavorites(favoriteHotspots);
        }
    }

    private void reload() {
        interactor.loadRegions(this::deliverServers, false);
        interactor.loadFavorites(this::pushFavorites, false);
    }

    private void deliverServers(List<HotspotRegion> loadResult) {
        if(view != null && interactor != null) {
            // A non-empty result triggers a lookup of the selected region, and the view receives
            // both together. A null or empty result shows an empty list with no selected region.
            if (loadResult != null && !loadResult.isEmpty()) {
                interactor.getSelectedRegion(r -> showServers(loadResult, r));
            } else {
                view.showServers(Collections.emptyList(), null);
            }
        }
    }

    private void onRegionSelected(HotspotRegion region) {
       view.onServerUpdated(region);
    }

    private void showServers(List<HotspotRegion> regions, HotspotRegion r) {
        // Checked again because this runs from the getSelectedRegion callback, after
        // deliverServers has returned.
        if (view == null) {
            return;
        }
        view.showServers(regions, r);
    }
}
