/*
 * Builds an AccessGuard around the given StoreVersionChecker, creating a new guard on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.policy.fallback.AccessGuard;
import com.brarorio.rusvpn.update.StoreVersionChecker;

public final class AccessGuardFactory {
    public static AccessGuard provide(VpnStateModule module, StoreVersionChecker storeVersionChecker) {
        return new AccessGuard(storeVersionChecker);
    }
}
