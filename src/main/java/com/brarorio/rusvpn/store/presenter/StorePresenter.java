/*
 * Store screen presenter contract: three fixed-length subscription purchases, restore, back
 * navigation and dialog outcomes.
 */
package com.brarorio.rusvpn.store.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.store.view.StoreView;

public interface StorePresenter extends Presenter<StoreView> {
    void onBackClicked();

    void buyOneMonth(Activity activity);

    void onPurchaseDialogCancelled();

    void restorePurchases();

    /**
     * Returns true when the billing side consumed the result; the caller then skips the default
     * handling.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void buySixMonths(Activity activity);

    void buyOneYear(Activity activity);

    void onPurchaseCompleted();
}
