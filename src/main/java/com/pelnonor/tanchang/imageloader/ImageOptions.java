package com.pelnonor.tanchang.imageloader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.h_2;
import com.bumptech.glide.load.resource.bitmap.j_2;
import com.bumptech.glide.request.RequestOptions;
import com.pelnonor.tanchang.R;

/**
 * These helpers change the options they are given in place. AppRequestOptions calls them only
 * after its own clone check.
 */
public class ImageOptions {

    public static void applyPlaceholder(RequestOptions options) {
        options.b(R.drawable.nirvana_img_empty);
    }

    /**
     * The avatar default is passed to both b and a. MultiTransformation runs h_2 and then j_2 in
     * that order, so swapping them changes the output.
     */
    public static void applyCircleCrop(RequestOptions options) {
        options.b(R.drawable.nirvana_icon_avatar_default)
                .a(R.drawable.nirvana_icon_avatar_default)
                .a(new MultiTransformation(new h_2(), new j_2()));
    }

    public static void applyError(RequestOptions options) {
        options.b(R.drawable.nirvana_img_error);
    }
}
