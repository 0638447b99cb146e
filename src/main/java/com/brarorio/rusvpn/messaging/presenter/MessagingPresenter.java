/*
 * Presenter for a NotificationSender: shows a notification from a title and text, and passes a
 * message on.
 */
package com.brarorio.rusvpn.messaging.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.presentation.messaging.service.NotificationSender;

public interface MessagingPresenter extends Presenter<NotificationSender> {
    void sendMessage(String title, String msg);


    void loadMessage(String msg);
}
