/*
 * Dagger Factory that supplies ConnectivityRepository as a ConnectivityTimeStore. get forwards to
 * the static provide, which constructs a new store with no arguments every time, and the factory
 * keeps only its module.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.connectivity.ConnectivityRepository;
import com.brarorio.rusvpn.connectivity.ConnectivityTimeStore;
import dagger.internal.Factory;

public final class ConnectivityRepositoryFactory implements Factory<ConnectivityRepository> {
    private final AppModule module;

    public ConnectivityRepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ConnectivityRepository get() {
        return provide(module);
    }

    public static ConnectivityRepositoryFactory create(AppModule module) {
        return new ConnectivityRepositoryFactory(module);
    }

    public static ConnectivityRepository provide(AppModule module) {
        return new ConnectivityTimeStore();
    }
}
