/*
 * Drives the account screens end to end against the backend that build/test.sh runs: each test
 * types into fields and clicks labels through AppDriver, then checks the current activity, the
 * screen's texts and the backend's request log. Backend.register creates users directly, so a test
 * can take the known-account path with the password read back from the log. start() launches the
 * app before each test and end() ends the driver after it. The backend and its log are shared by
 * every test, which is why each test uses a fresh address from Backend.newEmail and counts
 * requests relative to what was already logged.
 */
package com.brarorio.rusvpn.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.api.model.TokenEntity;
import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivity;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The account jobs, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthJobsTest {
    /**
     * Replaced before each test by start(), so no test reuses another's driver.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
        app.launch();
    }

    @After
    public void end() {
        app.end();
    }

    /**
     * Types into the field hinted "E-mail" and presses Sign up; the tests show the outcome depends
     * on the backend: an unknown address is registered, while a known one brings up the password
     * field.
     */
    private void signUp(String email) {
        app.type("E-mail", email);
        app.click("Sign up");
    }

    @Test
    public void newUserSignsUpAndReachesTheMainScreen() {
        assertTrue(app.current() instanceof AuthActivity);
        String email = Backend.newEmail();
        signUp(email);
        // The @ is encoded as %40, the same way Backend.register builds its request, so this
        // startsWith match finds the app's register call.
        assertTrue(Backend.requested("POST /register?email=" + email.replace("@", "%40")));
        assertTrue(Backend.requested("POST /trial"));
        // After register and trial, a dialog says "Registration complete", and only its Understand
        // button leads on to MainActivity.
        assertTrue(app.texts().contains("Registration complete"));
        app.click("Understand");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void knownEmailAsksForThePasswordAndSignsIn() {
        String email = Backend.newEmail();
        // The account now exists before the app's sign-up, and the returned password is the last
        // one the backend printed for this address.
        String password = Backend.register(email);
        signUp(email);
        // texts() renders a field as "[hint: value]", with " ! error" added when the field shows
        // an error, as the restore test's checks show; here the password field is present and
        // empty.
        assertTrue(app.texts().contains("[Password: ]"));
        app.type("Password", password);
        app.click("Sign in");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() {
        String email = Backend.newEmail();
        Backend.register(email);
        signUp(email);
        app.type("Password", "wrong-password");
        app.click("Sign in");
        // A rejected password shows an error dialog and keeps the user on AuthActivity.
        assertNotNull(app.dialog());
        assertTrue(app.texts().contains("Error"));
        assertTrue(app.current() instanceof AuthActivity);
    }

    @Test
    public void emptyOrInvalidEmailIsRefusedWithoutARequest() {
        // An empty field is refused with an error dialog, which OK has to dismiss before the
        // second attempt.
        app.click("Sign up");
        assertTrue(app.texts().contains("Error"));
        app.click("OK");
        signUp("not-an-email");
        assertTrue(app.texts().contains("Error"));
        // Checks only that no /exist request for this exact string was made, which shows the
        // format check runs before any backend call.
        assertFalse(Backend.requested("POST /exist?email=not-an-email"));
    }

    @Test
    public void restorePasswordChecksTheFieldAndSendsTheRequest() {
        String email = Backend.newEmail();
        String first = Backend.register(email);
        signUp(email);
        app.click("Forgot password?");
        // Restore with an empty field, then with "nobody", gives two different inline errors; only
        // a well-formed address sends the request.
        app.click("Restore");
        assertTrue(app.texts().contains("[E-mail:  ! Enter your e-mail]"));
        app.type("E-mail", "nobody");
        app.click("Restore");
        assertTrue(app.texts().contains("[E-mail: nobody ! Incorrect e-mail]"));
        app.type("E-mail", email);
        app.click("Restore");
        assertTrue(app.texts().contains("Password sent"));
        // The backend prints a new password on restore, so the last logged password for the
        // address differs from the one register returned.
        assertFalse(first.equals(Backend.password(email)));
    }

    @Test
    public void contactUsOpensAnEmailChooser() {
        app.click("Question? Contact us");
        // The first intent the app sent outside itself is a chooser that carries the e-mail intent
        // in EXTRA_INTENT.
        Intent chooser = app.outsideIntents().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please describe your problem:"));
    }

    @Test
    public void signedInUserStaysSignedInAtTheNextStart() {
        signUp(Backend.newEmail());
        app.click("Understand");
        // The count is taken first because the log holds every earlier test's checks; the restart
        // must add exactly one token check and open MainActivity directly.
        int checks = count("POST /token/check");
        assertTrue(app.restart() instanceof MainActivity);
        assertEquals(checks + 1, count("POST /token/check"));
    }

    @Test
    public void logoutRemovesTheTokenAndTheNextStartAsksToSignIn() throws Exception {
        app.signInExistingUser();
        app.navigate();
        app.click("Log out");
        assertTrue(app.current() instanceof AuthActivity);
        VpnApplication application = VpnApplication.getInstance();
        // Logout has to empty both the token and account tables, and that is what sends the next
        // start to AuthActivity.
        assertEquals(0, application.getDatabaseHelper().getDao(TokenEntity.class).countOf());
        assertEquals(0, application.getDatabaseHelper().getDao(Account.class).countOf());
        assertTrue(app.restart() instanceof AuthActivity);
    }

    @Test
    public void anotherUserSignsInAfterLogoutAndOpensScreens() {
        app.signInExistingUser();
        app.navigate();
        app.click("Log out");
        // A new user signs up in the same process after logout, and opening server selection must
        // still show the Countries list.
        app.signUpNewUser();
        app.click("Select server");
        assertTrue(app.texts().contains("Countries"));
    }

    /**
     * Counts matching lines across the whole shared log, so callers compare counts before and
     * after instead of expecting fixed numbers.
     */
    private static int count(String request) {
        return (int) Backend.log().stream().filter(line -> line.startsWith(request)).count();
    }
}
