/*
 * Declares the app-level session operations: login status, account fetch, reload, a piracy check
 * through a piracychecker callback, and logout. Because the interface is Detachable,
 * implementations also release their collaborators.
 */
package com.brarorio.rusvpn.appsession;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.domain.Detachable;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public interface AppSession extends Detachable {
    void checkStatus(ValueConsumer<Boolean> value);
    void requestAccount(ValueConsumer<Account> valueConsumer);
    void reload(ValueConsumer<Object> value);
    void checkPiracy(PiracyCheckerCallback piracyCheckerCallback);
    void logout();
}
