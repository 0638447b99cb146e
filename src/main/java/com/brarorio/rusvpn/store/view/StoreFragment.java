/*
 * Hosts the store screen: it builds a StoreLayout in onCreateView, then in onViewCreated gets its
 * router and presenter injected, attaches itself to the presenter and wires the layout's buttons
 * to presenter calls. The presenter drives it back through the StoreView methods, which fill
 * prices, toggle item visibility and show result dialogs or a toast. Billing activity results are
 * forwarded to the presenter, and onDestroy detaches the presenter and drops every reference.
 */
package com.brarorio.rusvpn.store.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.store.presenter.StorePresenter;

import java.util.List;

public class StoreFragment extends Fragment implements StoreView {
    ScreenRouter router;
    StorePresenter presenter;

    private StoreLayout storeLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before attachView, because the presenter field is only set through
        // StoreFragmentInjector.
        AppComponentRegistry.getStoreComponent()
                .inject(this);

        presenter.attachView(this);
        // bindListeners needs storeLayout, which onCreateView has already created by this point.
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching lets the presenter release its billing object; presenter is null here if
        // onViewCreated never ran.
        if (presenter != null) {
            this.presenter.detach();
        }
        this.presenter = null;
        this.storeLayout = null;
        this.router = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.storeLayout = new StoreLayout(getActivity());

        return storeLayout;
    }

    @Override
    public void setContentVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden items take no space.
        this.storeLayout.setContentVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        this.router.goBack();
    }

    @Override
    public void showSubscriptions(List<StoreProduct> products) {
        storeLayout.setData(products);
    }

    @Override
    public void showPurchaseSuccess() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.store_message_success_title)
                .setMessage(R.string.store_message_success_message)
                .setPositiveButton(R.string.store_message_success_button_connect, (di, i) -> onSuccessDismissed(di, i)).show();
    }

    @Override
    public void showPurchaseFailure() {
        // Any exception while building or showing the dialog is printed and swallowed, so this
        // failure path does not end the screen.
        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.store_message_failure_title)
                    .setMessage(R.string.store_message_failure_message)
                    .setPositiveButton(R.string.store_message_button_retry, (di, i) -> onRetryClicked(di,i))
                    .setNegativeButton(android.R.string.cancel, (di, i) -> onCancelClicked(di,i))
                    .show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast() {
        Toast.makeText(getContext(), R.string.store_toast_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true return means the billing side consumed this request code; only then is RESULT_OK
        // treated as a completed purchase, which hides the items. Unclaimed results, or any result
        // before injection, fall through to the default handling.
        if (presenter != null && presenter.handleActivityResult(requestCode, resultCode, data)) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onPurchaseCompleted();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // When leaving without an explicit animation, nextAnim is 0 and finish_screen_out is
        // played; other cases use the default.
        if (!enter && nextAnim == 0) {
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.finish_screen_out);
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    private void bindListeners() {
        // Each click handler checks presenter for null, so clicks after onDestroy do nothing.
        storeLayout.setOnToolbarNavIconClickListener(view -> onNavIconClicked(view));
        storeLayout.setOnOneMonthButtonClickListener(view -> onOneMonthClicked(view));
        storeLayout.setOnSixMonthsButtonClickListener(view -> onSixMonthsClicked(view));
        storeLayout.setOnOneYearButtonClickListener(view -> onOneYearClicked(view));
    }

    private void onNavIconClicked(View view) {
        if (this.presenter != null) {
            presenter.onBackClicked();
        }
    }

    private void onOneMonthClicked(View view) {
        if (this.presenter != null) {
            presenter.buyOneMonth(getActivity());
        }

    }

    private void onSixMonthsClicked(View view) {
        if (this.presenter != null) {
            presenter.buySixMonths(getActivity());
        }

    }

    private void onOneYearClicked(View view) {
        if (this.presenter != null) {
            presenter.buyOneYear(getActivity());
        }
    }

    /**
     * Retry runs a restore check rather than repeating the original purchase; the presenter hides
     * the items until the result arrives.
     */
    private void onRetryClicked(DialogInterface di, int i) {
        presenter.restorePurchases();
    }

    private void onCancelClicked(DialogInterface di, int i) {
        // Cancelling the failure dialog ends in a toast from the presenter.
        presenter.onPurchaseDialogCancelled();
    }

    private void onSuccessDismissed(DialogInterface di, int i) {
        // The success dialog's only button returns to home via the router.
        router.showHome();
    }
}
