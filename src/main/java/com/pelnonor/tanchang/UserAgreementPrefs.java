/*
 * Stores whether the user accepted the agreement as a boolean in private shared preferences. The
 * default is false, and this class never clears it.
 */
package com.pelnonor.tanchang;

import android.content.Context;
import android.content.SharedPreferences;

public class UserAgreementPrefs {

    /**
     * Built when the class loads, which needs the application's onCreate to have set its instance
     * first.
     */
    private static SharedPreferences preferences = TheONEApplication.getAppContext().getSharedPreferences("com.theonepiano.tanchang.app", Context.MODE_PRIVATE);

    public static boolean isAgreed() {
        return preferences.getBoolean("com.theonepiano.tanchang.app.userprivate", false);
    }

    public static void setAgreed() {
        preferences.edit().putBoolean("com.theonepiano.tanchang.app.userprivate", true).apply();
    }
}
