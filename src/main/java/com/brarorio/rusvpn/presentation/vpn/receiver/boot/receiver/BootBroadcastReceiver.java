/*
 * On a broadcast, hands control to the injected boot manager. The constructor has already
 * registered this receiver with the manager as its BootTasks. Through that link the manager can
 * call scheduleWorkers. That method enqueues two periodic WorkManager jobs: a connectivity worker,
 * and a reload worker that runs only while a network is connected.
 */
package com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter.ConnectOnBootContract;
import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityWorker;
import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadWorker;

import java.util.concurrent.TimeUnit;

public class BootBroadcastReceiver extends BroadcastReceiver implements BootTasks {
    ConnectOnBootContract bootManager;

    public BootBroadcastReceiver() {
        // Injection and registration happen in the constructor, so bootManager is ready before
        // onReceive.
        AppComponentRegistry.getBootReceiverComponent().inject(this);
        this.bootManager.setReceiver(this);
    }

    @Override
    public void scheduleWorkers() {
        WorkManager workManager = WorkManager.getInstance(VpnApplication.getInstance());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // A period of 900000 ms is 15 minutes. Retries back off linearly from 10000 ms, or 10 s.
        PeriodicWorkRequest connectivityWorkRequest = new PeriodicWorkRequest.Builder(ConnectivityWorker.class, 900000L, unit).addTag("connectivity-worker").setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, unit).build();
        // Uses plain enqueue rather than unique work, so each call adds another request under the
        // same tag.
        workManager.enqueue(connectivityWorkRequest);
        PeriodicWorkRequest reloadWorkRequest = new PeriodicWorkRequest.Builder(ReloadWorker.class, 900000L, unit).addTag("reload-worker").setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, unit).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build();
        workManager.enqueue(reloadWorkRequest);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected; any broadcast delivered here starts the manager.
        this.bootManager.start();
    }
}
