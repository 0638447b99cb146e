/*
 * Assembles the app's object graph by hand. The root wraps ten AppModule factories in DoubleCheck,
 * so each service is built lazily, at most once per root, and then shared. Nested subcomponent
 * classes build presenters, routers and helpers for activities, fragments, workers, receivers and
 * services. A caller gets the root from create, asks it for a subcomponent by passing a module,
 * and then calls that subcomponent's inject method on the target object. Subcomponents read the
 * root's cached services through the outer instance, but their own create methods build new
 * intermediate objects on every call. The home and auth subcomponents each add one cached
 * ScreenRouter or ActivityNavigator, which all of their children share.
 */
package com.brarorio.rusvpn.di.component;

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
import com.brarorio.rusvpn.data.utils.cloud.ClientFieldSetter;
import com.brarorio.rusvpn.data.utils.cloud.CloudApiClient;
import com.brarorio.rusvpn.di.module.AboutControllerFactory;
import com.brarorio.rusvpn.di.module.AboutRouterFactory;
import com.brarorio.rusvpn.di.module.AccessGuardFactory;
import com.brarorio.rusvpn.di.module.AccountRepositoryFactory;
import com.brarorio.rusvpn.di.module.AccountViewFactory;
import com.brarorio.rusvpn.di.module.AccountViewModule;
import com.brarorio.rusvpn.di.module.ActivityNavigatorFactory;
import com.brarorio.rusvpn.di.module.AppModule;
import com.brarorio.rusvpn.di.module.AppSessionFactory;
import com.brarorio.rusvpn.di.module.AuthActivityModule;
import com.brarorio.rusvpn.di.module.AuthActivityPresenterFactory;
import com.brarorio.rusvpn.di.module.AuthGatewayFactory;
import com.brarorio.rusvpn.di.module.AuthManagerFactory;
import com.brarorio.rusvpn.di.module.AuthModule;
import com.brarorio.rusvpn.di.module.AuthServiceFactory;
import com.brarorio.rusvpn.di.module.AuthorizationPresenterFactory;
import com.brarorio.rusvpn.di.module.BillingFlowFactory;
import com.brarorio.rusvpn.di.module.BootModule;
import com.brarorio.rusvpn.di.module.ConnectOnBootContractFactory;
import com.brarorio.rusvpn.di.module.ConnectionModule;
import com.brarorio.rusvpn.di.module.ConnectivityModule;
import com.brarorio.rusvpn.di.module.ConnectivityPresenterFactory;
import com.brarorio.rusvpn.di.module.ConnectivityRepositoryFactory;
import com.brarorio.rusvpn.di.module.ErrorSinkFactory;
import com.brarorio.rusvpn.di.module.HomeModule;
import com.brarorio.rusvpn.di.module.HotspotManagerFactory;
import com.brarorio.rusvpn.di.module.HotspotPresenterFactory;
import com.brarorio.rusvpn.di.module.HotspotReloadViewFactory;
import com.brarorio.rusvpn.di.module.MainActivityModule;
import com.brarorio.rusvpn.di.module.MainPresenterFactory;
import com.brarorio.rusvpn.di.module.MessageSinkFactory;
import com.brarorio.rusvpn.di.module.MessagingModule;
import com.brarorio.rusvpn.di.module.MessagingPresenterFactory;
import com.brarorio.rusvpn.di.module.NavigationModule;
import com.brarorio.rusvpn.di.module.ProfileModule;
import com.brarorio.rusvpn.di.module.ProfileViewFactory;
import com.brarorio.rusvpn.di.module.RecoveryPresenterFactory;
import com.brarorio.rusvpn.di.module.ReferrerApiFactory;
import com.brarorio.rusvpn.di.module.ReferrerModule;
import com.brarorio.rusvpn.di.module.ReferrerPresenterFactory;
import com.brarorio.rusvpn.di.module.ReloadModule;
import com.brarorio.rusvpn.di.module.RequestContractFactory;
import com.brarorio.rusvpn.di.module.ServerListPresenterApiFactory;
import com.brarorio.rusvpn.di.module.ServerListPresenterFactory;
import com.brarorio.rusvpn.di.module.ServersViewFactory;
import com.brarorio.rusvpn.di.module.SessionControllerFactory;
import com.brarorio.rusvpn.di.module.SessionManagerFactory;
import com.brarorio.rusvpn.di.module.SessionModule;
import com.brarorio.rusvpn.di.module.SettingsPresenterFactory;
import com.brarorio.rusvpn.di.module.SettingsStoreFactory;
import com.brarorio.rusvpn.di.module.SettingsViewFactory;
import com.brarorio.rusvpn.di.module.SettingsViewModule;
import com.brarorio.rusvpn.di.module.SidebarModule;
import com.brarorio.rusvpn.di.module.SidebarStateFactory;
import com.brarorio.rusvpn.di.module.SplashModule;
import com.brarorio.rusvpn.di.module.SplashPresenterFactory;
import com.brarorio.rusvpn.di.module.StatsModule;
import com.brarorio.rusvpn.di.module.StorePresenterFactory;
import com.brarorio.rusvpn.di.module.StoreVersionCheckerFactory;
import com.brarorio.rusvpn.di.module.TrafficStatsModule;
import com.brarorio.rusvpn.di.module.TrialStateFactory;
import com.brarorio.rusvpn.di.module.VpnControllerFactory;
import com.brarorio.rusvpn.di.module.VpnPermissionHelperFactory;
import com.brarorio.rusvpn.di.module.VpnPermissionModule;
import com.brarorio.rusvpn.di.module.VpnPresenterFactory;
import com.brarorio.rusvpn.di.module.VpnSettingsFactory;
import com.brarorio.rusvpn.di.module.VpnStateModule;
import com.brarorio.rusvpn.mvp.about.presenter.AboutController;
import com.brarorio.rusvpn.mvp.about.view.AboutFragment;
import com.brarorio.rusvpn.mvp.about.view.AboutFragmentInjector;
import com.brarorio.rusvpn.ui.auth.fragment.presenter.AuthorizationPresenter;
import com.brarorio.rusvpn.auth.view.AuthorizationFragment;
import com.brarorio.rusvpn.auth.view.AuthorizationFragmentInjector;
import com.brarorio.rusvpn.recovery.presenter.RecoveryPresenter;
import com.brarorio.rusvpn.restore.view.RestoreFragment;
import com.brarorio.rusvpn.restore.view.RestoreFragmentInjector;
import com.brarorio.rusvpn.navigation.ActivityNavigator;
import com.brarorio.rusvpn.connectivity.presenter.ConnectivityPresenter;
import com.brarorio.rusvpn.vpn.presenter.VpnPresenter;
import com.brarorio.rusvpn.home.HomeFragment;
import com.brarorio.rusvpn.home.HomeFragmentInjector;
import com.brarorio.rusvpn.hotspot.presenter.HotspotPresenter;
import com.brarorio.rusvpn.serverlist.ui.ServerListFragmentSetters;
import com.brarorio.rusvpn.ui.home.hotspot.reload.presenter.HotspotReloadContract;
import com.brarorio.rusvpn.hotspot.presenter.ServerListPresenter;
import com.brarorio.rusvpn.serverlist.ServerListFragment;
import com.brarorio.rusvpn.serverlist.ServerListInjector;
import com.brarorio.rusvpn.server.presenter.ServerListPresenterApi;
import com.brarorio.rusvpn.hotspot.suggestion.ServerListFragmentBinder;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.main.presenter.MainPresenter;
import com.brarorio.rusvpn.messaging.presenter.MessagingPresenter;
import com.brarorio.rusvpn.settings.presenter.SettingsPresenter;
import com.brarorio.rusvpn.settings.view.SettingsFragment;
import com.brarorio.rusvpn.settings.view.SettingsFragmentInjector;
import com.brarorio.rusvpn.splash.presenter.SplashPresenter;
import com.brarorio.rusvpn.store.presenter.StorePresenter;
import com.brarorio.rusvpn.store.view.StoreFragment;
import com.brarorio.rusvpn.store.view.StoreFragmentInjector;
import com.brarorio.rusvpn.ui.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpn.ui.vpn.receiver.boot.presenter.ConnectOnBootContract;
import com.brarorio.rusvpn.ui.vpn.request.presenter.RequestContract;
import com.brarorio.rusvpn.interactor.about.VpnSettings;
import com.brarorio.rusvpn.policy.fallback.AccessGuard;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.appsession.AppSession;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.interactor.login.AuthManager;
import com.brarorio.rusvpn.domain.error.ErrorSink;
import com.brarorio.rusvpn.domain.profile.ProfileView;
import com.brarorio.rusvpn.domain.servers.ServersView;
import com.brarorio.rusvpn.session.SessionManager;
import com.brarorio.rusvpn.domain.settings.SettingsView;
import com.brarorio.rusvpn.policy.trial.TrialState;
import com.brarorio.rusvpn.policy.session.SessionController;
import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivity;
import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivityInjector;
import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityWorker;
import com.brarorio.rusvpn.presentation.connectivity.job.ConnectivityWorkerInjector;
import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadWorker;
import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadWorkerInjector;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.main.view.MainActivityBinder;
import com.brarorio.rusvpn.presentation.messaging.service.MessagingServiceInjector;
import com.brarorio.rusvpn.presentation.messaging.service.VpnMessagingService;
import com.brarorio.rusvpn.presentation.referrer.receiver.InstallReferrerReceiver;
import com.brarorio.rusvpn.presentation.referrer.receiver.ReferrerReceiverInjector;
import com.brarorio.rusvpn.presentation.splash.view.SplashActivity;
import com.brarorio.rusvpn.presentation.splash.view.SplashPresenterInjector;
import com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver;
import com.brarorio.rusvpn.presentation.vpn.receiver.boot.receiver.BootReceiverInjector;
import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnActivity;
import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnActivityInjector;
import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.repository.RepositoryHolder;
import com.brarorio.rusvpn.repository.RepositoryInjector;
import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.core.billing.flow.BillingFlow;
import com.brarorio.rusvpn.connectivity.ConnectivityRepository;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.messaging.MessageSink;
import com.brarorio.rusvpn.referrer.ReferrerApi;
import com.brarorio.rusvpn.core.settings.repository.SettingsStore;
import com.brarorio.rusvpn.update.StoreVersionChecker;
import com.brarorio.rusvpn.vpn.controller.VpnController;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Root dependency graph: holds the app-wide singletons and builds the per-screen subcomponents.
 */
