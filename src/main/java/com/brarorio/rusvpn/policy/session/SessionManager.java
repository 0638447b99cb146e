/*
 * Implements the session contract by forwarding each request to one of six collaborators. The
 * connection-level session manager handles regions and server data, the auth manager handles
 * account and status, and the account view handles VPN state. The settings view reports readiness,
 * the profile view takes the user id, and the access guard runs update checks. The class's own
 * state is a flag for whether an account has been applied, the last progress value seen, and a
 * cached account info. After detach every collaborator is null, so any later call other than
 * verifyAccess or detach throws NullPointerException.
 */
package com.brarorio.rusvpn.policy.session;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.manager.HotspotManager;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.vpn.ConnectionListener;
import com.brarorio.rusvpn.vpn.ConnectionStates;
import com.brarorio.rusvpn.domain.account.AccountView;
import com.brarorio.rusvpn.interactor.login.AuthManager;
import com.brarorio.rusvpn.policy.fallback.AccessGuard;
import com.brarorio.rusvpn.domain.listener.ListenerRegistry;
import com.brarorio.rusvpn.domain.profile.ProfileView;
import com.brarorio.rusvpn.domain.settings.SettingsView;

public class SessionManager implements SessionController {
    private AuthManager authManager;
    /**
     * Fully qualified because this type shares the class's simple name but comes from another
     * package.
     */
    private com.brarorio.rusvpn.session.SessionManager connection;
    private SettingsView settingsView;
    private ProfileView profileView;
    private AccessGuard fallbackGuard;
    private AccountView vpnState;

    /**
     * Set by the first non-null account that refresh delivers and never reset, so the profile user
     * id is written at most once per instance.
     */
    private boolean resultCached;
    /**
     * Only compared and overwritten inside onProgress; getStatus reads the account view instead.
     */
    private int state;
    /**
     * Filled the first time fetchServer runs while status is 1, then reused; it is never cleared,
     * including by detach.
     */
    private AccountInfo cachedAccount;

    public SessionManager(com.brarorio.rusvpn.session.SessionManager connection, AuthManager authManager, SettingsView settingsView, AccountView vpnState, ProfileView profileView, AccessGuard fallbackGuard) {
        this.connection = connection;
        this.authManager = authManager;
        this.settingsView = settingsView;
        this.vpnState = vpnState;
        this.profileView = profileView;
        this.fallbackGuard = fallbackGuard;
    }

    /**
     * Caches before delivering, so a consumer that calls fetchServer again in status 1 gets the
     * cached value. A null result leaves the cache empty and causes another load next time.
     */
    private void cacheAccount(ValueConsumer<AccountInfo> consumer, AccountInfo account) {
        cachedAccount = account;
        consumer.accept(account);
    }

    private void onResult(Account account) {
        // Null accounts neither set the flag nor touch the profile, so a later refresh can still
        // apply the first real account.
        if (account != null && !resultCached) {
            resultCached = true;
            if (profileView != null) profileView.setUserId(account.getUserId());
        }
    }

    @Override
    public void fetchAccount(ValueConsumer<HotspotRegion> consumer) {
        connection.switchToAlternative(consumer);
    }

    @Override
    public void fetchStatus(ValueConsumer<Object> consumer) {
        authManager.reload(consumer, false);
    }

    @Override
    public void fetchFlag(ValueConsumer<Boolean> consumer) {
        connection.hasAlternative(consumer);
    }

    @Override
    public void verifyAccess(ValueConsumer<Boolean> consumer) {
        // The guard is checked here as well as inside AccessGuard, so a missing guard and a
        // cleared guard both answer false to a non-null consumer.
        if (fallbackGuard != null) {
            fallbackGuard.verify(consumer);
        } else if (consumer != null) {
            consumer.accept(false);
        }
    }

    @Override
    public void refresh() {
        // Sends the account into onResult rather than to a caller; fetchResult is the way to
        // receive the account directly.
        authManager.requestAccount(account -> onResult(account));
    }

    @Override
    public void fetchResult(ValueConsumer<Account> consumer) {
        authManager.requestAccount(consumer);
    }

    @Override
    public void connect(ConnectionListener listener, boolean reconnect) {
        // Each call passes a fresh wrapper to subscribe rather than the caller's listener, which
        // lets a null listener be tolerated.
        vpnState.subscribe(new ConnectionListener() {
            @Override
            public void onStopped() {
                if (listener != null) {
                    listener.onStopped();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (progress != state) {
                    state = progress;
                }

                if (listener != null) {
                    listener.onProgress(progress);
                }

                // The configuration is reloaded with a null consumer only when reconnect was
                // requested and the masked progress equals 1. connection is rechecked because
                // detach can null it while this subscription is still live.
                if (reconnect && ConnectionStates.maskState(progress) == 1) {
                    if (connection != null) connection.loadConfiguration(null);
                }
            }
        });
    }

    @Override
    public void detach() {
        // Each collaborator is detached, or cleared in the guard's case, before its field is
        // nulled. Null fields are skipped, so a second detach does nothing.
        if (connection != null) {
            connection.detach();
        }
        connection = null;

        if (authManager != null) {
            authManager.detach();
        }
        authManager = null;

        if (settingsView != null) {
            settingsView.detach();
        }
        settingsView = null;

        if (vpnState != null) {
            vpnState.detach();
        }
        vpnState = null;

        if (profileView != null) {
            profileView.detach();
        }
        profileView = null;

        if (fallbackGuard != null) {
            fallbackGuard.clear();
        }
        fallbackGuard = null;
    }

    @Override
    public void fetchDetails(ValueConsumer<HotspotRegion> consumer) {
        // Status 4 asks the connection for the active region; every other status asks for the
        // selected one.
        if (vpnState.getStatus() == 4) {
            connection.getActiveRegion(consumer);
        } else {
            connection.getSelectedRegion(consumer);
        }
    }

    @Override
    public void fetchCount(ValueConsumer<Boolean> consumer) {
        authManager.checkStatus(consumer);
    }

    @Override
    public boolean isConnected() {
        return vpnState.isConnected();
    }

    @Override
    public ListenerRegistry<HotspotManager.RegionSelectionListener> getRegionListeners() {
        return connection.getRegionListeners();
    }

    @Override
    public int getStatus() {
        return vpnState.getStatus();
    }

    @Override
    public boolean isReady() {
        return settingsView.isActive();
    }

    @Override
    public void fetchServer(ValueConsumer<AccountInfo> consumer) {
        int state = vpnState.getStatus();
        if (state == 4) {
            // In status 4 the info is built from the first hotspot of the selected region and
            // flagged true. A null region means the consumer is never called, and a region with no
            // hotspots makes get(0) throw.
            connection.getSelectedRegion(region -> {
                if (region != null) {
                    consumer.accept(new AccountInfo(((Hotspot) region.getHotspots().get(0)).getHotspotIp(),
                            ((Hotspot) region.getHotspots().get(0)).getCountryCode(),
                            ((Hotspot) region.getHotspots().get(0)).getName(),
                            true));
                }
            });
        } else if (state == 1) {
            // Status 1 loads the account info once and serves it from cachedAccount afterward;
            // other statuses never consult the cache.
            if (cachedAccount == null) {
                connection.loadAccountInfo(account -> cacheAccount(consumer, account));
            } else {
                consumer.accept(cachedAccount);
            }
        } else {
            // Any status other than 4 or 1 answers null at once.
            consumer.accept(null);
        }
    }

    @Override
    public void setListener(ConnectionListener listener) {
        // The listener goes to observe unwrapped, with no null guard and no progress tracking.
        vpnState.observe(listener);
    }
}
