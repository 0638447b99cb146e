/*
 * Returns a new session on each call: the remote one fetches credentials through the API, the
 * local one keeps them in memory.
 */
package com.brarorio.rusvpn.router.session;

public class RouterSessionFactory {
    public static RouterSessionSource createRemoteSession() {
        return new RemoteRouterSession();
    }

    public static RouterSessionSource createLocalSession() {
        return new LocalRouterSession();
    }

}
