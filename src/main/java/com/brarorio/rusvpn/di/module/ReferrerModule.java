package com.brarorio.rusvpn.di.module;

/**
 * Profile view and the referrer message sink.
 */
public class ReferrerModule {
}
