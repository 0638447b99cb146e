/*
 * Dagger Factory for the HotspotManager. create wraps the module, get forwards to the static
 * provide, and provide returns a new HotspotManagerImpl on every call rather than a cached one.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.manager.HotspotManagerImpl;
import dagger.internal.Factory;

public final class HotspotManagerFactory implements Factory<HotspotManager> {
    private final AppModule module;

    public HotspotManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public HotspotManager get() {
        return provide(module);
    }

    public static HotspotManagerFactory create(AppModule module) {
        return new HotspotManagerFactory(module);
    }

    public static HotspotManager provide(AppModule module) {
        return new HotspotManagerImpl();
    }
}
