/*
 * Contract shared by the local database source and the remote server source; each read hands its
 * result to a ValueConsumer rather than returning it, and saveAccount takes no callback.
 */
package com.brarorio.rusvpn.account.datasource;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.account.model.Account;

public interface AccountDataSource {

    void fetchAccount(ValueConsumer<Account> callback);

    void fetchIpInfo(ValueConsumer<AccountInfo> callback);
    
    void saveAccount(Account account);

    void validateToken(String token, ValueConsumer<Boolean> callback);

    void logout(ValueConsumer<Boolean> callback);
}
