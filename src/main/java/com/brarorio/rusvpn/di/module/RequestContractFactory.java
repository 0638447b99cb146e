/*
 * Builds the VPN request presenter as a RequestPresenter over the given AccountView and returns it
 * as a RequestContract, new on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.ui.vpn.request.presenter.RequestContract;
import com.brarorio.rusvpn.ui.vpn.request.presenter.RequestPresenter;

public final class RequestContractFactory {
    public static RequestContract provide(AccountViewModule module, AccountView accountView) {
        return new RequestPresenter(accountView);
    }
}
