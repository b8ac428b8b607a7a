package com.pelnonor.tanchang.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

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
     * The builder holds its own options, so the preset is built on a new AppRequestOptions and
     * applied over them: the settings it makes replace those, the others are kept. This returns
     * this so the chain can go on to into().
     */
    public AppRequestBuilder<TranscodeType> useCircleCrop() {
        return apply(new AppRequestOptions().useCircleCrop());
    }

    /**
     * This applies the error preset the same way as useCircleCrop.
     */
    public AppRequestBuilder<TranscodeType> useError() {
        return apply(new AppRequestOptions().useError());
    }

    /**
     * This applies the placeholder preset the same way as useCircleCrop.
     */
    public AppRequestBuilder<TranscodeType> usePlaceholder() {
        return apply(new AppRequestOptions().usePlaceholder());
    }

    /**
     * The cast holds because Object.clone keeps the runtime class of AppRequestBuilder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * These overrides return this so the chain stays typed as AppRequestBuilder. The use* presets
     * stay reachable after load, apply, transition or thumbnail.
     */
    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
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
