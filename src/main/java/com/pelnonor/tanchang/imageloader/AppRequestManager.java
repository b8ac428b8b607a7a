/*
 * Glide request manager that hands out AppRequestBuilder instances, so loads started from it can
 * use the preset methods. It also keeps its default options as AppRequestOptions. GlideApp.with
 * returns it, and ImageLoader calls loadUrl on it.
 */
package com.pelnonor.tanchang.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Every builder this manager creates is an AppRequestBuilder. The casts in asDrawable(),
     * asBitmap(), load and loadUrl hold only if the superclass creates its builders through as().
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {
        return new AppRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> loadUrl(String string) {
        // Calls the superclass load(String), which builds a Drawable builder through as() and sets
        // the string as its model.
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Keeps the stored default options typed as AppRequestOptions. A plain RequestOptions with
        // centerCrop set is copied into a new AppRequestOptions through apply, so the centerCrop
        // setting is kept. An AppRequestOptions is stored as passed.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}
