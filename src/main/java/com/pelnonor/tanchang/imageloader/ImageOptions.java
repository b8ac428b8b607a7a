package com.pelnonor.tanchang.imageloader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelnonor.tanchang.R;

/**
 * These helpers change the options they are given in place. AppRequestOptions calls them only
 * after its own clone check.
 */
public class ImageOptions {

    public static void applyPlaceholder(RequestOptions options) {
        options.placeholder(R.drawable.nirvana_img_empty);
    }

    /**
     * The avatar default is passed to both placeholder and error. MultiTransformation runs
     * CenterCrop and then CircleCrop in that order, so swapping them changes the output.
     */
    public static void applyCircleCrop(RequestOptions options) {
        options.placeholder(R.drawable.nirvana_icon_avatar_default)
                .error(R.drawable.nirvana_icon_avatar_default)
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()));
    }

    public static void applyError(RequestOptions options) {
        options.placeholder(R.drawable.nirvana_img_error);
    }
}
