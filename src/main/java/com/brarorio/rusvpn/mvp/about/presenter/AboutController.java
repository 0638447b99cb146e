/*
 * Declares the user actions the About screen forwards to its presenter: copying text, toggling
 * logging, version taps, back, dialog cancel, and three link buttons.
 */
package com.brarorio.rusvpn.mvp.about.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.mvp.about.view.AboutView;

public interface AboutController extends Presenter<AboutView> {

    void copyToClipboard(String message);

    void toggleLogging(boolean isChecked);

    void onVersionClicked();

    void onBackClicked();

    void onDialogCancelled();

    void onSubscriptionsClicked();

    void onTermsClicked();

    void onPrivacyClicked();
}
