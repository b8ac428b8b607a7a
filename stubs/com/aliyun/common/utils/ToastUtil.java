package com.aliyun.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Working replacement for the video SDK's toast helper (not served): a short toast.
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
