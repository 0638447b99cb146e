/*
 * Actions the splash presenter asks its screen to perform: animate, show dialogs, open the store,
 * navigate or exit.
 */
package com.brarorio.rusvpn.presentation.splash.view;

import com.brarorio.rusvpn.callbacks.ValueConsumer;

public interface SplashView {
    void exitApp();

    void openAuthScreen();

    void openMainScreen(Boolean isFirstTime);

    void startSplashAnimation();

    void showRegistrationError();

    void showUpdateDialog(ValueConsumer onUpdate, ValueConsumer onCancel);

    void openStore();
}
