package com.brarorio.rusvpn.di.module;

/**
 * Servers view and the store presenter.
 */
public class StatsModule {
}
