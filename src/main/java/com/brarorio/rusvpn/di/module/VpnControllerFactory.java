/*
 * Dagger Factory for the VpnController. create stores the module, get forwards to the static
 * provide, and provide returns a new VpnControllerImpl with no arguments on every call, never a
 * cached one.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.vpn.controller.VpnController;
import com.brarorio.rusvpn.vpn.controller.VpnControllerImpl;
import dagger.internal.Factory;

public final class VpnControllerFactory implements Factory<VpnController> {
    private final AppModule module;

    public VpnControllerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public VpnController get() {
        return provide(module);
    }

    public static VpnControllerFactory create(AppModule module) {
        return new VpnControllerFactory(module);
    }

    public static VpnController provide(AppModule module) {
        return new VpnControllerImpl();
    }
}
