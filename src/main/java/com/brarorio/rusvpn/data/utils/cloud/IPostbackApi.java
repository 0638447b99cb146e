/*
 * Sends a partner postback event through a client that adds no token or other headers.
 */
package com.brarorio.rusvpn.data.utils.cloud;

import com.brarorio.rusvpn.api.response.MessageResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IPostbackApi {

    /**
     * The leading slash resolves from the host root, dropping "/partners/" from the base URL;
     * every argument goes in the query string, and a null internalId is left out.
     */
    @POST("/postback.php")
    Call<MessageResponse> postback(@Query("mm") int mm,
                                   @Query("token") String token,
                                   @Query("type") String type,
                                   @Query("internal_id") Long internalId,
                                   @Query("merchant_id") int merchantId,
                                   @Query("btag") String btag,
                                   @Query("event") String event
    );

}
