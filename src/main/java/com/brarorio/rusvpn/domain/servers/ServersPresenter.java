/*
 * Delegates store products and purchases to a BillingFlow, using the key from a PiracyCheck for
 * the product query. loadServers reorders a three-item result before handing it on; the other
 * methods pass their arguments through unchanged. detach detaches the PiracyCheck and clears both
 * fields, so no other call may follow it.
 */
package com.brarorio.rusvpn.domain.servers;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.flow.BillingFlow;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.policy.piracy.PiracyCheck;

import java.util.List;

public class ServersPresenter implements ServersView {
    private PiracyCheck config;
    private BillingFlow api;

    public ServersPresenter(PiracyCheck piracyCheck, BillingFlow billingFlow) {
        api = billingFlow;
        config = piracyCheck;
    }


    public void loadServers(ValueConsumer<List<StoreProduct>> callback) {
        // The key is read at call time, so the PiracyCheck must still be attached.
        api.queryProducts(config.getKey(), products -> {
            // With exactly three products, the second one is moved to the end.
            if (products != null && products.size() == 3) {
                // Example: [A, B, C] becomes [A, C, B]; the list is changed in place, so it must
                // be mutable.
                StoreProduct p = products.get(1);
                products.remove(1);
                products.add(p);
            }
            // A null product list is passed on unchanged.
            if (callback != null) callback.accept(products);
        });
    }

    @Override
    public void detach() {
        if (config != null) config.detach();
        config = null;
        api = null;
    }

    public void checkPermission(ValueConsumer<Boolean> callback) {
        api.restorePurchases(callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns the billing flow's answer for this result unchanged.
        return api.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void prepareConnection(ValueConsumer<Object> callback, boolean qs) {
        api.setCallback(callback, qs);
    }

    public void requestPermission(Activity activity, String productId, ValueConsumer<Boolean> callback) {
        api.purchase(activity, productId, callback);
    }

}
