/*
 * Builds the hotspot presenter as a HotspotPresenterImpl bound to the given SessionManager, new on
 * each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.hotspot.presenter.HotspotPresenter;
import com.brarorio.rusvpn.hotspot.presenter.HotspotPresenterImpl;
import com.brarorio.rusvpn.session.SessionManager;

public final class HotspotPresenterFactory {
    public static HotspotPresenter provide(SessionModule module, SessionManager sessionManager) {
        return new HotspotPresenterImpl(sessionManager);
    }
}
