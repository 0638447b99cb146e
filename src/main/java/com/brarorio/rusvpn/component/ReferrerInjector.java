package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.referrer.receiver.InstallReferrerReceiver;

/**
 * Injects InstallReferrerReceiver. RootComponent.createReloadInjector builds it with
 * ReferrerModule.
 */
public interface ReferrerInjector {
    void inject(InstallReferrerReceiver referrerReceiver);
}
