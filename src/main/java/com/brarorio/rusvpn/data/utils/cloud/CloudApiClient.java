/*
 * Builds and holds three Retrofit clients, each on its own OkHttp client: the main API, the
 * partner postback API and the geo lookup API. Only the main client passes through intercept.
 * intercept adds JSON, User-Agent and bearer headers. It answers locally with status 600, without
 * using the network, while an injected service is missing or the VPN connection state is 2.
 * reinitRestClient rebuilds the main client on the async executor, and getApi waits on the
 * volatile ready flag for that rebuild when restApi is null.
 */
package com.brarorio.rusvpn.data.utils.cloud;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.task.Task;
import com.brarorio.rusvpn.vpn.controller.VpnController;
import com.brarorio.rusvpn.di.AppComponentRegistry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class CloudApiClient {

	private IRestApi restApi;
	private IUserIPApi userIpApi;
	private IPostbackApi postbackApi;
	private OkHttpClient httpClient;

	VpnController vpnController;

	AuthService authService;

	/**
	 * Only the rebuild task in reinitRestClient sets this to true; it is volatile so that the spin
	 * loop in getApi, on another thread, sees the write.
	 */
	private volatile boolean ready = false;


	/**
	 * initRestClient runs first because it performs the injection and token fetch; the postback
	 * and geo clients do not read either injected field.
	 */
	public CloudApiClient() {
		initRestClient();
		initPostbackClient();
		initIpClient();
	}

	// A local stand-in for the servers when the system property rusvpn.backend is set.
	public static String baseUrl(String url, String path) {
		String backend = System.getProperty("rusvpn.backend");
		return backend != null ? backend + path : url;
	}

	private String userAgent() {
		// Stays "UNKNOWN" when the package lookup throws, so the header is still built.
		String versionName = "UNKNOWN";
		try {
			PackageInfo packageInfo = VpnApplication.getInstance().getPackageManager().getPackageInfo(VpnApplication.getInstance().getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Gives "Android <release>/<brand> <model>/<version>"; every character above 0x7F is then
		// removed, so a model "X Модель" becomes "X ", because OkHttp rejects non-ASCII header
		// values.
		return String
				.format("Android %s/%s %s/%s", Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, versionName)
				.replaceAll("[^\\x00-\\x7F]", "");
	}

	private void initRestClient() {
		// The injection must leave authService non-null, since the next line calls it; it reruns
		// on every rebuild.
		AppComponentRegistry.getRootComponent().inject(this);
		if (authService.getToken() == null) {
			// intercept reads the token on each request, so requests sent before this fetch yields
			// a token go out without the Authorization header.
			authService.fetchToken(null);
		}
		httpClient = new OkHttpClient.Builder()
				.addInterceptor(chain -> intercept(chain))
				.connectionPool(new ConnectionPool())
				.readTimeout(10, TimeUnit.SECONDS)
				.connectTimeout(10, TimeUnit.SECONDS)
				.build();

		Retrofit retrofitRestApi = new Retrofit.Builder()
				.baseUrl(baseUrl("https://backend.example", "/"))
				.addConverterFactory(JacksonConverterFactory.create())
				.client(httpClient)
				.build();

		restApi = retrofitRestApi.create(IRestApi.class);
	}

	private void initIpClient() {
		// With no interceptor, geo lookups carry no token or User-Agent and are not held back by
		// the VPN connection state; the pool keeps zero idle connections, for at most 1 ms.
		OkHttpClient ipHttpClient = new OkHttpClient.Builder()
				.readTimeout(2, TimeUnit.SECONDS)
				.connectionPool(new ConnectionPool(0, 1, TimeUnit.MILLISECONDS))
				.build();

		Retrofit retrofitIpApi = new Retrofit.Builder()
				.baseUrl(baseUrl("https://geo.example", "/geo/"))
				.addConverterFactory(JacksonConverterFactory.create())
				.client(ipHttpClient)
				.build();

		userIpApi = retrofitIpApi.create(IUserIPApi.class);
	}

	private void initPostbackClient() {
		// The partner host gets a client of its own, without the interceptor that adds the user's
		// token.
		Retrofit retrofitPostbackApi = new Retrofit.Builder()
				.baseUrl(baseUrl("https://partners.example", "/partners/"))
				.addConverterFactory(JacksonConverterFactory.create())
				.client(new OkHttpClient())
				.build();

		postbackApi = retrofitPostbackApi.create(IPostbackApi.class);

	}

	private Response intercept(Interceptor.Chain chain) throws IOException {
		// Built on every call, whether or not it is returned; status 600 lies outside the standard
		// HTTP range, so callers can tell this local answer from any server reply.
		Response failed = new Response.Builder()
				.code(600)
				.protocol(Protocol.HTTP_2)
				.message(VpnApplication.getInstance().getApplicationContext().getString(R.string.retrofit_error_message_state_connecting))
				.body(new ResponseBody() {
					@Override
					public MediaType contentType() {
						return null;
					}

					@Override
					public long contentLength() {
						return 0;
					}

					@Override
					public BufferedSource source() {
						return null;
					}

				})
				.request(chain.request())
				.build();

		// After clear sets authService to null, every later request on this client ends here
		// without using the network.
		if (authService == null || vpnController == null) {
			return failed;
		}

		Request request = chain.request();
		Request.Builder builder = request.newBuilder();
		builder.addHeader("Content-type", "application/json")
				.addHeader("User-Agent", userAgent());

		// Read per request, so a token fetched after the client was built is used without a
		// rebuild.
		String token = this.authService.getToken();
		if (token != null && shouldAuthorize(request.url().toString())) {
			builder.addHeader("Authorization", "Bearer " + token);
		}

		// Requests are answered with the local failure response while the connection state is 2.
		if (this.vpnController.getConnectionState() == 2) {
			return failed;
		}

		return chain.proceed(builder.build());
	}

	// Every URL gets the authorization header.
	private boolean shouldAuthorize(String url) {
		url.toLowerCase();
		return true;
	}

	public final IUserIPApi getUserIpApi() {
		return userIpApi;
	}

	public final IPostbackApi getPostbackApi() {
		return postbackApi;
	}

	/**
	 * Synchronized, so only one caller at a time starts a rebuild and waits; when restApi is set,
	 * it returns at once.
	 */
	public final synchronized IRestApi getApi() {
		if (restApi == null) {
			reinitRestClient();
			// Spins on the calling thread until the rebuild task sets ready; if initRestClient
			// threw, restApi is still null and null is returned.
			while (!ready) {
			}
		}
		return restApi;
	}

	public final void reinitRestClient() {
		this.ready = false;
		VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
			@Override
			public Object call() throws Throwable {
				// Closes the old client's idle connections, which the new client, with its own
				// pool, would never reuse.
				if (httpClient != null && httpClient.connectionPool() != null) {
					httpClient.connectionPool().evictAll();
				}
				try {
					// Nulled before the rebuild so that, if initRestClient throws, getApi sees
					// null rather than the old instance.
					httpClient = null;
					restApi = null;
					CloudApiClient.this.initRestClient();
				} finally {
					// Set even when the init throws, so getApi stops waiting.
					CloudApiClient.this.ready = true;
				}
				return null;
			}
		}, null);
	}

	/**
	 * vpnController, httpClient and ready are kept; the next getApi call sees restApi as null and
	 * rebuilds, rerunning the injection.
	 */
	public final void clear() {
		this.authService = null;
		this.restApi = null;
		this.postbackApi = null;
		this.userIpApi = null;
	}

}
