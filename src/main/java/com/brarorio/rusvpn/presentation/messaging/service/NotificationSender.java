package com.brarorio.rusvpn.presentation.messaging.service;

/**
 * Lets a presenter show a notification with a title and body without knowing the service.
 */
public interface NotificationSender {

    void showNotification(String title, String body);
}
