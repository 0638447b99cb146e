package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.di.module.RequestVpnModule;

/**
 * Created by RootComponent.createDataComponent. It is the parent of RequestVpnInjector.
 */
public interface RequestInjectorFactory {

    RequestVpnInjector createRequestVpnInjector(RequestVpnModule requestVpnModule);
}
