/*
 * Presenter contract for the authorization screen. It adds the click actions that
 * AuthorizationFragment forwards from its layout.
 */
package com.brarorio.rusvpn.ui.auth.fragment.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.auth.view.AuthViewCallbacks;

public interface AuthorizationPresenter  extends Presenter<AuthViewCallbacks> {
    void showError();

    void contactSupport();

    void restoreAccess();

    void switchMode(boolean signUpMode);

    void submit(boolean signUpMode);
}
