/*
 * Shows the restore screen built by RestoreLayout and links it to a RecoveryPresenter in both
 * directions. Toolbar back clicks and restore clicks go to the presenter, which calls back through
 * RestoreView to show email errors, progress or a confirmation alert, or to go back. onCreateView
 * builds the layout, and onViewCreated injects the presenter, attaches this view and binds the
 * click listeners. onDestroy closes any progress dialog, detaches the presenter and drops every
 * reference.
 */
package com.brarorio.rusvpn.restore.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.recovery.presenter.RecoveryPresenter;

public class RestoreFragment extends Fragment implements RestoreView {

    /**
     * Package-private so RestoreFragmentInjector can set it. It is null before onViewCreated
     * injects it and after onDestroy clears it, so every handler checks it.
     */
    RecoveryPresenter presenter;

    private RestoreLayout restoreLayout;
    private ProgressDialog progressDialog;

    private void onNavClick(View v) {
        if (presenter != null) {
            presenter.onClose();
        }
    }

    private void onRestoreClick(View v) {
        if (presenter != null) {
            // The raw email text goes to the presenter; this class only displays the errors the
            // presenter reports back.
            presenter.requestReset(restoreLayout.getEmailText());
        }
    }

    private void onAlertConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (presenter != null) {
            presenter.onSubmitSuccess();
        }
    }

    private void bindListeners() {
        restoreLayout.setOnToolbarNavIconClickListener(this::onNavClick);
        restoreLayout.setOnRestoreClickListener(this::onRestoreClick);
    }

    private void hideProgress() {
        // dismiss throws on a null dialog, and every throwable is printed and swallowed, so
        // onDestroy can call this whether or not a dialog exists.
        try {
            progressDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyEmailError() {
        restoreLayout.showEmailError(getString(R.string.restore_error_empty_email));
    }

    @Override
    public void showIncorrectEmailError() {
        restoreLayout.showEmailError(getString(R.string.restore_error_incorrect_email));
    }

    @Override
    public void showCommonError(String message) {
        // Shows one fixed common text; the message argument is not displayed.
        restoreLayout.showEmailError(getString(R.string.restore_error_common));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before attachView, which dereferences presenter, and listeners are
        // bound last so no click reaches an unattached presenter.
        AppComponentRegistry.getAuthComponent().injectRegistration(this);
        presenter.attachView(this);
        bindListeners();
    }

    @Override
    public void goBack() {
        // When the fragment was shown through ActivityNavigator.showRestoreFragment, this back
        // press pops its back-stack entry.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showRestoreAlert() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.restore_alert_title)
                .setMessage(R.string.restore_alert_message)
                .setPositiveButton(android.R.string.ok, this::onAlertConfirmed)
                .show();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // A dialog that is still showing is dismissed first, so at most one is on screen at a
            // time.
            if (progressDialog != null && progressDialog.isShowing()) {
                hideProgress();
            }
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.auth_progress_wait));
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout takes the activity because it also colours that activity's status bar.
        restoreLayout = new RestoreLayout(getActivity());
        return restoreLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog closes before the references are dropped, and presenter.detach runs
        // only if injection happened.
        hideProgress();
        progressDialog = null;
        restoreLayout = null;
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
    }
}
