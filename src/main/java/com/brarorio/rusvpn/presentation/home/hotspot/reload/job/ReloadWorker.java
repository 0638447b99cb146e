package com.brarorio.rusvpn.presentation.home.hotspot.reload.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.ui.home.hotspot.reload.presenter.HotspotReloadContract;

/**
 * Periodic work (scheduled by BootBroadcastReceiver) that reloads the hotspot regions, so a
 * connection to a hotspot that has gone away is dropped.
 */
public class ReloadWorker extends Worker implements ReloadJobView {
    HotspotReloadContract presenter;

    public ReloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        AppComponentRegistry.getReloadComponent().inject(this);
    }

    /**
     * Runs on WorkManager's background thread; reloadHotspots blocks until the reload is done.
     */
    @NonNull
    @Override
    public Result doWork() {
        presenter.attachView(this);
        presenter.reloadHotspots();
        presenter.detach();
        return Result.success();
    }
}
