/*
 * Injects HomeFragment; a home-factory child cached by getHomeComponent.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.home.HomeFragment;

public interface ProfileInjector {
    void inject(HomeFragment homeFragment);
}
