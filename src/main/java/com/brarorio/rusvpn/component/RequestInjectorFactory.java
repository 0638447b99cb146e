package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.di.module.AccountViewModule;

/**
 * Created by RootComponent.createRequestInjectorFactory. It is the parent of RequestVpnInjector.
 */
public interface RequestInjectorFactory {

    RequestVpnInjector createRequestInjector(AccountViewModule requestVpnModule);
}
