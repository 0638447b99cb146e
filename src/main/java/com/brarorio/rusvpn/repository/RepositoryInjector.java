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

/**
 * Sets RepositoryHolder's package-private fields from outside the instance, which requires it to
 * stay in the same package. Setter names follow the field, not the value type; for example,
 * setTraffic takes a SettingsStore.
 */
public final class RepositoryInjector {
    public static void injectAccountRepository(RepositoryHolder target, AccountRepository value) {
        target.settings = value;
    }

    public static void injectConnectivityRepository(RepositoryHolder target, ConnectivityRepository value) {
        target.vpnRepository = value;
    }

    public static void injectHotspotManager(RepositoryHolder target, HotspotManager value) {
        target.referrer = value;
    }

    public static void injectReferrerApi(RepositoryHolder target, ReferrerApi value) {
        target.account = value;
    }

    public static void injectAuthService(RepositoryHolder target, AuthService value) {
        target.connectivity = value;
    }

    public static void injectSettingsStore(RepositoryHolder target, SettingsStore value) {
        target.traffic = value;
    }

    public static void injectBillingFlow(RepositoryHolder target, BillingFlow value) {
        target.server = value;
    }

    public static void injectMessageSink(RepositoryHolder target, MessageSink value) {
        target.update = value;
    }

    public static void injectVpnController(RepositoryHolder target, VpnController value) {
        target.routerConfig = value;
    }
}
