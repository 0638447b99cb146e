/*
 * Handles About-screen events by calling back into the attached view and into a settings object.
 * attachView must come before any event. detach clears the view and releases and drops the
 * settings. Only the subscriptions, privacy and terms handlers check for a missing view.
 */
package com.brarorio.rusvpn.mvp.about.presenter;

import com.brarorio.rusvpn.interactor.about.VpnSettings;
import com.brarorio.rusvpn.mvp.about.view.AboutView;

public class AboutPresenter implements AboutController {

    private VpnSettings settings;

    private AboutView view;

    /**
     * Counts version taps since the debug dialog last opened.
     */
    private int clickCount = 0;

    public AboutPresenter(VpnSettings settings) {
        this.settings = settings;
    }

    @Override
    public void copyToClipboard(String message) {
        view.copyToClipboard(message);
        view.dismissDebugDialog();
        view.showToast("Copied to clipboard");
    }

    @Override
    public void toggleLogging(boolean isChecked) {
        settings.setLoggingEnabled(isChecked);
        settings.applyLoggingEnabled(isChecked);
        view.showToast(isChecked ? "Enabled" : "Disabled");
    }

    @Override
    public void onVersionClicked() {
        clickCount++;
        // The 10th tap opens the dialog and resets the count, the 20th opens it again, and so on.
        if (clickCount >= 10) {
            view.showDebugDialog(settings.isLoggingEnabled());
            clickCount = 0;
        }
    }

    @Override
    public void onBackClicked() {
        view.navigateBack();
    }

    @Override
    public void detach() {
        this.view = null;
        // Released before it is nulled, so a second detach skips the release.
        if (settings != null) {
            settings.release();
        }
        this.settings = null;
    }

    @Override
    public void onDialogCancelled() {
        view.dismissDebugDialog();
    }

    @Override
    public void onSubscriptionsClicked() {
        if (view != null) {
            view.showSubscriptions();
        }
    }

    @Override
    public void attachView(AboutView view) {
        this.view = view;
    }

    @Override
    public void onPrivacyClicked() {
        if (view != null) {
            view.showPrivacyPolicy();
        }
    }

    @Override
    public void onTermsClicked() {
        if (view != null) {
            view.showTerms();
        }
    }
}
