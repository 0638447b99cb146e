/*
 * Splash screen presenter contract: view readiness, resume, and two navigation requests from the
 * view.
 */
package com.brarorio.rusvpn.splash.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.presentation.splash.view.SplashView;

public interface SplashPresenter extends Presenter<SplashView> {
    void onViewReady();

    void openMainScreen();

    void finishSplash();

    void onResume();
}
