/*
 * Fetches router credentials from the cloud API asynchronously and passes them to a consumer. The
 * other three methods have empty bodies, so nothing is kept and getRouterConfig always returns
 * null.
 */
package com.brarorio.rusvpn.router.session;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.auth.AccountList;
import com.brarorio.rusvpn.api.auth.Credentials;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.brarorio.rusvpn.log.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteRouterSession implements RouterSessionSource {

    @Override
    public void loadRouterConfig(ValueConsumer<Credentials> consumer) {
        // enqueue returns at once; the consumer is called later from the Retrofit callback, so
        // callers cannot read the result right after this method.
        VpnApplication.getInstance().getCloudClient().getApi().getRouterConfig().enqueue(new Callback<ResponseWrapper<AccountList>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<AccountList>> call, Response<ResponseWrapper<AccountList>> response) {
                Logger.log(response.message());
                // A null consumer still sends the request; only the delivery is skipped.
                if (consumer != null) {
                    // Success needs both a 2xx status and a non-null body; if either is missing,
                    // the consumer gets null.
                    if (response.isSuccessful() && response.body() != null) {
                        Credentials credentials = new Credentials(response.body().data.credentials.data.username, response.body().data.credentials.data.password);
                        consumer.accept(credentials);
                    } else {
                        consumer.accept(null);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<AccountList>> call, Throwable t) {
                // Network or conversion failures are logged and reported as null, the same as an
                // unsuccessful response.
                Logger.log(t.getMessage());
                if (consumer != null) {
                    consumer.accept(null);
                }
            }
        });
    }

    @Override
    public void setRouterConfig(Credentials router) {

    }

    @Override
    public Credentials getRouterConfig() {
        return null;
    }

    @Override
    public void logout() {

    }
}
