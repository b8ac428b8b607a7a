/*
 * Supplies Retrofit: get() resolves an OkHttpClient from its provider and passes it to
 * ApiModule.provideRetrofit. Nothing is cached, so each call builds a new Retrofit.
 */
package com.pelnonor.tanchang.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        Retrofit result = ApiModule.provideRetrofit(okHttpClientProvider.get());
        // A null Retrofit becomes a NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static RetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(okHttpClientProvider);
    }
}
