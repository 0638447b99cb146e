/*
 * Adapts a VpnController and a SessionManager to the AccountView calls. Most methods forward
 * straight to the controller. loadAccount and subscribe first ask the session manager for the
 * active region, then pass the id of that region's first hotspot to the controller. The region
 * arrives through a callback, so the two handlers check the controller for null, since detach
 * clears both fields in between. Only logout and detach may follow detach; every other method
 * dereferences a field directly.
 */
package com.brarorio.rusvpn.domain.account;

import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.vpn.ConnectionListener;
import com.brarorio.rusvpn.vpn.controller.VpnController;
import com.brarorio.rusvpn.session.SessionManager;

public class AccountPresenter implements AccountView {
    private VpnController vpnManager;
    private SessionManager repository;

    public AccountPresenter(VpnController vpnApi, SessionManager accountApi) {
        vpnManager = vpnApi;
        repository = accountApi;
    }

    public void loadAccount() {
        // The region goes to applyAccount, which resumes the controller with its first hotspot id.
        repository.getActiveRegion(this::applyAccount);
    }

    public void setConnectionState(int state) {
        vpnManager.setConnectionState(state);
    }

    @Override
    public void detach() {
        // A second detach finds the field null and skips the session manager.
        if (repository != null) repository.detach();
        repository = null;
        vpnManager = null;
    }

    @Override
    public void stopVpn() {
        vpnManager.disconnect(true);
    }

    @Override
    public void subscribe(ConnectionListener connectionListener) {
        // The listener is captured in the lambda and attached only once the region arrives.
        repository.getActiveRegion(hotspot -> applyWithListener(connectionListener, hotspot));
    }

    @Override
    public boolean isConnected() {
        return vpnManager.isPrepared();
    }

    @Override
    public void disconnect() {
        // The selected region is cleared before the controller is told of the failure.
        repository.selectRegion(null);
        vpnManager.notifyFailure();
    }

    @Override
    public int getStatus() {
        return vpnManager.getConnectionState();
    }

    @Override
    public void logout() {
        if (vpnManager != null) vpnManager.logout();
    }

    @Override
    public void observe(ConnectionListener connectionListener) {
        // The wrapper gives the controller a non-null listener even when the argument is null;
        // both events then do nothing.
        vpnManager.setListener(new ConnectionListener() {
            @Override
            public void onStopped() {
                if (connectionListener != null) connectionListener.onStopped();
            }

            @Override
            public void onProgress(int pc) {
                if (connectionListener != null) connectionListener.onProgress(pc);
            }
        });
    }

    /**
     * A null region, or one that arrives after detach, is ignored and no listener is attached.
     * Otherwise the first hotspot's id is used.
     */
    private void applyWithListener(ConnectionListener connectionListener, HotspotRegion hotspot) {
        // The cast expects a Hotspot at index 0, and an empty hotspot list makes get(0) throw.
        if (hotspot != null && vpnManager != null) vpnManager.attachListener(connectionListener, ((Hotspot) hotspot.getHotspots().get(0)).getId());
    }

    private void applyAccount(HotspotRegion hotspot) {
        // Unlike applyWithListener, the region is not null-checked here, and it must hold at least
        // one hotspot.
        if (vpnManager != null) vpnManager.resume(((Hotspot) hotspot.getHotspots().get(0)).getId());
    }
}
