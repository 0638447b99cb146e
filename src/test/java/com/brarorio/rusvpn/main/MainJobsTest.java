/*
 * Runs the drawer, Settings, About, device-info dialog and payment-resend flows under Robolectric.
 * start() launches a fresh AppDriver and signs up a new user, and keeps the e-mail so a test can
 * sign in with Backend.password(email). Tests find views by their visible text and check them. The
 * helpers search the view tree: toggle() climbs from a label to the nearest switch or radio
 * button, tapHeader() clicks the About header a given number of times, and dialogWith() scans the
 * dialogs that have been shown for one with a given message. app.restart() checks what the app
 * keeps.
 */
package com.brarorio.rusvpn.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.core.billing.flow.store.BillingStores;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.core.billing.model.Transaction;
import com.brarorio.rusvpn.domain.util.LegalUrls;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.webview.view.WebViewActivity;
import com.brarorio.rusvpn.store.view.StoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The drawer, Settings, About and the licence check, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {
    private AppDriver app;
    /**
     * The signed-up user's address, used to sign the same account in and to find it in the drawer.
     */
    private String email;

    @Before
    public void start() {
        app = new AppDriver();
        app.launch();
        // Every test begins signed up as this new user, so each one starts on Home.
        email = app.signUpNewUser();
    }

    @After
    public void end() {
        app.end();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void drawerShowsTheAccountAndLeadsToItsScreens() {
        // A new account made by e-mail alone is a trial ("fake") one until it signs in.
        assertTrue(app.texts().contains(text(R.string.main_auth_as_real_title)));
        // navigate() opens the drawer; before a real sign-in it offers the auth item but no
        // log-out.
        app.navigate();
        assertTrue(app.texts().contains(text(R.string.menu_item_auth)));
        assertFalse(app.texts().contains(text(R.string.menu_item_logout)));
        app.back();
        app.click(text(R.string.auth_button_sign_in));
        // Typing the e-mail and choosing sign-up leads to the password step, where the Backend's
        // password for that address signs the account in.
        app.type("E-mail", email);
        app.click(text(R.string.auth_button_sign_up));
        app.type("Password", Backend.password(email));
        app.click(text(R.string.auth_button_sign_in));
        assertTrue(app.current() instanceof MainActivity);
        assertFalse(app.texts().contains(text(R.string.main_auth_as_real_title)));
        app.navigate();
        assertTrue(app.texts().contains(email));
        assertTrue(app.texts().contains("3 days"));
        assertTrue(app.texts().contains(text(R.string.main_button_go_premium)));
        assertTrue(app.texts().contains(text(R.string.menu_item_logout)));
        assertFalse(app.texts().contains(text(R.string.menu_item_auth)));
        app.click(text(R.string.menu_item_help));
        // The help item sends an outside intent whose EXTRA_INTENT holds the mail intent. It is
        // the first outside intent of this test, hence index 0. From here on this local name hides
        // the field.
        Intent email = app.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        app.navigate();
        app.click(text(R.string.menu_item_settings));
        assertTrue(app.texts().contains("Kill switch"));
        app.back();
        app.navigate();
        app.click(text(R.string.menu_item_about));
        assertTrue(app.texts().contains(text(R.string.about_button_privacy)));
        app.back();
        app.navigate();
        app.click(text(R.string.main_button_go_premium));
        // screen() reads the fragment in the container of the activity now in front.
        assertTrue(screen() instanceof StoreFragment);
    }

    @Test
    public void settingsSwitchesAndServerChoiceAreStoredAndKept() {
        // Choosing "later" dismisses the sign-in prompt, so the drawer's items can be reached.
        app.click(text(R.string.main_auth_as_real_button_later));
        app.navigate();
        app.click(text(R.string.menu_item_settings));
        // The defaults are kill switch off, auto-connect off and the recommended server chosen.
        assertFalse(toggle("Kill switch").isChecked());
        assertFalse(toggle("Auto-connect").isChecked());
        assertTrue(toggle("Recommended server").isChecked());
        app.click("Kill switch");
        assertTrue(toggle("Kill switch").isChecked());
        assertFalse(toggle("Auto-connect").isChecked());
        // The two server choices act as one radio group: choosing Last used server unchecks
        // Recommended server, as the restart below shows.
        app.click("Last used server");
        assertTrue(toggle("Last used server").isChecked());

        // After a restart every choice made above must come back from storage unchanged.
        app.restart();
        app.navigate();
        app.click(text(R.string.menu_item_settings));
        assertTrue(toggle("Kill switch").isChecked());
        assertFalse(toggle("Auto-connect").isChecked());
        assertTrue(toggle("Last used server").isChecked());
        assertFalse(toggle("Recommended server").isChecked());
        // The two switches change independently: turning one off and the other on leaves each as
        // clicked.
        app.click("Kill switch");
        app.click("Auto-connect");
        assertFalse(toggle("Kill switch").isChecked());
        assertTrue(toggle("Auto-connect").isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndOpensLegalPagesAndTheStore() {
        app.click(text(R.string.main_auth_as_real_button_later));
        app.navigate();
        app.click(text(R.string.menu_item_about));
        // The version line shows the app's version name, and tapHeader() also looks the header up
        // by it.
        assertTrue(app.texts().contains("Version 1.0"));
        app.click(text(R.string.about_button_privacy));
        assertTrue(app.current() instanceof WebViewActivity);
        // The legal pages open in WebViewActivity with the page's address passed as the param_url
        // extra.
        assertEquals(LegalUrls.getPolicyUrl(), app.current().getIntent().getStringExtra("param_url"));
        app.back();
        assertTrue(app.current() instanceof MainActivity);
        app.click(text(R.string.about_button_terms));
        assertEquals(LegalUrls.getTermsUrl(), app.current().getIntent().getStringExtra("param_url"));
        app.back();
        app.click(text(R.string.about_button_subscriptions));
        assertTrue(screen() instanceof StoreFragment);
    }

    @Test
    public void tenTapsOnTheAboutHeaderOpenTheDeviceInfoDialog() {
        app.click(text(R.string.main_auth_as_real_button_later));
        app.navigate();
        app.click(text(R.string.menu_item_about));
        // Nine taps must not open the dialog; the tenth does.
        tapHeader(9);
        assertNull(app.dialog());
        tapHeader(1);
        String id = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // One dialog line starts with the device's ANDROID_ID followed by a comma and a space.
        assertTrue(app.texts().stream().anyMatch(line -> line.startsWith(id + ", ")));
        // The switch is clicked directly because the label text ends with a colon and a space and
        // need not be a clickable view itself.
        toggle("Enable Logs: ").performClick();
        app.settle(1000);
        assertTrue(Logger.isEnabled());
        // CANCEL closes the dialog, and the logging choice made in it still holds, as the restart
        // below shows.
        app.click("CANCEL");
        assertNull(app.dialog());

        app.restart();
        app.navigate();
        app.click(text(R.string.menu_item_about));
        // After the restart, ten taps are again needed; the switch then shows the logging choice
        // that was kept.
        tapHeader(10);
        assertTrue(toggle("Enable Logs: ").isChecked());
        assertTrue(Logger.isEnabled());
        app.click("COPY");
        assertNull(app.dialog());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // COPY puts the ANDROID_ID alone on the clipboard and closes the dialog.
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void keptPaymentSentAtStartAsksForTheLicenceWhichIsRefused() throws Exception {
        // A payment that failed earlier stays as a row, as the store keeps it.
        BillingStores.local().saveTransaction(new Transaction("subscription_month_1_v2", "token-" + System.nanoTime(),
                PurchaseRequest.GATEWAY_PLAY, "USD", PurchaseRequest.RECURRING_ON, PurchaseRequest.METHOD_CREDIT_CARD,
                PaymentRequest.IS_TRIAL_FALSE));
        app.settle(1000);
        // Requests are counted before the restart, so only the resend the restart causes makes the
        // count grow.
        int payments = count("POST /payment/play");
        app.restart();
        assertTrue(count("POST /payment/play") > payments);
        // The resent row is removed from the local table even though the licence is refused.
        assertEquals(0, VpnApplication.getInstance().getDatabaseHelper().getDao(Transaction.class).countOf());
        // Home's verification dialog comes with it (the same re-sent payment).
        Dialog dialog = dialogWith(text(R.string.main_connection_error_message));
        assertNotNull(dialog);
        // Back must not close the verification dialog: it is still showing after the wait.
        dialog.onBackPressed();
        app.settle(500);
        assertTrue(dialog.isShowing());
    }

    private static Dialog dialogWith(String message) {
        // Scans every dialog shown so far; closed ones and those without a standard message view
        // are skipped, and null means none matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && view != null && message.equals(view.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static int count(String request) {
        // Prefix match, so request lines that carry a query string after the path also count.
        return (int) Backend.log().stream().filter(line -> line.startsWith(request)).count();
    }

    private Object screen() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(1);
    }

    /** The switch or radio button in the row that shows the label. */
    private CompoundButton toggle(String label) {
        // Climbs from the label through its parents and searches each level's subtree depth-first,
        // so the button nearest the label wins. Reaching the root without one throws.
        for (View row = app.find(label); row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            CompoundButton button = first(row);
            if (button != null) {
                return button;
            }
        }
        throw new AssertionError("no switch by " + label);
    }

    private static CompoundButton first(View view) {
        // Depth-first, in child order; the view itself is checked before its children.
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the About header (logo and version) as a user would. */
    private void tapHeader(int times) {
        // The header is the parent of the version text, so taps land on the whole header rather
        // than on the text.
        View header = (View) app.find("Version 1.0").getParent();
        for (int i = 0; i < times; i++) {
            header.performClick();
            // Each tap is followed by a short wait so the taps reach the app one at a time; the
            // longer wait after the loop lets the dialog appear.
            app.settle(100);
        }
        app.settle(1000);
    }
}
