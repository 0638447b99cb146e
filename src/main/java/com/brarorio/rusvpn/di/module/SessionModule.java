package com.brarorio.rusvpn.di.module;

/**
 * Server session and the server-list presenters.
 */
public class SessionModule {
}
