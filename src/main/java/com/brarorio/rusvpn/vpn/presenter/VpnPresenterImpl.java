/*
 * Drives HomeView from a SessionController. attachView reads the current status, loads server
 * details and location for it, and installs a long-lived ConnectionListener that pushes every
 * progress value to the view. Connect clicks fetch the account and, through onStatusUpdate, either
 * start a connection or open the subscription screen; onResume and the region changes registered
 * in onPause reach the same connect path. Most callbacks arrive after asynchronous fetches, so
 * they check view and vpnSession for null and return quietly after detach. Status values are
 * compared as 1 and 4, and progress values are compared after ConnectionStates.maskState.
 */
package com.brarorio.rusvpn.vpn.presenter;

import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.vpn.ConnectionListener;
import com.brarorio.rusvpn.vpn.ConnectionStates;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.policy.session.SessionController;
import com.brarorio.rusvpn.home.HomeView;
import com.brarorio.rusvpn.domain.util.DaysFormatter;

public class VpnPresenterImpl implements VpnPresenter {

    private SessionController vpnSession;
    private HomeView view;
    /**
     * Parity flag flipped on each non-null account result in onStatusUpdate; onConnectClick resets
     * it to false before each fetch.
     */
    private boolean connecting = false;
    private HotspotManager.RegionSelectionListener listener;
    /**
     * Last region handed in by onProfileSelected or onProfilesLoaded.
     */
    private HotspotRegion pendingState;

    public VpnPresenterImpl(SessionController vpnSession) {
        this.vpnSession = vpnSession;
    }

    /**
     * With status 1 the connection starts at once. Otherwise connect(..., false) runs first, and
     * when a progress value masks to 1 the view gets that value and connectToServer starts a
     * second connect(..., true). A stop opens the VPN request screen.
     */
    private void onProfileLoaded(HotspotRegion state) {
        if (state != null && view != null && vpnSession != null) {
            view.showServer(state);
            if (vpnSession.getStatus() == 1) {
                connectToServer();
            } else {
                vpnSession.connect(new ConnectionListener() {
                    @Override
                    public void onStopped() {
                        if (view != null) {
                            view.openRequestVpn();
                        }
                    }

                    @Override
                    public void onProgress(int value) {
                        if (vpnSession == null) return;
                        // Each progress value triggers a flag fetch whose result sets the
                        // change-hotspot visibility through updateConnecting.
                        vpnSession.fetchFlag(isConnected -> VpnPresenterImpl.this.updateConnecting((boolean) isConnected));
                        if (ConnectionStates.maskState(value) == 1) {
                            if (view != null) {
                                view.setConnectionState(value);
                            }
                            connectToServer();
                        }
                    }
                }, false);
            }
        }
    }

    private void onStatusUpdate(Account accountResponse) {
        if (accountResponse == null) return;
        // Only every second call goes on
        connecting = !connecting;
        if (!connecting) return;
        // Example after a click: the first result flips connecting to true and is handled here. An
        // active account, or one whose end date is still ahead, connects; status 4 connects
        // regardless; anything else opens the subscription screen, shows state 1 and fetches the
        // status into onConnectDone.
        if (accountResponse.isActive() || DaysFormatter.isInFuture(accountResponse.getEndsAt())) {
            connectToServer();
        } else if (vpnSession != null) {
            if (vpnSession.getStatus() == 4) {
                connectToServer();
            } else if (view != null) {
                view.openSubscription();
                vpnSession.fetchStatus(value -> onConnectDone(value));
                view.setConnectionState(1);
            }
        }
    }

