/*
 * Common interface for three stores. The Play store implements product loading, the purchase
 * screen and activity results. The remote store implements order creation and payment submission.
 * The local store implements loading, saving and deleting transactions. Each class leaves the
 * other methods empty or returning false.
 */
package com.brarorio.rusvpn.core.billing.flow.store;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.BillingListener;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.core.billing.model.Transaction;

import java.util.List;

public interface BillingStore {
    void setListener(BillingListener listener);

    void disconnect();

    void loadProduct(String sku, ValueConsumer<StoreProduct> consumer);

    void launchPurchaseFlow(Activity activity, String sku);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void createOrder(ValueConsumer<Long> onOrderCreated, PurchaseRequest request);

    /**
     * In the remote store, onPaymentSubmitted fires on any server answer and onPaymentResult gets
     * true or false.
     */
    void submitPayment(ValueConsumer<Object> onPaymentSubmitted, ValueConsumer<Boolean> onPaymentResult, PaymentRequest paymentRequest);

    void loadTransactions(ValueConsumer<List<Transaction>> onTransactionsLoaded);

    void deleteTransaction(Transaction transaction);

    void saveTransaction(Transaction transaction);
}
