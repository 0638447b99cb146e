package com.brarorio.rusvpn.presentation.auth.activity.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.navigation.ActivityNavigator;
import com.brarorio.rusvpn.ui.auth.activity.presenter.ActivityViewPresenterContract;

/**
 * Hosts the sign-up / sign-in and restore screens in container id 1. Screen changes and leaving
 * for the main screen go through the shared ActivityNavigator.
 */
public class AuthActivity extends AppCompatActivity implements AuthActivityView {
    ActivityViewPresenterContract presenter;
    ActivityNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container must exist before the presenter shows the first fragment in it.
        FrameLayout container = new FrameLayout(this);
        container.setId(1);
        setContentView(container);
        AppComponentRegistry.getAuthComponent().injectAuthActivity(this);
        navigator.attach(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (navigator != null) {
            navigator.detach();
        }
        presenter = null;
        navigator = null;
    }

    @Override
    public void showAuthFragment() {
        // After a re-creation the fragment manager has already restored the shown fragment.
        if (getSupportFragmentManager().findFragmentById(1) == null) {
            navigator.showOtherFragment();
        }
    }
}
