/*
 * Talks to the server through the cloud client's Retrofit API. createOrder sends a PurchaseRequest
 * and returns the new order id, and submitPayment sends a PaymentRequest and reports whether the
 * server accepted it. Both calls are asynchronous and answer through the given consumers. The
 * other methods do nothing.
 */
package com.brarorio.rusvpn.core.billing.flow.store;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.BillingListener;
import com.brarorio.rusvpn.core.billing.model.OrderResponse;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.core.billing.model.Transaction;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoteBillingStore implements BillingStore {

    @Override
    public void createOrder(ValueConsumer<Long> onOrderCreated, PurchaseRequest request) {
        VpnApplication.getInstance().getCloudClient().getApi().order(request).enqueue(new Callback<ResponseWrapper<OrderResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<OrderResponse>> call, Response<ResponseWrapper<OrderResponse>> response) {
                // A missing response, a missing body or a non-2xx status each give null, which
                // BillingFlowImpl treats as a failed order.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    onOrderCreated.accept(null);
                } else {
                    OrderResponse payload = response.body().data;
                    // Only the order id is used; the wrapper's data field holds the OrderResponse.
                    onOrderCreated.accept(payload.id);
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<OrderResponse>> call, Throwable t) {
                // A network or parsing failure also gives null, so callers see a single failure
                // signal.
                onOrderCreated.accept(null);
            }
        });
    }

    @Override
    public void setListener(BillingListener listener) {
        //do nothing
    }

    @Override
    public void disconnect() {
        //do nothing
    }

    @Override
    public void loadProduct(String sku, ValueConsumer<StoreProduct> consumer) {
        //do nothing
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        //do nothing
        return false;
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku) {
        //do nothing
    }

    @Override
    @SuppressWarnings("unchecked")
    public void submitPayment(ValueConsumer<Object> onPaymentSubmitted, ValueConsumer<Boolean> onPaymentResult, PaymentRequest paymentRequest) {
        VpnApplication.getInstance().getCloudClient().getApi().payment(paymentRequest).enqueue(new Callback<ResponseWrapper>() {
            @Override
            public void onResponse(Call<ResponseWrapper> call, Response<ResponseWrapper> response) {
                // onPaymentSubmitted may be null. When set, it fires with null on every answer,
                // success or not, but not on a network failure.
                if (onPaymentSubmitted != null) {
                    onPaymentSubmitted.accept(null);
                }
                // Success depends only on the HTTP status; the body is not read.
                if (response != null && response.isSuccessful()) {
                    onPaymentResult.accept(true);
                } else {
                    onPaymentResult.accept(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper> call, Throwable t) {
                // A failure also gives false, so BillingFlowImpl stores or keeps the transaction
                // for a later retry.
                onPaymentResult.accept(false);
            }
        });
    }

    @Override
    public void loadTransactions(ValueConsumer<List<Transaction>> onTransactionsLoaded) {
        //do nothing
    }

    @Override
    public void deleteTransaction(Transaction transaction) {
        //do nothing
    }

    @Override
    public void saveTransaction(Transaction transaction) {
        //do nothing
    }
}
