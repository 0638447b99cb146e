/*
 * Drives a subscription purchase across three stores. The Play store loads products and runs the
 * purchase screen, the remote store creates server orders and submits payments, and the local
 * store keeps payments the server did not accept. A purchase runs purchase, then loadProduct,
 * requestPurchase, createOrder, launchPurchase, the Play purchase screen, onPurchased,
 * submitPayment and finally savePurchase. The Play store's listener is installed only by
 * queryProducts, so that call must come before purchase, or onPurchased never reaches this class.
 * orderId and pendingRequest carry state between these steps, and restorePurchases replays stored
 * transactions through new orders.
 */
package com.brarorio.rusvpn.core.billing.flow;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.core.billing.BillingListener;
import com.brarorio.rusvpn.core.billing.flow.store.BillingStore;
import com.brarorio.rusvpn.core.billing.flow.store.BillingStores;
import com.brarorio.rusvpn.core.billing.model.PaymentRequest;
import com.brarorio.rusvpn.core.billing.model.PurchaseRequest;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.core.billing.model.Transaction;

import java.util.List;

public class BillingFlowImpl implements BillingFlow {
    /**
     * Set by queryProducts and read only when getStore first builds the Play store, so later
     * changes do not affect an existing store.
     */
    private String sku;
    private BillingStore store;
    /**
     * Receives the outcome of the latest purchase attempt. Each purchase call replaces it, and
     * onComplete clears it.
     */
    private ValueConsumer<Boolean> resultCallback;
    /**
     * pendingRequest and orderId are set together by launchPurchase once the server has created an
     * order. onPurchased needs both, and purchase resets both to null before a new attempt.
     */
    private PurchaseRequest pendingRequest;
    private Long orderId;
    /**
     * purchaseCallback and subscribeCallback are called with null whenever the server answers a
     * payment submission; setCallback picks the slot by its flag.
     */
    private ValueConsumer<Object> purchaseCallback;
    private ValueConsumer<Object> subscribeCallback;

    /**
     * Example: queryProducts("k", c) sets sku to "k", so the first getStore() builds
     * BillingStores.play("k"). Later calls return that instance until onComplete.
     */
    private BillingStore getStore() {
        if (store == null) {
            store = BillingStores.play(sku);
        }
        return store;
    }

    private void requestPurchase(final String sku, final Activity activity, final StoreProduct pr) {
        // A null product, which loadProduct delivers when billing is not ready or has no details,
        // ends the attempt with false.
        if (pr != null) {
            // Example: sku "subscription_month_6_v2" with a product in currency "usd" gives plan
            // "2", gateway "play", currency "USD", recurring "1" and method "Credit Card".
            PurchaseRequest purchaseRequest = new PurchaseRequest(
                    PurchaseRequest.periodForSku(sku),
                    PurchaseRequest.GATEWAY_PLAY,
                    pr.getPurchase().currency.toUpperCase(),
                    PurchaseRequest.RECURRING_ON,
                    PurchaseRequest.METHOD_CREDIT_CARD);
            // The Play purchase screen opens only after the server returns an order id, so each
            // completed purchase can be paired with an order.
            BillingStores.remote().createOrder(orderId -> launchPurchase(purchaseRequest, activity, sku, orderId), purchaseRequest);
            return;
        }
        if (resultCallback != null) {
            resultCallback.accept(false);
        }
    }

    private void launchPurchase(PurchaseRequest purchaseRequest, Activity activity, String sku, Long orderId) {
        // A null id means the order call failed; the caller then gets false and no purchase screen
        // opens.
        if (orderId != null) {
            pendingRequest = purchaseRequest;
            this.orderId = orderId;
            getStore().launchPurchaseFlow(activity, sku);
        } else if (resultCallback != null) {
            resultCallback.accept(false);
        }
    }

    private void submitPayment(Transaction transaction, ValueConsumer consumer, Long orderId) {
        // Used by restorePurchases: with a fresh order id, the stored transaction is resent and
        // keeps its own trial flag.
        if (orderId != null) {
            PaymentRequest paymentRequest = new PaymentRequest(
                    String.valueOf(orderId),
                    transaction.getIsTrial(),
                    transaction.getProductId(),
                    transaction.getToken()
            );
            // Only a successful payment removes the stored row, so failed ones remain for the next
            // restore.
            BillingStores.remote().submitPayment(subscribeCallback, success -> {
                if (consumer != null) {
                    consumer.accept(success);
                }
                if (success) {
                    BillingStores.local().deleteTransaction(transaction);
                }
            }, paymentRequest);
            return;
        }
        if (consumer != null) {
            consumer.accept(false);
        }
    }

