/*
 * Keeps the signed-in account in the app's database. Each query runs as a Task on the
 * application's async executor, and the outcome goes back through a consumer.
 */
package com.brarorio.rusvpn.account.datasource;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.api.model.TokenEntity;
import com.brarorio.rusvpn.task.Task;
import com.brarorio.rusvpn.log.Logger;

import java.util.List;

/**
 * Database work runs as a Task through getAsyncExecutor().execute, with the outcome handed to the
 * second argument.
 */
class LocalAccountSource implements AccountDataSource {
    @Override
    public void fetchAccount(ValueConsumer<Account> callback) {

        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // Reads every stored account row; the result handler below keeps only one of them.
                return VpnApplication.getInstance().getDatabaseHelper().getDao(Account.class).queryForAll();
            }
        }, result -> {
            // Anything other than a non-empty List, including a null result, is answered with
            // null, so the consumer is called exactly once.
            if (result != null && (result instanceof List)) {

                List<Account> accounts = ((List<Account>) result);
                if (!accounts.isEmpty()) {
                    // Only the first row is delivered; because email is the table's id, there is
                    // more than one row only if accounts with different emails were saved.
                    callback.accept(accounts.get(0));
                    return;
                }
            }

            callback.accept(null);
        });
    }

    @Override
    public void fetchIpInfo(ValueConsumer<AccountInfo> callback) {

    }

    @Override
    public void saveAccount(Account account) {

        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // createOrUpdate matches on the email id column, so saving the same email again
                // overwrites that row instead of adding one; the null handler means nothing waits
                // for the outcome.
                return VpnApplication.getInstance().getDatabaseHelper().getDao(Account.class).createOrUpdate(account);
            }
        }, null);
    }



    @Override
    public void validateToken(String token, ValueConsumer<Boolean> callback) {

    }


    @Override
    public void logout(ValueConsumer<Boolean> callback) {

        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // deleteBuilder().delete() with no where clause empties the whole table, tokens
                // first and then accounts.
                VpnApplication.getInstance().getDatabaseHelper().getDao(TokenEntity.class).deleteBuilder().delete();
                VpnApplication.getInstance().getDatabaseHelper().getDao(Account.class).deleteBuilder().delete();

                // True is sent from inside the task after both deletes; if either delete throws,
                // this line is not reached and the consumer hears nothing.
                if (callback != null) {
                    callback.accept(true);
                }

                return null;
            }
        }, result -> Logger.info("Logged out: account data has been cleared"));
    }
}
