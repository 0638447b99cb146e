/*
 * Builds a new local or remote account source on every call, with no caching or shared state.
 */
package com.brarorio.rusvpn.account.datasource;

public class AccountSourceFactory {

    public static AccountDataSource newRemoteSource() {

        return new RemoteAccountSource();
    }

    public static AccountDataSource newLocalSource() {
        return new LocalAccountSource();
    }

}
