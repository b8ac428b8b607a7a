package com.aliyun.svideo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Working replacement for the video modules' screen helper (not served): sizes from the
 * display.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The whole display's height, system bars included.
     */
    public static int getRealHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getNavigationHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * A navigation bar takes the part of the display that the app's window does not get.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }
}
