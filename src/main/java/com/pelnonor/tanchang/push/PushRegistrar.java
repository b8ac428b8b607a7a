/*
 * Registers the device with XGPushManager and, when the callback reports success, saves the
 * returned token through AccountPreference.setPushToken. A failure is only logged, so nothing is
 * saved and no retry is made.
 */
package com.pelnonor.tanchang.push;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.pelnonor.tanchang.ui.account.AccountPreference;

public class PushRegistrar {
    public static void registerPush(final Context context) {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("PushManager", "success token：" + data);
                // String.valueOf turns a null data object into the text "null", so that text would
                // be saved as the token.
                AccountPreference.setPushToken(String.valueOf(data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // The stored token is left as it was, so any token saved by an earlier successful
                // registration stays in place.
                Log.d("PushManager", "fail，errCode：" + errCode + ",msg：" + msg);
            }
        });
    }
}
