package com.brarorio.rusvpn.auth.view;

/**
 * Operations the auth screen offers to the code driving it, from error display to field contents.
 */
public interface AuthViewCallbacks {
    void showHint();
    void setSubmitEnabled(boolean b);
    void showEmailError();
    void showPasswordError();
    void showNetworkError();
    String getEmail();
    String getPassword();
    void close();
    void setLoading(boolean isLoading);
    void showMessage(String message);
    void onBackPressed();
    void showKeyboard();
    void setRestoreVisible(boolean b);
}
