/*
 * Static setters that fill CloudApiClient's package-private authService and vpnController from
 * outside the instance; intercept returns its local failure response while either field is null.
 */
package com.brarorio.rusvpn.data.utils.cloud;

import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.vpn.controller.VpnController;

public final class ClientFieldSetter {

	public static void setAuthService(CloudApiClient client, AuthService authService) {
		client.authService = authService;
	}

	public static void setVpnController(CloudApiClient client, VpnController vpnController) {
		client.vpnController = vpnController;
	}

}
