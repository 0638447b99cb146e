package com.brarorio.rusvpn.di.module;

/**
 * AccountView and the VPN request contract.
 */
public class AccountViewModule {
}
