/*
 * Injects BootBroadcastReceiver; built from the root with BootModule and cached.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver;

public interface BootInjector {
    void inject(BootBroadcastReceiver  bootBroadcastReceiver);
}
