/*
 * Contract for the session layer that the UI talks to. It covers asynchronous fetches of regions,
 * account, status and server info delivered through value consumers, plus synchronous state
 * queries and connection listener wiring. A detach releases the whole layer.
 */
package com.brarorio.rusvpn.policy.session;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.vpn.ConnectionListener;
import com.brarorio.rusvpn.domain.Detachable;
import com.brarorio.rusvpn.domain.listener.ListenerRegistry;

public interface SessionController extends Detachable {
    void fetchAccount(ValueConsumer<HotspotRegion> consumer);

    void fetchStatus(ValueConsumer<Object> consumer);

    void fetchFlag(ValueConsumer<Boolean> consumer);

    void verifyAccess(ValueConsumer<Boolean> consumer);

    void refresh();

    void fetchResult(ValueConsumer<Account> consumer);

    /**
     * When reconnect is true, the implementation reloads the configuration as the connection
     * reaches a particular progress state.
     */
    void connect(ConnectionListener listener, boolean reconnect);

    void fetchDetails(ValueConsumer<HotspotRegion> consumer);

    void fetchCount(ValueConsumer<Boolean> consumer);

    boolean isConnected();

    ListenerRegistry<HotspotManager.RegionSelectionListener> getRegionListeners();

    int getStatus();

    boolean isReady();

    void fetchServer(ValueConsumer<AccountInfo> consumer);

    /**
     * Registers a listener directly, unlike connect, which wraps the one it is given.
     */
    void setListener(ConnectionListener listener);
}
