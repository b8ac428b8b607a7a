/*
 * Supplies UserApi to the injection graph: get() pulls a Retrofit from the provider and passes it
 * to ApiModule.provideAccountApi. Nothing is cached, so each call yields a new API proxy.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AccountApiFactory implements Factory<UserApi> {
    private final Provider<Retrofit> retrofitProvider;

    public AccountApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApi get() {
        UserApi result = ApiModule.provideAccountApi(retrofitProvider.get());
        // A null from the module fails fast here with a NullPointerException carrying this
        // message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static AccountApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new AccountApiFactory(retrofitProvider);
    }
}
