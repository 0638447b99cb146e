/*
 * Drives the IKEv2 VPN service for a chosen hotspot and reports progress to a single listener.
 * attachListener reads the connection state persisted in SharedPrefsStore and, depending on it,
 * reconnects or stops the service. Reconnecting looks the hotspot up by id in the locally stored
 * regions and takes credentials from the cached local router session, or loads them from the
 * remote one. It then builds a VPN profile and starts CharonVpnService with a connect intent.
 * onStateChanged stores the masked state for the next attach, and after onComplete state reads
 * fall back to 1.
 */
package com.brarorio.rusvpn.vpn.controller;

import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.api.auth.Credentials;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.repository.HotspotRepositoryFactory;
import com.brarorio.rusvpn.repository.SharedPrefsStore;
import com.brarorio.rusvpn.vpn.ConnectionListener;
import com.brarorio.rusvpn.vpn.ConnectionStates;
import com.brarorio.rusvpn.router.session.RouterSessionFactory;
import com.brarorio.rusvpn.router.session.RouterSessionSource;
import com.brarorio.rusvpn.ui.vpn.receiver.state.receiver.StateReceiver;
import com.brarorio.rusvpn.ui.vpn.receiver.state.receiver.StateReceiverContract;
import com.brarorio.rusvpn.log.Logger;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;

public class VpnControllerImpl implements VpnController {
    private static final Integer MTU = 500;
    private ConnectionListener listener;
    /**
     * Set to null by onComplete; both uses check for null, so state writes then do nothing.
     */
    private SharedPrefsStore prefsStore = SharedPrefsStore.getInstance();
    /**
     * Local router session, created on first use by getRouterRepository and reused; it caches
     * credentials loaded from the remote session.
     */
    private RouterSessionSource routerConfigHolder;
    private StateReceiverContract stateReceiver = new StateReceiver(this);

    private void connectIfReady(Hotspot server, Credentials config) {
        // Either missing piece ends the attempt with onProgress(1) instead of starting the
        // service.
        if (server == null || config == null) {
            if (this.listener != null) {
                this.listener.onProgress(1);
                return;
            }
            return;
        }
        startVpnService(server, config);
    }

    /**
     * Starts the asynchronous lookup of the hotspot and its credentials; the outcome arrives later
     * through onAccountsLoaded.
     */
    private void reconnect(int serverId, boolean hasDelay) {
        connectToAccount(serverId);
    }

    private Intent buildServiceIntent(String action, VpnProfile profile) {
        Intent intent = new Intent(VpnApplication.getInstance(), CharonVpnService.class);
        if (profile != null) {
            intent.putExtra("com.rusvpn.EXTRA_PROFILE", profile);
        }
        // Every intent built here targets CharonVpnService and is marked as an external action;
        // only the connect intent carries a profile.
        intent.putExtra("com.rusvpn.EXTRA_IS_EXTERNAL_ACTION", true);
        intent.setAction(action);
        return intent;
    }

    private Intent buildDisconnectIntent() {
        Intent intent = new Intent(VpnApplication.getInstance(), CharonVpnService.class);
        intent.putExtra("com.rusvpn.EXTRA_IS_LOGGING_OUT", true);
        intent.putExtra("com.rusvpn.EXTRA_IS_EXTERNAL_ACTION", true);
        intent.setAction("com.rusvpn.ACTION_DISCONNECT");
        return intent;
    }

    private void stopVpnService(boolean isLoggingOut) {
        Intent intent;
        if (isLoggingOut) {
            intent = buildDisconnectIntent();
        } else {
            intent = buildServiceIntent("com.rusvpn.ACTION_DISCONNECT", null);
        }
        // On API 26 and later a service started while the app may be in the background must go
        // through startForegroundService; startVpnService uses the same branch.
        if (Build.VERSION.SDK_INT >= 26) {
            VpnApplication.getInstance().startForegroundService(intent);
        } else {
            VpnApplication.getInstance().startService(intent);
        }
    }