public final class RootComponentImpl implements RootComponent {
   /**
    * Read each of these fields by its generic type: settingsProvider yields the AuthService,
    * sessionProvider the SettingsStore, preferencesProvider the AccountRepository, and so on. They
    * start null and are assigned only in initialize, which the private constructor calls before
    * any subcomponent can exist. Every subcomponent reaches them through RootComponentImpl.this,
    * so all of them see the same ten instances.
    */
   private Provider<AuthService> settingsProvider;
   private Provider<VpnController> vpnProvider;
   private Provider<SettingsStore> sessionProvider;
   private Provider<AccountRepository> preferencesProvider;
   private Provider<HotspotManager> networkProvider;
   private Provider<BillingFlow> locationProvider;
   private Provider<ReferrerApi> analyticsProvider;
   private Provider<MessageSink> messagingProvider;
   private Provider<ConnectivityRepository> billingProvider;
   /**
    * The StoreVersionChecker cached here is passed on only to AccessGuardFactory in
    * VpnServiceSubcomponentImpl. RepositoryHolder injection does not receive it.
    */
   private Provider<StoreVersionChecker> databaseProvider;

   /**
    * This is the only way to get a root from outside. It goes through Builder, which supplies a
    * default AppModule, so the returned graph always starts from a fresh AppModule.
    */
   public static RootComponent create() {
      return (new RootComponentImpl.Builder()).build();
   }

   /**
    * Only wraps the factories. DoubleCheck.provider defers each factory call until the first get,
    * so constructing the root creates no service. All ten factories share the same AppModule
    * instance.
    */
   private void initialize(AppModule module) {
      this.settingsProvider = DoubleCheck.provider(AuthServiceFactory.create(module));
      this.vpnProvider = DoubleCheck.provider(VpnControllerFactory.create(module));
      this.sessionProvider = DoubleCheck.provider(SettingsStoreFactory.create(module));
      this.preferencesProvider = DoubleCheck.provider(AccountRepositoryFactory.create(module));
      this.networkProvider = DoubleCheck.provider(HotspotManagerFactory.create(module));
      this.locationProvider = DoubleCheck.provider(BillingFlowFactory.create(module));
      this.analyticsProvider = DoubleCheck.provider(ReferrerApiFactory.create(module));
      this.messagingProvider = DoubleCheck.provider(MessageSinkFactory.create(module));
      this.billingProvider = DoubleCheck.provider(ConnectivityRepositoryFactory.create(module));
      this.databaseProvider = DoubleCheck.provider(StoreVersionCheckerFactory.create(module));
   }

   /**
    * Sets two root singletons on a CloudApiClient that the caller has already built; the client is
    * not created here. The two get calls may be what first builds AuthService or VpnController if
    * nothing has asked for them yet.
    */
   private CloudApiClient injectCloudClient(CloudApiClient instance) {
      ClientFieldSetter.setAuthService(instance, (AuthService)this.settingsProvider.get());
      ClientFieldSetter.setVpnController(instance, (VpnController)this.vpnProvider.get());
      return instance;
   }

