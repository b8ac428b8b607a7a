/*
 * Supplies VersionApi: get() resolves a Retrofit from its provider and passes it to
 * ApiModule.provideVersionApi. No result is kept, so each call creates a new proxy.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.VersionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class VersionApiFactory implements Factory<VersionApi> {
    private final Provider<Retrofit> retrofitProvider;

    public VersionApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VersionApi get() {
        VersionApi result = ApiModule.provideVersionApi(retrofitProvider.get());
        // A null result becomes a NullPointerException with this message instead of being
        // returned.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static VersionApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new VersionApiFactory(retrofitProvider);
    }
}
