package com.pelnonor.tanchang.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/***
 * RequestOptions accessor
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * When v() is true, the preset goes onto a clone and the clone is returned. This instance
     * stays unchanged. Callers must keep the returned object, not assume this one was modified.
     */
    public AppRequestOptions usePlaceholder() {
        if (v()) {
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
        if (v()) {
            return clone().useCircleCrop();
        }
        ImageOptions.applyCircleCrop(this);
        return this;
    }

    /**
     * The error drawable goes through the same b call as the placeholder preset. Using both
     * presets on one instance leaves whichever was applied last.
     */
    public AppRequestOptions useError() {
        if (v()) {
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
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions D() {
        super.D();
        return this;
    }

    /**
     * Each override narrows the return type to AppRequestOptions. A chain like
     * override(...).usePlaceholder() then compiles without a cast. The casts work because the
     * superclass returns this or a clone of it.
     */
    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions E() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.E();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions F() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.F();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions G() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.G();
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions H() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.H();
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
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions b(boolean b) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.b(b);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions b(int i) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.b(i);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions b() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.b();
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
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions a(Drawable drawable) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.a(drawable);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions a(int i) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.a(i);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions a(boolean b) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.a(b);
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
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions a(Transformation<Bitmap> transformation) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.a(transformation);
    }

    /**
     * The builder and manager use apply to copy plain RequestOptions into a new AppRequestOptions.
     * The preset methods then have a typed object to build on.
     */
    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions apply(RequestOptions other) {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.apply(other);
    }

    @Override
    public final com.pelnonor.tanchang.imageloader.AppRequestOptions a() {
        return (com.pelnonor.tanchang.imageloader.AppRequestOptions) super.a();
    }
}