   @Override
   public BootInjector createBootInjector(BootModule bootModule) {
      // Preconditions.checkNotNull throws a NullPointerException on a null module. The same guard
      // appears in every create method that takes a module, so the subcomponent constructors never
      // recheck it.
      Preconditions.checkNotNull(bootModule);
      return new BootReceiverSubcomponentImpl(bootModule);
   }

   @Override
   public MessagingInjector createMessagingInjector(MessagingModule vpnModule) {
      // Each call returns a new subcomponent. Two messaging injectors therefore share only the
      // root singletons, never the ErrorSink or MessagingPresenter built inside them.
      Preconditions.checkNotNull(vpnModule);
      return new VpnMessagingServiceSubcomponentImpl(vpnModule);
   }

   @Override
   public ConnectivityInjector createConnectivityInjector(ConnectivityModule connectivityModule) {
      Preconditions.checkNotNull(connectivityModule);
      return new ConnectivityWorkerSubcomponentImpl(connectivityModule);
   }

   @Override
   public RequestInjectorFactory createRequestInjectorFactory(VpnPermissionModule dataModule) {
      // The returned factory caches its own VpnPermissionHelper. Calling this method twice
      // produces two independent helpers, each shared only by the injectors its own factory
      // creates.
      Preconditions.checkNotNull(dataModule);
      return new RootComponentImpl.RequestVpnSubcomponentImpl(dataModule);
   }

   @Override
   public ReloadInjector createReloadInjector(ReloadModule reloadModule) {
      Preconditions.checkNotNull(reloadModule);
      return new ReloadWorkerSubcomponentImpl(reloadModule);
   }

   @Override
   public NetworkInjector createNetworkComponent() {
      return new RootComponentImpl.SettingsInjectorImpl();
   }

   @Override
   public SplashInjector createSplashInjector(SplashModule splashModule) {
      Preconditions.checkNotNull(splashModule);
      return new SplashSubcomponentImpl(splashModule);
   }

   @Override
   public AuthComponentFactory createAuthComponentFactory(NavigationModule navigationModule) {
      Preconditions.checkNotNull(navigationModule);
      return new RootComponentImpl.AuthSubcomponentImpl(navigationModule);
   }

   @Override
   public void inject(CloudApiClient client) {
      // The returned instance is ignored. The caller's client is changed in place, which is why
      // this method can be void.
      this.injectCloudClient(client);
   }

   @Override
   public ReferrerInjector createReferrerInjector(ReferrerModule referrerModule) {
      Preconditions.checkNotNull(referrerModule);
      return new InstallReferrerReceiverSubcomponentImpl(referrerModule);
   }

   @Override
   public HomeComponentFactory createHomeComponent(HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      // Whatever the caller passes in is given to AboutRouterFactory inside the new subcomponent.
      // Fragments and MainActivity must be injected through children of the same returned factory
      // to see one navigation state.
      return new RootComponentImpl.MainSubcomponentImpl(homeModule);
   }

   /**
    * Only Builder.build reaches this constructor. initialize must run here, because every provider
    * field is null until then and each subcomponent dereferences them.
    */
   private RootComponentImpl(AppModule module) {
      this.initialize(module);
   }

   /**
    * Builds the HotspotReloadContract for a ReloadWorker. One injection calls
    * SessionManagerFactory.provide twice, once for the view and once inside its AccountView, and
    * SettingsViewFactory.provide twice.
    */
   private final class ReloadWorkerSubcomponentImpl implements ReloadInjector {
      private final SettingsViewModule settingsViewModule;
      private final SessionModule sessionModule;
      private final AccountViewModule accountViewModule;
      private final ReloadModule reloadModule;

      /**
       * Builds a new SessionManager from the root HotspotManager and a new SettingsView on each
       * call. The two SessionManagers made during one injection are therefore distinct objects,
       * but they sit on the same HotspotManager and SettingsStore.
       */
      private SessionManager createReloadDependencies() {
         return SessionManagerFactory.provide(this.sessionModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), this.createSettingsView());
      }

      private HotspotReloadContract createHotspotReloadView() {
         // Java evaluates arguments left to right. The AccountView, with its own SessionManager
         // and SettingsView, is complete before the second SessionManager passed directly here is
         // built.
         return HotspotReloadViewFactory.provide(this.reloadModule, this.createAccountView(), this.createReloadDependencies());
      }

      private SettingsView createSettingsView() {
         // Returns a new SettingsView on each call. Every one of them wraps the single
         // SettingsStore cached in the root.
         return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
      }

      private AccountView createAccountView() {
         return AccountViewFactory.provide(this.accountViewModule, (VpnController)RootComponentImpl.this.vpnProvider.get(), this.createReloadDependencies());
      }

      private ReloadWorker injectReloadWorker(ReloadWorker instance) {
         // ReloadWorkerInjector writes the finished contract into the worker. A new contract chain
         // is built for each inject call, so reinjecting a worker replaces its collaborators with
         // fresh ones.
         ReloadWorkerInjector.injectWorker(instance, this.createHotspotReloadView());
         return instance;
      }

      @Override
      public void inject(ReloadWorker worker) {
         this.injectReloadWorker(worker);
      }

