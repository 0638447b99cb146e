/*
 * Keeps the auth activity's view between attachView and detach. Each attach immediately asks that
 * view to show the auth fragment.
 */
package com.brarorio.rusvpn.ui.auth.activity.presenter;

import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivityView;

public class ActivityViewPresenter implements ActivityViewPresenterContract {
    private AuthActivityView view;

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void attachView(AuthActivityView view) {
        this.view = view;
        view.showAuthFragment();
    }
}
