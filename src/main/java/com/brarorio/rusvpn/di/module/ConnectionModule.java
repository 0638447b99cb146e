package com.brarorio.rusvpn.di.module;

/**
 * AuthManager.
 */
public class ConnectionModule {
}
