/*
 * Casts Glide's request manager to AppRequestManager. The cast holds only if Glide is set to
 * create that type.
 */
package com.pelnonor.tanchang.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
