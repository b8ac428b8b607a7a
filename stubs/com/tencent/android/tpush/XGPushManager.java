package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for XG push registration (the push service is not served): no messages are pushed.
 * Registering gives the device token that this install keeps, made on the first registration.
 */
public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        callback.onSuccess(token, 0);
    }
}