      /**
       * The helper modules are created per subcomponent with their no-argument constructors. Only
       * the ReloadModule comes from the caller, and it is not checked again here because
       * createReloadInjector already rejected null.
       */
      private ReloadWorkerSubcomponentImpl(ReloadModule reloadModule) {
         this.settingsViewModule = new SettingsViewModule();
         this.sessionModule = new SessionModule();
         this.accountViewModule = new AccountViewModule();
         this.reloadModule = reloadModule;
      }
   }

   /**
    * Builds the ConnectivityPresenter for a ConnectivityWorker. One injection makes one TrialState
    * and one AccountView, and that AccountView's chain makes one SessionManager and one
    * SettingsView. The caller's ConnectivityModule drives both TrialStateFactory and
    * ConnectivityPresenterFactory.
    */
   private final class ConnectivityWorkerSubcomponentImpl implements ConnectivityInjector {
      private final ConnectivityModule connectivityModule;
      private final SettingsViewModule settingsViewModule;
      private final SessionModule sessionModule;
      private final AccountViewModule accountViewModule;

      private TrialState createTrialState() {
         // Draws on billingProvider, which caches the ConnectivityRepository. This is the only
         // subcomponent that reads it, apart from the RepositoryHolder injection.
         return TrialStateFactory.provide(this.connectivityModule, (ConnectivityRepository)RootComponentImpl.this.billingProvider.get());
      }

      private ConnectivityPresenter createConnectivityPresenter() {
         // The TrialState is built before the AccountView, by left-to-right argument order.
         // Neither is cached, so each inject call gets new ones.
         return ConnectivityPresenterFactory.provide(this.connectivityModule, this.createTrialState(), this.createAccountView());
      }

      private SessionManager createSessionManager() {
         return SessionManagerFactory.provide(this.sessionModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), this.createSettingsView());
      }

      private SettingsView createSettingsView() {
         return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
      }

      private AccountView createAccountView() {
         return AccountViewFactory.provide(this.accountViewModule, (VpnController)RootComponentImpl.this.vpnProvider.get(), this.createSessionManager());
      }

      private ConnectivityWorker injectConnectivityWorker(ConnectivityWorker instance) {
         // The presenter is written into the worker through ConnectivityWorkerInjector. The worker
         // receives no other dependency from this subcomponent.
         ConnectivityWorkerInjector.injectWorker(instance, this.createConnectivityPresenter());
         return instance;
      }

      @Override
      public void inject(ConnectivityWorker worker) {
         this.injectConnectivityWorker(worker);
      }

      /**
       * The three helper modules are created fresh for this subcomponent with no-argument
       * constructors. Only ConnectivityModule comes from the caller, and
       * createConnectivityInjector has already rejected null.
       */
      private ConnectivityWorkerSubcomponentImpl(ConnectivityModule connectivityModule) {
         this.settingsViewModule = new SettingsViewModule();
         this.sessionModule = new SessionModule();
         this.accountViewModule = new AccountViewModule();
         this.connectivityModule = connectivityModule;
      }
   }

   /**
    * Builds the handler for VpnMessagingService as a two-step chain. The root MessageSink feeds
    * ErrorSinkFactory, and the resulting ErrorSink feeds MessagingPresenterFactory. The caller's
    * MessagingModule is the module for both factory calls.
    */
   private final class VpnMessagingServiceSubcomponentImpl implements MessagingInjector {
      private final MessagingModule messagingModule;

      private ErrorSink createErrorSink() {
         return ErrorSinkFactory.provide(this.messagingModule, (MessageSink)RootComponentImpl.this.messagingProvider.get());
      }

      private MessagingPresenter createMessagingPresenter() {
         return MessagingPresenterFactory.provide(this.messagingModule, this.createErrorSink());
      }

      private VpnMessagingService injectVpnMessagingService(VpnMessagingService instance) {
         // A new ErrorSink and presenter are created for each inject call. The MessageSink
         // underneath them is the same root instance every time.
         MessagingServiceInjector.injectHandler(instance, this.createMessagingPresenter());
         return instance;
      }

      @Override
      public void inject(VpnMessagingService service) {
         this.injectVpnMessagingService(service);
      }

      private VpnMessagingServiceSubcomponentImpl(MessagingModule messagingModule) {
         this.messagingModule = messagingModule;
      }
   }

   /**
    * Builds the handler for InstallReferrerReceiver. The root ReferrerApi is wrapped in a
    * ProfileView, which ReferrerPresenterFactory turns into the handler. The caller's
    * ReferrerModule serves both factories.
    */
   private final class InstallReferrerReceiverSubcomponentImpl implements ReferrerInjector {
      private final ReferrerModule referrerModule;

      private ProfileView createProfileView() {
         return ProfileViewFactory.provide(this.referrerModule, (ReferrerApi)RootComponentImpl.this.analyticsProvider.get());
      }

      /**
       * The returned type lives in the sink package. It is a different type from the root's
       * imported MessageSink, so it is written with its full package name to keep the two apart.
       */
      private com.brarorio.rusvpn.messaging.sink.MessageSink createMessageSink() {
         return ReferrerPresenterFactory.provide(this.referrerModule, this.createProfileView());
      }

      private InstallReferrerReceiver injectInstallReferrerReceiver(InstallReferrerReceiver instance) {
         ReferrerReceiverInjector.injectHandler(instance, this.createMessageSink());
         return instance;
      }

      @Override
      public void inject(InstallReferrerReceiver receiver) {
         this.injectInstallReferrerReceiver(receiver);
      }

      private InstallReferrerReceiverSubcomponentImpl(ReferrerModule referrerModule) {
         this.referrerModule = referrerModule;
      }
   }

   /**
    * Builds the ConnectOnBootContract for BootBroadcastReceiver. Three of the four modules are
    * created here, and only BootModule comes from the caller.
    */
   private final class BootReceiverSubcomponentImpl implements BootInjector {
      private final SettingsViewModule settingsViewModule;
      private final SessionModule sessionModule;
      private final AccountViewModule accountViewModule;
      private final AuthModule authModule;
      private final BootModule bootModule;

      private ConnectOnBootContract createConnectOnBootContract() {
         // Left to right, this builds an AccountView, which carries SessionManager #1 and
         // SettingsView #1, then SettingsView #2, then an AuthGateway, then SessionManager #2 with
         // SettingsView #3. One boot injection thus creates two SessionManagers and three
         // SettingsViews, all over the same HotspotManager and SettingsStore.
         return ConnectOnBootContractFactory.provide(this.bootModule, this.createAccountView(), this.createSettingsView(), this.createAuthGateway(), this.createSessionManager());
      }

      private SessionManager createSessionManager() {
         return SessionManagerFactory.provide(this.sessionModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), this.createSettingsView());
      }

      private AuthGateway createAuthGateway() {
         // Combines the root AuthService and AccountRepository. Each call returns a new gateway,
         // so gateways are never shared between injections.
         return AuthGatewayFactory.provide(this.authModule, (AuthService)RootComponentImpl.this.settingsProvider.get(), (AccountRepository)RootComponentImpl.this.preferencesProvider.get());
      }

      private SettingsView createSettingsView() {
         return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
      }

      private AccountView createAccountView() {
         return AccountViewFactory.provide(this.accountViewModule, (VpnController)RootComponentImpl.this.vpnProvider.get(), this.createSessionManager());
      }

      private BootBroadcastReceiver bindBootBroadcastReceiver(BootBroadcastReceiver instance) {
         // The contract is written into the receiver as its boot manager. It is rebuilt from
         // scratch on every inject call.
         BootReceiverInjector.injectBootManager(instance, this.createConnectOnBootContract());
         return instance;
      }

      @Override
      public void inject(BootBroadcastReceiver bootBroadcastReceiver) {
         this.bindBootBroadcastReceiver(bootBroadcastReceiver);
      }

      private BootReceiverSubcomponentImpl(BootModule bootModule) {
         this.settingsViewModule = new SettingsViewModule();
         this.sessionModule = new SessionModule();
         this.accountViewModule = new AccountViewModule();
         this.authModule = new AuthModule();
         this.bootModule = bootModule;
      }
   }

   /**
    * Works in two levels. This outer factory holds a cached VpnPermissionHelper and a
    * SettingsViewModule, and each createRequestInjector call returns an inner injector that
    * carries its own AccountViewModule.
    */
   private final class RequestVpnSubcomponentImpl implements RequestInjectorFactory {
      /**
       * Holds one VpnPermissionHelper per RequestVpnSubcomponentImpl, built on the first get.
       * Every RequestVpnActivity injected through any child of this factory receives that same
       * helper.
       */
      private Provider<VpnPermissionHelper> requestVpnSubcomponentStore;
      /**
       * This is set at declaration, and the inner injectors reach it only through
       * createSettingsView below.
       */
      private final SettingsViewModule settingsViewModule = new SettingsViewModule();

      private SettingsView createSettingsView() {
         // This method lives on the outer class, so inner injectors call it through
         // RequestVpnSubcomponentImpl.this. The result is still a new SettingsView per call.
         return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
      }

      private void initializeStore(VpnPermissionModule dataModule) {
         // The caller's VpnPermissionModule is used only here. It is not kept as a field once the
         // cached provider exists.
         this.requestVpnSubcomponentStore = DoubleCheck.provider(VpnPermissionHelperFactory.create(dataModule));
      }

      @Override
      public RequestVpnInjector createRequestInjector(AccountViewModule requestModule) {
         // Same null guard as at the root. Each call yields a new inner injector with its own
         // SessionModule, while the permission helper stays shared.
         Preconditions.checkNotNull(requestModule);
         return new RequestVpnActivitySubcomponentImpl(requestModule);
      }

      private RequestVpnSubcomponentImpl(VpnPermissionModule dataModule) {
         this.initializeStore(dataModule);
      }

      private final class RequestVpnActivitySubcomponentImpl implements RequestVpnInjector {
         private final SessionModule sessionModule = new SessionModule();
         /**
          * The caller's AccountViewModule is the module for both AccountViewFactory and
          * RequestContractFactory.
          */
         private final AccountViewModule requestModule;

         private SessionManager createSessionManager() {
            return SessionManagerFactory.provide(this.sessionModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), RequestVpnSubcomponentImpl.this.createSettingsView());
         }

         private RequestContract createRequestContract() {
            // One RequestContract per injection, on a chain of one AccountView, one SessionManager
            // and one SettingsView, none of them cached.
            return RequestContractFactory.provide(this.requestModule, this.createAccountView());
         }

         private AccountView createAccountView() {
            return AccountViewFactory.provide(this.requestModule, (VpnController)RootComponentImpl.this.vpnProvider.get(), this.createSessionManager());
         }

         private RequestVpnActivity injectRequestVpnActivity(RequestVpnActivity instance) {
            // The permission helper is taken from the outer factory's cache first. The presenter
            // chain is then built new for this activity.
            RequestVpnActivityInjector.injectPermissionHelper(instance, (VpnPermissionHelper)RequestVpnSubcomponentImpl.this.requestVpnSubcomponentStore.get());
            RequestVpnActivityInjector.injectVpnPresenter(instance, this.createRequestContract());
            return instance;
         }

         @Override
         public void inject(RequestVpnActivity activity) {
            this.injectRequestVpnActivity(activity);
         }

         private RequestVpnActivitySubcomponentImpl(AccountViewModule requestModule) {
            this.requestModule = requestModule;
         }
      }
   }

   /**
    * Per-home-screen subcomponent. It owns only the ScreenRouter, and each child injector builds
    * its own presenter chain on top of the root singletons.
    */
   private final class MainSubcomponentImpl implements HomeComponentFactory {
      /**
       * One ScreenRouter per MainSubcomponentImpl. MainActivity and every fragment injected through
       * any child of the same instance receive the same router. A new createHomeComponent call
       * gets a new one.
       */
      private Provider<ScreenRouter> aboutRouterProvider;

      /**
       * Wraps AboutRouterFactory in DoubleCheck. The router is created by the first child that
       * calls get, not when this subcomponent is constructed.
       */
      private void initialize(HomeModule homeModule) {
         this.aboutRouterProvider = DoubleCheck.provider(AboutRouterFactory.create(homeModule));
      }

      /**
       * Each create method returns a new child holding the caller's module. The server injector
       * handles the three server-list fragment types, the stats injector StoreFragment, the
       * profile injector HomeFragment, the monitor injector SettingsFragment, the main-activity
       * injector MainActivity, and the traffic-stats injector AboutFragment.
       */
      @Override
      public ServerInjector createServerInjector(SessionModule serverModule) {
         Preconditions.checkNotNull(serverModule);
         return new MainSubcomponentImpl.VpnTunnelSubcomponentImpl(serverModule);
      }

      @Override
      public StatsInjector createStatsInjector(StatsModule statsModule) {
         Preconditions.checkNotNull(statsModule);
         return new MainSubcomponentImpl.SidebarSubcomponentImpl(statsModule);
      }

      @Override
      public ProfileInjector createProfileInjector(ProfileModule profileModule) {
         Preconditions.checkNotNull(profileModule);
         return new MainSubcomponentImpl.VpnServiceSubcomponentImpl(profileModule);
      }

      @Override
      public MonitorInjector createMonitorInjector(SettingsViewModule monitorModule) {
         Preconditions.checkNotNull(monitorModule);
         return new MainSubcomponentImpl.SettingsPanelSubcomponentImpl(monitorModule);
      }

      @Override
      public MainActivityInjector createMainActivityInjector(MainActivityModule mainActivityModule) {
         Preconditions.checkNotNull(mainActivityModule);
         return new MainSubcomponentImpl.MainActivitySubcomponentImpl(mainActivityModule);
      }

      @Override
      public TrafficStatsInjector createTrafficStatsInjector(TrafficStatsModule trafficStatsModule) {
         Preconditions.checkNotNull(trafficStatsModule);
         return new MainSubcomponentImpl.ProfileSubcomponentImpl(trafficStatsModule);
      }

      private MainSubcomponentImpl(HomeModule homeModule) {
         // HomeModule is consumed by initialize and not stored. Afterwards the router provider is
         // the only state of this subcomponent.
         this.initialize(homeModule);
      }

      /**
       * Injects SettingsFragment. The caller's SettingsViewModule is the module for both
       * SettingsViewFactory and SettingsPresenterFactory, and no default modules are created.
       */
      private final class SettingsPanelSubcomponentImpl implements MonitorInjector {
         private final SettingsViewModule settingsViewModule;

         private SettingsView createSettingsView() {
            return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
         }

         private SettingsPresenter createSettingsPresenter() {
            return SettingsPresenterFactory.provide(this.settingsViewModule, this.createSettingsView());
         }

         private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            // A new SettingsView and presenter are built for each injection. The router from the
            // next step is the shared cached one.
            SettingsFragmentInjector.injectPresenter(instance, this.createSettingsPresenter());
            SettingsFragmentInjector.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            return instance;
         }

         @Override
         public void inject(SettingsFragment fragment) {
            this.injectSettingsFragment(fragment);
         }

         private SettingsPanelSubcomponentImpl(SettingsViewModule settingsViewModule) {
            this.settingsViewModule = settingsViewModule;
         }
      }

      /**
       * Injects StoreFragment through a chain of SidebarState, ServersView with the root
       * BillingFlow, and StorePresenter. SidebarModule is created here, and StatsModule comes from
       * the caller.
       */
      private final class SidebarSubcomponentImpl implements StatsInjector {
         private final SidebarModule sidebarModule = new SidebarModule();
         private final StatsModule statsModule;

         private ServersView createServersView() {
            // SidebarStateFactory.provide is called inline, so each ServersView receives its own
            // new SidebarState rather than a shared one.
            return ServersViewFactory.provide(this.statsModule, SidebarStateFactory.provide(this.sidebarModule), (BillingFlow)RootComponentImpl.this.locationProvider.get());
         }

         private StorePresenter createStorePresenter() {
            return StorePresenterFactory.provide(this.statsModule, this.createServersView());
         }

         private StoreFragment injectStoreFragment(StoreFragment instance) {
            StoreFragmentInjector.injectPresenter(instance, this.createStorePresenter());
            StoreFragmentInjector.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            return instance;
         }

         @Override
         public void inject(StoreFragment fragment) {
            this.injectStoreFragment(fragment);
         }

         private SidebarSubcomponentImpl(StatsModule statsModule) {
            this.statsModule = statsModule;
         }
      }

      /**
       * Injects HomeFragment through the deepest chain in this graph. Nine modules are created in
       * the constructor, and only ProfileModule comes from the caller.
       */
      private final class VpnServiceSubcomponentImpl implements ProfileInjector {
         private final SettingsViewModule settingsViewModule;
         private final SessionModule sessionModule;
         private final SidebarModule sidebarModule;
         private final StatsModule statsModule;
         private final AccountViewModule accountViewModule;
         private final AuthModule authModule;
         private final ConnectionModule connectionModule;
         private final ReferrerModule referrerModule;
         private final VpnStateModule vpnStateModule;
         private final ProfileModule profileModule;

         private AccessGuard createAccessGuard() {
            // AccessGuard is the only consumer of the root StoreVersionChecker.
            return AccessGuardFactory.provide(this.vpnStateModule, (StoreVersionChecker)RootComponentImpl.this.databaseProvider.get());
         }

         private AuthManager createAuthManager() {
            // Mixes one root singleton, the AccountRepository, with three objects built new here:
            // a ServersView, an AccountView and an AuthGateway.
            return AuthManagerFactory.provide(this.connectionModule, (AccountRepository)RootComponentImpl.this.preferencesProvider.get(), this.createServersView(), this.createAccountView(), this.createAuthGateway());
         }

         private SessionController createSessionController() {
            // Arguments are evaluated left to right. The order is SessionManager #1 with
            // SettingsView #1; then AuthManager, which builds a ServersView, AccountView #1 on
            // SessionManager #2 and SettingsView #2, and an AuthGateway; then SettingsView #3;
            // then AccountView #2 on SessionManager #3 and SettingsView #4; then ProfileView and
            // AccessGuard. So one HomeFragment injection creates three SessionManagers and four
            // SettingsViews.
            return SessionControllerFactory.provide(this.profileModule, this.createSessionManager(), this.createAuthManager(), this.createSettingsView(), this.createAccountView(), this.createProfileView(), this.createAccessGuard());
         }

         private VpnPresenter createVpnPresenter() {
            return VpnPresenterFactory.provide(this.profileModule, this.createSessionController());
         }

         private SessionManager createSessionManager() {
            return SessionManagerFactory.provide(this.sessionModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), this.createSettingsView());
         }

         private ProfileView createProfileView() {
            return ProfileViewFactory.provide(this.referrerModule, (ReferrerApi)RootComponentImpl.this.analyticsProvider.get());
         }

         private AuthGateway createAuthGateway() {
            return AuthGatewayFactory.provide(this.authModule, (AuthService)RootComponentImpl.this.settingsProvider.get(), (AccountRepository)RootComponentImpl.this.preferencesProvider.get());
         }

         private SettingsView createSettingsView() {
            return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
         }

         private ServersView createServersView() {
            return ServersViewFactory.provide(this.statsModule, SidebarStateFactory.provide(this.sidebarModule), (BillingFlow)RootComponentImpl.this.locationProvider.get());
         }

         private AccountView createAccountView() {
            return AccountViewFactory.provide(this.accountViewModule, (VpnController)RootComponentImpl.this.vpnProvider.get(), this.createSessionManager());
         }

         private HomeFragment injectHomeFragment(HomeFragment instance) {
            // The router comes from the parent's cache, while the whole presenter chain below is
            // built during this call.
            HomeFragmentInjector.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            HomeFragmentInjector.injectPresenter(instance, this.createVpnPresenter());
            return instance;
         }

         @Override
         public void inject(HomeFragment fragment) {
            this.injectHomeFragment(fragment);
         }

         /**
          * All nine helper modules are made fresh per child. Two HomeFragment injectors therefore
          * never share module instances, only root singletons and the router.
          */
         private VpnServiceSubcomponentImpl(ProfileModule profileModule) {
            this.settingsViewModule = new SettingsViewModule();
            this.sessionModule = new SessionModule();
            this.sidebarModule = new SidebarModule();
            this.statsModule = new StatsModule();
            this.accountViewModule = new AccountViewModule();
            this.authModule = new AuthModule();
            this.connectionModule = new ConnectionModule();
            this.referrerModule = new ReferrerModule();
            this.vpnStateModule = new VpnStateModule();
            this.profileModule = profileModule;
         }
      }

      /**
       * Injects three different fragment types that share one class name in different packages.
       * The caller's SessionModule serves as the module for SessionManagerFactory and for all
       * three presenter factories.
       */
      private final class VpnTunnelSubcomponentImpl implements ServerInjector {
         private final SettingsViewModule settingsViewModule;
         private final SessionModule serverModule;

         private HotspotPresenter createHotspotPresenter() {
            // Each of the three presenter methods builds its own SessionManager and SettingsView.
            // Injecting all three fragments yields three separate SessionManagers.
            return HotspotPresenterFactory.provide(this.serverModule, this.createSessionManager());
         }

         private ServerListPresenter createServerListPresenter() {
            return ServerListPresenterFactory.provide(this.serverModule, this.createSessionManager());
         }

         private SessionManager createSessionManager() {
            return SessionManagerFactory.provide(this.serverModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), this.createSettingsView());
         }

         private ServerListPresenterApi createServerListPresenterApi() {
            return ServerListPresenterApiFactory.provide(this.serverModule, this.createSessionManager());
         }

         private SettingsView createSettingsView() {
            return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
         }

         /**
          * The fully qualified names tell the types apart. This one is the serverlist.ui class,
          * while the imported ServerListFragment is the one in com.brarorio.rusvpn.serverlist.
          */
         private com.brarorio.rusvpn.serverlist.ui.ServerListFragment injectHotspotFragment(com.brarorio.rusvpn.serverlist.ui.ServerListFragment instance) {
            ServerListFragmentSetters.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            ServerListFragmentSetters.injectPresenter(instance, this.createHotspotPresenter());
            return instance;
         }

         private ServerListFragment injectServerListFragment(ServerListFragment instance) {
            ServerListInjector.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            ServerListInjector.injectPresenter(instance, this.createServerListPresenter());
            return instance;
         }

         private com.brarorio.rusvpn.hotspot.suggestion.ServerListFragment injectSuggestionFragment(com.brarorio.rusvpn.hotspot.suggestion.ServerListFragment instance) {
            ServerListFragmentBinder.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            ServerListFragmentBinder.injectPresenter(instance, this.createServerListPresenterApi());
            return instance;
         }

         /**
          * The three public entry points map to the presenters as follows: injectServerList gets a
          * ServerListPresenter, injectServerDetails a HotspotPresenter, and injectServerSelection
          * a ServerListPresenterApi. All three fragments receive the shared router first.
          */
         @Override
         public void injectServerList(ServerListFragment fragment) {
            this.injectServerListFragment(fragment);
         }

         @Override
         public void injectServerDetails(com.brarorio.rusvpn.serverlist.ui.ServerListFragment fragment) {
            this.injectHotspotFragment(fragment);
         }

         @Override
         public void injectServerSelection(com.brarorio.rusvpn.hotspot.suggestion.ServerListFragment fragment) {
            this.injectSuggestionFragment(fragment);
         }

         /**
          * Only the SettingsViewModule is created here. The SessionModule is taken from the caller
          * and already null-checked.
          */
         private VpnTunnelSubcomponentImpl(SessionModule serverModule) {
            this.settingsViewModule = new SettingsViewModule();
            this.serverModule = serverModule;
         }
      }

      /**
       * Injects AboutFragment through the chain SettingsView, then VpnSettings, then
       * AboutController. The caller's TrafficStatsModule drives both VpnSettingsFactory and
       * AboutControllerFactory.
       */
      private final class ProfileSubcomponentImpl implements TrafficStatsInjector {
         private final SettingsViewModule settingsViewModule;
         private final TrafficStatsModule trafficStatsModule;

         private VpnSettings createVpnSettings() {
            return VpnSettingsFactory.provide(this.trafficStatsModule, this.createSettingsView());
         }

         private AboutController createAboutController() {
            return AboutControllerFactory.provide(this.trafficStatsModule, this.createVpnSettings());
         }

         private SettingsView createSettingsView() {
            return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
         }

         private AboutFragment injectAboutFragment(AboutFragment instance) {
            // The router is set before the presenter. Both calls are independent, and the router
            // is the same cached instance that sibling children hand out.
            AboutFragmentInjector.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            AboutFragmentInjector.injectPresenter(instance, this.createAboutController());
            return instance;
         }

         @Override
         public void inject(AboutFragment fragment) {
            this.injectAboutFragment(fragment);
         }

         private ProfileSubcomponentImpl(TrafficStatsModule trafficStatsModule) {
            this.settingsViewModule = new SettingsViewModule();
            this.trafficStatsModule = trafficStatsModule;
         }
      }

      /**
       * Injects MainActivity. Seven helper modules are created in the constructor, and only
       * MainActivityModule comes from the caller.
       */
      private final class MainActivitySubcomponentImpl implements MainActivityInjector {
         /**
          * This SidebarModule field is called statusModule. It feeds every SidebarStateFactory
          * call in this injector, both in createAppSession and in createServersView.
          */
         private final SidebarModule statusModule;
         private final StatsModule statsModule;
         private final SettingsViewModule settingsViewModule;
         private final SessionModule sessionModule;
         private final AccountViewModule accountViewModule;
         private final AuthModule authModule;
         private final ConnectionModule connectionModule;
         private final MainActivityModule mainActivityModule;

         private AuthManager createAuthManager() {
            return AuthManagerFactory.provide(this.connectionModule, (AccountRepository)RootComponentImpl.this.preferencesProvider.get(), this.createServersView(), this.createAccountView(), this.createAuthGateway());
         }

         private SessionManager createSessionManager() {
            return SessionManagerFactory.provide(this.sessionModule, (HotspotManager)RootComponentImpl.this.networkProvider.get(), this.createSettingsView());
         }

         private AppSession createAppSession() {
            // Evaluation runs as follows: SidebarState #1; then AuthManager, which builds a
            // ServersView with SidebarState #2, AccountView #1 on SessionManager #1 and
            // SettingsView #1, and an AuthGateway; then SessionManager #2 with SettingsView #2;
            // then AccountView #2 on SessionManager #3 and SettingsView #3. The AppSession and its
            // AuthManager therefore hold different SidebarState objects.
            return AppSessionFactory.provide(this.mainActivityModule, SidebarStateFactory.provide(this.statusModule), this.createAuthManager(), this.createSessionManager(), this.createAccountView());
         }

         private MainPresenter createMainPresenter() {
            return MainPresenterFactory.provide(this.mainActivityModule, this.createAppSession());
         }

         private AuthGateway createAuthGateway() {
            return AuthGatewayFactory.provide(this.authModule, (AuthService)RootComponentImpl.this.settingsProvider.get(), (AccountRepository)RootComponentImpl.this.preferencesProvider.get());
         }

         private SettingsView createSettingsView() {
            return SettingsViewFactory.provide(this.settingsViewModule, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
         }

         private ServersView createServersView() {
            return ServersViewFactory.provide(this.statsModule, SidebarStateFactory.provide(this.statusModule), (BillingFlow)RootComponentImpl.this.locationProvider.get());
         }

         private AccountView createAccountView() {
            return AccountViewFactory.provide(this.accountViewModule, (VpnController)RootComponentImpl.this.vpnProvider.get(), this.createSessionManager());
         }

         private MainActivity injectMainActivity(MainActivity instance) {
            MainActivityBinder.injectRouter(instance, (ScreenRouter)MainSubcomponentImpl.this.aboutRouterProvider.get());
            // Each inject call builds a new presenter chain. Reinjecting the same activity
            // replaces its presenter but keeps the same router.
            MainActivityBinder.injectPresenter(instance, this.createMainPresenter());
            return instance;
         }

         @Override
         public void inject(MainActivity activity) {
            this.injectMainActivity(activity);
         }

         private MainActivitySubcomponentImpl(MainActivityModule mainActivityModule) {
            this.statusModule = new SidebarModule();
            this.statsModule = new StatsModule();
            this.settingsViewModule = new SettingsViewModule();
            this.sessionModule = new SessionModule();
            this.accountViewModule = new AccountViewModule();
            this.authModule = new AuthModule();
            this.connectionModule = new ConnectionModule();
            this.mainActivityModule = mainActivityModule;
         }
      }
   }

   /**
    * Injects SplashActivity. An AuthGateway over the root AuthService and AccountRepository feeds
    * SplashPresenterFactory. AuthModule is created here, and SplashModule comes from the caller.
    */
   private final class SplashSubcomponentImpl implements SplashInjector {
      private final AuthModule authModule;
      private final SplashModule splashModule;

      private AuthGateway createAuthGateway() {
         return AuthGatewayFactory.provide(this.authModule, (AuthService)RootComponentImpl.this.settingsProvider.get(), (AccountRepository)RootComponentImpl.this.preferencesProvider.get());
      }

      private SplashPresenter createSplashPresenter() {
         return SplashPresenterFactory.provide(this.splashModule, this.createAuthGateway());
      }

      private SplashActivity injectSplashActivity(SplashActivity instance) {
         SplashPresenterInjector.injectPresenter(instance, this.createSplashPresenter());
         return instance;
      }

      @Override
      public void inject(SplashActivity activity) {
         this.injectSplashActivity(activity);
      }

      private SplashSubcomponentImpl(SplashModule splashModule) {
         this.authModule = new AuthModule();
         this.splashModule = splashModule;
      }
   }

   /**
    * Holds one ActivityNavigator per instance, built on the first get. AuthActivity and
    * AuthorizationFragment, injected through any of its children, receive that same navigator,
    * while RestoreFragment receives none.
    */
   private final class AuthSubcomponentImpl implements AuthComponentFactory {
      private Provider<ActivityNavigator> activityNavigatorProvider;

      private void initialize(NavigationModule navigationModule) {
         // The caller's NavigationModule is used only to create the cached navigator provider. It
         // is not stored.
         this.activityNavigatorProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(navigationModule));
      }

      @Override
      public AuthInjector createAuthInjector(AuthActivityModule authModule) {
         Preconditions.checkNotNull(authModule);
         return new RootComponentImpl.AuthSubcomponentImpl.AuthActivitySubcomponentImpl(authModule);
      }

      private AuthSubcomponentImpl(NavigationModule navigationModule) {
         this.initialize(navigationModule);
      }

      /**
       * The caller's AuthActivityModule drives the three presenter factories. A default
       * AuthModule, created in the constructor, drives AuthGatewayFactory.
       */
      private final class AuthActivitySubcomponentImpl implements AuthInjector {
         private final AuthActivityModule authModule;
         private final AuthModule authGatewayModule;

         private AuthorizationPresenter createAuthorizationPresenter() {
            // The authorization and recovery presenters each call createAuthGateway, so the login
            // and restore fragments never share a gateway instance.
            return AuthorizationPresenterFactory.provide(this.authModule, this.createAuthGateway());
         }

         private RecoveryPresenter createRecoveryPresenter() {
            return RecoveryPresenterFactory.provide(this.authModule, this.createAuthGateway());
         }

         private AuthGateway createAuthGateway() {
            return AuthGatewayFactory.provide(this.authGatewayModule, (AuthService)RootComponentImpl.this.settingsProvider.get(), (AccountRepository)RootComponentImpl.this.preferencesProvider.get());
         }

         private AuthActivity bindAuthActivity(AuthActivity instance) {
            // The AuthActivity presenter is built from the module alone, with no gateway or root
            // service. The navigator is the cached shared one.
            AuthActivityInjector.injectPresenter(instance, AuthActivityPresenterFactory.provide(this.authModule));
            AuthActivityInjector.injectNavigator(instance, (ActivityNavigator)AuthSubcomponentImpl.this.activityNavigatorProvider.get());
            return instance;
         }

         private AuthorizationFragment bindAuthorizationFragment(AuthorizationFragment instance) {
            AuthorizationFragmentInjector.injectNavigator(instance, (ActivityNavigator)AuthSubcomponentImpl.this.activityNavigatorProvider.get());
            AuthorizationFragmentInjector.injectPresenter(instance, this.createAuthorizationPresenter());
            return instance;
         }

         private RestoreFragment bindRestoreFragment(RestoreFragment instance) {
            RestoreFragmentInjector.injectPresenter(instance, this.createRecoveryPresenter());
            return instance;
         }

         /**
          * injectLogin targets AuthorizationFragment, and injectRegistration targets
          * RestoreFragment. Each one builds a new presenter on every call.
          */
         @Override
         public void injectLogin(AuthorizationFragment fragment) {
            this.bindAuthorizationFragment(fragment);
         }

         @Override
         public void injectRegistration(RestoreFragment fragment) {
            this.bindRestoreFragment(fragment);
         }

         @Override
         public void injectAuthActivity(AuthActivity activity) {
            this.bindAuthActivity(activity);
         }

         private AuthActivitySubcomponentImpl(AuthActivityModule authModule) {
            this.authModule = authModule;
            this.authGatewayModule = new AuthModule();
         }
      }
   }

   /**
    * Writes nine of the ten root singletons into a RepositoryHolder. StoreVersionChecker is not
    * among them, and no module is involved.
    */
   private final class SettingsInjectorImpl implements NetworkInjector {
      private RepositoryHolder injectRepositories(RepositoryHolder instance) {
         // The order of these calls is also the order of first construction for any singleton that
         // nothing has requested yet, because each get may run its factory.
         RepositoryInjector.injectAuthService(instance, (AuthService)RootComponentImpl.this.settingsProvider.get());
         RepositoryInjector.injectSettingsStore(instance, (SettingsStore)RootComponentImpl.this.sessionProvider.get());
         RepositoryInjector.injectAccountRepository(instance, (AccountRepository)RootComponentImpl.this.preferencesProvider.get());
         RepositoryInjector.injectHotspotManager(instance, (HotspotManager)RootComponentImpl.this.networkProvider.get());
         RepositoryInjector.injectVpnController(instance, (VpnController)RootComponentImpl.this.vpnProvider.get());
         RepositoryInjector.injectBillingFlow(instance, (BillingFlow)RootComponentImpl.this.locationProvider.get());
         RepositoryInjector.injectReferrerApi(instance, (ReferrerApi)RootComponentImpl.this.analyticsProvider.get());
         RepositoryInjector.injectMessageSink(instance, (MessageSink)RootComponentImpl.this.messagingProvider.get());
         RepositoryInjector.injectConnectivityRepository(instance, (ConnectivityRepository)RootComponentImpl.this.billingProvider.get());
         return instance;
      }

      @Override
      public void inject(RepositoryHolder repositoryHolder) {
         this.injectRepositories(repositoryHolder);
      }
   }

   /**
    * The private constructor means only RootComponentImpl can create a Builder, and create is the
    * only place that does.
    */
   public static final class Builder {
      private AppModule module;

      public RootComponent build() {
         // A null module is replaced with a default AppModule, so build never passes null to the
         // root constructor.
         if (this.module == null) {
            this.module = new AppModule();
         }

         return new RootComponentImpl(this.module);
      }

      private Builder() {
      }
   }
}
