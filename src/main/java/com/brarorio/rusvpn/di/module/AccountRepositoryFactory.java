/*
 * Dagger Factory for the account repository. create wraps the module, and get forwards to the
 * static provide, which builds a new AccountRepositoryImpl each time, so this class holds no
 * instance of its own.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.account.repository.AccountRepository;
import com.brarorio.rusvpn.account.repository.AccountRepositoryImpl;
import dagger.internal.Factory;

public final class AccountRepositoryFactory implements Factory<AccountRepository> {
    private final AppModule module;

    public AccountRepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AccountRepository get() {
        return provide(module);
    }

    public static AccountRepositoryFactory create(AppModule module) {
        return new AccountRepositoryFactory(module);
    }

    public static AccountRepository provide(AppModule module) {
        return new AccountRepositoryImpl();
    }
}
