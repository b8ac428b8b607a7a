package com.aliyun.svideo.common.utils;

import android.content.Context;

/**
 * Working replacement for the video modules' density helper (not served).
 */
public class DensityUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
