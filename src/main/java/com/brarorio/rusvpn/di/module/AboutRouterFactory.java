/*
 * Dagger Factory for the main screen's router. get and the static provide both return a new
 * MainRouter on every call, and the factory itself caches nothing.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.main.router.MainRouter;
import dagger.internal.Factory;

public final class AboutRouterFactory implements Factory<ScreenRouter> {
    private final HomeModule module;

    public AboutRouterFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public ScreenRouter get() {
        return provide(module);
    }

    public static AboutRouterFactory create(HomeModule module) {
        return new AboutRouterFactory(module);
    }

    public static ScreenRouter provide(HomeModule module) {
        return new MainRouter();
    }
}
