/*
 * Declares what an auth screen implementation must provide: navigation, reading credentials,
 * switching modes, showing progress, errors and messages, and keyboard control.
 */
package com.brarorio.rusvpn.auth.view;

public interface AuthViewCallbacks {
    void openSupportEmail();
    void openMain(boolean firstTime);
    void showRestoreScreen();
    void toggleKeyboard();
    void showSignInMode();
    String getPassword();
    String getEmail();
    void close();
    void showErrorDialog(boolean show);
    void showMessage(String message);
    void hideKeyboard();
    void showSignUpMode();
    void setProgressVisible(boolean visible);
}
