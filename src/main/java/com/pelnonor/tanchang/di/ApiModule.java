/*
 * Builds the network stack bottom up: provideInterceptor feeds provideOkHttpClient, that client
 * feeds provideRetrofit, and each API interface is a proxy created from the resulting Retrofit.
 * Every method constructs a fresh object, so any sharing depends on how the factories that call
 * them are wired.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.api.MessageApi;
import com.pelnonor.tanchang.api.TokenInterceptor;
import com.pelnonor.tanchang.api.UserApi;
import com.pelnonor.tanchang.api.VersionApi;
import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.download.FileUtils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiModule {
    /**
     * Retrofit.create returns a dynamic proxy that turns each annotated UserApi method into an
     * HTTP call.
     */
    public static UserApi provideAccountApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        // The host is the api.base.url system property when set, so that tests and the start can
        // point the app at the stub server.
        builder.baseUrl(System.getProperty("api.base.url", "https://api.example"));
        // The RxJava2 adapter lets interface methods return Rx types, and the Gson converter maps
        // JSON bodies to and from the declared types.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return builder.build();
    }

    public static OkHttpClient provideOkHttpClient(TokenInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 50 MB response cache
        Cache cache = new Cache(FileUtils.getNetCacheDir(), 52428800L);
        // Added as an application interceptor, so it sees every call once, including calls
        // answered from the cache.
        builder.addInterceptor(interceptor);
        builder.cache(cache);
        // Lets the client retry a request after a connectivity failure instead of failing at once.
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    public static TokenInterceptor provideInterceptor() {
        return new TokenInterceptor();
    }

    public static LessonApi provideLessonApi(Retrofit retrofit) {
        return retrofit.create(LessonApi.class);
    }

    public static MessageApi provideMessageApi(Retrofit retrofit) {
        return retrofit.create(MessageApi.class);
    }

    public static VideoApi provideVideoApi(Retrofit retrofit) {
        return retrofit.create(VideoApi.class);
    }

    public static VersionApi provideVersionApi(Retrofit retrofit) {
        return retrofit.create(VersionApi.class);
    }

}
