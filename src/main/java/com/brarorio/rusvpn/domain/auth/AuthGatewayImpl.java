/*
 * Implements authentication on an AuthService and an AccountRepository, reporting each outcome
 * through a callback. isUserLoggedIn accepts a token the service already holds. Without one, it
 * asks the service to fetch a value, has the repository validate it, and falls back to a remote
 * code request. login sends a request either to register, which calls the service's login, or to
 * verifyToken, which confirms and then verifies a code. detach clears only the service;
 * fetchSessionKey, logout and checkUpdates still need it.
 */
package com.brarorio.rusvpn.domain.auth;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.auth.AuthService;
import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.common.text.EmailValidator;

// Login state codes passed to callbacks: 1 = logged out, 2 = logged in.
public class AuthGatewayImpl implements AuthGateway {
    /**
     * Used only by checkLocalSession and getCurrentUser; detach leaves it set.
     */
    private AccountRepository cache;

    /**
     * Cleared by detach, which the null checks in isUserLoggedIn, verifyToken, handleCheckResult
     * and register guard against.
     */
    private AuthService repository;

    public AuthGatewayImpl(AuthService authRepository, AccountRepository authCache) {
        cache = authCache;
        repository = authRepository;
    }

    @Override
    public void detach() {
        repository = null;
    }

    @Override
    public void fetchSessionKey(String password, ValueConsumer<String> callback) {
        repository.registerDevice(password, callback);
    }

    private void checkRemoteSession(ValueConsumer<Integer> callback, Boolean valid) {
        // valid is unboxed, so it must not be null.
        if (valid) {
            callback.accept(2);
        } else {
            // After a failed validation the service is asked to accept its current token: true
            // still yields 2 and false yields 1.
            repository.requestCode(repository.getToken(), aBoolean -> {
                if (aBoolean) {
                    callback.accept(2);
                } else {
                    callback.accept(1);
                }
            });
        }
    }

    private void checkLocalSession(ValueConsumer<Integer> callback, String email) {
        // A null callback skips all work, including the validation call.
        if (callback != null) {
            Logger.log("isUserLoggedIn: y/n (loading from local db)");
            // The token is read again after fetchToken has run; if it is still empty, the result
            // is 1 with no repository call.
            if (EmailValidator.isEmpty(repository.getToken())) {
                callback.accept(1);
            } else {
                cache.validateToken(email, valid -> AuthGatewayImpl.this.checkRemoteSession(callback, valid));
            }
        }
    }

    @Override
    public void isUserLoggedIn(ValueConsumer<Integer> callback) {
        if (repository != null) {
            // A token already in the service answers 2 at once, with no storage or network check.
            if (EmailValidator.isEmpty(repository.getToken())) {
                repository.fetchToken(email -> AuthGatewayImpl.this.checkLocalSession(callback, email));
            } else {
                if (callback != null) {
                    Logger.log("isUserLoggedIn: yes (session token in memory cache)");
                    callback.accept(2);
                }
            }
        } else {
            if (callback != null) {
                Logger.log("isUserLoggedIn: no (null repository)");
                callback.accept(1);
            }
        }
    }

    public void login(String email, String password, LoginCallback callback) {
        // Three cases result. A missing or invalid email fails. A valid email with an empty
        // password reaches verifyToken with the email as the token. A valid email with a non-empty
        // password goes to register.
        if (EmailValidator.isEmpty(email) || !EmailValidator.isValid(email) || !EmailValidator.isEmpty(password)) {
            if (EmailValidator.isEmpty(email) || !EmailValidator.isValid(email) || EmailValidator.isEmpty(password)) {
                if (callback != null) callback.onFailure();
            } else {
                // A successful register is reported as onResult(2), not onSuccess; null or false
                // reports failure.
                register(email, password, result -> {
                    if (result == null || !result) {
                        if (callback != null) callback.onFailure();
                    } else {
                        if (callback != null) callback.onResult(2);
                    }
                });
            }

        } else {
            verifyToken(email, callback);
        }
    }

    private void verifyToken(String token, LoginCallback callback) {
        if (repository != null) {
            repository.confirmCode(token, result -> handleCheckResult(token, callback, result));
        } else {
            if (callback != null) callback.onFailure();
        }
    }

    private void handleCheckResult(String token, LoginCallback callback, Boolean result) {
        // null fails, true calls onSuccess, and false asks verifyCode, whose non-null code goes to
        // onResult.
        if (result == null) {
            if (callback != null) callback.onFailure();
        } else {
            if (!result) {
                // If the gateway was detached meanwhile, the false case calls nothing on the
                // callback.
                if (repository != null) {
                    repository.verifyCode(token, code -> {
                        if (code == null) {
                            if (callback != null) callback.onFailure();
                        } else {
                            if (callback != null) callback.onResult(code);
                        }
                    });
                }
            } else {
                if (callback != null) callback.onSuccess();
            }
        }
    }

    public void logout() {
        repository.logout();
    }

    @Override
    public void getCurrentUser(ValueConsumer<Account> callback) {
        // cache is never cleared in this class, so this branch applies only if null was passed to
        // the constructor.
        if (cache != null) {
            cache.syncAccount(callback);
        } else {
            if (callback != null)
                callback.accept(null);
        }
    }

    public void register(String email, String password, ValueConsumer<Boolean> callback) {
        // Reports false without calling the service when detached or when either credential fails
        // validation.
        if (repository == null || EmailValidator.isEmpty(email) || !EmailValidator.isValid(email) || EmailValidator.isEmpty(password)) {
            if (callback != null)
                callback.accept(false);
        } else {
            repository.login(email, password, token -> {
                // Success depends only on whether the returned token is non-empty; the token is
                // not stored here.
                if (EmailValidator.isEmpty(token)) {
                    if (callback != null)
                        callback.accept(false);
                } else {
                    if (callback != null)
                        callback.accept(true);
                }
            });
        }
    }

    @Override
    public void checkUpdates(ValueConsumer<Boolean> listener) {
        repository.checkUpdates(listener);
    }
}
