/*
 * Connects the store view to a billing object: attaching loads products, and each purchase or
 * restore request reports back through one shared callback that re-shows the content and picks a
 * success or failure dialog. While a request is pending the items are hidden.
 */
package com.brarorio.rusvpn.store.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.domain.servers.ServersView;
import com.brarorio.rusvpn.store.view.StoreView;

import java.util.List;

public class StorePresenterImpl implements StorePresenter {
    private ServersView billing;

    private StoreView view;
    /**
     * One method reference reused by purchases and restores, so both paths end in
     * onPurchaseResult.
     */
    private ValueConsumer<Boolean> purchaseCallback = this::onPurchaseResult;

    public StorePresenterImpl(ServersView billing) {
        this.billing = billing;
    }

    @Override
    public void attachView(StoreView view) {
        this.view = view;
        loadProducts();
    }

    @Override
    public void buyOneMonth(Activity activity) {
        launchPurchase(activity, "subscription_month_1_v2");

    }

    @Override
    public void buySixMonths(Activity activity) {
        launchPurchase(activity, "subscription_month_6_v2");

    }

    @Override
    public void buyOneYear(Activity activity) {
        launchPurchase(activity, "subscription_year_1_v2");

    }

    @Override
    public void onBackClicked() {
        view.closeScreen();
    }

    @Override
    public void detach() {
        if (billing != null) {
            billing.detach();
        }
        this.billing = null;
        this.view = null;
    }

    public void onPurchaseDialogCancelled() {
        view.showToast();
    }

    public void restorePurchases() {
        // Hides the items until onPurchaseResult makes them visible again.
        view.setContentVisible(false);
        billing.checkPermission(purchaseCallback);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billing.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseCompleted() {
        // Hides the items after a completed purchase; they reappear only when onPurchaseResult
        // runs.
        view.setContentVisible(false);
    }

    private void launchPurchase(Activity activity, String productId) {
        billing.requestPermission(activity, productId, purchaseCallback);
    }

    private void onProductsLoaded(List products) {
        // Results arriving after detach are dropped.
        if (this.view == null || billing == null) return;
        // Exactly three products are required, in the order StoreLayout.setData reads them;
        // otherwise the items stay hidden.
        if(products == null || products.size() != 3) return;

        view.showSubscriptions(products);
        view.setContentVisible(true);
    }

    private void onPurchaseResult(Boolean successful) {
        if (this.view == null) return;

        this.view.setContentVisible(true);
        // A null result would throw here when the Boolean is unboxed.
        if (successful) {
            view.showPurchaseSuccess();
        } else {
            view.showPurchaseFailure();
        }
    }

    private void loadProducts() {
        this.billing.loadServers(
                this::onProductsLoaded
        );
    }
}
