package com.brarorio.rusvpn.di.module;

/**
 * Root scope: the app-wide singletons.
 */
public class AppModule {
}
