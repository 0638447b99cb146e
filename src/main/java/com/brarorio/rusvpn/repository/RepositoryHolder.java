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
 * Fields are filled by the network component's inject call through RepositoryInjector. Each field
 * name matches its injector setter, not its type.
 */
public class RepositoryHolder {
    AuthService connectivity;
    SettingsStore traffic;
    AccountRepository settings;
    HotspotManager referrer;
    ReferrerApi account;
    ConnectivityRepository vpnRepository;
    VpnController routerConfig;
    MessageSink update;
    BillingFlow server;

    public RepositoryHolder() {
        AppComponentRegistry.getNetworkComponent().inject(this);
    }

    /**
     * Returns the SettingsStore held in traffic. The result is null after releaseAll().
     */
    public SettingsStore getSettingsStore() {
        return traffic;
    }

    /**
     * Calls onComplete() on each component present and then nulls the field, so a repeated call
     * does nothing. vpnRepository is released last.
     */
    public void releaseAll() {
        Logger.info("Releasing all repositories");
        if (connectivity != null) {
            connectivity.onComplete();
        }
        connectivity = null;
        if (traffic != null) {
            traffic.onComplete();
        }
        traffic = null;
        if (settings != null) {
            settings.onComplete();
        }
        settings = null;
        if (referrer != null) {
            referrer.onComplete();
        }
        referrer = null;
        if (routerConfig != null) {
            routerConfig.onComplete();
        }
        routerConfig = null;
        if (server != null) {
            server.onComplete();
        }
        server = null;
        if (account != null) {
            account.onComplete();
        }
        account = null;
        if (update != null) {
            update.onComplete();
        }
        update = null;
        if (vpnRepository != null) {
            vpnRepository.onComplete();
        }
        vpnRepository = null;
    }
}
