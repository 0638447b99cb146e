/*
 * Receives one of three login outcomes: failure, success, or an integer result.
 */
package com.brarorio.rusvpn.domain.auth;

public interface LoginCallback {
    void onFailure();

    void onSuccess();

    void onResult(int result);
}
