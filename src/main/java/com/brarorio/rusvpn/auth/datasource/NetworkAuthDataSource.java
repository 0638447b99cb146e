/*
 * Implements the server side of authentication with Retrofit calls through the application's cloud
 * client API. Each public operation enqueues one asynchronous call and maps the outcome to a
 * single value for its consumer: a Boolean flag, a token String, an Integer status, or an error
 * message. Every callback checks the consumer for null before calling it. Token storage methods
 * are empty and getToken returns null, so a token delivered here must be stored through another
 * source. Token operations pass null on any failure, checkEmailExists uses null for "unknown", and
 * restorePurchases uses null for success.
 */
package com.brarorio.rusvpn.auth.datasource;

import android.content.pm.PackageManager;
import android.provider.Settings;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.api.model.AppConfigResponse;
import com.brarorio.rusvpn.api.model.AuthTokenResponse;
import com.brarorio.rusvpn.api.model.DeviceInfoResponse;
import com.brarorio.rusvpn.api.model.InstallIdResponse;
import com.brarorio.rusvpn.api.model.StatusMessageResponse;
import com.brarorio.rusvpn.api.model.TokenResponse;
import com.brarorio.rusvpn.api.subscription.SubscriptionStatus;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.task.HashUtils;
import com.brarorio.rusvpn.common.text.EmailValidator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NetworkAuthDataSource implements AuthDataSource {
    NetworkAuthDataSource() {
    }

    @Override
    public void loadStoredToken(ValueConsumer<String> callback) {
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public void fetchAppConfig(ValueConsumer<Boolean> callback) {
        // Sends the platform name "android" together with the installed version name from
        // getAppVersion.
        VpnApplication.getInstance().getCloudClient().getApi().getAppConfig("android", getAppVersion()).enqueue(new Callback<AppConfigResponse>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<AppConfigResponse> call, Throwable t) {
                if (callback != null) {
                    // A transport failure is treated the same as a disabled popup.
                    callback.accept(false);
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<AppConfigResponse> call, Response<AppConfigResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // Only a 2xx response consults the server's isUpdatePopupEnabled flag. Any
                        // other status reports false.
                        callback.accept(response.body().isUpdatePopupEnabled());
                    } else {
                        callback.accept(false);
                    }
                }
            }
        });
    }

    private String getAppVersion() {
        try {
            // Looks up the versionName for this application's own package through PackageManager.
            String versionName = VpnApplication.getInstance().getPackageManager().getPackageInfo(VpnApplication.getInstance().getPackageName(), 0).versionName;
            Logger.debug("VERSION = " + versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup throws NameNotFoundException, this fixed version string is
            // sent instead.
            return "2.1.5";
        }
    }

    @Override
    public void saveToken(String token) {
    }

    @Override
    public void clearToken() {
    }

    @Override
    public void registerDevice(String email, ValueConsumer<String> callback) {
        // Registration and token retrieval happen in the same request, so the consumer receives
        // either the new token or null.
        registerAndGetToken(email, callback);
    }

    @Override
    public void checkEmailExists(String email, final ValueConsumer<Boolean> callback) {
        // Yields a tri-state answer: true when the account exists, false when the server reports
        // user_not_found, and null when the result can't be determined.
        VpnApplication.getInstance().getCloudClient().getApi().checkEmail(email).enqueue(new retrofit2.Callback<StatusMessageResponse>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                if (callback != null) {
                    callback.accept(null);
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                // A null response, a non-2xx status and a missing body all yield null, meaning
                // "unknown", rather than false.
                if(response == null){
                    if(callback != null) {
                        callback.accept(null);
                    }
                } else {
                    if(response.isSuccessful() && response.body() != null){
                        if(callback != null) {
                            String msg = response.body().message;
                            if(!EmailValidator.isEmpty(msg)){
                                // Any non-empty message that doesn't contain user_not_found counts
                                // as an existing account. For example, "ok" gives true, "error:
                                // user_not_found" gives false, and an empty message gives null.
                                if(msg.contains("user_not_found")){
                                    callback.accept(false);
                                } else {
                                    callback.accept(true);
                                }
                            } else {
                                callback.accept(null);
                            }
                        }
                    } else {
                        if(callback != null) {
                            callback.accept(null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refreshAuthToken(String email, final ValueConsumer<String> callback) {
        // Requests a new token from the server. The token goes only to the consumer; this class
        // stores nothing.
        VpnApplication.getInstance().getCloudClient().getApi().refreshToken().enqueue(new retrofit2.Callback<ResponseWrapper<AuthTokenResponse>>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<ResponseWrapper<AuthTokenResponse>> call, Throwable t) {
                if (callback != null) {
                    callback.accept(null);
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<ResponseWrapper<AuthTokenResponse>> call, retrofit2.Response<ResponseWrapper<AuthTokenResponse>> response) {
                // A token is passed only when all four checks hold: a 2xx status, a body, non-null
                // data and a non-empty token. Failing any one of them yields null.
                if (response.isSuccessful() &&
                        response.body() != null &&
                        response.body().data != null &&
                        !EmailValidator.isEmpty(response.body().data.token)) {
                    if (callback != null) {
                        callback.accept(response.body().data.token);
                    }
                } else if (callback != null) {
                    callback.accept(null);
                }
            }
        });
    }

    @Override
    public void sendDeviceInfo(final ValueConsumer<Boolean> callback) {
        // The device's ANDROID_ID secure setting is sent as the install id.
        String androidId = Settings.Secure.getString(VpnApplication.getInstance().getContentResolver(), "android_id");
        DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse();
        deviceInfoResponse.device_install_id = androidId;
        // device_id is sent as the fixed string "2" on every call.
        deviceInfoResponse.device_id = "2";
        VpnApplication.getInstance().getCloudClient().getApi().device(deviceInfoResponse).enqueue(new retrofit2.Callback<Void>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<Void> call, Throwable t) {
                if (callback != null) {
                    callback.accept(false);
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                response.isSuccessful();
                if (callback != null) {
                    // The consumer gets true only for a 2xx status. Any other status, and a
                    // transport failure, give false.
                    callback.accept(response.isSuccessful());
                }
            }
        });
    }

    @Override
    public void subscribeTrial(final ValueConsumer<Integer> callback) {
        // The trial request identifies the device by its ANDROID_ID, the same value sendDeviceInfo
        // sends.
        String androidId = Settings.Secure.getString(VpnApplication.getInstance().getContentResolver(), "android_id");
        InstallIdResponse installIdResponse = new InstallIdResponse();
        installIdResponse.device_install_id = androidId;
        VpnApplication.getInstance().getCloudClient().getApi().subscribeOnTrial(installIdResponse).enqueue(new retrofit2.Callback<ResponseWrapper<SubscriptionStatus>>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<ResponseWrapper<SubscriptionStatus>> call, Throwable throwable) {
                Logger.debug(throwable.getMessage());
                if (callback != null) {
                    // A transport failure yields status 2, the same value as a non-2xx response or
                    // one without data.
                    callback.accept(2);
                }
            }

            @Override
            public void onResponse(Call<ResponseWrapper<SubscriptionStatus>> call, retrofit2.Response<ResponseWrapper<SubscriptionStatus>> response) {
                // The status code and message are logged before the null-consumer check, so they
                // appear even when nobody listens for the result.
                Logger.info(response.code() + ": " + response.message());
                if (callback == null) {
                    return;
                }
                if(response.isSuccessful() && response.body() != null && response.body().data != null){
                    boolean hasSubscription = response.body().data.isMoreThanSixDaysLeft();
                    // Worked mapping: data whose isMoreThanSixDaysLeft returns true gives 3; false
                    // gives 2.
                    int status = hasSubscription ? 3 : 2;
                    callback.accept(status);
                } else {
                    callback.accept(2);
                }
            }
        });
    }

    @Override
    public void restorePurchases(String email, final ValueConsumer<String> callback) {
        // Uses the raw ResponseWrapper type because only the HTTP status of the response is
        // examined.
        VpnApplication.getInstance().getCloudClient().getApi().restore(email).enqueue(new retrofit2.Callback<ResponseWrapper>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<ResponseWrapper> call, Throwable t) {
                Logger.debug(t.getMessage());
                if (callback != null) {
                    // On a transport failure the consumer receives the exception's message.
                    callback.accept(t.getMessage());
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<ResponseWrapper> call, Response<ResponseWrapper> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    Logger.info(response.code() + response.message());
                    // Null signals success. A non-2xx status passes the HTTP status message
                    // instead, for example "Not Found" for a 404.
                    callback.accept(null);
                } else {
                    Logger.debug(response.code() + response.message());
                    callback.accept(response.message());
                }
            }
        });
    }

    /**
     * Sends the email to the register endpoint and delivers the returned token, or null when the
     * call fails or no token is returned.
     */
    private void registerAndGetToken(String email, final ValueConsumer<String> callback) {
        VpnApplication.getInstance().getCloudClient().getApi().register(email).enqueue(new retrofit2.Callback<ResponseWrapper<TokenResponse>>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<ResponseWrapper<TokenResponse>> call, Throwable t) {
                Logger.debug(t.getMessage());
                ValueConsumer valueConsumer = callback;
                if (valueConsumer != null) {
                    valueConsumer.accept(null);
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<ResponseWrapper<TokenResponse>> call, Response<ResponseWrapper<TokenResponse>> response) {
                Logger.info(response.code() + ": " + response.message());
                // Uses the same four-part check as refreshAuthToken: a 2xx status, a body, data
                // and a non-empty token. Anything else yields null.
                if(response.isSuccessful() && (response.body() != null) && (response.body().data != null) && !EmailValidator.isEmpty(response.body().data.token)){
                    ValueConsumer valueConsumer = callback;
                    if (valueConsumer != null) {
                        valueConsumer.accept(response.body().data.token);
                    }
                } else {
                    ValueConsumer valueConsumer = callback;
                    if (valueConsumer != null) {
                        valueConsumer.accept(null);
                    }
                }
            }
        });
    }

    @Override // com.brarorio.rusvpn.auth.datasource.AuthDataSource
    public void loginWithEmail(String email, String password, ValueConsumer<String> callback) {
        // Only the MD5 digest produced by HashUtils is passed to the API; the plain password is
        // not.
        String passwordMd5 = HashUtils.md5(password);
        VpnApplication.getInstance().getCloudClient().getApi().loginByEmail(email, passwordMd5).enqueue(new Callback<ResponseWrapper<TokenResponse>>() {
            @Override
            public void onFailure(Call<ResponseWrapper<TokenResponse>> call, Throwable throwable) {
                if (callback != null) {
                    callback.accept(null);
                }
            }

            @Override
            public void onResponse(Call<ResponseWrapper<TokenResponse>> call, Response<ResponseWrapper<TokenResponse>> response) {
                // This check has no isSuccessful test. Retrofit leaves body() null for non-2xx
                // responses, so an error status still falls through to null.
                if(response != null && response.body() != null && response.body().data != null && !EmailValidator.isEmpty(response.body().data.token)){
                    if (callback != null) {
                        callback.accept(response.body().data.token);
                    }
                } else {
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            }
        });
    }
}
