/*
 * Keeps the last connectivity check time as a long under one fixed key in the shared preferences
 * store, which it takes at construction.
 */
package com.brarorio.rusvpn.connectivity;

import com.brarorio.rusvpn.repository.SharedPrefsStore;

public class ConnectivityTimeStore implements ConnectivityRepository {
    private SharedPrefsStore storage;

    public ConnectivityTimeStore() {
        storage = SharedPrefsStore.getInstance();
    }

    @Override
    public long getLastCheckTime() {
        if (storage != null) {
            return storage.getLong("ConnectivityRepository.KEY_TIME", 0L);
        }
        return 0;
    }

    @Override
    public void setLastCheckTime(long time) {
        if (storage != null) {
            storage.putLong("ConnectivityRepository.KEY_TIME", time);
        }
    }

    @Override
    public void onComplete() {
        // After release, reads return 0 and writes are dropped, because both methods check for a
        // null store.
        storage = null;
    }

}
