/*
 * Shows the About screen and relays its clicks to an injected presenter. The presenter calls back
 * into this fragment to copy text, show toasts, open or dismiss the debug dialog and navigate
 * through an injected router. onCreateView builds the layout. onViewCreated injects dependencies,
 * attaches the fragment as the view and binds listeners. onDestroy dismisses any open dialog,
 * detaches the presenter and drops references. Each click handler skips the call when the
 * presenter is null.
 */
package com.brarorio.rusvpn.mvp.about.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.referrer.ReferrerManager;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.mvp.about.presenter.AboutController;
import com.brarorio.rusvpn.ui.deviceinfo.DeviceInfoDialogView;
import com.brarorio.rusvpn.main.router.ScreenRouter;

public class AboutFragment extends Fragment implements AboutView {

    /**
     * Package-private so AboutFragmentInjector, in the same package, can assign it; it stays null
     * until injection in onViewCreated.
     */
    AboutController presenter;

    private AboutLayout layout;

    private AlertDialog dialog;

    ScreenRouter router;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The whole screen is built in code by AboutLayout instead of being inflated, so inflater
        // and container go unused.
        layout = new AboutLayout(getContext());
        return layout;
    }

    private void onBackClick(View v) {
        if (presenter != null)
            presenter.onBackClicked();
    }

    private void onPrivacyClick(View v) {
        if (presenter != null) {
            presenter.onPrivacyClicked();
        }
    }

    private void onTermsClick(View v) {
        if (presenter != null) {
            presenter.onTermsClicked();
        }
    }

    private void onSubscriptionsClick(View v) {
        if (presenter != null) {
            presenter.onSubscriptionsClicked();
        }
    }


    private void onHiddenAreaClick(View v) {
        if (presenter != null) {
            presenter.onVersionClicked();
        }
    }

    private void onVersionAreaClick(View v) {
        if (presenter != null) {
            presenter.onVersionClicked();
        }
    }

    private void onLoggingToggled(CompoundButton button, boolean isChecked) {
        if (presenter != null)
            presenter.toggleLogging(isChecked);
    }

    private void onDeviceIdCopy(String code, View v) {
        if (presenter != null) {
            presenter.copyToClipboard(code);
        }
    }

    private void onDialogNegativeClick(View v) {
        if (presenter != null) {
            presenter.onDialogCancelled();
        }
    }

    /**
     * Must run after onCreateView, since each setter dereferences a child view of layout.
     */
    private void bindListeners() {
        layout.setOnToolbarNavIconClickListener(v -> onBackClick(v));
        layout.setOnPrivacyButtonClickListener(v -> onPrivacyClick(v));
        layout.setOnTermsButtonClickListener(v -> onTermsClick(v));
        layout.setOnSubscriptionsButtonClickListener(v -> onSubscriptionsClick(v));
        layout.setHiddenClickListener(v -> onHiddenAreaClick(v));
        layout.setHiddenClickListener(v -> onVersionAreaClick(v));
    }

    @Override
    public void showDebugDialog(boolean isEnabled) {
        DeviceInfoDialogView view = new DeviceInfoDialogView(getContext());
        // The dialog shows the Android ID and the saved referrer joined by a comma, but the copy
        // button copies only the Android ID.
        String androidId = Settings.Secure.getString(VpnApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String referrer = new ReferrerManager().getSavedReferrer();
        view.setDeviceId(androidId + ", " + referrer);
        view.setLoggingEnable(isEnabled);
        view.setCheckedChangedListener((button, isChecked) -> onLoggingToggled(button, isChecked));
        view.setPositiveClickListener(v -> onDeviceIdCopy(androidId, v));
        view.setNegativeClickListener(v -> onDialogNegativeClick(v));

        // Not cancelable, so back presses and outside taps do not close it. It is kept in dialog
        // so dismissDebugDialog and onDestroy can close it.
        this.dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .setCancelable(false)
                .show();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before attachView, because presenter is null until the component
        // fills it.
        AppComponentRegistry.getAboutComponent().inject(this);

        this.presenter.attachView(this);
        // Listeners are bound after attaching, so the first click already reaches a presenter that
        // has a view.
        bindListeners();
    }

    @Override
    public void copyToClipboard(String message) {

        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // The message is used both as the clip label and as its text.
        ClipData data = ClipData.newPlainText(message, message);
        manager.setPrimaryClip(data);
    }

    @Override
    public void navigateBack() {
        router.goBack();
    }

    @Override
    public void dismissDebugDialog() {
        dialog.dismiss();
        dialog = null;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubscriptions() {
        router.showStore(null);
    }

    @Override
    public void showPrivacyPolicy() {
        router.openPolicy();
    }

    @Override
    public void showTerms() {
        router.openTerms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog is non-null only while the debug dialog is open, since dismissDebugDialog clears
        // it.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        layout = null;
        // Detaching makes the presenter release its settings object.
        if(presenter != null)
            presenter.detach();
        presenter = null;
        router = null;
    }
}
