/*
 * Billing operations: load products, start a subscription purchase, resend stored unsent payments,
 * forward activity results and register listeners. It extends Releasable so the flow can be
 * released when done.
 */
package com.brarorio.rusvpn.core.billing.flow;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.callbacks.Releasable;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;

import java.util.List;

public interface BillingFlow extends Releasable {
    void queryProducts(String packageName, ValueConsumer<List<StoreProduct>> consumer);

    void purchase(Activity activity, String sku, ValueConsumer<Boolean> consumer);

    void restorePurchases(ValueConsumer<Boolean> consumer);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void setCallback(ValueConsumer<Object> callback, boolean forSubscribe);
}
