/*
 * Fetches the caller's location from the geo host, without auth headers.
 */
package com.brarorio.rusvpn.data.utils.cloud;

import com.brarorio.rusvpn.api.location.ServerLocation;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IUserIPApi {
	
	@GET("/json")
	public Call<ServerLocation> getUserIpInfo();

}
