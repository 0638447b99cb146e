/*
 * Listens for the app's state-changed broadcast and forwards its integer state extra to a
 * VpnController through a VpnStateForwarder. The constructor registers the receiver on the
 * application context, and it stays registered until release unregisters it and releases the
 * forwarder.
 */
package com.brarorio.rusvpn.ui.vpn.receiver.state.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import android.os.Build;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.vpn.controller.VpnController;
import com.brarorio.rusvpn.ui.vpn.receiver.state.callback.VpnStateCallback;
import com.brarorio.rusvpn.ui.vpn.receiver.state.callback.VpnStateForwarder;

public class StateReceiver extends BroadcastReceiver implements StateReceiverContract{
    private VpnStateCallback stateCallback;

    public StateReceiver(VpnController vpnController) {
        stateCallback = new VpnStateForwarder(vpnController);

        IntentFilter filter = new IntentFilter("com.rusvpn.STATE_CHANGED");
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out; older
        // versions use the unflagged overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            VpnApplication.getInstance().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            VpnApplication.getInstance().registerReceiver(this, filter);
        }
    }

    /**
     * Missing extras give 0, and Bundle.getInt also returns 0 for an absent key, so both cases
     * become state 0.
     */
    private int getStateExtra(Bundle data) {
        if (data != null) {
            return data.getInt("com.rusvpn.EXTRA_STATE");
        }
        return 0;
    }

    @Override
    public void release() {
        Logger.log("StateReceiver: unregister + release");
        // Unregistering before nulling the callback stops new broadcasts reaching onReceive, which
        // would dereference the null callback; release should run once, as unregistering twice
        // throws IllegalArgumentException.
        VpnApplication.getInstance().unregisterReceiver(this);
        if (stateCallback != null) {
            stateCallback.release();
        }
        stateCallback = null;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        stateCallback.onStateChanged(getStateExtra(intent.getExtras()));
    }
}
