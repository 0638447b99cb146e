/*
 * Holds one static instance of each injector and factory and hands it out through getters that
 * build it on the first call. Every chain starts at getRootComponent; auth, home and VPN-request
 * injectors pass through a private or cached factory in between, and each level is created with a
 * new module object. The two clear methods null references so that the next getter call rebuilds.
 * clearMainComponents drops only the home factory and its children, while clearVpnComponents drops
 * that set plus everything else, including the root.
 */
package com.brarorio.rusvpn.di;

import com.brarorio.rusvpn.di.component.RootComponentImpl;
import com.brarorio.rusvpn.component.AuthComponentFactory;
import com.brarorio.rusvpn.component.AuthInjector;
import com.brarorio.rusvpn.component.BootInjector;
import com.brarorio.rusvpn.component.ConnectivityInjector;
import com.brarorio.rusvpn.component.HomeComponentFactory;
import com.brarorio.rusvpn.component.MainActivityInjector;
import com.brarorio.rusvpn.component.MessagingInjector;
import com.brarorio.rusvpn.component.MonitorInjector;
import com.brarorio.rusvpn.component.NetworkInjector;
import com.brarorio.rusvpn.component.ProfileInjector;
import com.brarorio.rusvpn.component.ReferrerInjector;
import com.brarorio.rusvpn.component.ReloadInjector;
import com.brarorio.rusvpn.component.RequestInjectorFactory;
import com.brarorio.rusvpn.component.RequestVpnInjector;
import com.brarorio.rusvpn.component.RootComponent;
import com.brarorio.rusvpn.component.ServerInjector;
import com.brarorio.rusvpn.component.SplashInjector;
import com.brarorio.rusvpn.component.StatsInjector;
import com.brarorio.rusvpn.component.TrafficStatsInjector;
import com.brarorio.rusvpn.di.module.AccountViewModule;
import com.brarorio.rusvpn.di.module.AuthActivityModule;
import com.brarorio.rusvpn.di.module.BootModule;
import com.brarorio.rusvpn.di.module.ConnectivityModule;
import com.brarorio.rusvpn.di.module.HomeModule;
import com.brarorio.rusvpn.di.module.MainActivityModule;
import com.brarorio.rusvpn.di.module.MessagingModule;
import com.brarorio.rusvpn.di.module.NavigationModule;
import com.brarorio.rusvpn.di.module.ProfileModule;
import com.brarorio.rusvpn.di.module.ReferrerModule;
import com.brarorio.rusvpn.di.module.ReloadModule;
import com.brarorio.rusvpn.di.module.SessionModule;
import com.brarorio.rusvpn.di.module.SettingsViewModule;
import com.brarorio.rusvpn.di.module.SplashModule;
import com.brarorio.rusvpn.di.module.StatsModule;
import com.brarorio.rusvpn.di.module.TrafficStatsModule;
import com.brarorio.rusvpn.di.module.VpnPermissionModule;

/**
 * Lazily creates and caches the dependency-injection components.
 */
public class AppComponentRegistry {
    /**
     * Child of authComponentFactory; only clearVpnComponents resets it, so it outlives
     * clearMainComponents.
     */
    private static AuthInjector authInjector;

    /**
     * Root of every chain; once it is nulled, the next getter that needs it builds a new root
     * through RootComponentImpl.create.
     */
    private static RootComponent rootComponent;
    /**
     * Intermediate factory for auth; only the private getter reads it.
     */
    private static AuthComponentFactory authComponentFactory;
    private static SplashInjector splashInjector;

    /**
     * Parent of the six fields below; clearMainComponents nulls it together with them.
     */
    private static HomeComponentFactory homeComponentFactory;
    private static TrafficStatsInjector trafficStatsInjector;
    private static MonitorInjector monitorInjector;
    private static ProfileInjector profileInjector;
    private static ServerInjector serverInjector;
    private static MainActivityInjector mainActivityInjector;
    private static StatsInjector statsInjector;

