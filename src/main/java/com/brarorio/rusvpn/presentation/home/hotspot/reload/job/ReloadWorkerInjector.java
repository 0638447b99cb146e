package com.brarorio.rusvpn.presentation.home.hotspot.reload.job;

import com.brarorio.rusvpn.ui.home.hotspot.reload.presenter.HotspotReloadContract;

public final class ReloadWorkerInjector {
    /**
     * Sets the field directly, so ReloadWorker.presenter must stay non-private.
     */
    public static void injectWorker(final ReloadWorker target, HotspotReloadContract value) {
        target.presenter = value;
    }
}
