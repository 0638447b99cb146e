/*
 * Keeps the token in an instance field for as long as this object lives. saveToken sets the field,
 * getToken reads it and clearToken nulls it. loadStoredToken and the server operations do nothing
 * and never call their consumers. fetchAppConfig reports false synchronously.
 */
package com.brarorio.rusvpn.auth.datasource;

import com.brarorio.rusvpn.callbacks.ValueConsumer;

class MemoryAuthDataSource implements AuthDataSource {
    /**
     * The field is null until saveToken is called and again after clearToken. Nothing is
     * persisted, so a new instance starts empty.
     */
    private String token;

    MemoryAuthDataSource() {
    }

    @Override
    public void loadStoredToken(ValueConsumer<String> tokenConsumer) {
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public void fetchAppConfig(ValueConsumer<Boolean> updatePopupConsumer) {
        if (updatePopupConsumer != null) {
            // With no server to ask, the update popup is reported as disabled, synchronously on
            // the caller's thread.
            updatePopupConsumer.accept(Boolean.FALSE);
        }
    }

    @Override
    public void saveToken(String token) {
        this.token = token;
    }

    @Override
    public void clearToken() {
        this.token = null;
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
