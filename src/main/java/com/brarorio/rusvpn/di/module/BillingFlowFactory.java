/*
 * Dagger Factory for the BillingFlow. create stores the module, get forwards to the static
 * provide, and provide builds a new BillingFlowImpl with no dependencies on every call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.core.billing.flow.BillingFlow;
import com.brarorio.rusvpn.core.billing.flow.BillingFlowImpl;
import dagger.internal.Factory;

public final class BillingFlowFactory implements Factory<BillingFlow> {
    private final AppModule module;

    public BillingFlowFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BillingFlow get() {
        return provide(module);
    }

    public static BillingFlowFactory create(AppModule module) {
        return new BillingFlowFactory(module);
    }

    public static BillingFlow provide(AppModule module) {
        return new BillingFlowImpl();
    }
}
