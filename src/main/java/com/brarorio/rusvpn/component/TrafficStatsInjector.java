package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.mvp.about.view.AboutFragment;

/**
 * Injects AboutFragment. It is a home-factory child cached by getAboutComponent.
 */
public interface TrafficStatsInjector {
    void inject(AboutFragment aboutFragment);
}
