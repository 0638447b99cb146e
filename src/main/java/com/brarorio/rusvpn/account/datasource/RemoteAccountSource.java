/*
 * Talks to the server through Retrofit calls obtained from the application's cloud client. Every
 * call is enqueued asynchronously, and its response is turned into an Account, an AccountInfo or a
 * Boolean for the consumer. HTTP errors, empty bodies and network failures each map to a fixed
 * fallback: null for the account and IP lookups, and false or true for token checks depending on
 * whether a response arrived. Nothing here stores data; AccountRepositoryImpl saves what
 * fetchAccount returns.
 */
package com.brarorio.rusvpn.account.datasource;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.api.location.ServerLocation;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.account.model.AccountDto;
import com.brarorio.rusvpn.api.model.ResultResponse;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.brarorio.rusvpn.log.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoteAccountSource implements AccountDataSource {

    @Override
    public void fetchAccount(ValueConsumer<Account> callback) {
        // The user profile comes wrapped in a ResponseWrapper, so the account fields sit under
        // body().data.
        Call<ResponseWrapper<AccountDto>> call = VpnApplication.getInstance().getCloudClient().getApi().getUser();
        call.enqueue(new Callback<ResponseWrapper<AccountDto>>() {
            @Override
            public void onResponse(
                    Call<ResponseWrapper<AccountDto>> call,
                    Response<ResponseWrapper<AccountDto>> response) {

                Logger.error(Integer.toString(response.code()));

                // An HTTP error, a missing body, or a body without data all yield null, the same
                // answer onFailure gives for a network error, so callers only need to test for
                // null.
                if (!response.isSuccessful() || response.body() == null || response.body().data == null) {
                    callback.accept(null);
                    return;
                }

                Account account;

                // With a subscription, endsAt and daysLeft come from the subscription's own
                // wrapped data; without one, both are stored as null, which is why Account keeps
                // them as object types.
                if (response.body().data.subscription != null) {

                    account = new Account(
                            response.body().data.id,
                            response.body().data.email,
                            response.body().data.active,
                            response.body().data.fake,
                            response.body().data.subscription.data.ends_at.date,
                            response.body().data.subscription.data.days_left);
                } else {

                    account = new Account(
                            response.body().data.id,
                            response.body().data.email,
                            response.body().data.active,
                            response.body().data.fake, null, null);
                }

                callback.accept(account);
            }

            @Override
            public void onFailure(Call<ResponseWrapper<AccountDto>> call, Throwable t) {

                Logger.error(t.getMessage());
                // Network or conversion failure also reports null, so the consumer is answered on
                // every path.
                callback.accept(null);
            }
        });
    }

    @Override
    public void fetchIpInfo(ValueConsumer<AccountInfo> callback) {
        // IP and country lookup goes through a separate API from getUserIpApi rather than the main
        // account API used by the other methods.
        Call<ServerLocation > call = VpnApplication.getInstance().getCloudClient().getUserIpApi().getUserIpInfo();
        call.enqueue(new Callback<ServerLocation>() {
            @Override
            public void onResponse(
                    Call<ServerLocation> call,
                    Response<ServerLocation> response) {

                Logger.debug(response.message());

                // Only a successful response with a body is converted; every other case reports
                // null.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.accept(null);
                    return;
                }

                // Server fields are copied in constructor order: ip, iso_code, country, then
                // is_protected.
                AccountInfo info = new AccountInfo(
                        response.body().ip,
                        response.body().iso_code,
                        response.body().country,
                        response.body().is_protected
                );

                callback.accept(info);
            }

            @Override
            public void onFailure(Call<ServerLocation> call, Throwable t) {

                Logger.error(t.getMessage());
                callback.accept(null);
            }
        });
    }

    @Override
    public void saveAccount(Account account) {
    }



    @Override
    public void validateToken(String token, ValueConsumer<Boolean> callback) {

        // The request is built without the token argument; checkToken is called with no
        // parameters.
        Call<ResponseWrapper<ResultResponse>> call = VpnApplication.getInstance().getCloudClient().getApi().checkToken();

        call.enqueue(new Callback<ResponseWrapper<ResultResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<ResultResponse>> call, Response<ResponseWrapper<ResultResponse>> response) {
                Logger.debug("Validating user token: " + response.message() + response.code());

                // A null consumer just ends the handler once the response has been logged.
                if (callback == null) {
                    return;
                }

                // True needs a body, its data and a true result. For example, a 401 with no body,
                // or a 200 whose result is false, both report false.
                if (response.body() != null && response.body().data != null && response.body().data.result) {

                    callback.accept(true);
                } else {
                   callback.accept(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<ResultResponse>> call, Throwable t) {

                Logger.error("Validating user token: " + t.getMessage());

                // A failed request does not count as an invalid token
                if (callback != null) {
                    callback.accept(true);
                }
            }
        });
    }

    @Override
    public void logout(ValueConsumer<Boolean> callback) {
        // The logout request is sent and both handlers have empty bodies, so the server's answer
        // is not acted on; AccountRepositoryImpl passes null here for the same reason.
        Call<ResponseWrapper> call = VpnApplication.getInstance().getCloudClient().getApi().logout();
        call.enqueue(new Callback<ResponseWrapper>() {
            @Override
            public void onResponse(
                    Call<ResponseWrapper> call,
                    Response<ResponseWrapper> response) {}

            @Override
            public void onFailure(Call<ResponseWrapper> call, Throwable t) {}
        });
    }

}
