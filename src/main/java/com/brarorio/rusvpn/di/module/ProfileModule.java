package com.brarorio.rusvpn.di.module;

/**
 * Session controller and the VPN presenter.
 */
public class ProfileModule {
}
