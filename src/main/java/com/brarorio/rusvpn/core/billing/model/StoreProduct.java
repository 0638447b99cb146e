package com.brarorio.rusvpn.core.billing.model;

import app.billing.h;

/**
 * Holds the billing client's h. requestPurchase reads its f as the order currency.
 */
public class StoreProduct {
    private h purchase;

    public StoreProduct(h purchase) {
        this.purchase = purchase;
    }

    public h getPurchase() {
        return purchase;
    }
}
