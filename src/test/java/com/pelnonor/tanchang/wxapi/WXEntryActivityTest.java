/*
 * Drives WeChat login end to end through the StartedApp rule, which starts activities, hands out
 * the next one, runs a fake server and awaits conditions. The login screen refuses WeChat login
 * until the agreement box is ticked, then reports WeChat as not installed. After that, the test
 * starts WXEntryActivity with reply intents built as WeChat would send them. A cancelled reply
 * only finishes. A code for a new user stores the openid, leaves the user logged out and opens
 * BindMobileActivity for a result; an SMS code from the fake server then completes the account
 * there. A code for a known user logs straight in, and a bus subscription counts the events posted
 * along the way.
 */
package com.pelnonor.tanchang.wxapi;

import static com.pelnonor.tanchang.ui.login.LoginActivityTest.assertToast;
import static com.pelnonor.tanchang.ui.login.LoginActivityTest.tap;
import static com.pelnonor.tanchang.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Supplies app.start, app.next, app.server and StartedApp.await, which every step below uses.
     */
    @Rule
    public final StartedApp app = new StartedApp();

    /** The intent WeChat sends back with its SendAuth response, checksum included. */
    private static Intent weChatReply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields as extras, so WXEntryActivity can rebuild the
        // response from the intent.
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_wxapi_command_type", resp.getType());
        intent.putExtra("_mmessage_content", "weixin://sendresp?appid=YOUR_WECHAT_APP_ID");
        intent.putExtra("_mmessage_sdkVersion", 0x28000000);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, SDK version and package passed in the
        // three extras above, so those four values must change together.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(
                "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", 0x28000000, "com.tencent.mm"));
        return intent;
    }

    /**
     * WeChat's reply as it reaches the app, after its own screen: long after the login screen's
     * bus subscription (made on an io thread) is in place.
     */
    private Activity reply(int errCode, String code) throws Exception {
        // A fixed 300 ms wait, not a signal: it only lets the io-thread subscription settle before
        // the reply arrives.
        Thread.sleep(300);
        return app.start(weChatReply(errCode, code));
    }

    /** The login screen as the app opens it for a result. */
    private Activity openLogin() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        LoginActivity.start(host, 1002);
        // LoginActivity.start opens the screen for a result; that record is popped here, and the
        // plain started intent is what app.start launches.
        shadowOf(host).getNextStartedActivityForResult();
        return app.start(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void weChatCodeLogsInAndANewUserBindsAMobile() throws Exception {
        List<BusEvent> events = new ArrayList<>();
        // Subscribed before any login screen exists, so every event it posts is recorded; disposed
        // near the end of the test.
        Disposable subscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(events::add);
        Activity login = openLogin();
        tap(login, R.id.iv_wechat_login);
        // The first tap is refused because the agreement box starts unticked.
        assertToast(R.string.login_agreement_unchecked);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tap(login, R.id.iv_wechat_login);
        // With the box ticked, the tap gets past the agreement check and stops at the WeChat
        // check, so the test supplies WeChat's answers itself through reply.
        assertToast(R.string.wechat_not_installed);

        // A refused authorisation goes no further; a new WeChat user is sent to bind a mobile.
        assertTrue(reply(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertTrue(reply(BaseResp.ErrCode.ERR_OK, "wx-code-new").isFinishing());
        Activity bind = app.next();
        // The login screen's for-result intent is kept, so the bind screen's result can be handed
        // back to it by hand below.
        ShadowActivity.IntentForResult toBind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindMobileActivity.class, bind.getClass());
        // One event so far; the LOGIN_EVENT comes only after binding, as the second event.
        assertEquals(1, events.size());
        assertEquals("openid-new", AccountPreference.getOpenId());
        assertFalse(AccountPreference.isUserLogin());

        type(bind, R.id.login_phone, "13800000009");
        tap(bind, R.id.request_code);
        // Polls until the fake server has recorded a code for this number; the real code is read
        // back from the server below.
        StartedApp.await(() -> app.server.codeSentTo("13800000009") != null);
        // A wrong code is refused, and the loading dialog closes.
        type(bind, R.id.login_code, "0");
        tap(bind, R.id.login_login_text_view);
        StartedApp.await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code, the latest dialog, the loading one, must be closed and not left
        // over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(bind, R.id.login_code, app.server.codeSentTo("13800000009"));
        tap(bind, R.id.login_login_text_view);
        StartedApp.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("User0009", AccountPreference.getUserName());
        assertTrue(AccountPreference.getUser().bindWechat);
        // Robolectric does not deliver activity results by itself, so the bind screen's RESULT_OK
        // is handed to the login screen here; login then finishes and posts the second event.
        shadowOf(login).receiveResult(toBind.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(2, events.size());
        assertEquals(EventNames.LOGIN_EVENT, events.get(1).getName());
        app.controller(login).destroy();

        // A WeChat account with a user logs straight in.
        AccountPreference.clear();
        Activity second = openLogin();
        // This code belongs to a user the fake server already has (id 2), so no bind screen is
        // opened.
        reply(BaseResp.ErrCode.ERR_OK, "wx-code-chen");
        StartedApp.await(second::isFinishing);
        subscription.dispose();
        assertTrue(AccountPreference.isUserLogin());
        assertEquals(2, AccountPreference.getUserId());
        assertEquals(EventNames.LOGIN_EVENT, events.get(events.size() - 1).getName());
    }
}
