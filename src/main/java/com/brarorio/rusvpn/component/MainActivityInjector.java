/*
 * Injects MainActivity; a home-factory child cached by getMainActivityComponent.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.main.view.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
