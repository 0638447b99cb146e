package com.brarorio.rusvpn.di.module;

/**
 * Presenters of the auth activity and its fragments.
 */
public class AuthActivityModule {
}
