/*
 * Supplies the PiracyCheck as a new PiracyCheckImpl on each call; it takes no dependencies.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.policy.piracy.PiracyCheck;
import com.brarorio.rusvpn.policy.piracy.PiracyCheckImpl;

public final class SidebarStateFactory {
    public static PiracyCheck provide(SidebarModule module) {
        return new PiracyCheckImpl();
    }
}
