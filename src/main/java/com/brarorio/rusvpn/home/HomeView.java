/*
 * Operations HomeFragment exposes to its presenter once attached: showing account info, connection
 * state and the chosen server, showing dialogs, and opening the store, subscription, request-VPN
 * screen, server list or main menu.
 */
package com.brarorio.rusvpn.home;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

public interface HomeView {

    void showConnectionInfo(AccountInfo info);

    void showVerificationSuccess();

    void openStore();

    void setConnectionState(int state);

    void showAppUpdateDialog(final ValueConsumer callback);

    void showVerificationFailure();

    void openSubscription();

    void openRequestVpn();

    void openServerList();

    void setChangeHotspotVisible(boolean visible);

    void showServer(HotspotRegion region);

    void openMainMenu();
}
