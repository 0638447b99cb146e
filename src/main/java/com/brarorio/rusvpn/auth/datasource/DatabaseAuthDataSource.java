/*
 * Keeps the auth token as a TokenEntity row through the application's database helper. All
 * database work runs as a Task on the application's async executor, and each result is handled in
 * that task's completion callback. saveToken first deletes every stored row and only after that
 * inserts the new one. loadStoredToken reads all rows and hands the first row's token to its
 * consumer. getToken returns null, fetchAppConfig reports false at once, and the remaining
 * operations have empty bodies and never call their consumers.
 */
package com.brarorio.rusvpn.auth.datasource;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.api.model.TokenEntity;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.task.Task;

import java.util.List;

class DatabaseAuthDataSource implements AuthDataSource {
    DatabaseAuthDataSource() {
    }

    @Override
    public String getToken() {
        // This source does no synchronous read, so the stored token is reachable only through
        // loadStoredToken.
        return null;
    }

    @Override
    public void loadStoredToken(ValueConsumer<String> tokenConsumer) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // Runs off the caller's thread and returns every TokenEntity row as a List.
                return VpnApplication.getInstance().getDatabaseHelper().getDao(TokenEntity.class).queryForAll();
            }
        }, result -> {
            // A null result, a non-List result and an empty list all mean "no token", so the
            // consumer receives null in each case.
            if (result == null || !(result instanceof List) || ((List) result).isEmpty()) {
                Logger.debug("failed");
                if (tokenConsumer != null) {
                    tokenConsumer.accept(null);
                    return;
                }
                return;
            }
            if (tokenConsumer != null) {
                // Only the first row is used. Because saveToken deletes all rows before inserting,
                // a completed save leaves one row to read here.
                tokenConsumer.accept(((TokenEntity) ((List) result).get(0)).getToken());
            }
            Logger.debug("success " + result);
        });
    }

    @Override
    public void fetchAppConfig(ValueConsumer<Boolean> updatePopupConsumer) {
        if (updatePopupConsumer != null) {
            // This source holds no remote config, so it answers false synchronously, on the
            // caller's thread.
            updatePopupConsumer.accept(Boolean.FALSE);
        }
    }

    /**
     * Second step of saveToken: inserts one new TokenEntity row. Only an Integer result from the
     * DAO's create is logged as success. The outcome is only logged and is not reported to any
     * caller.
     */
    private void saveTokenRecord(final String token, Object result) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // The token value itself is kept out of the log
                Logger.debug("token = ***");
                return VpnApplication.getInstance().getDatabaseHelper().getDao(TokenEntity.class).create(new TokenEntity(token));
            }
        }, createResult -> {
            if (createResult instanceof Integer) {
                Logger.debug("success " + createResult);
            } else {
                Logger.debug("failed");
            }
        });
    }

    @Override
    public void saveToken(final String token) {
        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Object call() throws Throwable {
                // Deletes every token row first. The insert is chained in this task's completion
                // callback, so it starts only after the delete has returned.
                return VpnApplication.getInstance().getDatabaseHelper().getDao(TokenEntity.class).deleteBuilder().delete();
            }
        }, result -> saveTokenRecord(token, result));
    }

    @Override
    public void clearToken() {
    }

    @Override
    public void registerDevice(String email, ValueConsumer<String> tokenConsumer) {
    }

    @Override
    public void checkEmailExists(String email, ValueConsumer<Boolean> existsConsumer) {
    }

    @Override
    public void refreshAuthToken(String auth, ValueConsumer<String> tokenConsumer) {
    }

    @Override
    public void sendDeviceInfo(ValueConsumer<Boolean> isSentConsumer) {
    }

    @Override
    public void subscribeTrial(ValueConsumer<Integer> valueConsumer) {
    }

    @Override
    public void restorePurchases(String email, ValueConsumer<String> valueConsumer) {
    }

    @Override
    public void loginWithEmail(String email, String password, ValueConsumer<String> valueConsumer) {
    }
}
