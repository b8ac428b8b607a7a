/*
 * Switches the status bar to dark icons by trying, in order, a MIUI window flag, a Meizu layout
 * flag, and the standard light-status-bar flag on API 23 and up. It returns a code saying which
 * one worked. The caller can store that code and later pass it to applyStatusBarMode to repeat the
 * same method without probing again. The vendor paths use reflection and signal failure by
 * returning false rather than throwing.
 */
package com.pelnonor.tanchang.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarDarkMode {

    /**
     * These are the codes returned by setStatusBarDarkMode. A result of 0 means nothing was
     * applied, and applyStatusBarMode then does nothing.
     */
    private static final int STATUSBAR_MIUI = 1;
    private static final int STATUSBAR_MEIZU = 2;
    private static final int STATUSBAR_LIGHT_FLAG = 3;

    public static int setStatusBarDarkMode(Activity activity) {

        // Below API 19 nothing is tried and 0 is returned. On MIUI with API 23 and up,
        // setMiuiDarkIcon also sets the light-status-bar flag itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkIcon(activity, true)) {
                return STATUSBAR_MIUI;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                return STATUSBAR_MEIZU;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so any other system UI flags
                // set earlier on the decor view are cleared here.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return STATUSBAR_LIGHT_FLAG;
            }
        }

        return 0;
    }

    public static void applyStatusBarMode(Activity activity, int status){
        if (status == STATUSBAR_MIUI) {
            setMiuiDarkIcon(activity, true);
        } else if (status == STATUSBAR_MEIZU) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (status == STATUSBAR_LIGHT_FLAG) {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置小米手机的状态栏感
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParam = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParam.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument to getInt is ignored. On a ROM without
                // these classes any step here throws, which lands in the outer catch and returns
                // false.
                int darkeModeFlag = field.getInt(layoutParam);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (dark) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets it,
                    // while passing 0 with the flag as the mask clears it.
                    extraFlagField.invoke(activity.getWindow(), darkeModeFlag, darkeModeFlag);
                } else {
                    extraFlagField.invoke(activity.getWindow(), 0, darkeModeFlag);
                }
                // Failures in this block are swallowed, so a MIUI flag that was already applied
                // still reports true.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (dark) {
                            activity.getWindow().getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            //清除黑暗状态栏
                            activity.getWindow().getDecorView()
                                    .setSystemUiVisibility(0);
                        }
                    }
                } catch (Exception ignore) {

                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 设置魅族系列手机的状态栏感
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on the platform class. Where they do not
                // exist, getDeclaredField throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is read with null as a static field, while meizuFlags is read from this
                // window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }
}
