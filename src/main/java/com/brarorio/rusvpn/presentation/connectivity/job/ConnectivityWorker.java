/*
 * Runs one connectivity check each time WorkManager executes it. The constructor injects the
 * presenter. doWork attaches this worker as the presenter's view, passes whether an active network
 * is connected, then detaches. During onConnectionChanged the presenter may call
 * showUnprotectedNotification, which posts a reminder with a marker extra for SplashActivity.
 * doWork returns success whatever the presenter decided.
 */
package com.brarorio.rusvpn.presentation.connectivity.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.connectivity.presenter.ConnectivityPresenter;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.presentation.splash.view.SplashActivity;

/**
 * Periodic work (scheduled by BootBroadcastReceiver) that hands the current network state to the
 * presenter. When the presenter calls showUnprotectedNotification(), the user is reminded that
 * the connection is not protected; tapping the reminder opens the app through SplashActivity.
 */
public class ConnectivityWorker extends Worker implements ConnectivityJob {
    ConnectivityPresenter presenter;

    public ConnectivityWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        AppComponentRegistry.getConnectivityComponent().inject(this);
    }

    /**
     * Returns false when the connectivity service is missing or no network is active, so the
     * presenter then sees the device as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as offline.
        return info != null && info.isConnected();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Attach must come before onConnectionChanged, because the presenter may call back into
        // this worker during that call. Detach afterwards drops the reference to the worker.
        presenter.attachView(this);
        presenter.onConnectionChanged(isNetworkConnected());
        presenter.detach();
        return Result.success();
    }

    @Override
    public void showUnprotectedNotification() {
        Context context = getApplicationContext();
        // SplashActivity logs the click when it finds this extra.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("rvpn_push_unsecure_show", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras on each reminder. FLAG_IMMUTABLE states the mutability that Android 12 and later
        // require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The "primary" channel must exist on Android 8 and later before notify. It is created
        // just below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "primary")
                .setSmallIcon(R.mipmap.ic_shield_gray)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.home_protection_status_unprotected))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service the reminder is dropped and nothing is logged.
        if (notificationManager == null) {
            return;
        }
        // Same channel as the push messages (VpnMessagingService).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so repeating it for
            // each reminder changes nothing else.
            notificationManager.createNotificationChannel(new NotificationChannel("primary", "AcmeTunnel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Fixed id 2, so a new reminder replaces one still shown instead of adding another.
        notificationManager.notify(2, builder.build());
        // The log event name is the same string as the intent extra key above.
        Logger.log("rvpn_push_unsecure_show");
    }
}
