package com.brarorio.rusvpn.di.module;

/**
 * App session and the main presenter.
 */
public class MainActivityModule {
}
