/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and hands both to an injected
 * presenter, which is also attached with the service as its view so it can call back
 * showNotification. The presenter is injected and attached in onCreate and detached and cleared in
 * onDestroy, so the message callbacks rely on onCreate having run first. showNotification posts a
 * notification that reopens MainActivity when tapped.
 */
package com.brarorio.rusvpn.presentation.messaging.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.messaging.presenter.MessagingPresenter;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class VpnMessagingService extends FirebaseMessagingService implements NotificationSender {

    /**
     * Package-visible so MessagingServiceInjector can set it; it is non-null only from onCreate
     * until onDestroy.
     */
    MessagingPresenter messageHandler;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The "title" and "body" keys are read from remoteMessage.getData() and passed on unchanged.
        messageHandler.sendMessage(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The refreshed registration token goes to the presenter unchanged.
        messageHandler.loadMessage(token);
    }

    @Override
    public void showNotification(String title, String body) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed instead of a
        // new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id "primary" must match the channel created below for Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "primary")
                .setSmallIcon(R.mipmap.ic_shield_gray)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not duplicate it, so doing this on
            // every notification is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel("primary", "AcmeTunnel", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The fixed id 1 makes each new notification replace the previous one.
        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first, since messageHandler is still null until it runs.
        AppComponentRegistry.getMessagingComponent().inject(this);
        messageHandler.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.detach();
        }
        messageHandler = null;
    }
}
