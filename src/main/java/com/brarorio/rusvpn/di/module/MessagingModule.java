package com.brarorio.rusvpn.di.module;

/**
 * Error sink and the messaging presenter.
 */
public class MessagingModule {
}
