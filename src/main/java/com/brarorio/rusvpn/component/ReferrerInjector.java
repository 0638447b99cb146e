package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.referrer.receiver.InstallReferrerReceiver;

/**
 * Injects InstallReferrerReceiver. RootComponent.createReferrerInjector builds it with
 * ReferrerModule.
 */
public interface ReferrerInjector {
    void inject(InstallReferrerReceiver referrerReceiver);
}
