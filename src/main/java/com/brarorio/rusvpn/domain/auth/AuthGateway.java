/*
 * Declares asynchronous authentication operations whose results are handed to a ValueConsumer or
 * LoginCallback instead of being returned.
 */
package com.brarorio.rusvpn.domain.auth;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.domain.Detachable;

public interface AuthGateway extends Detachable {
    void fetchSessionKey(String password, ValueConsumer<String> callback);

    void isUserLoggedIn(ValueConsumer<Integer> callback);

    /**
     * The outcome arrives through one of LoginCallback's three methods.
     */
    void login(String username, String password, LoginCallback callback);

    void getCurrentUser(ValueConsumer<Account> callback);

    void checkUpdates(ValueConsumer<Boolean> listener);

    void logout();

    /**
     * The callback receives whether the operation succeeded.
     */
    void register(String username, String password, ValueConsumer<Boolean> callback);
}
