package com.pelnonor.tanchang.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/***
 * RequestOptions accessor
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * When isAutoCloneEnabled() is true, the preset goes onto a clone and the clone is returned. This instance
     * stays unchanged. Callers must keep the returned object, not assume this one was modified.
     */
    public AppRequestOptions usePlaceholder() {
        if (isAutoCloneEnabled()) {
            return clone().usePlaceholder();
        }
        ImageOptions.applyPlaceholder(this);
        return this;
    }

    /**
     * This uses the same clone check as usePlaceholder. The circle-crop preset sets two drawables
     * and a transformation in one step.
     */
    public AppRequestOptions useCircleCrop() {
        if (isAutoCloneEnabled()) {
            return clone().useCircleCrop();
        }
        ImageOptions.applyCircleCrop(this);
        return this;
    }

    /**
     * The error drawable goes through the same placeholder call as the placeholder preset. Using both
     * presets on one instance leaves whichever was applied last.
     */
    public AppRequestOptions useError() {
        if (isAutoCloneEnabled()) {
            return clone().useError();
        }
        ImageOptions.applyError(this);
        return this;
    }

    /**
     * This returns this whether or not super returns another object. Chained calls after it keep
     * working on this instance.
     */
    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions lock() {
        super.lock();
        return this;
    }

    /**
     * Each override narrows the return type to AppRequestOptions. A chain like
     * override(...).usePlaceholder() then compiles without a cast. The casts work because the
     * superclass returns this or a clone of it.
     */
    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions autoClone() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.autoClone();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions dontAnimate() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions dontTransform() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.dontTransform();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions disallowHardwareConfig() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Object.clone keeps the runtime class. The result is therefore always an AppRequestOptions,
     * and the cast here and in the use* methods cannot fail.
     */
    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions clone() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.clone();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions skipMemoryCache(boolean b) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.skipMemoryCache(b);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions placeholder(int i) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.placeholder(i);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions centerCrop() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.centerCrop();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions sizeMultiplier(float f) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.sizeMultiplier(f);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions priority(Priority priority) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.priority(priority);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions error(Drawable drawable) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.error(drawable);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions error(int i) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.error(i);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions onlyRetrieveFromCache(boolean b) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.onlyRetrieveFromCache(b);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions override(int width, int height) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.override(width, height);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions signature(Key key) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.signature(key);
    }

    @Override
    public final <Y> com.pelnonor.tanchang.imageloader.AppRequestOptions set(Option<Y> option, Y y) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.set(option, y);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions decode(Class<?> c) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.decode(c);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.transform(transformation);
    }

    /**
     * The builder and manager use apply to copy plain RequestOptions into a new AppRequestOptions.
     * The preset methods then have a typed object to build on.
     */
    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions apply(BaseRequestOptions<?> other) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.apply(other);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions circleCrop() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.circleCrop();
    }
}
