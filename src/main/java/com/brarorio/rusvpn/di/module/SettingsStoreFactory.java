/*
 * Dagger Factory that supplies SettingsStore as a SettingsRepository. create stores the module,
 * get forwards to the static provide, and provide builds a new repository with no arguments on
 * every call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.core.settings.repository.SettingsRepository;
import com.brarorio.rusvpn.core.settings.repository.SettingsStore;
import dagger.internal.Factory;

public final class SettingsStoreFactory implements Factory<SettingsStore> {
    private final AppModule module;

    public SettingsStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SettingsStore get() {
        return provide(module);
    }

    public static SettingsStoreFactory create(AppModule module) {
        return new SettingsStoreFactory(module);
    }

    public static SettingsStore provide(AppModule module) {
        return new SettingsRepository();
    }
}
