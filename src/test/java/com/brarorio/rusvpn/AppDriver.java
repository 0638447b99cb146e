package com.brarorio.rusvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.VpnService;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.repository.SharedPrefsStore;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Android host for the app under Robolectric: starts the launcher activity, then each
 * activity the app itself starts, runs the main looper and the clock, and lets a caller act on the
 * screen as a user would (click a text, type into a field, go back). Used by the start example and
 * by the job tests.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> external = new ArrayList<>();
    private int shots;
    private Bitmap frame;
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;
    private final List<Intent> serviceIntents = new ArrayList<>();
    private final List<Activity> askers = new ArrayList<>();

    public AppDriver() {
        // Frames come with the clock, one per 16 ms, as a display would give them.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        startProviders();
        // A device has its own id and no Play store to bind to.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    }

    /** Creates the content providers that the manifest declares, as Android does at start. */
    @SuppressWarnings("unchecked")
    public static void startProviders() {
        try {
            // A new process has no WorkManager yet: drop the one an earlier test's app made.
            for (String field : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(field);
                instance.setAccessible(true);
                instance.set(null, null);
            }
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(intent);
        settle(8000);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).stop();
            }
            stack.add(controller);
            System.out.println("-> started " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and the clock for about the given time, following activity changes. */
    public void settle(long millis) {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(next);
                } else {
                    external.add(next);
                    askers.add(current());
                    System.out.println("-> outside intent: " + next);
                }
            }
            runServices();
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> finished = stack.get(i);
                if (finished.get().isFinishing()) {
                    boolean top = i == stack.size() - 1;
                    finished.pause().stop().destroy();
                    stack.remove(i);
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
        }
    }

    /**
     * Ends the app's process as Android would once its activities are gone: the activities are
     * destroyed, the application releases what it holds (VpnApplication.onAppClosed) and the
     * process's static state goes. Files and the database stay. Each test ends with it, so the
     * next test starts a new process.
     */
    public void end() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        settle(500);
        ((VpnApplication) RuntimeEnvironment.getApplication()).onAppClosed();
        try {
            java.lang.reflect.Field prefs = SharedPrefsStore.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Logger.disable();
    }

    /** The process ends and starts again (VpnApplication.onAppOpened), then its launcher activity. */
    public Activity restart() {
        end();
        ((VpnApplication) RuntimeEnvironment.getApplication()).onAppOpened();
        return launch();
    }

    /** Draws the screen as a display would each frame: views that animate by scrolling move on. */
    private void draw() {
        Activity activity = current();
        if (activity != null && activity.getWindow().getDecorView().getWidth() > 0) {
            View decor = activity.getWindow().getDecorView();
            if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            decor.draw(new Canvas(frame));
        }
    }

    /** Starts and stops the app's own services as the app asks, as Android would. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("-> service intent with no component: " + intent);
                continue;
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<? extends Service> service = services.get(type);
                if (service == null) {
                    service = Robolectric.buildService(type, intent).create();
                    services.put(type, service);
                }
                service.withIntent(intent).startCommand(0, ++serviceStarts);
                serviceIntents.add(intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Class<? extends Service> type : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(type).get()).isStoppedBySelf()) {
                services.remove(type).destroy();
            }
        }
    }

    /** The intents the app started its services with, oldest first. */
    public List<Intent> serviceIntents() {
        return serviceIntents;
    }

    public Service service(Class<? extends Service> type) {
        return services.containsKey(type) ? services.get(type).get() : null;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * The user answers what an activity asked of another app for a result, such as the system's
     * VPN consent dialog: the result goes back to the activity that asked.
     */
    public void answer(int resultCode) {
        ShadowActivity.IntentForResult request;
        ShadowActivity.IntentForResult asked = null;
        while ((request = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            if (request.requestCode >= 0) {
                asked = request;
            }
        }
        Activity activity = null;
        for (int i = external.size() - 1; asked != null && activity == null && i >= 0; i--) {
            if (external.get(i).filterEquals(asked.intent)) {
                activity = askers.get(i);
            }
        }
        if (activity == null) {
            throw new AssertionError("nothing asked for a result");
        }
        if (resultCode == Activity.RESULT_OK && asked.intent.filterEquals(VpnService.prepare(activity))) {
            ShadowVpnService.setPrepareResult(null);
        }
        shadowOf(activity).receiveResult(asked.intent, resultCode, null);
        settle(2000);
    }

    public List<Intent> outsideIntents() {
        return external;
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private List<View> roots() {
        // Bottom to top: the activity's window, then a dialog over it.
        List<View> roots = new ArrayList<>();
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private List<View> views() {
        List<View> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private static String hint(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) {
                return ((TextInputLayout) v).getHint().toString();
            }
        }
        return view instanceof TextView && ((TextView) view).getHint() != null ? ((TextView) view).getHint().toString() : "";
    }

    private static String name(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The topmost visible view whose text, description or id name is the given label. */
    public View find(String label) {
        List<View> views = views();
        Collections.reverse(views);
        for (View view : views) {
            if ((view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString()))
                    || (view.getContentDescription() != null && label.equalsIgnoreCase(view.getContentDescription().toString()))
                    || label.equals(name(view))) {
                return view;
            }
        }
        return null;
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : views()) {
            if (view instanceof EditText) {
                CharSequence error = ((EditText) view).getError();
                texts.add("[" + hint(view) + ": " + ((EditText) view).getText() + (error != null ? " ! " + error : "") + "]");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    public void click(String label) {
        View view = find(label);
        // A screen still waiting for the network: give it time, as a user would.
        for (int waited = 0; view == null && waited < 15000; waited += 250) {
            settle(250);
            view = find(label);
        }
        if (view == null) {
            throw new AssertionError("no visible \"" + label + "\" on " + texts());
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle(2000);
    }

    /** From the sign-in screen: signs up a new e-mail and goes on to the main screen. */
    public String signUpNewUser() {
        String email = Backend.newEmail();
        type("E-mail", email);
        click("Sign up");
        click("Understand");
        return email;
    }

    /** From the sign-in screen: signs in with the password of an account made elsewhere. */
    public String signInExistingUser() {
        String email = Backend.newEmail();
        String password = Backend.register(email);
        type("E-mail", email);
        click("Sign up");
        type("Password", password);
        click("Sign in");
        return email;
    }

    /** Taps the navigation icon (menu or up arrow) of the visible toolbar. */
    public void navigate() {
        List<View> views = views();
        Collections.reverse(views);
        for (View view : views) {
            if (view instanceof ImageButton && (view.getParent() instanceof Toolbar || view.getParent() instanceof android.widget.Toolbar)) {
                view.performClick();
                settle(2000);
                return;
            }
        }
        throw new AssertionError("no toolbar icon on " + texts());
    }

    public void type(String hint, String value) {
        List<View> views = views();
        Collections.reverse(views);
        for (View view : views) {
            if (view instanceof EditText && (hint.equalsIgnoreCase(hint(view)) || hint.equals(name(view)))) {
                ((EditText) view).setText(value);
                settle(200);
                return;
            }
        }
        throw new AssertionError("no field \"" + hint + "\" on " + texts());
    }

    public void back() {
        current().onBackPressed();
        settle(2000);
    }

    /** Prints the screen's activity and visible texts and writes a PNG of it under target/screens. */
    public void show(String title) {
        Activity activity = current();
        String name = activity == null ? "none" : activity.getClass().getSimpleName();
        System.out.println("== " + title + " [" + name + (dialog() != null ? " + dialog" : "") + (stack.size() > 1 ? ", " + stack.size() + " activities" : "") + "] " + texts());
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String file = String.format("%02d-%s.png", ++shots, title.replaceAll("[^A-Za-z0-9]+", "-"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delivers a broadcast to the receivers the manifest declares for it as Android does: a new
     * receiver instance of the running process for each delivery (Robolectric keeps the instances it
     * made when the first process started), then runs the main looper.
     */
    public void broadcast(Intent intent) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent explicit = new Intent(intent).setPackage(context.getPackageName());
        try {
            for (android.content.pm.ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(explicit, 0)) {
                android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) Class.forName(info.activityInfo.name)
                        .getDeclaredConstructor().newInstance();
                receiver.onReceive(context, intent);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle(2000);
    }
}
