package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.UserApi;
import com.pelnonor.tanchang.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory. Each get() asks the provider for a UserApi and wraps it in a new
 * AccountRepository.
 */
public final class AccountRepositoryFactory implements Factory<AccountRepository> {
    private final Provider<UserApi> accountApiProvider;

    public AccountRepositoryFactory(Provider<UserApi> accountApiProvider) {
        this.accountApiProvider = accountApiProvider;
    }

    @Override
    public AccountRepository get() {
        AccountRepository result = RepositoryModule.provideAccountRepository(accountApiProvider.get());
        // A null result throws NullPointerException with this message instead of being injected.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static AccountRepositoryFactory create(Provider<UserApi> accountApiProvider) {
        return new AccountRepositoryFactory(accountApiProvider);
    }
}