    private void onProfileChanged(HotspotRegion profiles) {
        // The listener registered while paused is removed first, so this change is handled only
        // once.
        if (listener != null && vpnSession.getRegionListeners() != null) {
            vpnSession.getRegionListeners().removeListener(listener);
        }
        if (this.view != null) {
            view.showServer(profiles);
        }
        if (vpnSession == null) return;
        // This is the same connect path as in onProfileLoaded.
        if (vpnSession.getStatus() == 1) {
            connectToServer();
        } else {
            vpnSession.connect(new ConnectionListener() {
                @Override
                public void onStopped() {
                    if (view != null) {
                        view.openRequestVpn();
                    }
                }

                @Override
                public void onProgress(int value) {
                    if (vpnSession == null) return;
                    vpnSession.fetchFlag(isConnected -> VpnPresenterImpl.this.updateConnecting((boolean) isConnected));
                    if (ConnectionStates.maskState(value) == 1) {
                        if (view != null) {
                            view.setConnectionState(value);
                        }
                        connectToServer();
                    }
                }
            }, false);
        }
    }

    /**
     * The argument is ignored, so any value from the update dialog opens the store.
     */
    private void onServerReady(Object whatsNew) {
        if (this.view != null) {
            this.view.openStore();
        }
    }

    /**
     * Ignores its argument and asks the session for the account again, passing a null callback.
     */
    private void onConnectDone(Object value) {
        if (vpnSession != null) {
            vpnSession.fetchResult(null);
        }
    }

    private void onPermissionResult(Boolean granted) {
        // granted is unboxed, so it must be non-null; only true shows the update dialog, whose
        // result goes to onServerReady.
        if (granted && view != null) {
            view.showAppUpdateDialog(value -> onServerReady(value));
        }
    }

    private void onLocationChanged(AccountInfo location) {
        if (view != null && location != null) {
            view.showConnectionInfo(location);
        }
    }

    /**
     * Starts the chain verifyAccess, onPermissionResult, showAppUpdateDialog, onServerReady,
     * openStore.
     */
    private void observeLocation() {
        if (vpnSession != null) {
            vpnSession.verifyAccess(granted -> onPermissionResult(granted));
        }
    }

    private void connectToServer() {
        // Passes true as the second connect argument, where the two other connect paths pass
        // false.
        if (view == null || vpnSession == null) return;
        vpnSession.connect(new ConnectionListener() {
            @Override
            public void onStopped() {
                if (view != null) {
                    view.openRequestVpn();
                }
            }

            @Override
            public void onProgress(int value) {
                if (view == null) return;
                view.setConnectionState(value);
                vpnSession.fetchFlag(isConnected -> VpnPresenterImpl.this.updateConnecting((boolean) isConnected));
                // A value masking to 4 or 1 refreshes the server location, which reaches the view
                // through onLocationChanged.
                if (ConnectionStates.maskState(value) == 4 || ConnectionStates.maskState(value) == 1) {
                    if (vpnSession != null) {
                        vpnSession.fetchServer(region -> onLocationChanged(region));
                    }
                }
            }
        }, true);
    }

    private void updateConnecting(boolean isProgress) {
        if (view == null) return;
        int status = vpnSession.getStatus();
        // Example: isProgress true with a status masking to 4 shows the control; a status masking
        // to 1, or isProgress false, hides it.
        view.setChangeHotspotVisible(isProgress && ConnectionStates.maskState(status) == 4);
    }

    /**
     * Does nothing once detached. state must be non-null because it is unboxed.
     */
    private void onToggle(Boolean state) {
        if (view == null) return;
        if (state) {
            view.showVerificationSuccess();
        } else {
            view.showVerificationFailure();
        }
    }

    private void onProfileSelected(HotspotRegion profile) {
        this.pendingState = profile;
        if (this.view != null) {
            this.view.showServer(profile);
        }
    }

    /**
     * Does nothing on the view once detached. If no hotspot is favorite or selected, the list must
     * hold at least one entry.
     */
    private void onProfilesLoaded(HotspotRegion state) {
        this.pendingState = state;
        if (this.view == null) return;
        // The view is told even when state is null; the lookup below runs only for a non-null
        // state.
        this.view.showServer(pendingState);
        if (state != null) {
            // The last favorite or selected hotspot wins, otherwise the first one is shown
            Hotspot selected = null;
            // Example: for hotspots A, B (favorite) and C (selected) the result is C; with none
            // marked it is A.
            for (Hotspot hotspot : state.getHotspots()) {
                if (hotspot.isFavorite() || hotspot.isSelected()) {
                    selected = hotspot;
                }
            }

            AccountInfo location = null;
            if (selected != null) {
                location = new AccountInfo(selected.getHotspotIp(), selected.getCountryCode(), selected.getName(), true);
            } else {
                location = new AccountInfo(
                        state.getHotspots().get(0).getHotspotIp(),
                        state.getHotspots().get(0).getCountryCode(),
                        state.getHotspots().get(0).getName(), true);
            }
            view.showConnectionInfo(location);
            // The change control appears only when there is more than one hotspot to choose.
            view.setChangeHotspotVisible(state.getHotspots().size() > 1);
        }
    }

