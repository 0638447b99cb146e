package com.brarorio.rusvpn.di.module;

/**
 * VPN settings and the about controller.
 */
public class TrafficStatsModule {
}
