/*
 * Coordinates three hotspot stores obtained from HotspotRepositoryFactory: a memory store held in
 * a field as the cache, plus local and remote stores requested from the factory on each use. A
 * load reads the memory cache, unless the cache is null or a refresh is forced. In that case the
 * remote list is written to the local store, and whatever the local store returns is cached and
 * passed to the caller. Favorite changes go to the remote store first; only on success are the
 * memory and local stores updated and listeners told. onComplete clears the cache and drops every
 * registry, after which the listener getters return null.
 */
package com.brarorio.rusvpn.hotspot.manager;

import com.brarorio.rusvpn.domain.listener.ListenerRegistry;
import com.brarorio.rusvpn.domain.listener.ListenerRegistryImpl;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.datasource.AccountSourceFactory;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpn.hotspot.repository.HotspotRepositoryFactory;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.log.Logger;

import java.util.List;

public class HotspotManagerImpl implements HotspotManager {
    /**
     * Created lazily by getStore, so read it only through getStore, because onComplete sets it
     * back to null.
     */
    private HotspotRepository store;
    private ListenerRegistry<FavoriteListener> favoriteListeners = new ListenerRegistryImpl<>();
    private ListenerRegistry<RefreshListener> refreshListeners = new ListenerRegistryImpl<>();
    private ListenerRegistry<RegionSelectionListener> regionListeners = new ListenerRegistryImpl<>();

    /**
     * Runs as the callback of the remote add. On success the favorite goes to the memory store,
     * whose completion writes it to the local store. The caller and then each favorite listener
     * receive the favorite. On failure the caller gets null and listeners are not called.
     */
    private void handleFavoriteAdded(FavoriteHotspot favorite, ValueConsumer callback, Boolean added) {
        if (added) {
            getStore().addFavorite(vs -> HotspotRepositoryFactory.createLocalRepository().addFavorite(null, favorite), favorite);
            if (callback != null) {
                callback.accept(favorite);
            }
            if (getFavoriteListeners() != null) {
                for (FavoriteListener listener : getFavoriteListeners().getListeners()) {
                    listener.onFavoriteAdded(favorite);
                }
            }
        } else {
            if (callback != null) {
                callback.accept(null);
            }
        }
    }

    /**
     * Runs as the callback of the remote remove. On success the favorite is removed from memory
     * and then from the local store, the caller gets true, and listeners are told. Otherwise the
     * caller gets false.
     */
    private void handleFavoriteRemoved(FavoriteHotspot favorite, ValueConsumer callback, Boolean success) {
        if (success) {
            getStore().removeFavorite(vs -> HotspotRepositoryFactory.createLocalRepository().removeFavorite(null, favorite), favorite);
            if (callback != null) {
                callback.accept(true);
            }
            if (getFavoriteListeners() != null) {
                for (FavoriteListener listener : getFavoriteListeners().getListeners()) {
                    listener.onFavoriteRemoved(favorite);
                }
            }
        } else {
            if (callback != null) {
                callback.accept(false);
            }
        }
    }

    /**
     * A null remote list leaves every store unchanged, and the caller gets null. Otherwise the
     * list is saved locally, and storeFavorites runs with what the local store returns.
     */
    private void handleRemoteFavorites(ValueConsumer callback, List<FavoriteHotspot> list) {
        if (list != null) {
            HotspotRepositoryFactory.createLocalRepository().setFavorites(state -> storeFavorites(list, callback, state), list);
            return;
        }
        if (callback != null) {
            callback.accept(null);
        }
    }

    /**
     * Same flow as for favorites: the remote region list is written to the local store first, and
     * storeRegions caches and returns the result.
     */
    private void handleRemoteRegions(ValueConsumer callback, List<HotspotRegion> list) {
        if (list != null) {
            HotspotRepositoryFactory.createLocalRepository().setCountries(state -> storeRegions(list, callback, state), list);
            return;
        }
        if (callback != null) {
            callback.accept(null);
        }
    }

    // Caches the locally stored regions, falling back to the remote list when the local store returned none.
    private void storeRegions(List<HotspotRegion> list, ValueConsumer callback, List<HotspotRegion> regions) {
        // Refresh listeners fire after the callback in both branches, so they see the cache
        // already updated.
        if (regions == null) {
            getStore().setCountries(null, list);
            if (callback != null) {
                callback.accept(list);
            }
        } else {
            getStore().setCountries(null, regions);
            if (callback != null) {
                callback.accept(regions);
            }
        }
        if (getRefreshListeners() != null) {
            getRefreshListeners().fire();
        }
    }

    /**
     * Creates the memory store on first use, so a call after onComplete gets a store from the
     * factory again.
     */
    private HotspotRepository getStore() {
        if (this.store == null) {
            this.store = HotspotRepositoryFactory.createMemoryRepository();
        }
        return this.store;
    }

    // Caches the locally stored favorites, falling back to the remote list when the local store returned none.
    private void storeFavorites(List<FavoriteHotspot> list, ValueConsumer callback, List<FavoriteHotspot> favorites) {
        if (favorites == null) {
            getStore().setFavorites(null, list);
            if (callback != null) {
                callback.accept(list);
            }
        } else {
            getStore().setFavorites(null, favorites);
            if (callback != null) {
                callback.accept(favorites);
            }
        }
        if (getRefreshListeners() != null) {
            getRefreshListeners().fire();
        }
    }

    @Override
    public void loadRegions(final ValueConsumer<List<HotspotRegion>> callback, final boolean forceRefresh) {
        // Both a null cache and a forced refresh go to the remote store; an empty but non-null
        // cached list is returned as it is.
        if (getCachedRegions() == null || forceRefresh) {
            HotspotRepositoryFactory.createRemoteRepository().getCountries(items -> handleRemoteRegions(callback, items));
        } else {
            Logger.log("Loading hotspots from cache");
            if (callback != null) {
                callback.accept(getCachedRegions());
            }
        }
    }

