/*
 * Injects SplashActivity; built from the root with SplashModule and cached.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.splash.view.SplashActivity;

public interface SplashInjector {
    void inject(SplashActivity splashActivity);
}
