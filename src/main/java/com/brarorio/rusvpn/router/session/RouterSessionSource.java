/*
 * Contract for a router credential source: an asynchronous load through a callback, plus
 * synchronous set, get and logout that clears the stored value.
 */
package com.brarorio.rusvpn.router.session;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.auth.Credentials;

public interface RouterSessionSource {
    void loadRouterConfig(ValueConsumer<Credentials> callback);

    void setRouterConfig(Credentials router);

    Credentials getRouterConfig();

    void logout();
}
