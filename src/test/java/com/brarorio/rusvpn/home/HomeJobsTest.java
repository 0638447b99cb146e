/*
 * Drives the home screen end to end under Robolectric. Each test gets a fresh AppDriver, launched
 * in start() and ended in end(). A test signs a user up, clicks buttons by their on-screen text,
 * and checks three things: the visible texts, the Backend request log, and the intents sent to the
 * VPN service. Private helpers resolve string resources, find the HomeLayout by climbing from the
 * IP label, read private fields by reflection, and take the gateway from the profile in the last
 * service intent.
 */
package com.brarorio.rusvpn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.CharonVpnService;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

/** The home screen's jobs, from the app's start, through the VPN engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    /**
     * Made anew in start() for every test; all clicks, typing, waits and checks go through it.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
        // Launching comes before any sign-up a test does, so every test starts from the app's
        // first screen.
        app.launch();
    }

    @After
    public void end() {
        app.end();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private List<String> texts() {
        return app.texts();
    }

    /** The user gave the app the VPN permission earlier. */
    private void signUpWithVpnPermission() {
        // A null prepare result makes VpnService.prepare report the permission as already given,
        // so Connect goes straight to the service instead of to RequestVpnActivity.
        ShadowVpnService.setPrepareResult(null);
        app.signUpNewUser();
    }

    private String lastGateway() {
        // Reads only the newest intent, so call it after a connect has been sent; on an empty list
        // get(-1) throws.
        List<Intent> intents = app.serviceIntents();
        VpnProfile profile = (VpnProfile) intents.get(intents.size() - 1).getSerializableExtra("com.rusvpn.EXTRA_PROFILE");
        return profile.getGateway();
    }

    @Test
    public void homeShowsTheAddressAndStatusOfTheIpLookup() throws Exception {
        app.signUpNewUser();
        // The IP lookup request must reach the Backend before the address it returns shows on
        // Home.
        assertTrue(Backend.requested("GET /json"));
        assertTrue(texts().contains("127.0.0.1"));
        assertTrue(texts().contains(text(R.string.home_protection_status_unprotected)));
        // With no server selected yet, the flag of the IP's country shows next to it.
        assertEquals(View.VISIBLE, ((View) field(home(), "flagImage")).getVisibility());
    }

    @Test
    public void connectAsksForTheVpnPermissionThenConnects() {
        app.signUpNewUser();
        app.click(text(R.string.home_button_connect));
        // With no permission given yet, Connect first opens the permission screen, which sends the
        // system VPN settings intent.
        assertTrue(app.current() instanceof RequestVpnActivity);
        assertEquals("android.net.vpn.SETTINGS", app.outsideIntents().get(app.outsideIntents().size() - 1).getAction());
        app.click(text(R.string.request_vpn_check_permissions));
        app.answer(Activity.RESULT_OK);
        // Leaving the permission screen is stepped with navigate() until MainActivity is in front
        // again, since more than one step may be needed.
        while (app.current() instanceof RequestVpnActivity) {
            app.navigate();
        }
        assertTrue(app.current() instanceof MainActivity);
        app.click(text(R.string.home_button_connect));
        // The wait lets the connection, including the user request below, finish before the
        // service and the button text are checked.
        app.settle(4000);
        assertTrue(Backend.requested("GET /user?scope=appp"));
        assertNotNull(app.service(CharonVpnService.class));
        assertTrue(texts().contains(text(R.string.home_button_disconnect)));
    }

    @Test
    public void cancelWhileConnectingAndDisconnectWhenConnected() {
        signUpWithVpnPermission();
        app.click(text(R.string.home_button_connect));
        // Cancelling during the connecting state must bring the Connect button back without
        // waiting for the connection.
        app.click(text(R.string.home_button_connection_cancel));
        assertTrue(texts().contains(text(R.string.home_button_connect)));
        app.click(text(R.string.home_button_connect));
        app.settle(4000);
        app.click(text(R.string.home_button_disconnect));
        assertTrue(texts().contains(text(R.string.home_button_connect)));
        // Disconnect is sent as an intent to the service, so the newest one must carry the
        // disconnect action.
        assertTrue(app.serviceIntents().get(app.serviceIntents().size() - 1).getAction().equals("com.rusvpn.ACTION_DISCONNECT"));
    }

    @Test
    public void leavingHomeWhileConnectingEndsTheShieldsPulse() throws Exception {
        signUpWithVpnPermission();
        app.click(text(R.string.home_button_connect));
        // The animator is taken before going back so that the very object that ran is checked
        // afterwards.
        Animator pulse = (Animator) field(field(home(), "connectionView"), "animatorSet");
        assertTrue(pulse.isRunning());
        app.back();
        assertFalse(pulse.isRunning());
    }

    @Test
    public void connectWithoutSubscriptionOpensTheStore() {
        ShadowVpnService.setPrepareResult(null);
        // An account registered on the Backend and signed in with its password has no
        // subscription, unlike signUpNewUser's.
        String email = Backend.newEmail();
        String password = Backend.register(email);
        app.type("E-mail", email);
        app.click("Sign up");
        app.type("Password", password);
        app.click("Sign in");
        app.click(text(R.string.home_button_connect));
        assertTrue(texts().contains(text(R.string.store_title)));
        // The store opens instead of a connection, so no intent at all reaches the VPN service.
        assertTrue(app.serviceIntents().isEmpty());
    }

    @Test
    public void selectServerShowsItOnTheButtonAndChangeServerTakesTheNextHotspot() {
        signUpWithVpnPermission();
        app.click(text(R.string.home_button_select_server));
        app.click("Netherlands");
        app.settle(4000);
        assertTrue(texts().contains("Amsterdam 1"));
        assertTrue(texts().contains(text(R.string.home_protection_status_protected)));
        // Choosing a region connects to its first hotspot; Change server then moves to the next
        // one in the same region, ams-1 to ams-2.
        assertEquals("nl-ams-1.gateway.example", lastGateway());
        app.click(text(R.string.home_button_change_server));
        app.settle(4000);
        assertEquals("nl-ams-2.gateway.example", lastGateway());
        assertTrue(texts().contains("Amsterdam 2"));
        assertTrue(texts().contains(text(R.string.home_button_disconnect)));
    }

    @Test
    public void openingTheServerListSeveralTimesConnectsOnceOnASelection() {
        signUpWithVpnPermission();
        // Two openings closed with back come before the real selection; the count below fails if
        // each opening left its own handler behind.
        for (int i = 0; i < 2; i++) {
            app.click(text(R.string.home_button_select_server));
            app.back();
        }
        app.click(text(R.string.home_button_select_server));
        app.click("Netherlands");
        app.settle(4000);
        // Exactly one connect intent must follow the single selection.
        assertEquals(1, app.serviceIntents().stream().filter(intent -> "com.rusvpn.ACTION_CONNECT".equals(intent.getAction())).count());
    }

    @Test
    public void theServerFlagLoadsThoughNothingElseHoldsItsTarget() throws Exception {
        app.signUpNewUser();
        // One hotspot in a region of its own, handed straight to HomeLayout.setServer so the flag
        // load starts without the list.
        List<Hotspot> hotspots = java.util.Collections.singletonList(new Hotspot(1, "xq-1", "Flag test", true, "XQ", "Flag test", "203.0.113.1", true));
        home().setServer(new HotspotRegion(1, "xq", "Flag test", hotspots));
        // Five collections with pauses give any target held only weakly time to be collected
        // before the load ends.
        for (int i = 0; i < 5; i++) {
            System.gc();
            Thread.sleep(100);
        }
        app.settle(2000);
        // The flag arrives as the left compound drawable of the server's text.
        assertNotNull(((TextView) app.find("Flag test")).getCompoundDrawables()[0]);
    }

    private HomeLayout home() {
        // Climbs from the IP label until a HomeLayout is reached; with no such ancestor the climb
        // ends in an exception rather than null.
        View view = app.find(text(R.string.home_label_ip));
        while (!(view instanceof HomeLayout)) {
            view = (View) view.getParent();
        }
        return (HomeLayout) view;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void afterARestartHomeShowsTheFlagOfTheIpLookupsCountryFromTheBackend() throws Exception {
        signUpWithVpnPermission();
        app.click(text(R.string.home_button_select_server));
        app.click("Germany");
        app.settle(4000);
        // The restart shows whether Home takes the flag from the stored IP lookup rather than from
        // the stored server.
        app.restart();
        app.settle(3000);
        // The flag next to the IP is for the stand-in's IP lookup country (NL); the server is in DE.
        Bitmap shown = ((BitmapDrawable) ((ImageView) field(home(), "flagImage")).getDrawable()).getBitmap();
        try (InputStream in = new URL(Backend.url() + "/flags/640x480/nl.png").openStream()) {
            // The centre pixel of the shown flag must match the first pixel of the Backend's own
            // image for that country.
            assertEquals(BitmapFactory.decodeStream(in).getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }
}
