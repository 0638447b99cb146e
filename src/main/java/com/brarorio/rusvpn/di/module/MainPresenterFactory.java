/*
 * Builds the main screen's presenter as a MainPresenterImpl over the given AppSession, creating a
 * new one per call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.appsession.AppSession;
import com.brarorio.rusvpn.main.presenter.MainPresenter;
import com.brarorio.rusvpn.main.presenter.MainPresenterImpl;

public final class MainPresenterFactory {
    public static MainPresenter provide(MainActivityModule module, AppSession appSession) {
        return new MainPresenterImpl(appSession);
    }
}
