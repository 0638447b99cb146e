/*
 * Dagger Factory for the AuthService. get forwards to the static provide, which returns a new
 * AuthServiceImpl each time, so every get call yields a separate service; the factory stores only
 * the module.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.auth.AuthServiceImpl;
import dagger.internal.Factory;

public final class AuthServiceFactory implements Factory<AuthService> {
    private final AppModule module;

    public AuthServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AuthService get() {
        return provide(module);
    }

    public static AuthServiceFactory create(AppModule module) {
        return new AuthServiceFactory(module);
    }

    public static AuthService provide(AppModule module) {
        return new AuthServiceImpl();
    }
}
