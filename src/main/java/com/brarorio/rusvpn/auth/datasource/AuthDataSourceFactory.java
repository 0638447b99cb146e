/*
 * Builds each of the package-private AuthDataSource implementations, so code outside this package
 * can get them only as the interface type.
 */
package com.brarorio.rusvpn.auth.datasource;

public class AuthDataSourceFactory {
    public static AuthDataSource createNetworkSource() {
        return new NetworkAuthDataSource();
    }

    public static AuthDataSource createDatabaseSource() {
        return new DatabaseAuthDataSource();
    }

    public static AuthDataSource createMemorySource() {
        return new MemoryAuthDataSource();
    }
}
