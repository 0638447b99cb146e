/*
 * Gives a VpnMessagingService its presenter by writing the service's package-visible field
 * directly.
 */
package com.brarorio.rusvpn.presentation.messaging.service;

import com.brarorio.rusvpn.messaging.presenter.MessagingPresenter;

public final class MessagingServiceInjector {

    public static void injectHandler(VpnMessagingService service, MessagingPresenter handler) {
        service.messageHandler = handler;
    }
}
