/*
 * Declares what the main screen's presenter answers: license and piracy checks, account and
 * session refresh, banner and auth panel control, and taps from the drawer and the screen.
 * MainPresenterImpl implements it for a MainView.
 */
package com.brarorio.rusvpn.main.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.presentation.main.view.MainView;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public interface MainPresenter extends Presenter<MainView> {
    void loadLicense();

    void hideBanner();

    void checkLicense();

    void checkPiracy(PiracyCheckerCallback piracyCheckerCallback);

    void updateLicenseView();

    void onLogout();

    void onConnectClicked();

    void onSupportClicked();

    void onSessionExpired();

    void onRetry();

    void onResume();

    void setAuthPanelOffered(boolean offered);

    void refreshSession();

    void showError();
}
