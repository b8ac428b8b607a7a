/*
 * Holds one shared WeChat API object for the app. registerApp creates and registers it.
 * sendAuthRequest then asks WeChat for user-info authorization, or shows a toast when WeChat is
 * not installed.
 */
package com.pelnonor.tanchang.ui.login;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.TheONEApplication;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;

public class WeChatLoginHelper {
    private static IWXAPI wxApi;


    /**
     * registerApp must have run first, because wxApi starts out null.
     */
    private static boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public static void registerApp() {
        wxApi = WXAPIFactory.createWXAPI(TheONEApplication.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void sendAuthRequest() {
        if (isWeChatInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            wxApi.sendReq(req);
        } else {
            ToastUtils2.showToast(R.string.wechat_not_installed);
        }
    }
}
