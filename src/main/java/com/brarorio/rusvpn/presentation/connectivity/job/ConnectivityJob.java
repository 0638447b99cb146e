package com.brarorio.rusvpn.presentation.connectivity.job;

/**
 * The background job a ConnectivityPresenter acts on. showUnprotectedNotification() is called
 * when the device is online without protection and the last reminder is at least a day old.
 */
public interface ConnectivityJob {
    void showUnprotectedNotification();
}
