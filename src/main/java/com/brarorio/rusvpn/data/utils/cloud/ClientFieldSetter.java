package com.brarorio.rusvpn.data.utils.cloud;

import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.vpn.controller.VpnController;

public final class ClientFieldSetter {

	public static void setSession(CloudApiClient client, AuthService session) {
		client.session = session;
	}

	public static void setNetworkState(CloudApiClient client, VpnController networkState) {
		client.networkState = networkState;
	}

}