    @Override
    public void onConnectClick() {
        // Each click fetches the account. The parity is reset, so the first non-null result of
        // this fetch gets past onStatusUpdate's check and a repeated delivery does not.
        connecting = false;
        vpnSession.fetchResult(acc -> onStatusUpdate(acc));
    }

    @Override
    public void onDisconnectClick() {
        // There is no null check here, so a view must be attached.
        view.openMainMenu();
    }

    @Override
    public void onResume() {
        if (view != null && vpnSession != null) {
            // The fetched region goes to onProfileLoaded, which may start a connection.
            vpnSession.fetchAccount(account -> onProfileLoaded(account));
        }
    }

    /**
     * A fresh listener is registered while paused, in place of the one before it. onProfileChanged
     * removes it on the first change, and detach removes it as well.
     */
    @Override
    public void onPause() {
        // Requires an attached view and session; neither is null-checked here.
        view.openServerList();
        if (listener != null && vpnSession.getRegionListeners() != null) {
            vpnSession.getRegionListeners().removeListener(listener);
        }
        listener = region -> onProfileChanged(region);
        if (vpnSession.getRegionListeners() != null) {
            vpnSession.getRegionListeners().addListener(listener);
        }
    }

    @Override
    public void detach() {
        // The listener is removed before the session is detached, and the references are cleared
        // last, so callbacks arriving later find null and stop.
        if (vpnSession != null) {
            if (vpnSession.getRegionListeners() != null) {
                vpnSession.getRegionListeners().removeListener(listener);
            }
            vpnSession.detach();
        }
        listener = null;
        vpnSession = null;
        view = null;
    }

    @Override
    public void attachView(HomeView homeView) {
        // The view is set first because the fetchCount callback and setConnectionState below read
        // it.
        this.view = homeView;
        vpnSession.fetchCount(isPurchased -> onToggle(isPurchased));
        vpnSession.refresh();
        if (vpnSession.getRegionListeners() != null) {
            vpnSession.getRegionListeners().addListener(listener);
        }
        int state = vpnSession.getStatus();
        view.setConnectionState(state);
        // Status 1 loads the selected hotspot and the location, and connects at once if the
        // session is connected and ready. Status 4 loads the region list into onProfilesLoaded,
        // and other statuses load nothing here.
        if (state == 1) {
            vpnSession.fetchDetails(hotspot -> onProfileSelected(hotspot));
            vpnSession.fetchServer(location -> onLocationChanged(location));
            if (vpnSession.isConnected() && vpnSession.isReady()) connectToServer();
        } else if (state == 4) {
            vpnSession.fetchDetails(region -> onProfilesLoaded(region));
        }
        // Long-lived listener: each progress value reaches the view, a value masking to 4 also
        // refreshes the location, and a stop is ignored.
        vpnSession.setListener(new ConnectionListener() {
            @Override
            public void onStopped() {

            }

            @Override
            public void onProgress(int value) {
                if (view == null) return;
                view.setConnectionState(value);
                vpnSession.fetchFlag(isConnected -> VpnPresenterImpl.this.updateConnecting((boolean) isConnected));
                if (ConnectionStates.maskState(value) == 4) {
                    if (vpnSession != null) {
                        vpnSession.fetchServer(region -> onLocationChanged(region));
                    }
                }
            }
        });
        // Runs last, after the view and the listeners are set up.
        observeLocation();
    }
}
