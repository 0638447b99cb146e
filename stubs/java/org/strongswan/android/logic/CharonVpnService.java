/*
 * Stand-in for strongSwan's org.strongswan.android.logic.CharonVpnService (the IKE engine is not
 * served by any registry here, and a real tunnel cannot be made without it). It speaks the
 * app's control intents and state broadcasts: a connect with a profile reports "connecting" and,
 * after the time a handshake takes, "up"; a disconnect (or cancel) reports "down" and stops the
 * service.
 */
package org.strongswan.android.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;

public class CharonVpnService extends VpnService {
    private static final String ACTION_CONNECT = "com.rusvpn.ACTION_CONNECT";
    private static final String ACTION_DISCONNECT = "com.rusvpn.ACTION_DISCONNECT";
    private static final String EXTRA_PROFILE = "com.rusvpn.EXTRA_PROFILE";
    private static final String ACTION_STATE_CHANGED = "com.rusvpn.STATE_CHANGED";
    private static final String EXTRA_STATE = "com.rusvpn.EXTRA_STATE";

    // State values as the app reads them
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 4;

    // How long the stand-in's handshake takes before the tunnel is reported up
    private static final long HANDSHAKE_MILLIS = 3000;

    private static final String CHANNEL_ID = "vpn_service";
    private static final int NOTIFICATION_ID = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connected = () -> sendState(STATE_CONNECTED);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started through startForegroundService on API 26+, so every start enters the foreground.
        startForeground(NOTIFICATION_ID, buildNotification());

        String action = intent != null ? intent.getAction() : null;
        if (ACTION_CONNECT.equals(action)) {
            VpnProfile profile = (VpnProfile) intent.getSerializableExtra(EXTRA_PROFILE);
            if (profile != null) {
                handler.removeCallbacks(connected);
                sendState(STATE_CONNECTING);
                handler.postDelayed(connected, HANDSHAKE_MILLIS);
                return START_NOT_STICKY;
            }
        }
        // A disconnect, a connect without a profile or an unknown start all end as "down".
        handler.removeCallbacks(connected);
        sendState(STATE_DISCONNECTED);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    private void sendState(int state) {
        Intent intent = new Intent(ACTION_STATE_CHANGED);
        intent.putExtra(EXTRA_STATE, state);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private Notification buildNotification() {
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_lock_lock;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("VPN")
                .setOngoing(true)
                .build();
    }
}