    /**
     * Intermediate factory for requestVpnInjector; only the private getter reads it.
     */
    private static RequestInjectorFactory requestInjectorFactory;
    private static RequestVpnInjector requestVpnInjector;
    /**
     * The four fields from here down are built directly on the root, with no intermediate factory.
     */
    private static BootInjector bootInjector;
    private static ReferrerInjector referrerInjector;
    private static MessagingInjector messagingInjector;
    private static ConnectivityInjector connectivityInjector;

    private static ReloadInjector reloadInjector;
    /**
     * The only root child whose create call takes no module.
     */
    private static NetworkInjector networkInjector;

    /**
     * Returns the TrafficStatsInjector, which injects AboutFragment; a first call may also build
     * the home factory and the root.
     */
    public static TrafficStatsInjector getAboutComponent() {
        if (trafficStatsInjector == null) {
            trafficStatsInjector = getHomeComponentFactory().createTrafficStatsInjector(new TrafficStatsModule());
        }
        return trafficStatsInjector;
    }

    /**
     * Two-level chain: the root, then the auth factory with NavigationModule, then this injector
     * with AuthActivityModule.
     */
    public static AuthInjector getAuthComponent() {
        if (authInjector == null) {
            authInjector = getAuthComponentFactory().createAuthInjector(new AuthActivityModule());
        }
        return authInjector;
    }

    /**
     * Kept private: only getAuthComponent reaches the auth factory.
     */
    private static AuthComponentFactory getAuthComponentFactory() {
        if (authComponentFactory == null) {
            authComponentFactory = getRootComponent().createAuthComponentFactory(new NavigationModule());
        }
        return authComponentFactory;
    }

    /**
     * Built directly on the root with a new ConnectivityModule.
     */
    public static ConnectivityInjector getConnectivityComponent() {
        if (connectivityInjector == null) {
            connectivityInjector = getRootComponent().createConnectivityInjector(new ConnectivityModule());
        }
        return connectivityInjector;
    }

    /**
     * Returns the ProfileInjector, which injects HomeFragment, from the shared home factory.
     */
    public static ProfileInjector getHomeComponent() {
        if (profileInjector == null) {
            profileInjector = getHomeComponentFactory().createProfileInjector(new ProfileModule());
        }
        return profileInjector;
    }

    /**
     * A single cached ServerInjector serves all three ServerListFragment classes.
     */
    public static ServerInjector getServerComponent() {
        if (serverInjector == null) {
            serverInjector = getHomeComponentFactory().createServerInjector(new SessionModule());
        }

        return serverInjector;
    }

    public static MainActivityInjector getMainActivityComponent() {
        if (mainActivityInjector == null) {
            mainActivityInjector = getHomeComponentFactory().createMainActivityInjector(new MainActivityModule());
        }
        return mainActivityInjector;
    }

    /**
     * Shared parent for six public getters. After clearMainComponents alone, it is rebuilt with a
     * new HomeModule on the still-cached root.
     */
    private static HomeComponentFactory getHomeComponentFactory() {
        if (homeComponentFactory == null) {
            homeComponentFactory = getRootComponent().createHomeComponent(new HomeModule());
        }
        return homeComponentFactory;
    }

    /**
     * Root child built with a new MessagingModule; reset only by clearVpnComponents.
     */
    public static MessagingInjector getMessagingComponent() {
        if (messagingInjector == null) {
            messagingInjector = getRootComponent().createMessagingInjector(new MessagingModule());
        }
        return messagingInjector;
    }

    /**
     * Root child built with a new ReferrerModule; reset only by clearVpnComponents.
     */
    public static ReferrerInjector getReferrerComponent() {
        if (referrerInjector == null) {
            referrerInjector = getRootComponent().createReferrerInjector(new ReferrerModule());
        }
        return referrerInjector;
    }

