/*
 * Builds the auth activity's presenter as a new ActivityViewPresenter on each call; it takes no
 * dependencies.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.ui.auth.activity.presenter.ActivityViewPresenter;
import com.brarorio.rusvpn.ui.auth.activity.presenter.ActivityViewPresenterContract;

public final class AuthActivityPresenterFactory {
    public static ActivityViewPresenterContract provide(AuthActivityModule module) {
        return new ActivityViewPresenter();
    }
}
