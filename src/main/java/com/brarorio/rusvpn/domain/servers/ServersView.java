/*
 * Declares the operations a servers screen uses: listing store products, restoring and making
 * purchases, registering a callback, and routing Android activity results back.
 */
package com.brarorio.rusvpn.domain.servers;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.domain.Detachable;

import java.util.List;

public interface ServersView extends Detachable {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The qs flag travels with the callback as given.
     */
    void prepareConnection(ValueConsumer<Object> callback, boolean qs);

    void loadServers(ValueConsumer<List<StoreProduct>> callback);

    void checkPermission(ValueConsumer<Boolean> callback);

    void requestPermission(Activity activity, String productId, ValueConsumer<Boolean> callback);
}
