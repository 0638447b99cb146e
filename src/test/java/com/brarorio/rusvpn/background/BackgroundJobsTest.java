/*
 * Checks the app's background paths without user screens: boot broadcasts, WorkManager workers,
 * push messages, the install-referrer broadcast and the store update check. Each trigger is
 * delivered to the app's components, and the effect is read back from default SharedPreferences,
 * scheduled work, notifications, running services and the backend log. A process restart is
 * simulated by ending the driver, making a new one and calling VpnApplication.onAppOpened with no
 * activity. Tests that need a differently configured backend start one on the next port and swap
 * the rusvpn.backend property; end() restores the property and destroys that process.
 */
package com.brarorio.rusvpn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityWorker;
import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadWorker;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.messaging.service.VpnMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.CharonVpnService;

import java.util.List;

/** The background jobs, each started by its trigger as Android delivers it to the app's components. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {
    /**
     * Preference key for the stored connection state; the tests expect 4 after a connection is up
     * and 1 after boot without auto-connect or after a forced disconnect.
     */
    private static final String STATE = "VpnRepository.CONNECTION_STATE";
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;
    private Process backend;
    private String url;

    @Before
    public void start() {
        app = new AppDriver();
        app.launch();
    }

    @After
    public void end() {
        app.end();
        if (url != null) {
            System.setProperty("rusvpn.backend", url);
        }
        if (backend != null) {
            backend.destroy();
        }
    }

    /**
     * The default preferences hold the connection state, the auto-connect setting and the
     * connectivity check time that these tests read and write.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The process ends (e.g. the device restarts) and a new one starts without any activity. */
    private void newProcess() {
        // The old driver ends first; the new one is never launched, so the fresh process has no
        // activity.
        app.end();
        app = new AppDriver();
        ((VpnApplication) context).onAppOpened();
    }

    /**
     * A signed-in user who gave the VPN consent and whose VPN was up when the process ended: the
     * state the app persists while connected.
     */
    private void signUpAndEndConnected(boolean autoConnect) {
        app.signUpNewUser();
        // With a null prepare result, VpnService.prepare reports that consent is already given, so
        // a later connection needs no consent dialog.
        ShadowVpnService.setPrepareResult(null);
        app.end();
        // commit() writes synchronously, so the connected state and the auto-connect flag are
        // stored before the simulated new process starts.
        prefs().edit().putInt(STATE, 4).putBoolean("SettingsRepository.AUTOCONNECT", autoConnect).commit();
        app = new AppDriver();
        ((VpnApplication) context).onAppOpened();
    }

    private void boot() {
        app.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Four seconds of settling gives the boot receiver's asynchronous work (connecting and
        // scheduling) time to finish before the checks.
        app.settle(4000);
    }

    private int scheduled(String tag) throws Exception {
        // Counts work of any state under the tag; the boot tests expect exactly one per tag.
        return WorkManager.getInstance(context).getWorkInfosByTag(tag).get().size();
    }

    /** Runs the worker through the app's WorkManager and waits until it has finished. */
    private WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(context).enqueue(request);
        // Polls up to 200 times with 100 ms of settling each, about 20 s, and keeps polling while
        // the info is still null or the work has not finished.
        for (int i = 0; i < 200; i++) {
            app.settle(100);
            WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) {
                return info.getState();
            }
        }
        throw new AssertionError(worker.getSimpleName() + " did not finish");
    }

    @Test
    public void bootConnectsAgainWithAutoConnectOnAndSchedulesTheWorkers() throws Exception {
        signUpAndEndConnected(true);
        boot();
        assertNotNull(app.service(CharonVpnService.class));
        // The default of 1 means a 4 can only have come from storage: with auto-connect on, the
        // boot reconnects and keeps the connected state.
        assertEquals(4, prefs().getInt(STATE, 1));
        assertEquals(1, scheduled("connectivity-worker"));
        assertEquals(1, scheduled("reload-worker"));
    }

    @Test
    public void bootWithAutoConnectOffDoesNotConnect() throws Exception {
        signUpAndEndConnected(false);
        boot();
        assertNull(app.service(CharonVpnService.class));
        // The default of 4 means a 1 must have been written by the app: with auto-connect off, the
        // boot resets the stored state instead of connecting.
        assertEquals(1, prefs().getInt(STATE, 4));
        assertEquals(1, scheduled("connectivity-worker"));
        assertEquals(1, scheduled("reload-worker"));
    }

    @Test
    public void connectivityWorkerRemindsOncePerDayWhileTheVpnIsIdle() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        long before = System.currentTimeMillis();
        // The first run with the VPN idle posts reminder id 2 and stores a check time at or after
        // the test's start.
        assertEquals(WorkInfo.State.SUCCEEDED, run(ConnectivityWorker.class));
        Notification reminder = notifications.getNotification(2);
        assertNotNull(reminder);
        assertEquals(context.getString(R.string.home_protection_status_unprotected), reminder.extras.getString(Notification.EXTRA_TEXT));
        long checked = prefs().getLong("ConnectivityRepository.KEY_TIME", 0);
        assertTrue(checked >= before);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertEquals(WorkInfo.State.SUCCEEDED, run(ConnectivityWorker.class));
        assertNull(notifications.getNotification(2));
        assertEquals(checked, prefs().getLong("ConnectivityRepository.KEY_TIME", 0));
    }

    /** Starts a second backend stand-in on the next port with the given arguments and points the app at it. */
    private void otherBackend(String... settings) throws Exception {
        int port = Backend.port() + 1;
        backend = Backend.start(port, settings);
        // Keeps the current address so end() can put it back; the app is pointed at the next port.
        url = System.getProperty("rusvpn.backend");
        System.setProperty("rusvpn.backend", "http://127.0.0.1:" + port);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheMainScreen() {
        // The service is built directly so the message can be fed in without Firebase; the
        // bundle's title and body become notification id 1, and tapping it opens MainActivity.
        VpnMessagingService service = Robolectric.buildService(VpnMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "News");
        data.putString("body", "New servers in Germany");
        service.onMessageReceived(new RemoteMessage(data));
        service.onNewToken("token-1");
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New servers in Germany", notification.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent tap = notification.contentIntent;
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }

    private static int count(String text) {
        // Counts only postback requests that contain the text, across the whole log.
        return (int) Backend.log().stream().filter(line -> line.startsWith("POST /postback.php") && line.contains(text)).count();
    }

    @Test
    public void installReferrerIsPostedBackOnceWhenTheFirstAccountArrives() {
        // A unique btag per run keeps this test's postbacks apart from earlier ones in the shared
        // log.
        String btag = "b" + System.nanoTime();
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
        install.putExtra("referrer", "utm_source=partner&btag=" + btag);
        // The install-referrer broadcast arrives before any account exists, so the postback has to
        // wait for the first sign-up.
        app.broadcast(install);
        app.signUpNewUser();
        app.settle(2000);
        assertEquals(1, count("btag=" + btag));
        // The partner host does not get the user's token.
        assertTrue(Backend.log().stream().noneMatch(line -> line.contains("btag=" + btag) && line.contains("bearer")));
        // After a restart there is still exactly one postback for the btag, so it is sent once
        // across starts.
        app.restart();
        app.settle(2000);
        assertEquals(1, count("btag=" + btag));
    }

    @Test
    public void homeShowsTheUpdateDialogWhenTheStoreHasAnotherVersion() throws Exception {
        // The extra backend gets "2.0" as its argument after the port; with it, the home screen
        // shows the update title a few seconds after sign-up.
        otherBackend("2.0");
        newProcess();
        app.launch();
        app.signUpNewUser();
        app.settle(3000);
        assertTrue(app.texts().contains(context.getString(R.string.main_app_update_title)));
    }

    @Test
    public void homeStillWorksWhenTheStorePageCannotBeRead() throws Exception {
        // With an empty argument the home screen must open with no dialog and still offer Connect.
        otherBackend("");
        newProcess();
        app.launch();
        app.signUpNewUser();
        assertNull(app.dialog());
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.texts().contains("Connect"));
    }

    @Test
    public void reloadWorkerDisconnectsWhenTheConnectedHotspotIsGone() throws Exception {
        // The catalogue is copied to a temp file so the test can edit it without touching the file
        // under stubs; -Dbackend.data points the extra backend at the copy.
        java.nio.file.Path catalogue = java.nio.file.Files.createTempFile("countries", ".txt");
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/backend/countries.txt"), catalogue, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        otherBackend("-Dbackend.data=" + catalogue);
        newProcess();
        ShadowVpnService.setPrepareResult(null);
        app.launch();
        app.signUpNewUser();
        app.click(context.getString(R.string.home_button_select_server));
        app.click("Netherlands");
        // After choosing Netherlands and settling four seconds, the stored state is 4 with no
        // consent dialog, because prepare was set to return null.
        app.settle(4000);
        assertEquals(4, prefs().getInt(STATE, 0));
        // A reload while the catalogue is unchanged keeps the connection.
        assertEquals(WorkInfo.State.SUCCEEDED, run(ReloadWorker.class));
        assertEquals(4, prefs().getInt(STATE, 0));
        // The operators take the Amsterdam hotspot out of the catalogue.
        java.util.List<String> lines = new java.util.ArrayList<>(java.nio.file.Files.readAllLines(catalogue));
        lines.removeIf(line -> line.startsWith("hotspot|101|"));
        java.nio.file.Files.write(catalogue, lines);
        // The modification time is moved 5 s ahead; the next reload must then drop the connection
        // and store state 1.
        java.nio.file.Files.setLastModifiedTime(catalogue, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis() + 5000));
        assertEquals(WorkInfo.State.SUCCEEDED, run(ReloadWorker.class));
        app.settle(2000);
        assertEquals(1, prefs().getInt(STATE, 0));
    }
}
