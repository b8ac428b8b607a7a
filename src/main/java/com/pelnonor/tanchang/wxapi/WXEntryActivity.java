/*
 * Receives WeChat's replies: each delivered intent, from onCreate or later from onNewIntent, goes
 * to the SDK, which calls onReq or onResp, and the activity then finishes without showing
 * anything.
 */
package com.pelnonor.tanchang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this activity with its reply to the SendAuth request of WeChatLoginHelper. An
 * accepted authorisation goes on to LoginFragment as the "wechat_login_resp" event with its code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this);
        // finish follows every intent, whatever the reply, so this screen never stays open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or other replies are dropped without a message, so the listener hears
        // only of success.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Bundle extras = new Bundle();
            extras.putString("code", ((SendAuth.Resp) resp).code);
            EventBus.getInstance().post(new BusEvent("wechat_login_resp", extras));
        }
    }
}
