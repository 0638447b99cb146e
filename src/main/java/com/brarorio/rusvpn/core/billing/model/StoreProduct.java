package com.brarorio.rusvpn.core.billing.model;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * Holds the billing client's SkuDetails. requestPurchase reads its currency as the order currency.
 */
public class StoreProduct {
    private SkuDetails purchase;

    public StoreProduct(SkuDetails purchase) {
        this.purchase = purchase;
    }

    public SkuDetails getPurchase() {
        return purchase;
    }
}
