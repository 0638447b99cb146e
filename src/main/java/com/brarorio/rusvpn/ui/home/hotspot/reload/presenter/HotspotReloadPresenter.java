/*
 * Reloads hotspot regions and, when the connection status is 4 or 2, stops the VPN if the selected
 * hotspot is absent from the fresh data. reloadHotspots holds a lock and spins until the volatile
 * loaded flag is set by whichever callback branch ends the work, so the calling thread is blocked
 * until loading completes. Every branch of onHotspotsFetched and checkRegions sets loaded, and any
 * new branch must do so too or the caller never returns. detach releases both collaborators, after
 * which a reload returns at once.
 */
package com.brarorio.rusvpn.ui.home.hotspot.reload.presenter;

import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadJobView;

import java.util.List;

public class HotspotReloadPresenter implements HotspotReloadContract {
    private ReloadJobView view;
    private AccountView connectionManager;
    private SessionManager hotspotRepository;
    private final Object lock = new Object();
    /**
     * Volatile so the spinning thread sees the write made from the loading callback's thread.
     */
    private volatile boolean loaded = false;

    public HotspotReloadPresenter(AccountView connectionManager, SessionManager hotspotRepository) {
        this.connectionManager = connectionManager;
        this.hotspotRepository = hotspotRepository;
    }

    /**
     * Each reloaded hotspot is compared with the first hotspot of the selected region; a null
     * selection is never found, so it also stops the VPN.
     */
    private void checkRegions(List<HotspotRegion> hotspots, HotspotRegion selected) {
        // Detached: the waiting reload is released without the check.
        if (connectionManager == null) {
            loaded = true;
            return;
        }
        boolean found = false;
        for (HotspotRegion hr : hotspots) {
            for (Hotspot hot : hr.getHotspots()) {
                if (selected != null && hot.getId() == selected.getHotspots().get(0).getId()) {
                    found = true;
                    break;
                }
            }
        }
        // The selected hotspot is missing from the reloaded regions
        if (!found) {
            connectionManager.stopVpn();
        }
        // Set only after stopVpn, so a waiting reload returns after the check has acted.
        loaded = true;
    }

    /**
     * A null or empty result, or any status other than 4 or 2, skips the region check and only
     * releases the waiting reload.
     */
    private void onHotspotsFetched(List<HotspotRegion> hotspots) {
        if (connectionManager == null || hotspotRepository == null) {
            loaded = true;
            return;
        }
        if (hotspots != null && !hotspots.isEmpty()) {
            if (connectionManager.getStatus() == 4 ||
                    connectionManager.getStatus() == 2)
                hotspotRepository.getSelectedRegion(selected -> checkRegions(hotspots, selected));
            else loaded = true;
        } else loaded = true;
    }

    @Override
    public void attachView(ReloadJobView view) {
        this.view = view;
    }

    /**
     * Both collaborators are detached and dropped, so a later reloadHotspots skips loading and
     * returns without waiting.
     */
    @Override
    public void detach() {
        this.view = null;
        if (connectionManager != null) connectionManager.detach();
        connectionManager = null;
        if (hotspotRepository != null) hotspotRepository.detach();
        hotspotRepository = null;

    }

    /**
     * The lock serializes overlapping reloads so one call's loaded flag cannot be reset by
     * another.
     */
    @Override
    public void reloadHotspots() {
        synchronized (lock) {
            Logger.log("Reload hotspots");
            // Reset before loading so a true left over from an earlier reload cannot release this
            // wait early.
            loaded = false;
            if (connectionManager != null && hotspotRepository != null) {
                hotspotRepository.loadRegions(this::onHotspotsFetched, true);
                while (!loaded) {
                    // wait for loading
                }
            }
        }
    }
}