    @Override
    public HotspotRegion getSelectedRegion() {
        return getStore().getSelectedCountry();
    }

    @Override
    public ListenerRegistry<RefreshListener> getRefreshListeners() {
        return refreshListeners;
    }

    @Override
    public void addFavoriteHotspot(ValueConsumer<FavoriteHotspot> callback, Hotspot hotspot) {
        // The region is looked up by hotspot id in the cached regions. If nothing is cached or no
        // region holds this hotspot, the caller gets null and nothing is sent to the remote store.
        HotspotRegion region = findRegionById(hotspot.getId());
        if (region == null) {
            if (callback != null) {
                callback.accept(null);
                return;
            }
            return;
        }
        FavoriteHotspot favorite = FavoriteHotspot.fromHotspot(hotspot, region);
        // The lambda captures favorite, so the same object reaches the stores and listeners after
        // the remote reply.
        HotspotRepositoryFactory.createRemoteRepository().addFavorite(success -> handleFavoriteAdded(favorite, callback, success), favorite);
    }

    @Override
    public void selectRegion(final HotspotRegion region) {
        // The memory store is updated first, and its completion hands the old and new
        // regions to the local store. Listeners are notified once this call returns.
        getStore().selectCountry((oldRegion, newRegion) -> HotspotRepositoryFactory.createLocalRepository().selectCountry(null, oldRegion, newRegion), null, region);
        // The registry is null after onComplete, and this check stops a late selection from
        // failing.
        if (getRegionListeners() != null) {
            for (RegionSelectionListener callback : getRegionListeners().getListeners()) {
                callback.onRegionSelected(region);
            }
        }
    }

    @Override
    public void loadFavorites(ValueConsumer<List<FavoriteHotspot>> callback, final boolean forceRefresh) {
        // Same cache rule as in loadRegions, applied to the favorites held by the memory store.
        if (getCachedFavorites() == null || forceRefresh) {
            HotspotRepositoryFactory.createRemoteRepository().getFavorites(items -> handleRemoteFavorites(callback, items));
        } else {
            Logger.log("Loading favorite hotspots from cache");
            if (callback != null) {
                callback.accept(getCachedFavorites());
            }
        }
    }

    @Override
    public void removeFavorite(ValueConsumer<Boolean> callback, FavoriteHotspot favorite) {
        // Nothing changes locally until the remote store reports the outcome.
        HotspotRepositoryFactory.createRemoteRepository().removeFavorite(success -> handleFavoriteRemoved(favorite, callback, success), favorite);
    }

    @Override
    public List<HotspotRegion> getCachedRegions() {
        return getStore().getCachedCountries();
    }

    @Override
    public void refreshHotspots(ValueConsumer callback, boolean force) {
        // With no cached regions the local store updates directly with the caller's callback.
        // Otherwise the memory store updates first, and its result goes to the local store along
        // with that callback.
        if (getCachedRegions() == null) {
            HotspotRepositoryFactory.createLocalRepository().updateCountry(callback, null);
        } else {
            getStore().updateCountry(state -> HotspotRepositoryFactory.createLocalRepository().updateCountry(callback, state), null);
        }
    }

    @Override
    public HotspotRegion findRegionById(int id) {
        // Returns null when nothing is cached; otherwise returns the first region, in cache order,
        // that holds a hotspot with this id.
        if (getCachedRegions() == null) {
            return null;
        }
        HotspotRegion result = null;
        boolean found = false;
        // The found flag stops both loops at the first match, so a region later in the list that
        // holds the same hotspot id is never returned.
        for (int i = 0; i < getCachedRegions().size() && !found; i++) {
            HotspotRegion region = getCachedRegions().get(i);
            for (int j = 0; j < region.getHotspots().size() && !found; j++) {
                if (region.getHotspots().get(j).getId() == id) {
                    found = true;
                    result = region;
                }
            }
        }
        return result;
    }

    @Override
    public void onComplete() {
        // The memory store is cleared and dropped, and each registry is released and set to null;
        // the null checks in the handlers allow for calls that arrive after this.
        if (this.store != null) {
            this.store.clear();
        }
        this.store = null;
        if (this.favoriteListeners != null) {
            this.favoriteListeners.release();
        }
        this.favoriteListeners = null;
        if (this.refreshListeners != null) {
            this.refreshListeners.release();
        }
        this.refreshListeners = null;
        if (this.regionListeners != null) {
            this.regionListeners.release();
        }
        this.regionListeners = null;
    }

    public List<FavoriteHotspot> getCachedFavorites() {
        return getStore().getCachedFavorites();
    }

    @Override
    public ListenerRegistry<RegionSelectionListener> getRegionListeners() {
        return regionListeners;
    }

    @Override
    public void logout() {
        // Logs out the memory cache and then the local store; the remote store is not contacted
        // here.
        getStore().logout();
        HotspotRepositoryFactory.createLocalRepository().logout();
    }

    @Override
    public void loadConnectionInfo(ValueConsumer<AccountInfo> callback) {
        // Account info comes from a new remote account source, not from the hotspot stores.
        AccountSourceFactory.newRemoteSource().fetchIpInfo(callback);
    }

    @Override
    public void loadDefaultRegion(ValueConsumer<HotspotRegion> callback) {
        // The default region is whatever the local store reports as the connected country.
        HotspotRepositoryFactory.createLocalRepository().getConnectedCountry(callback);
    }

    @Override
    public ListenerRegistry<FavoriteListener> getFavoriteListeners() {
        return this.favoriteListeners;
    }

}