    /**
     * Root child built with a new ReloadModule; reset only by clearVpnComponents.
     */
    public static ReloadInjector getReloadComponent() {
        if (reloadInjector == null) {
            reloadInjector = getRootComponent().createReloadInjector(new ReloadModule());
        }
        return reloadInjector;
    }

    /**
     * Every other getter ends up here. The first call, or the first after clearVpnComponents,
     * creates the root.
     */
    public static RootComponent getRootComponent() {
        if (rootComponent == null) {
            rootComponent = RootComponentImpl.create();
        }
        return rootComponent;
    }

    public static NetworkInjector getNetworkComponent() {
        if (networkInjector == null) {
            networkInjector = getRootComponent().createNetworkComponent();
        }
        return networkInjector;
    }

    /**
     * Chain: the root, then the request factory with VpnPermissionModule, then this injector with
     * AccountViewModule.
     */
    public static RequestVpnInjector getRequestVpnComponent() {
        if (requestVpnInjector == null) {
            requestVpnInjector = getRequestInjectorFactory().createRequestInjector(new AccountViewModule());
        }
        return requestVpnInjector;
    }

    private static RequestInjectorFactory getRequestInjectorFactory() {
        if (requestInjectorFactory == null) {
            requestInjectorFactory = getRootComponent().createRequestInjectorFactory(new VpnPermissionModule());
        }
        return requestInjectorFactory;
    }

    /**
     * Returns the MonitorInjector, which injects SettingsFragment, from the shared home factory.
     */
    public static MonitorInjector getSettingsComponent() {
        if (monitorInjector == null) {
            monitorInjector = getHomeComponentFactory().createMonitorInjector(new SettingsViewModule());
        }
        return monitorInjector;
    }

    /**
     * Root child built with a new SplashModule; clearMainComponents leaves it cached.
     */
    public static SplashInjector getSplashActivityComponent() {
        if (splashInjector == null) {
            splashInjector = getRootComponent().createSplashInjector(new SplashModule());
        }
        return splashInjector;
    }

    /**
     * Returns the StatsInjector, which injects StoreFragment, from the shared home factory.
     */
    public static StatsInjector getStoreComponent() {
        if (statsInjector == null) {
            statsInjector = getHomeComponentFactory().createStatsInjector(new StatsModule());
        }
        return statsInjector;
    }

    /**
     * Root child built with a new BootModule; reset only by clearVpnComponents.
     */
    public static BootInjector getBootReceiverComponent() {
        if (bootInjector == null) {
            bootInjector = getRootComponent().createBootInjector(new BootModule());
        }
        return bootInjector;
    }

    /**
     * Full reset: all nineteen fields are null afterwards, so the next getter of any kind builds a
     * new root and then its own chain from that root.
     */
    public static void clearVpnComponents() {
        // Runs first to cover the home factory and its six children, which are not repeated below.
        clearMainComponents();

        authInjector = null;
        authComponentFactory = null;
        // Dropping the root alone would leave children built from the old root in the cache, so
        // every root child is nulled here as well.
        rootComponent = null;
        networkInjector = null;
        splashInjector = null;

        requestInjectorFactory = null;
        requestVpnInjector = null;
        bootInjector = null;
        referrerInjector = null;
        messagingInjector = null;
        connectivityInjector = null;
        reloadInjector = null;
    }

    /**
     * Partial reset: the root and the auth, splash, request and service injectors stay cached. For
     * example, after this call getHomeComponent finds profileInjector null and
     * getHomeComponentFactory finds the factory null. It then calls createHomeComponent on the
     * kept root with a new HomeModule, followed by createProfileInjector with a new ProfileModule.
     */
    public static void clearMainComponents() {
        mainActivityInjector = null;
        // Nulling the factory as well makes the rebuilt children come from a new factory and a new
        // HomeModule rather than the old ones.
        homeComponentFactory = null;
        trafficStatsInjector = null;

        statsInjector = null;
        monitorInjector = null;
        profileInjector = null;
        serverInjector = null;
    }

}
