package com.brarorio.rusvpn.presentation.home.hotspot.reload.job;

import com.brarorio.rusvpn.ui.home.hotspot.reload.presenter.HotspotReloadView;

public final class ReloadWorkerInjector {
    /**
     * Sets the field directly, so ReloadWorker.presenter must stay non-private.
     */
    public static void injectWorker(final ReloadWorker target, HotspotReloadView value) {
        target.presenter = value;
    }
}
