package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.di.module.AuthActivityModule;

/**
 * Obtained from RootComponent.createAuthComponentFactory. It builds the auth injector with AuthModule.
 */
public interface AuthComponentFactory{
    AuthInjector createAuthInjector(AuthActivityModule authModule);
}
