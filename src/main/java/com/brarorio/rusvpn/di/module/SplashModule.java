package com.brarorio.rusvpn.di.module;

/**
 * Splash presenter.
 */
public class SplashModule {
}
