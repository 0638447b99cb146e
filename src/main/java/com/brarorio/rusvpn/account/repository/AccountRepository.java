/*
 * Account operations the rest of the app calls, with results delivered through consumers and a
 * Releasable lifecycle hook inherited from that interface.
 */
package com.brarorio.rusvpn.account.repository;

import com.brarorio.rusvpn.callbacks.Releasable;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;

public interface AccountRepository extends Releasable {
    void syncAccount(ValueConsumer<Account> callback);
    void validateToken(String token, ValueConsumer<Boolean> callback);
    void logout(ValueConsumer<Boolean> callback);
}
