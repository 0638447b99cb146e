package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadWorker;

/**
 * Injects ReloadWorker. RootComponent.createReloadInjector builds it with ReloadModule.
 */
public interface ReloadInjector {
    void inject(ReloadWorker reloadWorker);
}
