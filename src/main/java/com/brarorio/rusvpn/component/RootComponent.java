/*
 * Top of the injector graph: AppComponentRegistry builds each of its injectors and factories from
 * this root, most of them from a fresh module object passed in, and the root can also inject
 * CloudApiClient directly. The registry holds one instance from RootComponentImpl.create. Auth,
 * home and VPN-request injectors go through an intermediate factory returned here, while the
 * receivers, workers, messaging service, splash and network injectors come straight from the root.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.data.utils.cloud.CloudApiClient;
import com.brarorio.rusvpn.di.module.BootModule;
import com.brarorio.rusvpn.di.module.ConnectivityModule;
import com.brarorio.rusvpn.di.module.HomeModule;
import com.brarorio.rusvpn.di.module.MessagingModule;
import com.brarorio.rusvpn.di.module.NavigationModule;
import com.brarorio.rusvpn.di.module.ReferrerModule;
import com.brarorio.rusvpn.di.module.ReloadModule;
import com.brarorio.rusvpn.di.module.VpnPermissionModule;
import com.brarorio.rusvpn.di.module.SplashModule;

public interface RootComponent {

    ReferrerInjector createReferrerInjector(ReferrerModule referrerModule);

    BootInjector createBootInjector(BootModule bootModule);

    MessagingInjector createMessagingInjector(MessagingModule messagingModule);

    ConnectivityInjector createConnectivityInjector(ConnectivityModule module);

    RequestInjectorFactory createRequestInjectorFactory(VpnPermissionModule permissionModule);

    ReloadInjector createReloadInjector(ReloadModule reloadModule);

    NetworkInjector createNetworkComponent();

    SplashInjector createSplashInjector(SplashModule splashModule);

    AuthComponentFactory createAuthComponentFactory(NavigationModule navigationModule);

    HomeComponentFactory createHomeComponent(HomeModule homeModule);

    void inject(CloudApiClient cloudApiClient);

}
