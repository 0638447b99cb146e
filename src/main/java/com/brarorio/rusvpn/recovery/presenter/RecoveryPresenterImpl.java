/*
 * Validates an email and, if it passes, asks the AuthGateway to act on it, then relays progress
 * and the outcome to the attached RestoreView. attachView must run before the other methods,
 * because they use the view directly. detach drops both the view and the gateway.
 */
package com.brarorio.rusvpn.recovery.presenter;

import android.util.Patterns;

import com.brarorio.rusvpn.common.text.EmailValidator;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.restore.view.RestoreView;

public class RecoveryPresenterImpl implements RecoveryPresenter {

    private RestoreView view;
    private AuthGateway api;

    public RecoveryPresenterImpl(AuthGateway api) {
        this.api = api;
    }

    @Override
    public void requestReset(String email) {
        // The emptiness check runs first, so a blank email gets its own message instead of the
        // format error.
        if (EmailValidator.isEmpty(email)) {
            view.showEmptyEmailError();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showIncorrectEmailError();
        } else {
            view.showProgress(true);
            // Progress is shown before the call and hidden in onResetResult. A null error there
            // counts as success.
            api.fetchSessionKey(email, error -> onResetResult(error));
        }
    }

    private void onResetResult(String error) {
        // A result that arrives after detach finds view null and is dropped.
        if (view == null) return;
        view.showProgress(false);
        if (error == null) {
            view.showRestoreAlert();
        } else view.showCommonError(error);
    }

    @Override
    public void onSubmitSuccess() {
        view.goBack();
    }

    @Override
    public void onClose() {
        view.goBack();
    }

    @Override
    public void detach() {
        view = null;
        // Detaches the gateway before releasing it. After this, requestReset must not be called,
        // because api is null.
        if (api != null) api.detach();
        api = null;
    }

    @Override
    public void attachView(RestoreView view) {
        this.view = view;
    }

}
