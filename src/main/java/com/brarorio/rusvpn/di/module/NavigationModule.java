package com.brarorio.rusvpn.di.module;

/**
 * Auth-flow scope: the shared ActivityNavigator.
 */
public class NavigationModule {
}
