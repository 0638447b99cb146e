package com.brarorio.rusvpn.di.module;

/**
 * Access guard.
 */
public class VpnStateModule {
}