    private void retryPendingTransactions(ValueConsumer consumer, List list) {
        // A null or empty list does nothing. Otherwise each transaction gets its own order and
        // payment, so the consumer can be called once per transaction.
        if (list != null && !list.isEmpty()) {
            for (Object obj : list) {
                Transaction transaction = (Transaction) obj;
                PurchaseRequest purchaseRequest = new PurchaseRequest(
                        PurchaseRequest.periodForSku(transaction.getProductId()),
                        transaction.getGateway(),
                        transaction.getCurrency(),
                        transaction.getRecurring(),
                        transaction.getMethod());
                BillingStores.remote().createOrder(orderId -> submitPayment(transaction, consumer, orderId), purchaseRequest);
            }
        }
    }

    @Override
    public void queryProducts(String sku, ValueConsumer<List<StoreProduct>> consumer) {
        // Must run before the first getStore(), because the store is built with this value and the
        // listener set here is the only one that receives purchase events.
        this.sku = sku;
        getStore().setListener(new BillingListener() {
            @Override
            public void onProductsLoaded(List<StoreProduct> result) {
                // Receives null when the Play store reports a billing error outside its ignored
                // codes.
                consumer.accept(result);
            }

            @Override
            public void onPurchased(String sku, String token) {
                // Without an order created for this attempt, the purchase cannot be paired with an
                // order and is reported as false.
                if (orderId != null && pendingRequest != null) {
                    PaymentRequest paymentRequest = new PaymentRequest(
                            String.valueOf(orderId),
                            PaymentRequest.IS_TRIAL_FALSE,
                            sku,
                            token
                    );

                    // New purchases are sent as non-trial. notifyCallbacks runs on any server
                    // answer, while savePurchase runs on an answer or a failure.
                    BillingStores.remote().submitPayment(this::notifyCallbacks, success ->
                            savePurchase(sku, token, paymentRequest, success), paymentRequest);
                } else if (resultCallback != null) {
                    resultCallback.accept(false);
                }
            }

            private void notifyCallbacks(Object o) {
                if (purchaseCallback != null) {
                    purchaseCallback.accept(null);
                }

                if (subscribeCallback != null) {
                    subscribeCallback.accept(null);
                }
            }

            private void savePurchase(String sku,
                                      String token,
                                      PaymentRequest paymentRequest,
                                      Boolean success) {
                if (resultCallback != null) {
                    resultCallback.accept(success);
                }

                // A failed submission is kept locally with the order details so restorePurchases
                // can resend it. Rows are keyed by product id, so a newer failure for the same SKU
                // replaces an older one.
                if (!success) {
                    Transaction transaction = new Transaction(sku,
                            token,
                            pendingRequest.getGateway(),
                            pendingRequest.getCurrency(),
                            pendingRequest.getRecurring(),
                            pendingRequest.getMethod(),
                            paymentRequest.getIsTrial());
                    BillingStores.local().saveTransaction(transaction);
                }
            }
        });
    }

    @Override
    public void purchase(Activity activity, String sku, ValueConsumer<Boolean> consumer) {
        // Each attempt starts clean, so an order left from an earlier attempt is never paired with
        // this purchase.
        resultCallback = consumer;
        pendingRequest = null;
        orderId = null;
        getStore().loadProduct(sku, prod -> requestPurchase(sku, activity, prod));
    }

    @Override
    public void restorePurchases(ValueConsumer<Boolean> consumer) {
        // Only stored transactions are retried; when none are stored, the consumer is never
        // called.
        BillingStores.local().loadTransactions(list -> retryPendingTransactions(consumer, list));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return getStore().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCallback(ValueConsumer<Object> callback, boolean forSubscribe) {
        if (forSubscribe) {
            subscribeCallback = callback;
        } else {
            purchaseCallback = callback;
        }
    }

    @Override
    public void onComplete() {
        // The store is disconnected and dropped, so the next getStore() builds a new one. sku,
        // orderId and pendingRequest are kept.
        if (store != null) {
            store.disconnect();
        }
        store = null;
        purchaseCallback = null;
        subscribeCallback = null;
        resultCallback = null;
    }
}
