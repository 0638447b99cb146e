/*
 * Application subclass that keeps a static reference to itself and creates shared components
 * lazily, each on its first getter call. onAppClosed releases those components and nulls their
 * references, so the next getter call builds fresh ones. On creation it registers a security
 * provider, loads native libraries, enables vector resources, registers activity callbacks,
 * initialises Logger and then runs onAppOpened. The activity callbacks pair analytics start and
 * stop with activity creation and destruction, and they count started activities.
 */
package com.brarorio.rusvpn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.multidex.MultiDexApplication;

import com.brarorio.rusvpn.task.AsyncExecutor;
import com.brarorio.rusvpn.database.DatabaseHelper;
import com.brarorio.rusvpn.repository.RepositoryHolder;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.data.utils.cloud.CloudApiClient;
import com.brarorio.rusvpn.log.AnalyticsTracker;
import com.brarorio.rusvpn.log.Logger;

import java.security.Security;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public class VpnApplication extends MultiDexApplication {

    private CloudApiClient cloudClient;
    private AsyncExecutor asyncExecutor;
    private DatabaseHelper databaseHelper;
    private RepositoryHolder repositoryHolder;
    private AnalyticsTracker analyticsTracker;

    /**
     * This is set in attachBaseContext, which runs before onCreate, so getInstance returns null
     * only before the app is attached.
     */
    private static VpnApplication instance;

    public static VpnApplication getInstance() {
        return instance;
    }

    /**
     * The tracker is made on first use, and onAppClosed releases and nulls it, so the next call
     * creates a new one.
     */
    private AnalyticsTracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = new AnalyticsTracker();
        }

        return analyticsTracker;
    }

    private void initNativeLibraries() {
        Security.addProvider(new LocalCertificateKeyStoreProvider());

        // Below API 18 (JELLY_BEAN_MR2) the seven libraries are loaded one by one, in this order,
        // before androidbridge. On later levels only androidbridge is loaded here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            System.loadLibrary("strongswan");
            System.loadLibrary("tpmtss");
            System.loadLibrary("tncif");
            System.loadLibrary("tnccs");
            System.loadLibrary("imcv");
            System.loadLibrary("charon");
            System.loadLibrary("ipsec");
        }

        System.loadLibrary("androidbridge");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The instance is assigned before the super call, so getInstance already returns this
        // during base-context attachment.
        instance = this;
        super.attachBaseContext(base);
    }

    /**
     * This follows the same lazy pattern as the other getters: a new client is created whenever
     * the field is null, including after onAppClosed.
     */
    public final CloudApiClient getCloudClient() {
        if (cloudClient == null) {
            cloudClient = new CloudApiClient();
        }

        return cloudClient;
    }

    public final AsyncExecutor getAsyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = new AsyncExecutor();
        }

        return asyncExecutor;
    }

    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(this);
        }

        return databaseHelper;
    }

    public final void onAppOpened() {
        Logger.log("VpnApplication opened");
        // Each call replaces repositoryHolder with a new RepositoryHolder.
        repositoryHolder = new RepositoryHolder();

        // Logger is enabled only when the stored preference asks for it.
        if (repositoryHolder.getSettingsStore().isEnabled()) {
            Logger.enable();
        }
    }

    /**
     * Releases the lazily created components and clears their references.
     */
    public final void onAppClosed() {
        Logger.log("VpnApplication closed");

        // Each component is shut down or closed before its field is nulled, so a later getter
        // never returns a released object.
        if (asyncExecutor != null) {
            asyncExecutor.shutdown();
        }
        asyncExecutor = null;

        if (cloudClient != null) {
            cloudClient.clear();
        }
        cloudClient = null;

        // The database helper is closed, so the next one opens its own connection.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        databaseHelper = null;

        if (repositoryHolder != null) {
            repositoryHolder.releaseAll();
        }
        repositoryHolder = null;

        if (analyticsTracker != null) {
            analyticsTracker.release();
        }
        analyticsTracker = null;

        // The registry is cleared last, after every held component has been released.
        AppComponentRegistry.clearVpnComponents();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Native libraries and the provider are set up before the lifecycle callbacks and
        // Logger.init run.
        initNativeLibraries();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Callbacks are registered here, before onAppOpened runs, so activity events from that
        // point on reach the tracker logic.
        registerActivityLifecycleCallbacks(activityCallbacks);

        // Logger is initialised before onAppOpened, which may then call Logger.enable based on the
        // stored setting.
        Logger.init();
        onAppOpened();
    }

    private ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        // stoppedForConfigChange holds the isChangingConfigurations result of the most recently
        // stopped activity. startedCount goes up on each start and down on each stop, so it falls
        // back to 0 when every started activity has stopped.
        private boolean stoppedForConfigChange = false;
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every activity creation starts the tracker and records the activity's class name,
            // and every destruction closes that name and stops the tracker.
            getAnalyticsTracker().start();
            getAnalyticsTracker().onScreenOpened(activity.getClass().getName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            getAnalyticsTracker().onScreenClosed(activity.getClass().getName());
            getAnalyticsTracker().stop();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount += 1;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedForConfigChange = activity.isChangingConfigurations();
            startedCount -= 1;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };
}
