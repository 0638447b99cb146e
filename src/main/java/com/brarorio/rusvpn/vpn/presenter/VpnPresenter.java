/*
 * Presenter for HomeView that also receives connect and disconnect clicks and resume and pause
 * events.
 */
package com.brarorio.rusvpn.vpn.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.home.HomeView;

public interface VpnPresenter extends Presenter<HomeView> {

    void onConnectClick();

    void onDisconnectClick();

    void onResume();

    void onPause();
}
