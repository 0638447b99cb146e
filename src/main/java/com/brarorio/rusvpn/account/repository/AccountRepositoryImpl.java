/*
 * Combines the two sources: local first, then remote, writing the server's account into the
 * database. Sources are created fresh per call, so the repository keeps no state between calls.
 */
package com.brarorio.rusvpn.account.repository;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.account.datasource.AccountDataSource;
import com.brarorio.rusvpn.account.datasource.AccountSourceFactory;

public class AccountRepositoryImpl implements AccountRepository {
    // Delivers the cached account first, then the server's copy, which replaces the cached one.
    @Override
    public void syncAccount(ValueConsumer<Account> callback) {

        AccountDataSource localSource = AccountSourceFactory.newLocalSource();

        // The remote fetch starts only after the local read answers, so the cached account reaches
        // the callback before any network result.
        localSource.fetchAccount(localAccount -> {

            if (localAccount != null && callback != null) {
                callback.accept(localAccount);
            }

            AccountDataSource remoteSource = AccountSourceFactory.newRemoteSource();

            remoteSource.fetchAccount(remoteAccount -> {

                // Worked cases: a cached account and no server account calls back twice with the
                // cached one; a server account and no cache calls back once; neither calls back
                // once with null.
                if (localAccount == null && remoteAccount == null) {

                    if (callback != null) {

                        callback.accept(null);
                    }
                } else if (localAccount != null && remoteAccount == null) {

                    if (callback != null) {
                        callback.accept(localAccount);
                    }
                } else if (remoteAccount != null) {

                    // The save is queued asynchronously, so the callback below may run before the
                    // row is written.
                    AccountSourceFactory.newLocalSource().saveAccount(remoteAccount);

                    if (callback != null) {
                        callback.accept(remoteAccount);
                    }
                }
            });
        });
    }

    @Override
    public void validateToken(String token, ValueConsumer<Boolean> callback) {
        AccountDataSource remote = AccountSourceFactory.newRemoteSource();
        remote.validateToken(token, callback);
    }

    @Override
    public void logout(ValueConsumer<Boolean> callback) {
        // The callback reflects only local clearing; both logouts start without waiting for each
        // other.
        AccountDataSource local = AccountSourceFactory.newLocalSource();
        local.logout(callback);

        AccountDataSource remote = AccountSourceFactory.newRemoteSource();
        remote.logout(null);
    }

    @Override
    public void onComplete() {

    }
}
