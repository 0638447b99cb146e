/*
 * Holds the splash screen until login and update results from the auth gateway arrive, then shows
 * an update dialog or routes by login code. attachView starts both requests, onViewReady marks
 * readiness, and each result lands in tryNavigate, which acts once every flag is set. Each login
 * result also prunes or clears stored connection data.
 */
package com.brarorio.rusvpn.splash.presenter;

import com.brarorio.rusvpn.repository.SharedPrefsStore;
import com.brarorio.rusvpn.vpn.controller.VpnControllerImpl;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.presentation.splash.view.SplashView;

/**
 * Holds navigation until four things have happened, in any order: a view is attached, onViewReady
 * is called, a login state arrives and the checkUpdates result arrives.
 */
public class SplashPresenterImpl implements SplashPresenter {


    private int loginState;
    private boolean stateReceived;
    private boolean started;
    private AuthGateway userSession;
    private SplashView view;
    private boolean updateCheckReceived = false;
    private boolean updatePopupEnabled = false;

    public SplashPresenterImpl(AuthGateway userSession) {
        this.userSession = userSession;
    }

    @Override
    public void attachView(SplashView view) {
        // The view is stored before the requests start, so a result delivered during either call
        // still passes tryNavigate's view check.
        this.view = view;
        subscribeLoginState();
        requestUpdateCheck();
    }

    @Override
    public void onViewReady() {
        started = true;
        tryNavigate();
    }

    @Override
    public void detach() {
        view = null;

        if (userSession != null) {
            userSession.detach();
        }
        userSession = null;
    }

    @Override
    public void openMainScreen() {
        // No null check here, so this must only run while a view is attached.
        view.openMainScreen(false);
    }

    @Override
    public void finishSplash() {
        view.startSplashAnimation();

    }

    @Override
    public void onResume() {
        // Asks for the login state again; because the flags are never reset, a new result re-runs
        // navigation once the other conditions hold.
        subscribeLoginState();
    }

    private final void updateVpnConnection(boolean isLoggedIn) {
        boolean isConnected = VpnControllerImpl.isTunnelActive();
        Logger.log("VPN CONNECTED? " + isConnected);
        // Logged in without an active tunnel: only the saved connection state is dropped; a
        // logged-out user loses all stored preferences.
        if (isLoggedIn) {
            if (!isConnected) SharedPrefsStore.getInstance().removeConnectionState();
        } else {
            SharedPrefsStore.getInstance().clearAll();
        }
    }

    private void subscribeLoginState() {
        userSession.isUserLoggedIn(
                this::onLoginStateChanged
        );
    }

    private void onLoginStateChanged(Integer loginState) {
        // Code 1 is the state tryNavigate sends to the auth screen, so only it counts as logged
        // out here.
        updateVpnConnection(loginState != 1);


        Logger.log("[" + hashCode() + "]: isUserLoggedIn() = " + loginState);
        this.loginState = loginState;
        this.stateReceived = true;
        tryNavigate();
    }

    private void onUpdateCheckResult(Boolean updatePopupEnabled) {
        this.updateCheckReceived = true;
        this.updatePopupEnabled = updatePopupEnabled;

        tryNavigate();
    }

    private void openStore(Object unused) {
        if (view != null) {
            view.openStore();
        }
    }

    private void exitApp(Object unused) {
        if (view != null) {
            view.exitApp();
        }
    }

    private void requestUpdateCheck() {
        userSession.checkUpdates(
                this::onUpdateCheckResult
        );
    }

    // Navigates only once the view is ready and both the login state and the update check have arrived
    private void tryNavigate() {
        if(view == null) return;
        if(!started) return;
        if(!stateReceived) return;
        if(!updateCheckReceived) return;

        // An enabled update popup takes priority over the login state, which is then ignored.
        if (updatePopupEnabled) {
            view.showUpdateDialog(
                    this::openStore,
                    this::exitApp
            );
        } else {
            // Example: code 3 opens the main screen with true, code 2 with false; 0 or any unknown
            // code shows the registration error.
            switch (loginState) {
                case 1:
                    view.openAuthScreen();
                    break;
                case 2:
                    view.openMainScreen(false);
                    break;
                case 3:
                    view.openMainScreen(true);
                    break;
                default:
                    view.showRegistrationError();
            }
        }
    }
}
