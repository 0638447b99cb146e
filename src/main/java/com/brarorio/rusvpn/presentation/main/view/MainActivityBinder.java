package com.brarorio.rusvpn.presentation.main.view;

import com.brarorio.rusvpn.main.presenter.MainPresenter;
import com.brarorio.rusvpn.main.router.ScreenRouter;

public final class MainActivityBinder {
    /**
     * Sets the fields directly, so MainActivity.router and MainActivity.presenter must stay
     * non-private.
     */
    public static void injectRouter(final MainActivity target, ScreenRouter value) {
        target.router = value;
    }

    public static void injectPresenter(final MainActivity target, MainPresenter value) {
        target.presenter = value;
    }
}
