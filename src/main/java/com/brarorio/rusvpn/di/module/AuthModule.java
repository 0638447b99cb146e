package com.brarorio.rusvpn.di.module;

/**
 * AuthGateway over the root AuthService and AccountRepository.
 */
public class AuthModule {
}
