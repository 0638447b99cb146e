/*
 * Dagger Factory for StoreVersionChecker, a concrete class built directly with no interface in
 * between. get forwards to the static provide, which constructs a new checker on every call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.update.StoreVersionChecker;
import dagger.internal.Factory;

public final class StoreVersionCheckerFactory implements Factory<StoreVersionChecker> {
    private final AppModule module;

    public StoreVersionCheckerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public StoreVersionChecker get() {
        return provide(module);
    }

    public static StoreVersionCheckerFactory create(AppModule module) {
        return new StoreVersionCheckerFactory(module);
    }

    public static StoreVersionChecker provide(AppModule module) {
        return new StoreVersionChecker();
    }
}
