package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Working replacement for the video modules' toast helper (not served): a short toast of a text
 * or of a string resource.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
