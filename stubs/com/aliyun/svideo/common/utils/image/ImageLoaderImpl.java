package com.aliyun.svideo.common.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Working replacement for the video modules' image loader (not served), on Glide: loadImage
 * prepares the request with the options, into starts it.
 */
public class ImageLoaderImpl {

    private RequestBuilder<Drawable> request;

    public ImageLoaderImpl loadImage(Context context, String url, ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options.isCircle()) {
            requestOptions = requestOptions.circleCrop();
        }
        if (options.getPlaceholder() != 0) {
            requestOptions = requestOptions.placeholder(options.getPlaceholder()).error(options.getPlaceholder());
        }
        request = Glide.with(context).load(url).apply(requestOptions);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
