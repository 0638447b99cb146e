/*
 * Runs the authentication screen. It builds an AuthLayout as its view, and in onViewCreated it
 * gets its presenter and navigator injected, attaches itself to the presenter and binds the
 * layout's click listeners. Clicks go to the presenter. The presenter calls back through
 * AuthViewCallbacks to switch between sign-in and sign-up layouts, read the entered email and
 * password, show the progress and error dialogs, and navigate. The signInMode flag is the only
 * state the fragment passes to the presenter. onDestroyView detaches the presenter and clears the
 * fragment's own references.
 */
package com.brarorio.rusvpn.auth.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.ui.auth.fragment.presenter.AuthorizationPresenter;
import com.brarorio.rusvpn.navigation.ActivityNavigator;
import com.brarorio.rusvpn.domain.util.EmailBodyBuilder;

public class AuthorizationFragment extends Fragment implements AuthViewCallbacks {
    /**
     * Package-private so AuthorizationFragmentInjector can set them. They are null before
     * injection and after onDestroyView.
     */
    AuthorizationPresenter presenter;
    ActivityNavigator navigator;
    /**
     * Created in onCreateView and nulled in onDestroyView. The two mode methods check it for null;
     * getEmail, getPassword and showMessage do not.
     */
    private AuthLayout layout;
    /**
     * Set true by showSignInMode and false by showSignUpMode. It is sent to the presenter on every
     * click.
     */
    private boolean signInMode;
    /**
     * Replaced by each setProgressVisible(true) call. It is nulled when hidden and on view
     * destruction.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layout = new AuthLayout(getActivity());
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("AuthorizationFragment destroyed");
        // dismissProgress also runs when no dialog was ever shown; the resulting exception is
        // caught inside it, so teardown continues.
        dismissProgress();
        progressDialog = null;
        layout = null;
        // The presenter is detached before the reference is dropped, so the presenter releases
        // this view and its gateway.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
        navigator = null;
    }

    private void onNavIconClick(View v) {
        if (presenter != null) {
            // The presenter receives this value as signUpMode. In sign-in mode (true) it shows
            // sign-up mode; in sign-up mode (false) it closes the activity.
            presenter.switchMode(signInMode);
        }
    }

    private void onAuthButtonClick(View v) {
        if (presenter != null) {
            // true leads to the presenter's signIn path, which calls register; false leads to its
            // signUp path, which calls login.
            presenter.submit(signInMode);
        }
    }

    private void onContactUsClick(View v) {
        if (presenter != null) {
            presenter.contactSupport();
        }
    }

    private void onRestoreClick(View v) {
        if (presenter != null) {
            presenter.restoreAccess();
        }
    }

    private void onUnderstandClick(View v) {
        if (presenter != null) {
            // The presenter opens the main screen, passing the flag it last stored from a login
            // result.
            presenter.showError();
        }
    }

    private void bindToolbarListeners() {
        // This must run after onCreateView has set layout and after the presenter is attached,
        // because the handlers forward to presenter.
        layout.setOnToolbarNavIconClickListener(this::onNavIconClick);
        layout.setOnAuthButtonClickListener(this::onAuthButtonClick);
        layout.setOnContactUsLabelClickListener(this::onContactUsClick);
        layout.setOnRestoreClickListener(this::onRestoreClick);
        layout.setOnUnderstandButtonClickListener(this::onUnderstandClick);
    }

    private void dismissProgress() {
        // Any Throwable from dismiss is printed and swallowed, including the NullPointerException
        // when progressDialog is null.
        try {
            progressDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chooser below lets the user pick the app. The body comes from EmailBodyBuilder with
        // arguments false and null.
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_TEXT, EmailBodyBuilder.buildEmailBody(false, null));
        startActivity(Intent.createChooser(intent, getString(R.string.auth_send_email)));
    }

    @Override
    public void openMain(boolean firstTime) {
        if (navigator != null) {
            navigator.openMain(firstTime);
        }
    }

    @Override
    public void showRestoreScreen() {
        navigator.showRestoreFragment();
    }

    @Override
    public void toggleKeyboard() {
        // getActivity is null when the fragment is not attached; the keyboard is left as it is.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // toggleSoftInput flips the current keyboard state. The presenter calls this after a
            // successful login callback, once the password field has focus.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void showSignInMode() {
        if (layout == null) {
            return;
        }
        // The flag is set first so that the next click sends true even if the layout updates below
        // change focus or visibility.
        signInMode = true;
        layout.setAuthButtonTextRes(R.string.auth_button_sign_in);
        layout.setPasswordVisibility(View.VISIBLE);
        layout.setRestoreMode(true);
        layout.focusPassword();
    }

    @Override
    public void hideKeyboard() {
        if(getActivity() == null) {
            return;
        }
        // Hiding needs the window token of the focused view. If nothing is focused, the keyboard
        // is left alone.
        View v = getActivity().getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is read right after this call, so injectLogin must set it. Otherwise
        // attachView throws.
        AppComponentRegistry.getAuthComponent().injectLogin(this);
        presenter.attachView(this);
        bindToolbarListeners();
    }

    @Override
    public void showSignUpMode() {
        if (layout == null) {
            return;
        }
        signInMode = false;
        layout.setPasswordVisibility(View.GONE);
        layout.setRestoreMode(false);
        layout.setAuthButtonTextRes(R.string.auth_button_sign_up);
        // The hidden password field is cleared so a value typed in sign-in mode is not kept after
        // switching.
        layout.setPassword(null);
    }

    @Override
    public String getEmail() {
        // The presenter reads this during submit. It requires the view to still exist.
        return layout.getEmailText();
    }

    @Override
    public String getPassword() {
        return layout.getPasswordText();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            // An existing dialog that is still showing is dismissed before it is replaced, so
            // repeated true calls leave one dialog on screen.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    dismissProgress();
                }
            }
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.auth_progress_wait));
            progressDialog.show();
            return;
        }
        // false with no dialog is a no-op. After a dismiss the field is nulled so the next false
        // does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showErrorDialog(boolean show) {
        // Without a context nothing is shown. show=false never hides an earlier dialog.
        if (show && getContext() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            // A null positive-button listener just dismisses the dialog.
            alertDialog.setTitle(R.string.sign_up_error_title)
                    .setMessage(R.string.sign_up_error_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void close() {
        if (navigator != null) {
            navigator.finishActivity();
        }
    }

    @Override
    public void showMessage(String email) {
        // The presenter calls this with the signed-in account's email after a login result.
        layout.showSuccessMessage(email);
    }
}
