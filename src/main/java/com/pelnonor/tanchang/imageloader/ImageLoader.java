/*
 * Three helpers each load a URL as a Drawable through GlideApp. Each applies one preset onto the
 * builder and starts the load into the given ImageView. The context passed decides which lifecycle
 * the request follows.
 */
package com.pelnonor.tanchang.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public static void loadPlaceholder(Context context, String url, ImageView imageView) {
        GlideApp
                .with(context)
                .loadUrl(url).usePlaceholder()
                .into(imageView);
    }

    public static void loadCircleCrop(Context context, String url, ImageView imageView) {
        GlideApp
                .with(context)
                .loadUrl(url).useCircleCrop()
                .into(imageView);
    }

    public static void loadError(Context context, String url, ImageView imageView) {
        GlideApp
                .with(context)
                .loadUrl(url).useError()
                .into(imageView);
    }
}
