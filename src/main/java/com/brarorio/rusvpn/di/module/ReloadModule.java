package com.brarorio.rusvpn.di.module;

/**
 * Hotspot reload view.
 */
public class ReloadModule {
}
