package com.brarorio.rusvpn.di.module;

/**
 * Piracy check.
 */
public class SidebarModule {
}
