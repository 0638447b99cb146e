/*
 * Keeps router credentials in memory only. Set stores them, get returns the last stored value or
 * null, logout clears them, and loadRouterConfig has an empty body and never calls back.
 */
package com.brarorio.rusvpn.router.session;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.auth.Credentials;

public class LocalRouterSession implements RouterSessionSource {
    private Credentials config;

    @Override
    public void loadRouterConfig(ValueConsumer<Credentials> callback) {

    }

    @Override
    public void setRouterConfig(Credentials router) {
        config = router;
    }

    @Override
    public Credentials getRouterConfig() {
        return config;
    }

    @Override
    public void logout() {
        config = null;
    }
}
