/*
 * Contract for loading hotspot regions and favorites, keeping the selected region, and adding or
 * removing favorites, with results returned through ValueConsumer callbacks. Three listener
 * registries tell callers about refreshes, favorite changes and region selection. The contract
 * also covers logout, account connection info and the default region.
 */
package com.brarorio.rusvpn.hotspot.manager;

import com.brarorio.rusvpn.domain.listener.Listener;
import com.brarorio.rusvpn.domain.listener.ListenerRegistry;
import com.brarorio.rusvpn.callbacks.Releasable;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

import java.util.List;

/**
 * Region and favorite access for the app; onComplete from Releasable ends the manager's use.
 */
public interface HotspotManager extends Releasable {

    /**
     * With forceRefresh set, the cached list is skipped and fresh data is requested.
     */
    void loadRegions(ValueConsumer<List<HotspotRegion>> callback, boolean forceRefresh);

    ListenerRegistry<RefreshListener> getRefreshListeners();

    HotspotRegion getSelectedRegion();

    void addFavoriteHotspot(ValueConsumer<FavoriteHotspot> callback, Hotspot hotspot);

    void selectRegion(HotspotRegion region);

    ListenerRegistry<RegionSelectionListener> getRegionListeners();

    void loadFavorites(ValueConsumer<List<FavoriteHotspot>> callback, final boolean forceRefresh);

    void removeFavorite(ValueConsumer<Boolean> callback, final FavoriteHotspot favorite);

    List<HotspotRegion> getCachedRegions();

    void refreshHotspots(ValueConsumer callback, boolean force);

    /**
     * Finds the region that holds a hotspot with this id, not a region with this id.
     */
    HotspotRegion findRegionById(int hotspotId);

    void logout();

    interface RefreshListener extends Listener {

    }

    ListenerRegistry<FavoriteListener> getFavoriteListeners();

    interface FavoriteListener extends Listener {

        /**
         * Favorite listeners receive the specific added and removed calls, so the generic change
         * callback does nothing by default.
         */
        @Override
        default void onChanged() {}

        void onFavoriteAdded(FavoriteHotspot favorite);

        void onFavoriteRemoved(FavoriteHotspot favorite);

    }

    void loadConnectionInfo(ValueConsumer<AccountInfo> accountInfoValueConsumer);

    void loadDefaultRegion(ValueConsumer<HotspotRegion> callback);

    /**
     * Selection listeners receive the chosen region through onRegionSelected, so the generic
     * change callback does nothing by default.
     */
    interface RegionSelectionListener extends Listener {

        @Override
        default void onChanged() {}

        void onRegionSelected(HotspotRegion region);

    }
}
