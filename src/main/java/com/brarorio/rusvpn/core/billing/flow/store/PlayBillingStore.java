/*
 * Wraps the anjlab BillingProcessor for subscriptions. The constructor creates and initializes the
 * client; once the client reports it is initialized, setListener runs again so the product query
 * is repeated. setListener loads details for three fixed SKUs on the application's async executor
 * and delivers them to the listener, and loadProduct does the same for one SKU. launchPurchaseFlow
 * opens the subscription screen, onActivityResult hands its result back to the client, and the
 * client's purchase callback passes the token to the listener. disconnect releases the client and
 * drops the listener.
 */
package com.brarorio.rusvpn.core.billing.flow.store;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.BillingListener;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.core.billing.model.Transaction;
import com.brarorio.rusvpn.task.Task;
import com.brarorio.rusvpn.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlayBillingStore implements BillingStore {
    private BillingProcessor billingClient;
    /**
     * Shared by the client callbacks and the query results; while it is null, nobody is told about
     * products, errors or purchases.
     */
    private BillingListener listener;

    PlayBillingStore(String pubKey) {
        Logger.info("Init billing");
        // Callbacks from the billing client. onBillingError and onProductPurchased are ignored once disconnect() has cleared
        // the listener.
        BillingProcessor.IBillingHandler billingListener = new BillingProcessor.IBillingHandler() {
            @Override
            public void onPurchaseHistoryRestored() {
                Logger.info("Purchase History Restored");
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Logger.error("Billing error (code = " + errorCode + ")");
                // Errors that come before any listener is set, or after disconnect, are only
                // logged.
                if (listener == null) {
                    return;
                }
                // these error codes are not reported to the listener
                switch (errorCode) {
                    case 1: {
                        break;
                    }
                    case 7: {
                        break;
                    }
                    case 3: {
                        break;
                    }
                    default: {
                        // Any other code reports a null product list, which BillingFlowImpl passes
                        // straight to the queryProducts consumer.
                        listener.onProductsLoaded(null);
                        break;
                    }
                }
            }

            @Override
            public void onBillingInitialized() {
                Logger.info("Billing initialized");
                // Repeats the product query with the current listener. An earlier query may have
                // ended with null at the isInitialized() check.
                setListener(listener);
            }

            @Override
            public void onProductPurchased(String productId, TransactionDetails purchase) {
                Logger.info("Product purchased");
                if (purchase != null && listener != null) {
                    // Only the product id and the purchase token are passed on; the other
                    // transaction details are dropped.
                    listener.onPurchased(productId, purchase.purchaseInfo.purchaseData.purchaseToken);
                }
            }
        };

        // initialize() starts the client. Until onBillingInitialized fires, isInitialized() is
        // false and both queries below return null.
        billingClient = BillingProcessor.newBillingProcessor(VpnApplication.getInstance().getApplicationContext(), pubKey, billingListener);
        billingClient.initialize();
    }

    /**
     * These are the same three strings PurchaseRequest.periodForSku maps to plan ids, so each
     * product loaded here gets a plan.
     */
    private ArrayList<String> subscriptionSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add("subscription_month_1_v2");
        skus.add("subscription_month_6_v2");
        skus.add("subscription_year_1_v2");
        return skus;
    }

    private void deliverProducts(Object products) {
        // A null result, from an uninitialized client or missing details, is dropped. The listener
        // then hears nothing until onBillingInitialized runs the query again.
        if (products != null && listener != null) {
            listener.onProductsLoaded((List<StoreProduct>) products);
        }
    }

    /**
     * The listener is cleared after release(), so client callbacks arriving later are ignored.
     */
    @Override
    public void disconnect() {
        billingClient.release();
        listener = null;
    }

    @Override
    public void createOrder(ValueConsumer<Long> onOrderCreated, PurchaseRequest request) {
        //do nothing
    }

    @Override
    public void setListener(BillingListener listener) {
        // Stored before the async query starts, so client callbacks can reach the listener even
        // when the query returns nothing.
        this.listener = listener;
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() {
                if (!billingClient.isInitialized()) {
                    Logger.error("Billing not initialized");
                    return null;
                }

                // A null listing ends the query with null and only logs the problem.
                if (billingClient.getSubscriptionListingDetails(subscriptionSkus()) == null) {
                    Logger.error("Have you been authorized in PlayMarket services?");
                    return null;
                }

                List<StoreProduct> result = new ArrayList<>();
                Logger.error(Integer.toString(billingClient.getSubscriptionListingDetails(subscriptionSkus()).size()));
                // Each SkuDetails is wrapped in a StoreProduct, in the order the client returns
                // them.
                for (SkuDetails pr : billingClient.getSubscriptionListingDetails(subscriptionSkus())) {
                    result.add(new StoreProduct(pr));
                }

                return result;
            }
        }, this::deliverProducts);
    }

    @Override
    public void submitPayment(ValueConsumer<Object> onPaymentSubmitted, ValueConsumer<Boolean> onPaymentResult, PaymentRequest paymentRequest) {
        //do nothing
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only when the client handled the result itself.
        return billingClient != null && billingClient.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadProduct(String sku, ValueConsumer<StoreProduct> consumer) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() {
                // Each failure path returns null, which requestPurchase turns into a false
                // purchase result.
                if (!billingClient.isInitialized()) {
                    Logger.error("Billing not initialized");
                    return null;
                }
                if (billingClient.getSubscriptionListingDetails(sku) == null) {
                    Logger.error("Have you been authorized in PlayMarket services?");
                    return null;
                }
                SkuDetails pr = billingClient.getSubscriptionListingDetails(sku);
                return new StoreProduct(pr);
            }
        }, (f) -> {
            // The consumer also receives null on failure; a null consumer is skipped.
            if (consumer != null) {
                consumer.accept((StoreProduct) f);
            }
        });
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku) {
        if (billingClient != null) {
            // Opens the subscription screen; the outcome comes back through onActivityResult and
            // then onProductPurchased.
            billingClient.subscribe(activity, sku);
        }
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
