/*
 * Declares the region, hotspot and favorite operations a session offers. Results come back through
 * ValueConsumer callbacks, and change notifications are exposed as HotspotManager listener
 * registries. As a Detachable, an implementation releases its collaborators on detach, and logout
 * is declared alongside.
 */
package com.brarorio.rusvpn.session;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.domain.Detachable;
import com.brarorio.rusvpn.domain.listener.ListenerRegistry;

import java.util.List;

public interface SessionManager extends Detachable {
    void loadRegions(ValueConsumer<List<HotspotRegion>> onRegionsReceived, boolean forceRefresh);
    /**
     * In ServerSessionManager, this selects the next hotspot of the active region, wrapping
     * around, and reports it, or reports null when no alternative exists.
     */
    void switchToAlternative(ValueConsumer<HotspotRegion> regionConsumer);
    void selectRegion(HotspotRegion hotspotRegion);
    /**
     * In ServerSessionManager, getSelectedRegion asks the manager for its default region.
     * getActiveRegion instead falls back through the selected region, the selected hotspot and the
     * sorted cached regions.
     */
    void getSelectedRegion(ValueConsumer<HotspotRegion> regionConsumer);
    void getActiveRegion(ValueConsumer<HotspotRegion> regionConsumer);
    void selectHotspot(Hotspot hotspot);
    void selectFavorite(FavoriteHotspot hotspot);
    /**
     * The raw ValueConsumer type leaves the result type open.
     */
    void loadConfiguration(ValueConsumer consumer);
    void hasAlternative(ValueConsumer<Boolean> hasAlternativeConsumer);
    void loadAccountInfo(ValueConsumer<AccountInfo> valueConsumer);
    void loadFavorites(ValueConsumer<List<FavoriteHotspot>> onFavoritesReceived, boolean forceRefresh);
    void addFavoriteHotspot(ValueConsumer<FavoriteHotspot> onGeneratedFavorite, Hotspot hotspot);
    void removeFavorite(ValueConsumer<Boolean> onFavoriteSaved, FavoriteHotspot favoriteHotspot);
    ListenerRegistry<HotspotManager.RefreshListener> getRefreshListeners();
    ListenerRegistry<HotspotManager.RegionSelectionListener> getRegionListeners();
    ListenerRegistry<HotspotManager.FavoriteListener> getFavoriteListeners();
    void logout();
}