    private VpnProfile buildProfile(Hotspot server, Credentials config) {
        VpnProfile profile = new VpnProfile();
        // The gateway hostname is the hotspot key followed by a fixed suffix, while the hotspot IP
        // becomes the expected remote identity.
        String gatewayAddress = server.getKey() + ".gateway.example";
        profile.setName(server.getName());
        profile.setGateway(gatewayAddress);
        profile.setRemoteId(server.getHotspotIp());
        profile.setCountryCode(server.getCountryCode());
        profile.setMTU(MTU);
        profile.setUsername(config.getUsername());
        profile.setPassword(config.getPassword());
        profile.setVpnType(VpnType.IKEV2_EAP);
        profile.setFlags(7);
        profile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE);
        return profile;
    }

    private RouterSessionSource getRouterRepository() {
        if (this.routerConfigHolder == null) {
            this.routerConfigHolder = RouterSessionFactory.createLocalSession();
        }
        return this.routerConfigHolder;
    }

    // True when an up interface looks like a tunnel (tun/ppp/pptp).
    public static boolean isTunnelActive() {
        String ifname = "";
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface iface : Collections.list(ifaces)) {
                if (iface.isUp()) {
                    ifname = iface.getName();
                }
                Logger.debug("IFACE NAME: " + ifname);
                if (ifname.contains("tun") || ifname.contains("ppp") || ifname.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface name matched or when enumerating interfaces threw
        // SocketException.
        return false;
    }

    private void onAccountsLoaded(int serverId, List<HotspotRegion> regions) {
        // If several regions hold a hotspot with this id, break only leaves the inner loop, so the
        // match in the last such region wins.
        Hotspot selectedServer = null;
        if (regions != null) {
            for (HotspotRegion region : regions) {
                for (Hotspot server : region.getHotspots()) {
                    if (server.getId() == serverId) {
                        selectedServer = server;
                        break;
                    }
                }
            }
        }
        if (selectedServer != null) {
            // Cached credentials in the local session are used directly; otherwise they are
            // fetched from a remote session and cached locally through onConfigLoaded before
            // connecting.
            if (getRouterRepository().getRouterConfig() != null) {
                connectIfReady(selectedServer, getRouterRepository().getRouterConfig());
                return;
            } else {
                final Hotspot finalServer = selectedServer;
                RouterSessionFactory.createRemoteSession().loadRouterConfig(config -> onConfigLoaded(finalServer, config));
                return;
            }
        }
        // Reached when the region list is null or no hotspot has the requested id.
        if (this.listener != null) {
            this.listener.onProgress(1);
        }
    }

    private void onConfigLoaded(Hotspot server, Credentials config) {
        // Caching first lets later reconnects reuse the credentials without a remote load, as long
        // as they are not null.
        getRouterRepository().setRouterConfig(config);
        connectIfReady(server, config);
    }

    private void connectToAccount(final int serverId) {
        // getCountries answers through a callback, so connecting is asynchronous and
        // attachListener returns before the service is started.
        HotspotRepositoryFactory.createLocalRepository().getCountries(regions -> onAccountsLoaded(serverId, regions));
    }

    private void startVpnService(Hotspot server, Credentials config) {
        VpnProfile profile = buildProfile(server, config);
        if (Build.VERSION.SDK_INT >= 26) {
            VpnApplication.getInstance().startForegroundService(buildServiceIntent("com.rusvpn.ACTION_CONNECT", profile));
        } else {
            VpnApplication.getInstance().startService(buildServiceIntent("com.rusvpn.ACTION_CONNECT", profile));
        }
    }

    @Override
    public void setConnectionState(int state) {
        SharedPrefsStore sharedPrefsStore = this.prefsStore;
        if (sharedPrefsStore != null) {
            sharedPrefsStore.putInt(SharedPrefsStore.KEY_CONNECTION_STATE, state);
        }
    }

    @Override
    public void disconnect(boolean isLoggingOut) {
        stopVpnService(isLoggingOut);
    }

    @Override
    public void onStateChanged(int state) {
        // Only the low four bits are persisted, while the listener gets the full value: for state
        // 28 the store holds 12, which makes the next attachListener reconnect, and the listener
        // sees 28.
        setConnectionState(ConnectionStates.maskState(state));
        if (this.listener != null) {
            this.listener.onProgress(state);
        }
    }

    @Override
    public void attachListener(ConnectionListener l, int serverId) {
        this.listener = l;
        // Without VPN permission the listener only gets onStopped, and no stored state is read.
        if (!isPrepared()) {
            if (l != null) {
                l.onStopped();
            }
            return;
        }
        // Stored state 1, also the default when nothing is stored, reconnects after
        // onProgress(-1). State 4 reports -2 and stops the service, and 2 stops it silently. State
        // 12 reconnects without a progress call, and any other value leaves the connection as it
        // is.
        int state = getConnectionState();
        if (state == 1) {
            if (l != null) {
                l.onProgress(-1);
            }
            reconnect(serverId, false);
        } else if (state == 4) {
            if (l != null) {
                l.onProgress(-2);
            }
            disconnect(false);
        } else if (state == 2) {
            disconnect(false);
        } else if (state == 12) {
            reconnect(serverId, true);
        }
    }

    @Override
    public void onComplete() {
        // Afterwards getConnectionState returns 1, setConnectionState does nothing, and no
        // listener callbacks happen until a listener is set again.
        if (this.stateReceiver != null) {
            this.stateReceiver.release();
        }
        this.stateReceiver = null;
        this.prefsStore = null;
        this.listener = null;
    }

    @Override
    public void resume(int serverId) {
        if (this.listener != null) {
            attachListener(this.listener, serverId);
        }
    }

    @Override
    public boolean isPrepared() {
        boolean result = false;
        try {
            // VpnService.prepare returns null when the app already holds VPN consent, and an
            // Intent when the user still has to grant it.
            if (VpnService.prepare(VpnApplication.getInstance().getApplicationContext()) == null) {
                result = true;
            }
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public void notifyFailure() {
        if (this.listener != null) {
            this.listener.onProgress(1);
        }
    }

    @Override
    public int getConnectionState() {
        if (this.prefsStore != null) {
            // 1 is also returned when no state has been stored yet, which attachListener treats as
            // a reason to reconnect.
            return this.prefsStore.getInt(SharedPrefsStore.KEY_CONNECTION_STATE, 1);
        }
        return 1;
    }

    @Override
    public void logout() {
        getRouterRepository().logout();
    }

    @Override
    public void setListener(ConnectionListener connectionListener) {
        // Unlike attachListener, replacing the listener here reads no state and triggers no
        // connect or disconnect.
        this.listener = connectionListener;
    }
}
