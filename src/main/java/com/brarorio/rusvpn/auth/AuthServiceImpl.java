/*
 * Drives login, code requests and device registration, and creates a new network data source for
 * each call. Non-empty tokens are cached in a memory store that is created on first use. Login,
 * code requests and verification also write the token to the database source, while fetchToken
 * only loads the database token back into memory. onComplete clears the memory store and drops it,
 * whereas logout clears it but keeps it. A timestamp throttles checkUpdates.
 */
package com.brarorio.rusvpn.auth;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.auth.datasource.AuthDataSource;
import com.brarorio.rusvpn.auth.datasource.AuthDataSourceFactory;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.common.text.EmailValidator;

public class AuthServiceImpl implements AuthService {
    /**
     * In-memory token cache. It is null until first use and is set back to null by onComplete, so
     * the next getStore call builds a new one.
     */
    private AuthDataSource store;
    /**
     * Wall-clock time in milliseconds of the last config request; 0 means no request has been made
     * yet, which lets the first check through.
     */
    private long lastApiCallTime = 0;

    private AuthDataSource getStore() {
        if (this.store == null) {
            this.store = AuthDataSourceFactory.createMemorySource();
        }
        return this.store;
    }

    @Override
    public void verifyCode(String code, ValueConsumer<Integer> callback) {
        AuthDataSource source = AuthDataSourceFactory.createNetworkSource();
        // The code is passed as the registration key. The token that comes back is handled with
        // this same source, so the device-info and trial calls reuse it.
        source.registerDevice(code, token -> handleVerifyResult(source, callback, token));
    }

    /**
     * Result codes: null when the token is empty or every step succeeds, 2 when sending device
     * info fails, and 3 when the trial subscription returns a non-zero value.
     */
    private void handleVerifyResult(AuthDataSource source, ValueConsumer<Integer> callback, String token) {
        if (!EmailValidator.isEmpty(token)) {
            // The token is cached and saved before device info is sent, so it stays saved even if
            // a later step fails.
            getStore().saveToken(token);
            AuthDataSourceFactory.createDatabaseSource().saveToken(token);
            source.sendDeviceInfo((Boolean success) -> {
                if (!success) {
                    callback.accept(2);
                    return;
                }
                source.subscribeTrial((Integer response) -> {
                    if (response != 0) {
                        if (callback != null) {
                            callback.accept(3);
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.accept(null);
                    }
                });
            });
        } else if (callback != null) {
            callback.accept(null);
        }
    }

    @Override
    public String getToken() {
        return getStore().getToken();
    }

    @Override
    public void confirmCode(String email, ValueConsumer<Boolean> callback) {
        AuthDataSource source = AuthDataSourceFactory.createNetworkSource();
        source.checkEmailExists(email, callback);
    }

    @Override
    public void fetchToken(ValueConsumer<String> callback) {
        AuthDataSource source = AuthDataSourceFactory.createDatabaseSource();
        // storeToken only caches the token in memory; the token was read from the database, so it
        // is not written back.
        source.loadStoredToken((String token) -> storeToken(callback, token));
    }

    @Override
    public void requestCode(String email, ValueConsumer<Boolean> callback) {
        AuthDataSource source = AuthDataSourceFactory.createNetworkSource();
        // The email request returns a token, which saveTokenFlag turns into true or false for the
        // caller.
        source.refreshAuthToken(email, (String token) -> saveTokenFlag(callback, token));
    }

    // The remote check runs at most once every ten minutes; otherwise false is reported.
    @Override
    public void checkUpdates(ValueConsumer<Boolean> callback) {
        long difference = System.currentTimeMillis() - lastApiCallTime;
        // Example: with the last call at t, a check at t+600000 gives a difference of 600000,
        // which is not above the limit, so the result is false. One millisecond later the call
        // goes through.
        boolean canCallApi = lastApiCallTime == 0 || difference > 600000;
        if (!canCallApi) {
            callback.accept(false);
            return;
        }
        Logger.error("API CALL");
        // The timestamp is set before the request is made, so a failed request still blocks
        // further calls for the whole window.
        lastApiCallTime = System.currentTimeMillis();
        AuthDataSource source = AuthDataSourceFactory.createNetworkSource();
        source.fetchAppConfig(callback);
    }

    @Override
    public void onComplete() {
        if (store != null) {
            // Clears the cached token and then drops the store; a later getToken creates a fresh
            // memory source.
            store.clearToken();
        }
        store = null;
    }

    @Override
    public void logout() {
        if (store != null) {
            store.clearToken();
        }
    }

    @Override
    public void registerDevice(String purchaseId, ValueConsumer<String> callback) {
        AuthDataSource source = AuthDataSourceFactory.createNetworkSource();
        // The purchase id goes to restorePurchases, and its string result reaches the caller
        // unchanged and is not cached.
        source.restorePurchases(purchaseId, callback);
    }

    @Override
    public void login(String email, String purchaseId, ValueConsumer<String> callback) {
        AuthDataSource source = AuthDataSourceFactory.createNetworkSource();
        source.loginWithEmail(email, purchaseId,
                (String token) -> saveToken(callback, token));
    }

    /**
     * Caches a non-empty token in memory only, and passes the token to the callback unchanged
     * whatever its value.
     */
    private void storeToken(ValueConsumer callback, String token) {
        if (!EmailValidator.isEmpty(token)) {
            getStore().saveToken(token);
        }
        if (callback != null) {
            callback.accept(token);
        }
    }

    /**
     * Unlike storeToken, this also saves a non-empty token to the database, and it reports an
     * empty token as null.
     */
    private void saveToken(ValueConsumer callback, String token) {
        if (!EmailValidator.isEmpty(token)) {
            getStore().saveToken(token);
            AuthDataSourceFactory.createDatabaseSource().saveToken(token);
            if (callback != null) {
                callback.accept(token);
            }
        } else if (callback != null) {
            callback.accept(null);
        }
    }

    /**
     * Same caching and saving as saveToken, but the caller gets true for a non-empty token and
     * false otherwise.
     */
    private void saveTokenFlag(ValueConsumer callback, String token) {
        if (!EmailValidator.isEmpty(token)) {
            getStore().saveToken(token);
            AuthDataSourceFactory.createDatabaseSource().saveToken(token);
            if (callback != null) {
                callback.accept(true);
            }
        } else if (callback != null) {
            callback.accept(false);
        }
    }
}
