/*
 * Static setters that store a presenter and a permission helper straight into a
 * RequestVpnActivity's fields. Each call overwrites one field, and a null value is stored as
 * given.
 */
package com.brarorio.rusvpn.presentation.vpn.request.view;

import com.brarorio.rusvpn.ui.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpn.ui.vpn.request.presenter.RequestContract;

/**
 * Fills fields directly, so both fields in RequestVpnActivity must stay non-private.
 */
public final class RequestVpnActivityInjector {
    public static void injectVpnPresenter(final RequestVpnActivity target, RequestContract value) {
        target.vpnPresenter = value;
    }

    public static void injectPermissionHelper(final RequestVpnActivity target, VpnPermissionHelper value) {
        target.permissionHelper = value;
    }
}
