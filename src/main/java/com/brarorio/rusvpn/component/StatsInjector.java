/*
 * Injects StoreFragment; a home-factory child cached by getStoreComponent.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.store.view.StoreFragment;

public interface StatsInjector {
    void inject(StoreFragment storeFragment);
}
