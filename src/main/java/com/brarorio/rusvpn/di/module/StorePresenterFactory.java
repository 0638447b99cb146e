/*
 * Builds the store presenter as a StorePresenterImpl over the given ServersView, new on every
 * call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.servers.ServersView;
import com.brarorio.rusvpn.store.presenter.StorePresenter;
import com.brarorio.rusvpn.store.presenter.StorePresenterImpl;

public final class StorePresenterFactory {
    public static StorePresenter provide(StatsModule module, ServersView serversView) {
        return new StorePresenterImpl(serversView);
    }
}
