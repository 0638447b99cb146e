/*
 * Operations the store presenter drives on its screen: closing, item visibility, prices and
 * purchase result feedback.
 */
package com.brarorio.rusvpn.store.view;

import com.brarorio.rusvpn.core.billing.model.StoreProduct;

import java.util.List;

public interface StoreView {
    void closeScreen();

    void showPurchaseFailure();

    void showPurchaseSuccess();

    void showToast();

    void setContentVisible(boolean visible);

    void showSubscriptions(List<StoreProduct> subscriptionItems);
}
