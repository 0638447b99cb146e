package com.brarorio.rusvpn.di.module;

/**
 * Connect-on-boot contract.
 */
public class BootModule {
}
