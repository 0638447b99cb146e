/*
 * Keeps transactions whose payment the server did not accept, through the application's database
 * helper and the ORMLite DAO for Transaction. Each operation runs as a Task on the application's
 * async executor, so callers return before the database work finishes. Only the three transaction
 * methods do anything; the others are empty.
 */
package com.brarorio.rusvpn.core.billing.flow.store;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.BillingListener;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.core.billing.model.Transaction;
import com.brarorio.rusvpn.task.Task;

import java.util.List;

class LocalBillingStore implements BillingStore {
    @Override
    public void loadTransactions(ValueConsumer<List<Transaction>> onTransactionsLoaded) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                return VpnApplication.getInstance().getDatabaseHelper().getDao(Transaction.class).queryForAll();
            }
        }, transaction -> {
            // The result arrives as Object. Anything other than a non-empty list is dropped, so
            // onTransactionsLoaded is never called with null or an empty list.
            if (transaction != null && transaction instanceof List) {
                List list = (List) transaction;
                if (!list.isEmpty()) {
                    onTransactionsLoaded.accept(list);
                }
            }

        });
    }

    @Override
    public void deleteTransaction(Transaction transaction) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // The DAO deletes by the id field, the product id, and no result is reported back.
                return VpnApplication.getInstance()
                        .getDatabaseHelper()
                        .getDao(Transaction.class)
                        .delete(transaction);
            }
        }, null);
    }

    @Override
    public void saveTransaction(Transaction transaction) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // createOrUpdate keys on the product id, so saving a transaction for a SKU already
                // stored overwrites that row.
                return VpnApplication.getInstance()
                        .getDatabaseHelper()
                        .getDao(Transaction.class)
                        .createOrUpdate(transaction);
            }
        }, null);
    }

    /**
     * Order creation belongs to the remote store; callbacks passed here are never called.
     */
    @Override
    public void createOrder(ValueConsumer<Long> onOrderCreated, PurchaseRequest request) {
        //do nothing
    }

    @Override
    public void disconnect() {
        //do nothing
    }

    @Override
    public void submitPayment(ValueConsumer<Object> onPaymentSubmitted, ValueConsumer<Boolean> onPaymentResult, PaymentRequest paymentRequest) {
        //do nothing
    }

    @Override
    public void setListener(BillingListener listener) {
        //do nothing
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        //do nothing
        return false;
    }

    @Override
    public void loadProduct(String sku, ValueConsumer<StoreProduct> consumer) {
        //do nothing
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku) {
        //do nothing
    }
}
