/*
 * Injects RequestVpnActivity; created by RequestInjectorFactory with an AccountViewModule.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnActivity;

public interface RequestVpnInjector {

    void inject(RequestVpnActivity reloadVpnActivity);
}
