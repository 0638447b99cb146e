/*
 * Forwards messages from two entry points. sendMessage goes to the attached NotificationSender as
 * a notification, and loadMessage goes to the ErrorSink as a reported error. sendMessage needs
 * attachView first, and detach releases both targets.
 */
package com.brarorio.rusvpn.messaging.presenter;

import com.brarorio.rusvpn.domain.error.ErrorSink;
import com.brarorio.rusvpn.presentation.messaging.service.NotificationSender;

public class MessagingPresenterImpl implements MessagingPresenter {
    private ErrorSink source;
    private NotificationSender service;

    public MessagingPresenterImpl(ErrorSink source){
        this.source = source;
    }

    @Override
    public void attachView(NotificationSender service) {
        this.service = service;
    }

    @Override
    public void detach() {
        service = null;
        if(source != null){
            source.detach();
        }
        source = null;
    }

    @Override
    public void loadMessage(String msg) {
        source.reportError(msg);
    }

    @Override
    public void sendMessage(String title, String msg) {
        service.showNotification(title, msg);
    }
}
