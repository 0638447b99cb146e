/*
 * Handles region and hotspot selection on top of a HotspotManager, using a SettingsView level that
 * changes how refresh and active-region fallback behave. Most requests delegate straight to the
 * manager. The region-based requests (active region, alternative switch, alternative check) first
 * make sure regions are cached, force-loading them when getCachedRegions() returns null. They then
 * resolve the active region and look up its full cached counterpart by id. Region and favorite
 * results reach callers through ValueConsumer callbacks. detach releases the settings view and
 * drops both references.
 */
package com.brarorio.rusvpn.session;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.domain.listener.ListenerRegistry;
import com.brarorio.rusvpn.domain.settings.SettingsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServerSessionManager implements SessionManager {

    /**
     * Source of regions, favorites and selection state; detach sets it to null, after which
     * getSelectedRegion and performSwitchToAlternative answer null.
     */
    private HotspotManager hotspotManager;
    /**
     * Its getLevel() value is compared with 1 in loadConfiguration and with 0 when deciding
     * whether an unavailable selected hotspot may still count as active.
     */
    private SettingsView settingsView;

    public ServerSessionManager(HotspotManager hotspotManager, SettingsView settingsView) {
        this.hotspotManager = hotspotManager;
        this.settingsView = settingsView;
    }

    @Override
    public void loadFavorites(final ValueConsumer<List<FavoriteHotspot>> onFavoritesReceived, boolean forceRefresh) {
        // Wraps the caller's consumer so a null consumer simply drops the loaded favorites;
        // forceRefresh is passed through unchanged.
        hotspotManager.loadFavorites(new ValueConsumer<List<FavoriteHotspot>>() {
            @Override
            public void accept(List<FavoriteHotspot> favorites) {
                if (onFavoritesReceived != null)
                    onFavoritesReceived.accept(favorites);
            }
        },  forceRefresh);
    }

    @Override
    public void addFavoriteHotspot(final ValueConsumer<FavoriteHotspot> onGeneratedFavorite, Hotspot hotspot) {
        hotspotManager.addFavoriteHotspot(new ValueConsumer<FavoriteHotspot>() {
            @Override
            public void accept(FavoriteHotspot favoriteHotspot) {
                // A null consumer ignores the result; otherwise the new favorite, or null when
                // none was produced, is passed on as is.
                if (onGeneratedFavorite == null)
                    return;

                if (favoriteHotspot != null)
                    onGeneratedFavorite.accept(favoriteHotspot);
                else
                    onGeneratedFavorite.accept(null);
            }
        }, hotspot);
    }

    @Override
    public void removeFavorite(final ValueConsumer<Boolean> onFavoriteSaved, FavoriteHotspot favoriteHotspot) {
        hotspotManager.removeFavorite(new ValueConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (onFavoriteSaved == null)
                    return;

                // Unboxes the manager's result and hands it on as a plain true or false.
                if (aBoolean)
                    onFavoriteSaved.accept(true);
                else
                    onFavoriteSaved.accept(false);
            }
        }, favoriteHotspot);
    }

    @Override
    public ListenerRegistry<HotspotManager.RefreshListener> getRefreshListeners() {
        return hotspotManager.getRefreshListeners();
    }

    @Override
    public ListenerRegistry<HotspotManager.FavoriteListener> getFavoriteListeners() {
        return hotspotManager.getFavoriteListeners();
    }

    @Override
    public void loadRegions(final ValueConsumer<List<HotspotRegion>> onRegionsReceived, boolean forceRefresh) {
        // Loaded regions pass through onRegionsLoaded, which sorts them before they reach the
        // caller.
        hotspotManager.loadRegions(new ValueConsumer<List<HotspotRegion>>() {
            @Override
            public void accept(List<HotspotRegion> regions) {
                onRegionsLoaded(onRegionsReceived, regions);
            }
        }, forceRefresh);
    }

    @Override
    public void switchToAlternative(final ValueConsumer<HotspotRegion> regionConsumer) {
        // If regions are not cached yet, they are force-reloaded and the switch is retried
        // afterwards. The retry reads hotspotManager.getCachedRegions() again rather than using the
        // loaded list.
        if (hotspotManager.getCachedRegions() != null) {
            performSwitchToAlternative(regionConsumer);
        } else {
            // Passing true forces a reload, so the retry has a cache to read.
            hotspotManager.loadRegions(new ValueConsumer<List<HotspotRegion>>() {
                @Override
                public void accept(List<HotspotRegion> regions) {
                    onRegionsLoadedForSwitch(regionConsumer, regions);
                }
            }, true);
        }
    }

    @Override
    public void selectRegion(HotspotRegion hotspotRegion) {
        hotspotManager.selectRegion(hotspotRegion);
    }

    @Override
    public void getSelectedRegion(final ValueConsumer<HotspotRegion> regionConsumer) {
        // With no manager, for example after detach, the consumer receives null instead of
        // triggering a lookup.
        if (hotspotManager == null) {
            if (regionConsumer != null)
                regionConsumer.accept(null);
        } else {
            hotspotManager.loadDefaultRegion(regionConsumer);
        }
    }

    @Override
    public void getActiveRegion(final ValueConsumer<HotspotRegion> regionConsumer) {
        // Uses the same cache-or-force-load pattern as switchToAlternative; after loading,
        // findActiveRegion reads the cache again rather than the loaded list.
        if (hotspotManager.getCachedRegions() != null) {
            findActiveRegion(regionConsumer);
        } else {
            hotspotManager.loadRegions(new ValueConsumer<List<HotspotRegion>>() {
                @Override
                public void accept(List<HotspotRegion> regions) {
                    onRegionsLoadedForActiveRegion(regionConsumer, regions);
                }
            }, true);
        }
    }

    @Override
    public void selectFavorite(FavoriteHotspot hotspot) {
        // The region is looked up with the favorite's own id; if none is found, the call has no
        // effect.
        HotspotRegion region = hotspotManager.findRegionById(hotspot.getId());

        if (region == null)
            return;

        // Each hotspot in that region whose id matches triggers a selectRegion call with a
        // one-hotspot copy of the region.
        for (Hotspot hotspotInRegion : region.getHotspots()) {
            if (hotspotInRegion.getId() == hotspot.getId()) {
                List<Hotspot> modifiedHotspotList = new ArrayList<>();
                modifiedHotspotList.add(hotspotInRegion);

                // Modified region

                HotspotRegion modifiedRegion = new HotspotRegion(
                        region.getId(),
                        region.getCode(),
                        region.getName(),
                        modifiedHotspotList);
                hotspotManager.selectRegion(modifiedRegion);
            }
        }
    }

    @Override
    public void selectHotspot(Hotspot hotspot) {
        // Looks up a region with the hotspot's id and, unlike selectFavorite, selects the given
        // hotspot object itself without searching the region's list.
        HotspotRegion region = hotspotManager.findRegionById(hotspot.getId());

        if (region == null)
            return;

        List<Hotspot> modifiedHotspotList = new ArrayList<>();
        modifiedHotspotList.add(hotspot);

        // Modified region

        HotspotRegion modifiedRegion = new HotspotRegion(
                region.getId(),
                region.getCode(),
                region.getName(),
                modifiedHotspotList);

        // Selection takes the form of a region copy holding only the chosen hotspot, the same
        // single-hotspot shape that findSelectedRegion and applyAlternative produce.
        hotspotManager.selectRegion(modifiedRegion);
    }

    @Override
    public void loadConfiguration(ValueConsumer consumer) {
        // The refresh flag is true only when the settings level is exactly 1; any other level,
        // including 0, passes false.
        hotspotManager.refreshHotspots(consumer, settingsView.getLevel() == 1);
    }

    @Override
    public void hasAlternative(final ValueConsumer<Boolean> hasAlternativeConsumer) {
        if (hotspotManager.getCachedRegions() != null) {
            // checkAlternative answers true only when the active region's full cached counterpart
            // has at least two hotspots.
            checkAlternative(hasAlternativeConsumer);
        } else {
            hotspotManager.loadRegions(new ValueConsumer<List<HotspotRegion>>() {
                @Override
                public void accept(List<HotspotRegion> regions) {
                    onRegionsLoadedForCheck(hasAlternativeConsumer, regions);
                }
            }, true);
        }
    }

    @Override
    public void loadAccountInfo(ValueConsumer<AccountInfo> valueConsumer) {
        hotspotManager.loadConnectionInfo(valueConsumer);
    }

    @Override
    public ListenerRegistry<HotspotManager.RegionSelectionListener> getRegionListeners() {
        return hotspotManager.getRegionListeners();
    }

    /**
     * Sorts the given list in place and does nothing for null. Regions with an available hotspot
     * come before regions without one. Among those with one, a region with a recommended hotspot
     * comes first. Collections.sort is stable, so other ties keep their loaded order. Example: [A
     * with no available hotspot, B available but not recommended, C available and recommended]
     * becomes [C, B, A].
     */
    private void sortRegions(List<HotspotRegion> regions) {
        if (regions == null)
            return;

        // Regions whose primary hotspot is recommended come first
        Collections.sort(regions, new Comparator<HotspotRegion>() {
            @Override
            public int compare(HotspotRegion hotspotRegion, HotspotRegion t1) {
                Hotspot first = hotspotRegion.findAvailableHotspot();
                Hotspot second = t1.findAvailableHotspot();

                if (first != null && second != null) {
                    if (first.isRecom() && !second.isRecom())
                        return -1;

                    if (second.isRecom() && !first.isRecom())
                        return 1;

                    return 0;
                } else if (first != null && second == null) {
                    return -1;
                } else if (first == null && second != null) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Picks the active region in priority order. First comes the manager's selected region. Next
     * comes a one-hotspot copy of the cached hotspot marked selected, used if that hotspot is
     * available or the settings level is 0. Then comes the first cached region after sorting, and
     * otherwise null. A null consumer returns without doing anything; a missing manager or
     * settings view yields null.
     */
    private void findActiveRegion(final ValueConsumer<HotspotRegion> regionConsumer) {
        if (regionConsumer == null)
            return;

        if (hotspotManager == null || settingsView == null) {
            regionConsumer.accept(null);
            return;
        }

        HotspotRegion lastRegion = hotspotManager.getSelectedRegion();

        if (lastRegion != null) {
            regionConsumer.accept(lastRegion);
        } else {
            HotspotRegion virtualRegion = findSelectedRegion();
            // get(0) is the single hotspot that findSelectedRegion put in the copy. Example: a
            // selected but unavailable hotspot at level 1 is skipped, and the best sorted region
            // is used instead.
            if (virtualRegion != null && (virtualRegion.getHotspots().get(0).isAvailable() || (settingsView.getLevel() == 0)) ) {
                regionConsumer.accept(virtualRegion);
            } else {
                List<HotspotRegion> regions = hotspotManager.getCachedRegions();
                if (regions != null && !regions.isEmpty()) {
                    // Sorting first makes get(0) a region with an available, preferably
                    // recommended, hotspot whenever one exists.
                    sortRegions(regions);
                    HotspotRegion region = regions.get(0);
                    regionConsumer.accept(region);
                } else {
                    regionConsumer.accept(null);
                }

            }
        }
    }

    /**
     * Resolves the active region, which may be a one-hotspot copy, and swaps it for the cached
     * region with the same id, so the callback sees all of that region's hotspots, or null when
     * nothing matches.
     */
    private void findActiveRegionWithHotspots(ValueConsumer<HotspotRegion> hotspotRegionValueConsumer) {
        if (hotspotRegionValueConsumer == null)
            return;

        findActiveRegion(new ValueConsumer<HotspotRegion>() {
            @Override
            public void accept(HotspotRegion region) {
                deliverMatchingRegion(hotspotRegionValueConsumer, region);
            }
        });
    }

    /**
     * Scans cached regions in order and returns the first hotspot flagged selected, wrapped in a
     * copy of its region; returns null when the cache is null, empty or has no selected hotspot.
     */
    private HotspotRegion findSelectedRegion() {
        List<HotspotRegion> regions = hotspotManager.getCachedRegions();

        if (regions == null || regions.isEmpty())
            return null;

        for (HotspotRegion region : hotspotManager.getCachedRegions()) {
            for (Hotspot hotspot : region.getHotspots()) {
                if (hotspot.isSelected()) {
                    List<Hotspot> singleHotspotList = new ArrayList<>();
                    singleHotspotList.add(hotspot);

                    // Region containing only the selected hotspot
                    return new HotspotRegion(
                            region.getId(),
                            region.getCode(),
                            region.getName(),
                            singleHotspotList);
                }
            }
        }

        return null;
    }

    /**
     * Receives the full cached region and resolves the active region a second time, so
     * applyAlternative can tell which of the full region's hotspots is current.
     */
    private void selectAlternative(ValueConsumer<HotspotRegion> hotspotRegionValueConsumer, HotspotRegion currentRegion) {
        findActiveRegion(new ValueConsumer<HotspotRegion>() {
            @Override
            public void accept(HotspotRegion realCurrentRegion) {
                applyAlternative(currentRegion, hotspotRegionValueConsumer, realCurrentRegion);
            }
        });
    }

    private void checkAlternative(final ValueConsumer<Boolean> hasAlternativeConsumer) {
        if (hasAlternativeConsumer == null)
            return;

        findActiveRegionWithHotspots(new ValueConsumer<HotspotRegion>() {
            @Override
            public void accept(HotspotRegion currentRegion) {
                // Fewer than two hotspots, or no matching cached region, means there is nothing to
                // switch to.
                if (currentRegion == null || currentRegion.getHotspots().size() < 2) {
                    hasAlternativeConsumer.accept(false);
                } else {
                    hasAlternativeConsumer.accept(true);
                }
            }
        });
    }

    /**
     * Finds the current hotspot in the full region by the id of the active region's first hotspot,
     * then takes the next one, wrapping to the start after the last. Example: with hotspots [h1,
     * h2, h3], current h3 at index 2 gives h1, and current h1 gives h2. The result is selected as
     * a one-hotspot region and delivered. The consumer gets null when the region has fewer than
     * two hotspots or the current hotspot is not in it.
     */
    private void applyAlternative(HotspotRegion currentRegionWithHotspots, ValueConsumer<HotspotRegion> hotspotRegionValueConsumer, HotspotRegion currentRegion) {
        HotspotRegion alternativeRegion = null;

        if (currentRegionWithHotspots != null && currentRegionWithHotspots.getHotspots().size() >= 2) {
            Hotspot currentHotspot = null;

            // Get current hotspot
            for (Hotspot hotspot : currentRegionWithHotspots.getHotspots()) {
                // Matching is by id rather than by object identity.
                if (hotspot.getId() == currentRegion.getHotspots().get(0).getId()) {
                    currentHotspot = hotspot;
                    break;
                }
            }

            if (currentHotspot != null) {
                int currentIndex = currentRegionWithHotspots.getHotspots().indexOf(currentHotspot);
                List<Hotspot> alternativeHotspots = new ArrayList<>();

                // Fetch alternative hotspot
                if (currentRegionWithHotspots.getHotspots().size() == currentIndex + 1) {
                    alternativeHotspots.add(currentRegionWithHotspots.getHotspots().get(0));
                } else {
                    alternativeHotspots.add(currentRegionWithHotspots.getHotspots().get(currentIndex + 1));
                }

                alternativeRegion = new HotspotRegion(
                        currentRegionWithHotspots.getId(),
                        currentRegionWithHotspots.getCode(),
                        currentRegionWithHotspots.getName(),
                        alternativeHotspots);
            }
        }

        if (alternativeRegion != null) {
            // selectRegion is called before the consumer receives the alternative region.
            hotspotManager.selectRegion(alternativeRegion);
            hotspotRegionValueConsumer.accept(alternativeRegion);
        } else {
            hotspotRegionValueConsumer.accept(null);
        }
    }

    private void onRegionsLoadedForSwitch(ValueConsumer<HotspotRegion> handleAlternativePressed, List<HotspotRegion> regions) {
        performSwitchToAlternative(handleAlternativePressed);
    }

    /**
     * Load callback for hasAlternative; the loaded list is not used, because checkAlternative
     * reads the cache again.
     */
    private void onRegionsLoadedForCheck(ValueConsumer<Boolean> hasValidAlternative, List<HotspotRegion> regions) {
        checkAlternative(hasValidAlternative);
    }

    // Delivers the loaded region with the same id as the given one
    private void deliverMatchingRegion(ValueConsumer<HotspotRegion> value, HotspotRegion modifiedRegion) {
        // A null input, a null or empty cache, or no id match all end with the consumer receiving
        // null; the first cached match wins.
        if (modifiedRegion != null) {
            List<HotspotRegion> regions = hotspotManager.getCachedRegions();

            if (regions != null && !regions.isEmpty()) {
                for (HotspotRegion region : regions) {
                    if (region.getId() == modifiedRegion.getId()) {
                        value.accept(region);
                        return;
                    }
                }
            }
        }

        value.accept(null);
    }

    private void onRegionsLoadedForActiveRegion(ValueConsumer<HotspotRegion> value, List<HotspotRegion> regions) {
        findActiveRegion(value);
    }

    private void onRegionsLoaded(ValueConsumer<List<HotspotRegion>> value, List<HotspotRegion> regions) {
        // Sorting happens before delivery, so every loadRegions caller receives regions in
        // sortRegions order; the sort still runs when the consumer is null.
        sortRegions(regions);
        if (value != null)
            value.accept(regions);
    }

    private void performSwitchToAlternative(final ValueConsumer<HotspotRegion> regionConsumer) {
        // Returns early so no lookup starts without a consumer, and answers null once the manager
        // is gone; otherwise it chains findActiveRegionWithHotspots into selectAlternative.
        if (regionConsumer == null)
            return;

        if (hotspotManager == null) {
            regionConsumer.accept(null);
            return;
        }

        findActiveRegionWithHotspots(new ValueConsumer<HotspotRegion>() {
            @Override
            public void accept(HotspotRegion currentHotspotRegion) {
                selectAlternative(regionConsumer, currentHotspotRegion);
            }
        });
    }

    @Override
    public void detach() {
        // Only the settings view is detached here; the hotspot manager reference is just dropped.
        if (settingsView != null)
            settingsView.detach();

        settingsView = null;
        hotspotManager = null;
    }

    @Override
    public void logout() {
        // The null check makes logout after detach a no-op.
        if (hotspotManager != null)
            hotspotManager.logout();
    }
}
