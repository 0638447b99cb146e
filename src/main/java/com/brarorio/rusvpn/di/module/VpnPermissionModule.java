package com.brarorio.rusvpn.di.module;

/**
 * VPN-request scope: the shared permission helper.
 */
public class VpnPermissionModule {
}
