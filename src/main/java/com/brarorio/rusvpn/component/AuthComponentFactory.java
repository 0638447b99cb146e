package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.di.module.AuthModule;

/**
 * Obtained from RootComponent.createCloudComponent. It builds the auth injector with AuthModule.
 */
public interface AuthComponentFactory{
    AuthInjector createAuthInjector(AuthModule authModule);
}
