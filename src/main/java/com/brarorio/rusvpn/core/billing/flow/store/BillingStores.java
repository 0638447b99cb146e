/*
 * Factories that return a new store on each call; play also creates and initializes a new billing
 * client every time.
 */
package com.brarorio.rusvpn.core.billing.flow.store;

public class BillingStores {

    public static BillingStore remote() {
        return new RemoteBillingStore();
    }

    public static BillingStore local() {
        return new LocalBillingStore();
    }

    public static BillingStore play(String pubKey) {
        return new PlayBillingStore(pubKey);
    }
}
