/*
 * Dagger Factory for the VpnPermissionHelper. get forwards to the static provide, which constructs
 * a new helper each time, and the factory keeps only its module and no instance.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.ui.vpn.permission.VpnPermissionHelper;
import dagger.internal.Factory;

public final class VpnPermissionHelperFactory implements Factory<VpnPermissionHelper> {
    private final VpnPermissionModule module;

    public VpnPermissionHelperFactory(VpnPermissionModule module) {
        this.module = module;
    }

    @Override
    public VpnPermissionHelper get() {
        return provide(module);
    }

    public static VpnPermissionHelperFactory create(VpnPermissionModule module) {
        return new VpnPermissionHelperFactory(module);
    }

    public static VpnPermissionHelper provide(VpnPermissionModule module) {
        return new VpnPermissionHelper();
    }
}
