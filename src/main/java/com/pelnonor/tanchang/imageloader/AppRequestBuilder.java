package com.pelnonor.tanchang.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/****
 * RequestBuilder accessor, combine with AppRequestManager
 * @param <TranscodeType>
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * This constructor is package-private. Only code in this package, such as
     * AppRequestManager.as, creates builders.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If the current options are already AppRequestOptions, the preset is added to them directly.
     * Otherwise the existing settings are first copied into a new AppRequestOptions through apply,
     * so they are kept and not dropped. This returns this so the chain can go on to into().
     */
    public AppRequestBuilder<TranscodeType> useCircleCrop() {
        if (a() instanceof AppRequestOptions) {
            f = ((AppRequestOptions) a()).useCircleCrop();
        } else {
            f = new AppRequestOptions().apply(f).useCircleCrop();
        }
        return this;
    }

    /**
     * This uses the same two branches as useCircleCrop. Plain options are copied before the error
     * preset is added.
     */
    public AppRequestBuilder<TranscodeType> useError() {
        if (a() instanceof AppRequestOptions) {
            f = ((AppRequestOptions) a()).useError();
        } else {
            f = new AppRequestOptions().apply(f).useError();
        }
        return this;
    }

    /**
     * This uses the same two branches as useCircleCrop. Plain options are copied before the
     * placeholder preset is added.
     */
    public AppRequestBuilder<TranscodeType> usePlaceholder() {
        if (a() instanceof AppRequestOptions) {
            f = ((AppRequestOptions) a()).usePlaceholder();
        } else {
            f = new AppRequestOptions().apply(f).usePlaceholder();
        }
        return this;
    }

    /**
     * The cast holds because Object.clone keeps the runtime class of AppRequestBuilder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    /**
     * These overrides return this so the chain stays typed as AppRequestBuilder. The use* presets
     * stay reachable after load, apply, transition or thumbnail.
     */
    @Override
    public AppRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(RequestListener<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        super.thumbnail(sizeMultiplier);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }
}
