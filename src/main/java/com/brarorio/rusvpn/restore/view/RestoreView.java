/*
 * Callbacks a presenter drives on the restore screen: email errors, confirmation alert, progress
 * and going back.
 */
package com.brarorio.rusvpn.restore.view;

public interface RestoreView {

    void showEmptyEmailError();

    void showIncorrectEmailError();

    void showCommonError(String message);

    void goBack();

    void showRestoreAlert();

    void showProgress(boolean show);
}
