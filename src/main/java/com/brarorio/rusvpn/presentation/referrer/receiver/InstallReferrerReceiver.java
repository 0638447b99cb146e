/*
 * Receives a broadcast carrying an install referrer and passes its "referrer" extra to an injected
 * MessageSink. The constructor does the injection, so sink is set before onReceive can run.
 */
package com.brarorio.rusvpn.presentation.referrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.messaging.sink.MessageSink;

public class InstallReferrerReceiver extends BroadcastReceiver {

    MessageSink sink;

    public InstallReferrerReceiver() {
        AppComponentRegistry.getReferrerComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the extra is absent; the value is passed on unchecked.
        String referrer = intent.getStringExtra("referrer");
        sink.show(referrer);
    }
}
