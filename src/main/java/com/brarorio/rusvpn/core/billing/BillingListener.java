/*
 * Callbacks a billing store uses to report loaded products and finished purchases.
 */
package com.brarorio.rusvpn.core.billing;

import com.brarorio.rusvpn.core.billing.model.StoreProduct;

import java.util.List;

public interface BillingListener {
    void onProductsLoaded(List<StoreProduct> result);

    void onPurchased(String sku, String token);
}
