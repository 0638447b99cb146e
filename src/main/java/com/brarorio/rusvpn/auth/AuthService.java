/*
 * Contract for the authentication flow. Most operations report their result through a
 * ValueConsumer callback, while getToken and logout act on the current token directly.
 * Implementers are also Releasable.
 */
package com.brarorio.rusvpn.auth;

import com.brarorio.rusvpn.callbacks.Releasable;
import com.brarorio.rusvpn.callbacks.ValueConsumer;

public interface AuthService extends Releasable {
    void verifyCode(String code, ValueConsumer<Integer> callback);

    String getToken();

    void confirmCode(String email, ValueConsumer<Boolean> callback);

    void fetchToken(ValueConsumer<String> callback);

    void requestCode(String email, ValueConsumer<Boolean> callback);

    void checkUpdates(ValueConsumer<Boolean> callback);

    void logout();

    void registerDevice(String key, ValueConsumer<String> callback);

    void login(String email, String code, ValueConsumer<String> callback);
}
