/*
 * Permission-request screen contract; attachView and detach come from Presenter, the rest are
 * screen events.
 */
package com.brarorio.rusvpn.ui.vpn.request.presenter;

import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnView;
import com.brarorio.rusvpn.domain.Presenter;

public interface RequestContract extends Presenter<RequestVpnView> {
    void onConfirm();

    void onStart();

    void onCancel();

    void onRetry();

    void onResume();
}
