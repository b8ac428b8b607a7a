package com.pelnonor.tanchang.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat sends back with its SendAuth response, checksum included. */
    private static Intent weChatReply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_wxapi_command_type", resp.getType());
        intent.putExtra("_mmessage_content", "weixin://sendresp?appid=YOUR_WECHAT_APP_ID");
        intent.putExtra("_mmessage_sdkVersion", 0x28000000);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(
                "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", 0x28000000, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void acceptedAuthorisationPostsItsCodeAndRefusalPostsNothing() {
        List<BusEvent> events = new ArrayList<>();
        Disposable subscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(events::add);

        ActivityController<WXEntryActivity> accepted = Robolectric
                .buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK, "code-1")).create();
        Robolectric.buildActivity(WXEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_USER_CANCEL, null)).create();
        subscription.dispose();

        assertEquals(1, events.size());
        assertEquals("wechat_login_resp", events.get(0).getName());
        assertEquals("code-1", ((Bundle) events.get(0).getExtras()).getString("code"));
        assertTrue(accepted.get().isFinishing());
    }
}
