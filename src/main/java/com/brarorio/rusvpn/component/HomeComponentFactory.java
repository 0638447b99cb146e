/*
 * Builds the child injectors for the main screen area, each from its own module instance.
 * AppComponentRegistry keeps one factory, made by RootComponent.createHomeComponent with a
 * HomeModule, and caches every child it returns until clearMainComponents drops them all together.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.di.module.MainActivityModule;
import com.brarorio.rusvpn.di.module.ProfileModule;
import com.brarorio.rusvpn.di.module.SessionModule;
import com.brarorio.rusvpn.di.module.SettingsViewModule;
import com.brarorio.rusvpn.di.module.StatsModule;
import com.brarorio.rusvpn.di.module.TrafficStatsModule;

public interface HomeComponentFactory{

    ServerInjector createServerInjector(SessionModule serverModule);

    StatsInjector createStatsInjector(StatsModule statsModule);

    ProfileInjector createProfileInjector(ProfileModule profileModule);

    MonitorInjector createMonitorInjector(SettingsViewModule monitorModule);

    MainActivityInjector createMainActivityInjector(MainActivityModule mainActivityModule);

    TrafficStatsInjector createTrafficStatsInjector(TrafficStatsModule trafficStatsModule);

}
