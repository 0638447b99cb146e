/*
 * Provides one static setter per RepositoryHolder field, writing it directly with no checks. A
 * null value clears that slot, and a null target throws NullPointerException. A setter replaces
 * whatever the field held without calling onComplete on the old value, so releasing the old
 * component before injecting a new one is up to the caller.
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

/**
 * Sets RepositoryHolder's package-private fields from outside the instance, which requires it to
 * stay in the same package.
 */
public final class RepositoryInjector {
    public static void injectAccountRepository(RepositoryHolder target, AccountRepository value) {
        target.accountRepository = value;
    }

    public static void injectConnectivityRepository(RepositoryHolder target, ConnectivityRepository value) {
        target.connectivityRepository = value;
    }

    public static void injectHotspotManager(RepositoryHolder target, HotspotManager value) {
        target.hotspotManager = value;
    }

    public static void injectReferrerApi(RepositoryHolder target, ReferrerApi value) {
        target.referrerApi = value;
    }

    public static void injectAuthService(RepositoryHolder target, AuthService value) {
        target.authService = value;
    }

    public static void injectSettingsStore(RepositoryHolder target, SettingsStore value) {
        target.settingsStore = value;
    }

    public static void injectBillingFlow(RepositoryHolder target, BillingFlow value) {
        target.billingFlow = value;
    }

    public static void injectMessageSink(RepositoryHolder target, MessageSink value) {
        target.messageSink = value;
    }

    public static void injectVpnController(RepositoryHolder target, VpnController value) {
        target.vpnController = value;
    }
}
