/*
 * Declares the main backend endpoints reached through CloudApiClient.getApi(). No method takes a
 * token argument: the bearer and User-Agent headers come from CloudApiClient's interceptor. Most
 * replies arrive in a ResponseWrapper, whose data member Jackson fills with the typed payload.
 */
package com.brarorio.rusvpn.data.utils.cloud;

import com.brarorio.rusvpn.api.model.AppConfigResponse;
import com.brarorio.rusvpn.api.model.AuthTokenResponse;
import com.brarorio.rusvpn.api.model.DeviceInfoResponse;
import com.brarorio.rusvpn.api.model.InstallIdResponse;
import com.brarorio.rusvpn.api.model.ResultResponse;
import com.brarorio.rusvpn.api.model.StatusMessageResponse;
import com.brarorio.rusvpn.api.model.TokenResponse;
import com.brarorio.rusvpn.core.billing.model.OrderResponse;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.hotspot.model.HotspotSummaryDto;
import com.brarorio.rusvpn.hotspot.favorite.HotspotDto;
import com.brarorio.rusvpn.hotspot.region.RegionResponse;
import com.brarorio.rusvpn.account.model.AccountDto;
import com.brarorio.rusvpn.api.auth.AccountList;
import com.brarorio.rusvpn.api.subscription.SubscriptionStatus;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRestApi {
	@GET("/configuration")
	public Call<AppConfigResponse> getAppConfig(@Query("key") String key, @Query("version") String version);
	
	@POST("/register")
	public Call<ResponseWrapper<TokenResponse>> register(@Query("email") String email);
	
	@Headers({
		"Content-type: application/json",
		"Accept: application/json"})
	@POST("/device")
	public Call<Void> device(@Body DeviceInfoResponse dir);

	@POST("/exist")
	Call<StatusMessageResponse> checkEmail(@Query("email") String email);

	@POST("/token/check")
	Call<ResponseWrapper<ResultResponse>> checkToken();

	/**
	 * The literal query stays and ip is appended, giving
	 * "/countries/v2?scope=hotspots&is_ike2=1&ip=<ip>"; a null ip is omitted.
	 */
	@GET("/countries/v2?scope=hotspots&is_ike2=1")
	Call<ResponseWrapper<List<RegionResponse>>> getCountries(@Query("ip") String ip);

	@Headers({"Content-type: application/json"})
	@POST("/login/new")
	Call<ResponseWrapper<TokenResponse>> loginByEmail(@Query("email") String login, @Query("password") String password);

	/**
	 * A raw ResponseWrapper leaves data untyped, so Jackson reads it as a plain Object such as a
	 * map.
	 */
	@POST("/logout")
	Call<ResponseWrapper> logout();

	@GET("/hotspots/corp?is_ike2=1")
	Call<ResponseWrapper<List<HotspotSummaryDto>>> getCorporateCountries(@Query("ip") String ip);

	@POST("/trial")
	@Headers({"Content-type: application/json", "Accept: application/json"})
	Call<ResponseWrapper<SubscriptionStatus>> subscribeOnTrial(@Body InstallIdResponse body);

	@PUT("/order")
	Call<ResponseWrapper<OrderResponse>> order(@Body PurchaseRequest body);

	@POST("/payment/play")
	Call<ResponseWrapper> payment(@Body PaymentRequest body);

	@GET("/refresh")
	Call<ResponseWrapper<AuthTokenResponse>> refreshToken();

	/**
	 * Returns the body unparsed; getVpnConfig(42) requests "/hotspots/42/get".
	 */
	@GET("/hotspots/{id}/get")
	Call<ResponseBody> getVpnConfig(@Path("id") int id);

	@GET("/user?scope=subscription")
	Call<ResponseWrapper<AccountDto>> getUser();

	@POST("/password/forgot")
	Call<ResponseWrapper> restore(@Query("email") String email);

	/**
	 * Resolves under the base URL's path, unlike slash-led paths, which start at the host root;
	 * the two differ only when the rusvpn.backend property carries a path.
	 */
	@GET("user/hotspots")
	Call<ResponseWrapper<List<HotspotDto>>> getFavoriteCountries();

	@GET("/user?scope=appp")
	Call<ResponseWrapper<AccountList>> getRouterConfig();

	@POST("user/add/hotspot")
	Call<ResponseBody> addFavoriteHotspot(@Query("hotspot_id") long hotspotId);

	@POST("user/delete/hotspot")
	Call<ResponseBody> deleteFavoriteHotspot(@Query("hotspot_id") long hotspotId);
}
