package com.brarorio.rusvpn.di.module;

/**
 * Trial state and the connectivity presenter.
 */
public class ConnectivityModule {
}
