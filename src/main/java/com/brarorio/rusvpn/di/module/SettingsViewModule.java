package com.brarorio.rusvpn.di.module;

/**
 * SettingsView and the settings presenter.
 */
public class SettingsViewModule {
}
