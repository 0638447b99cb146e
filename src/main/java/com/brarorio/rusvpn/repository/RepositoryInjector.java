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
    public static void setSettings(RepositoryHolder target, AccountRepository value) {
        target.settings = value;
    }

    public static void setVpnRepository(RepositoryHolder target, ConnectivityRepository value) {
        target.vpnRepository = value;
    }

    public static void setReferrer(RepositoryHolder target, HotspotManager value) {
        target.referrer = value;
    }

    public static void setAccount(RepositoryHolder target, ReferrerApi value) {
        target.account = value;
    }

    public static void setConnectivity(RepositoryHolder target, AuthService value) {
        target.connectivity = value;
    }

    public static void setTraffic(RepositoryHolder target, SettingsStore value) {
        target.traffic = value;
    }

    public static void setServer(RepositoryHolder target, BillingFlow value) {
        target.server = value;
    }

    public static void setUpdate(RepositoryHolder target, MessageSink value) {
        target.update = value;
    }

    public static void setRouterConfig(RepositoryHolder target, VpnController value) {
        target.routerConfig = value;
    }
}
