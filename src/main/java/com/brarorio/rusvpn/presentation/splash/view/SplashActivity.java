/*
 * Hosts the launch screen: it builds a SplashLayout, gets its presenter injected, and lets the
 * presenter drive everything through the SplashView methods. Two listeners link the layout to the
 * presenter. The first global layout pass calls finishSplash, and the end of the point animation
 * calls onViewReady. The presenter then calls back to start the animation, show the update or
 * registration dialogs, open the store, or move on to the auth or main screen, which finishes this
 * activity. onDestroy nulls the presenter, which is why the listeners check it before use.
 */
package com.brarorio.rusvpn.presentation.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.splash.presenter.SplashPresenter;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivity;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.webview.view.WebViewActivity;

public class SplashActivity extends AppCompatActivity implements SplashView {
    /**
     * Left package-private so SplashPresenterInjector can assign it during the inject call in
     * onCreate.
     */
    SplashPresenter presenter;
    private SplashLayout splashLayout;

    /**
     * Needs splashLayout to exist already, so onCreate calls this only after the layout is built.
     */
    private void setupAnimationListeners() {
        splashLayout.addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (presenter != null) {
                    presenter.finishSplash();
                    // Removing the listener after the first successful call keeps later layout
                    // passes from calling finishSplash again. If the presenter is null, the
                    // listener stays registered.
                    splashLayout.removeLayoutListener(this);
                }
            }
        });
        splashLayout.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // AnimatorSet also reports onAnimationEnd after cancel, which SplashLayout does on
                // detach; the null check makes that a no-op once onDestroy has run.
                if (presenter != null) {
                    presenter.onViewReady();
                }
            }
        });
    }

    /**
     * OK on the registration error dialog re-runs the presenter's onResume logic as a retry.
     */
    private void onRegistrationRetry(DialogInterface dialog, int which) {
        presenter.onResume();
    }

    /**
     * Cancel skips the retry and lets the presenter route to the main screen.
     */
    private void onRegistrationCancel(DialogInterface dialog, int which) {
        presenter.openMainScreen();
    }

    @Override
    public void showRegistrationError() {
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; the user must
        // pick retry or cancel.
        new AlertDialog.Builder(this, R.style.SplashDialogStyle).setTitle(R.string.splash_fake_registration_error_dialog_title).setMessage(R.string.splash_fake_registration_error_dialog_message).setNegativeButton(android.R.string.cancel, this::onRegistrationCancel).setPositiveButton(android.R.string.ok, this::onRegistrationRetry).setCancelable(false).show();
    }

    @Override
    public void exitApp() {
        System.exit(0);
    }

    @Override
    public void showUpdateDialog(ValueConsumer onUpdate, ValueConsumer onCancel) {
        // Both callbacks receive null. The update button goes through onUpdateConfirmed, and the
        // dialog is not cancelable.
        new AlertDialog.Builder(this, R.style.SplashDialogStyle).setTitle(R.string.launch_screen_alert_update_app_title).setMessage(R.string.launch_screen_alert_update_app_message).setNegativeButton(R.string.launch_screen_alert_update_app_button_cancel, (dialog, which) -> onCancel.accept(null)).setPositiveButton(R.string.launch_screen_alert_update_app_button_update, (dialog, which) -> onUpdateConfirmed(onUpdate, onCancel, dialog, which)).setCancelable(false).show();
    }

    // The dialog is shown again so it stays visible while the update is handled
    private void onUpdateConfirmed(ValueConsumer onUpdate, ValueConsumer onCancel, DialogInterface dialog, int which) {
        showUpdateDialog(onUpdate, onCancel);
        onUpdate.accept(null);
    }

    @Override
    public void openStore() {
        // Tries any app that can view the store page. If no activity handles ACTION_VIEW, it logs
        // the error and opens the same page in the in-app WebViewActivity.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brarorio.rusvpn&hl=ru")));
        } catch (ActivityNotFoundException error) {
            Logger.logError(error);
            WebViewActivity.start(this, "https://play.google.com/store/apps/details?id=com.brarorio.rusvpn&hl=ru");
        }
    }

    private void trackPushUnsecureClick() {
        // Reads as: intent and extras are present and contain the push key. Only then is the click
        // event logged.
        if (!(getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("rvpn_push_unsecure_show"))) {
            Logger.log("rvpn_push_unsecure_click");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("SplashActivity.onCreate()");
        this.splashLayout = new SplashLayout(this);
        setContentView(this.splashLayout);
        // Injection must come before attachView, because attachView is called on the injected
        // presenter.
        AppComponentRegistry.getSplashActivityComponent().inject(this);
        this.presenter.attachView(this);
        setupAnimationListeners();
        trackPushUnsecureClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("SplashActivity destroyed");
        if (this.presenter != null) {
            this.presenter.detach();
        }
        // Nulling the presenter turns any late layout or animation callback into a no-op.
        this.presenter = null;
        this.splashLayout = null;
    }

    @Override
    public void startSplashAnimation() {
        // Must run first, because it fills the set that startAnimatorSet plays.
        this.splashLayout.animateMapPoints();
        this.splashLayout.startAnimatorSet();
    }

    @Override
    public void openAuthScreen() {
        startActivity(new Intent(this, AuthActivity.class));
        // finish removes the splash from the back stack, so back does not return to it.
        finish();
    }

    @Override
    public void openMainScreen(Boolean isFirstTime) {
        Intent intent = new Intent(this, MainActivity.class);
        // The flag is stored under this key for MainActivity to read.
        intent.putExtra("MainActivity.EXTRA_IS_FIRST_TIME", isFirstTime);
        startActivity(intent);
        finish();
    }
}
