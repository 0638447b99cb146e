package com.brarorio.rusvpn.di.module;

/**
 * Main-screen scope: the shared router.
 */
public class HomeModule {
}
