/*
 * Holds one reference to each app-wide service (auth, settings, accounts, hotspots, referrer,
 * connectivity, VPN control, messaging, billing) and tears them all down together. Construction
 * hands the new holder to the network component's inject at once, so the fields are populated by
 * that call rather than by this class. After releaseAll every field is null, and the holder stays
 * empty unless values are injected again.
 */
package com.brarorio.rusvpn.repository;

import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.core.billing.flow.BillingFlow;
import com.brarorio.rusvpn.connectivity.ConnectivityRepository;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.messaging.MessageSink;
import com.brarorio.rusvpn.referrer.ReferrerApi;
import com.brarorio.rusvpn.core.settings.repository.SettingsStore;
import com.brarorio.rusvpn.vpn.controller.VpnController;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.log.Logger;

/**
 * Fields are filled by the network component's inject call through RepositoryInjector.
 */
public class RepositoryHolder {
    /**
     * Package-private so RepositoryInjector, in the same package, can assign them; releaseAll
     * tolerates any of them being null.
     */
    AuthService authService;
    SettingsStore settingsStore;
    AccountRepository accountRepository;
    HotspotManager hotspotManager;
    ReferrerApi referrerApi;
    ConnectivityRepository connectivityRepository;
    VpnController vpnController;
    MessageSink messageSink;
    BillingFlow billingFlow;

    public RepositoryHolder() {
        AppComponentRegistry.getNetworkComponent().inject(this);
    }

    /**
     * Returns the held SettingsStore. The result is null after releaseAll().
     */
    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    /**
     * Calls onComplete() on each component present and then nulls the field, so a repeated call
     * does nothing. connectivityRepository is released last.
     */
    public void releaseAll() {
        // Each component gets onComplete before its field is cleared, in the order auth, settings,
        // account, hotspot, VPN, billing, referrer, messaging; an exception from any onComplete
        // leaves that field and all later ones unreleased and non-null.
        Logger.info("Releasing all repositories");
        if (authService != null) {
            authService.onComplete();
        }
        authService = null;
        if (settingsStore != null) {
            settingsStore.onComplete();
        }
        settingsStore = null;
        if (accountRepository != null) {
            accountRepository.onComplete();
        }
        accountRepository = null;
        if (hotspotManager != null) {
            hotspotManager.onComplete();
        }
        hotspotManager = null;
        if (vpnController != null) {
            vpnController.onComplete();
        }
        vpnController = null;
        if (billingFlow != null) {
            billingFlow.onComplete();
        }
        billingFlow = null;
        if (referrerApi != null) {
            referrerApi.onComplete();
        }
        referrerApi = null;
        if (messageSink != null) {
            messageSink.onComplete();
        }
        messageSink = null;
        if (connectivityRepository != null) {
            connectivityRepository.onComplete();
        }
        connectivityRepository = null;
    }
}
