package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.presentation.messaging.service.VpnMessagingService;

/**
 * Injects VpnMessagingService. RootComponent.createMessagingInjector builds it with MessagingModule.
 */
public interface MessagingInjector {
    void inject(VpnMessagingService vpnMessagingService);
}
