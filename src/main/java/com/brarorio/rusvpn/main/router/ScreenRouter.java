/*
 * Declares the navigation calls the main screen uses. MainActivity binds the router with attach
 * before its first show call and releases it with detach in onDestroy.
 */
package com.brarorio.rusvpn.main.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.presentation.main.view.MainActivity;

/**
 * Navigation calls the main screen and its fragments make; MainRouter implements them.
 */
public interface ScreenRouter {

    void attach(MainActivity activity);

    void showDefaultFragment();

    void showServers();

    /**
     * MainActivity accepts null here and treats it like the home screen.
     */
    Fragment currentFragment();

    void showHome();

    void showAbout();

    void showStore(Bundle bundle);

    void detach();

    void finishActivity();

    void openStore();

    void showSettings();

    void openRequestVpn();

    void openAuth();

    void openPolicy();

    void openTerms();

    void goBack();
}
