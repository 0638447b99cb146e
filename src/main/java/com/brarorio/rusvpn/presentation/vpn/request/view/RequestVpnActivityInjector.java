package com.brarorio.rusvpn.presentation.vpn.request.view;

import com.brarorio.rusvpn.ui.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpn.ui.vpn.request.presenter.RequestContract;

/**
 * Fills fields directly, so both presenter fields in RequestVpnActivity must stay non-private.
 */
public final class RequestVpnActivityInjector {
    public static void injectVpnPresenter(final RequestVpnActivity target, RequestContract value) {
        target.vpnPresenter = value;
    }

    public static void injectPermissionPresenter(final RequestVpnActivity target, VpnPermissionHelper value) {
        target.permissionPresenter = value;
    }
}
