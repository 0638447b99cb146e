/*
 * Dagger Factory that supplies ReferrerApi as a ReferrerManager. create stores the module, get
 * forwards to the static provide, and provide constructs a new manager on every call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.referrer.ReferrerApi;
import com.brarorio.rusvpn.referrer.ReferrerManager;
import dagger.internal.Factory;

public final class ReferrerApiFactory implements Factory<ReferrerApi> {
    private final AppModule module;

    public ReferrerApiFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ReferrerApi get() {
        return provide(module);
    }

    public static ReferrerApiFactory create(AppModule module) {
        return new ReferrerApiFactory(module);
    }

    public static ReferrerApi provide(AppModule module) {
        return new ReferrerManager();
    }
}
