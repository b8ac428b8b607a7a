/*
 * Supplies OkHttpClient: get() resolves a TokenInterceptor and passes it to
 * ApiModule.provideOkHttpClient. That method builds a new client and a new Cache over the network
 * cache directory, so each call yields a separate client.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<TokenInterceptor> interceptorProvider;

    public OkHttpClientFactory(Provider<TokenInterceptor> interceptorProvider) {
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient result = ApiModule.provideOkHttpClient(interceptorProvider.get());
        // A null client becomes a NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static OkHttpClientFactory create(Provider<TokenInterceptor> interceptorProvider) {
        return new OkHttpClientFactory(interceptorProvider);
    }
}
