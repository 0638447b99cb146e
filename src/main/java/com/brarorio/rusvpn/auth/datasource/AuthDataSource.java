/*
 * Declares the authentication data operations. Every method except getToken, saveToken and
 * clearToken returns its result asynchronously through a ValueConsumer, so callers must not expect
 * a value to be ready when the call returns. The three implementations below are the network,
 * database and memory sources.
 */
package com.brarorio.rusvpn.auth.datasource;

import com.brarorio.rusvpn.callbacks.ValueConsumer;

public interface AuthDataSource {
    String getToken();

    void loadStoredToken(ValueConsumer<String> valueConsumer);

    void fetchAppConfig(ValueConsumer<Boolean> valueConsumer);

    void saveToken(String token);

    void registerDevice(String email, ValueConsumer<String> valueConsumer);

    void checkEmailExists(String email, ValueConsumer<Boolean> valueConsumer);

    void refreshAuthToken(String email, ValueConsumer<String> valueConsumer);

    void sendDeviceInfo(ValueConsumer<Boolean> valueConsumer);

    void clearToken();

    void subscribeTrial(ValueConsumer<Integer> valueConsumer);

    void restorePurchases(String str, ValueConsumer<String> valueConsumer);

    void loginWithEmail(String email, String password, ValueConsumer<String> valueConsumer);
}
