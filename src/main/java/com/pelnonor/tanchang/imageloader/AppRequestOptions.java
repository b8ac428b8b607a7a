/*
 * Extends Glide's RequestOptions so that every chained call returns AppRequestOptions, and adds
 * three presets that delegate to ImageOptions. Each preset first checks auto-clone. When it is on,
 * the preset goes onto a copy. When it is off, ImageOptions changes this instance in place.
 * AppRequestBuilder builds a new instance for each preset and applies it over its own options.
 * AppRequestManager wraps plain options into this type.
 */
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
            // In Glide, clone() returns a copy with auto-clone turned off. The recursive call on
            // that copy therefore takes the in-place branch and ends.
            return clone().usePlaceholder();
        }
        // ImageOptions discards the return value of placeholder, so the change must land on this
        // instance. Reaching this line with auto-clone off makes that hold.
        ImageOptions.applyPlaceholder(this);
        return this;
    }

    public AppRequestOptions useCircleCrop() {
        if (isAutoCloneEnabled()) {
            return clone().useCircleCrop();
        }
        // Sets the avatar default as placeholder and error, then CenterCrop followed by
        // CircleCrop, all on this instance.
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

    @Override
    public final AppRequestOptions lock() {
        // Locking makes later changes to this instance fail in Glide unless a copy is taken.
        // Returning this keeps the narrowed type.
        super.lock();
        return this;
    }

    @Override
    public final AppRequestOptions autoClone() {
        // Once auto-clone is on, later option calls and the presets return changed copies, and the
        // caller must use those copies.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public final AppRequestOptions disallowHardwareConfig() {
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final AppRequestOptions clone() {
        // The copy keeps the AppRequestOptions class, which the recursive preset calls rely on.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean b) {
        return (AppRequestOptions) super.skipMemoryCache(b);
    }

    @Override
    public final AppRequestOptions placeholder(int i) {
        // Each narrowing cast below holds as long as the superclass returns this instance or a
        // clone of it. Either way, the runtime class stays AppRequestOptions.
        return (AppRequestOptions) super.placeholder(i);
    }

    @Override
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public final AppRequestOptions sizeMultiplier(float f) {
        return (AppRequestOptions) super.sizeMultiplier(f);
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public final AppRequestOptions error(Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    public final AppRequestOptions error(int i) {
        return (AppRequestOptions) super.error(i);
    }

    @Override
    public final AppRequestOptions onlyRetrieveFromCache(boolean b) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(b);
    }

    @Override
    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public final <Y> AppRequestOptions set(Option<Y> option, Y y) {
        return (AppRequestOptions) super.set(option, y);
    }

    @Override
    public final AppRequestOptions decode(Class<?> c) {
        return (AppRequestOptions) super.decode(c);
    }

    @Override
    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public final AppRequestOptions apply(BaseRequestOptions<?> other) {
        // AppRequestManager.setRequestOptions uses this to copy a plain RequestOptions into a new
        // AppRequestOptions.
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }
}
