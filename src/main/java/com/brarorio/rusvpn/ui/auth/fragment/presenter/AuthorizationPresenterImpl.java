/*
 * Drives the authorization screen. It holds the attached view and an AuthGateway, turns submits
 * and mode switches into gateway calls, and reports results through AuthViewCallbacks. Each
 * gateway request shows the progress dialog first; its callbacks hide it again. signUpMode and
 * hasSignedIn persist across login callbacks. detach drops both the view and the gateway, after
 * which late callbacks find a null view and change nothing on screen.
 */
package com.brarorio.rusvpn.ui.auth.fragment.presenter;

import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.domain.auth.AuthGateway;
import com.brarorio.rusvpn.domain.auth.LoginCallback;
import com.brarorio.rusvpn.auth.view.AuthViewCallbacks;

public class AuthorizationPresenterImpl implements AuthorizationPresenter {
    private AuthViewCallbacks view;
    private AuthGateway repository;
    /**
     * Set by handleAccount once a non-null account arrives. It is never reset, so later account
     * deliveries are ignored.
     */
    private boolean hasSignedIn = false;
    /**
     * Becomes true only when the login result code is 3. It is then passed to openMain.
     */
    private boolean signUpMode = false;

    public AuthorizationPresenterImpl(AuthGateway repo) {
        repository = repo;
    }

    @Override
    public void showError() {
        // Passes false if no login result has arrived yet.
        view.openMain(signUpMode);
    }

    @Override
    public void contactSupport() {
        if (view != null) {
            view.openSupportEmail();
        }
    }

    @Override
    public void restoreAccess() {
        view.showRestoreScreen();
    }

    @Override
    public void detach() {
        view = null;
        if (repository != null) {
            // The gateway is detached before its reference is dropped.
            repository.detach();
        }
        repository = null;
    }

    @Override
    public void switchMode(boolean signUpMode) {
        if (view == null) {
            return;
        }
        if (signUpMode) {
            view.showSignUpMode();
        } else {
            view.close();
        }
    }

    @Override
    public void attachView(AuthViewCallbacks view) {
        this.view = view;
    }

    @Override
    public void submit(boolean signUpMode) {
        // The keyboard is hidden before either request. submit(true) runs signIn, which calls
        // register; submit(false) runs signUp, which calls login.
        view.hideKeyboard();
        if (signUpMode) {
            signIn();
        } else {
            signUp();
        }
    }

    private void onSignInResult(Boolean success) {
        // A null result counts as failure, which also avoids unboxing null.
        if (success == null || !success) {//FAILED
            if (view != null) {
                view.setProgressVisible(false);
                view.showErrorDialog(true);
            }
            return;
        }
        if (view != null) {
            view.setProgressVisible(false);
            view.openMain(signUpMode);
        }
    }

    private void signIn() {
        if (repository == null) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setProgressVisible(true);
        // Email and password are read from the view at submit time. onSignInResult handles the
        // answer.
        repository.register(view.getEmail(), view.getPassword(), this::onSignInResult);
    }

    private void signUp() {
        if (repository == null) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setProgressVisible(true);

        // onSuccess switches the view to sign-in mode. onResult stores the flag and continues to
        // fetch the current user; onFailure shows the error dialog.
        repository.login(view.getEmail(), view.getPassword(), new LoginCallback() {
            @Override
            public void onFailure() {
                if (view != null) {
                    view.setProgressVisible(false);
                    view.showErrorDialog(true);
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.setProgressVisible(false);
                    view.showSignInMode();
                    view.toggleKeyboard();
                }
            }

            @Override
            public void onResult(int signInResult) {
                // For example, a result of 3 sets true and any other value sets false. The value
                // stays for later showError and openMain calls.
                signUpMode = signInResult == 3;
                // With a gateway, the final step is left to handleAccount. With no gateway (after
                // detach), the main screen opens directly if a view is still attached.
                if(repository != null) {
                    repository.getCurrentUser(this::handleAccount);
                } else if(view != null) {
                    view.setProgressVisible(false);
                    view.openMain(signUpMode);
                }
            }

            private void handleAccount(Account account) {
                // Only the first non-null account acts. A null account leaves hasSignedIn false,
                // so a later delivery is still handled.
                if (hasSignedIn) {
                    return;
                }
                if (view != null) {
                    view.setProgressVisible(false);
                }
                // With an account the user stays on this screen and sees its email. Without one,
                // the main screen opens.
                if (account != null) {
                    hasSignedIn = true;
                    if (view != null) {
                        view.showMessage(account.getEmail());
                    }
                } else {
                    if (view != null) {
                        view.openMain(signUpMode);
                    }
                }
            }
        });
    }
}
