package com.pelnonor.tanchang.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.m.m;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, m requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public AppRequestBuilder<Drawable> b() {
        return (AppRequestBuilder<Drawable>) super.b();
    }

    /**
     * Every builder this manager creates is an AppRequestBuilder. The casts in b(), a(), load and
     * loadUrl hold only if the superclass creates its builders through as().
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {
        return new AppRequestBuilder<>(a, this, resourceType, b);
    }

    @Override
    public AppRequestBuilder<Bitmap> a() {
        return (AppRequestBuilder<Bitmap>) super.a();
    }

    /**
     * This is the same as load(String) but with the typed return. ImageLoader relies on it to
     * reach the use* presets.
     */
    public AppRequestBuilder<Drawable> loadUrl(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * The options stored here are always AppRequestOptions. Plain options are copied into a new
     * instance through apply, so none of their settings are lost.
     */
    @Override
    protected void a(RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new AppRequestOptions().apply(requestOptions));
        }
    }
}
