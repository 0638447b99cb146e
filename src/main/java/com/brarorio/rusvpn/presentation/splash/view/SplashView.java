package com.brarorio.rusvpn.presentation.splash.view;

import com.brarorio.rusvpn.callbacks.ValueConsumer;

/**
 * Screen actions driven by the splash presenter, which SplashActivity attaches itself to.
 */
public interface SplashView {
    void exitApp();

    void openAuthScreen();

    void openMainScreen(Boolean bool);

    void startSplashAnimation();

    void showRegistrationError();

    void showUpdateDialog(ValueConsumer valueConsumer, ValueConsumer valueConsumer2);

    void openStore();
}
