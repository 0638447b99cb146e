/*
 * Callbacks the About presenter invokes on its screen: clipboard, debug dialog, toasts and
 * navigation.
 */
package com.brarorio.rusvpn.mvp.about.view;

public interface AboutView {

    void copyToClipboard(String message);

    void showDebugDialog(boolean isEnabled);

    void dismissDebugDialog();

    void showToast(String message);

    void navigateBack();

    void showSubscriptions();

    void showPrivacyPolicy();

    void showTerms();
}
