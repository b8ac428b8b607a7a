/*
 * Exercises the My tab, the third page of MainActivity, against the StartedApp stub server.
 * openMyTab starts MainActivity and selects that tab. shown reads a view's raw visibility, and
 * started taps a view and peeks at the intent the tap started. logIn completes the login screen
 * that the prompt opened for result and then hands the main screen the RESULT_OK it would get
 * back. Tests cover a stored login, logging in and out with the store, message and settings
 * entries, and a visible hint set before the fragment has a view.
 */
package com.pelnonor.tanchang.ui.account;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.ui.account.message.MessageActivity;
import com.pelnonor.tanchang.ui.account.setting.SettingsActivity;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The My tab: the login prompt, logging in and out, the badge, its entries and the store link. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();
    private Activity main;

    /**
     * The raw int is compared against 0 for VISIBLE, 4 for INVISIBLE and 8 for GONE.
     */
    private int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    private Intent started(int id) throws InterruptedException {
        click(main.findViewById(id));
        // Peeking leaves the intent queued, so callers clear the queue before the next tap or they
        // would see the older intent again.
        return shadowOf(main).peekNextStartedActivity();
    }

    /** Logs in on the login screen that the tap on the prompt opened for result 1002. */
    private void logIn() throws Exception {
        // The tap on the prompt queued a start for result. This takes it off the queue and checks
        // its target and the 1002 request code.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1002, forResult.requestCode);
        Activity login = app.start(forResult.intent);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        click(login.findViewById(R.id.tv_request_verify));
        // The app never shows the code, so it is read from the stub server once a send has been
        // recorded. The agreement box is ticked before the login tap.
        StartedApp.await(() -> app.server.codeSentTo("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(app.server.codeSentTo("13800000001"));
        login.findViewById(R.id.cb_login_agreement).performClick();
        click(login.findViewById(R.id.btn_login));
        StartedApp.await(login::isFinishing);
        // The login screen finishing does not reach main by itself here, so the same intent is
        // returned to main with RESULT_OK.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
    }

    private void openMyTab() throws Exception {
        main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
    }

    @Test
    public void aLoggedInUserSeesTheirNameAndTheUnreadBadge() throws Exception {
        VideoTestSupport.login(app.server, "13800000001");
        // The user is stored locally before the tab opens. The badge is awaited because it turns
        // visible asynchronously, and the name is read after that.
        AccountPreference.updateUser(UserModel.fromJson("{\"uid\":1,\"nickname\":\"Lin\",\"avatar\":\"\"}"));
        openMyTab();
        waitFor(() -> shown(R.id.iv_message_badge) == 0);
        assertEquals("Lin", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // 8 is GONE: with a stored user the login prompt block is removed.
        assertEquals(8, shown(R.id.ll_login_status));
    }

    @Test
    public void logsInAndOutThereAndOpensItsEntries() throws Exception {
        // The version check of an earlier start left the store shown.
        AccountPreference.updateReview(false);
        openMyTab();
        assertEquals(0, shown(R.id.ll_login_status));
        assertEquals(8, shown(R.id.tv_name));
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        // The store icon starts a view intent for a web page, not one of the app's activities.
        Intent store = started(R.id.iv_store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://detail.m.tmall.com/item.htm?id=598310039163", store.getDataString());
        shadowOf(main).clearNextStartedActivities();
        // Settings while logged out leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), started(R.id.tv_settings).getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();

        click(main.findViewById(R.id.tv_login));
        logIn();
        TextView name = main.findViewById(R.id.tv_name);
        // The name and the badge fill in separately after the login result, so both are polled
        // together.
        waitFor(() -> "Lin".equals(name.getText().toString()) && shown(R.id.iv_message_badge) == 0);
        assertEquals(8, shown(R.id.ll_login_status));

        click(main.findViewById(R.id.ll_my_message));
        ShadowActivity.IntentForResult messages = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), messages.intent.getComponent().getClassName());
        assertEquals(1003, messages.requestCode);
        // Opening messages makes the badge INVISIBLE (4), not GONE.
        assertEquals(4, shown(R.id.iv_message_badge));

        // The settings intent is peeked and then run. Its logout finishes the screen and empties
        // the stored token, after which the tab shows the prompt again.
        Activity settings = app.start(started(R.id.tv_settings));
        assertEquals(SettingsActivity.class.getName(), settings.getClass().getName());
        assertEquals("Lin", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        click(settings.findViewById(R.id.tv_logout));
        StartedApp.await(settings::isFinishing);
        waitFor(() -> shown(R.id.ll_login_status) == 0 && shown(R.id.tv_name) == 8);
        assertEquals("", AccountPreference.getToken());
        Thread.sleep(510);
    }

    /**
     * Passes as long as setting a visible hint on a fresh instance, with no activity or view, does
     * not throw.
     */
    @Test
    public void aLoggedOutTabShownBeforeItIsAttachedLoadsNoAvatarYet() {
        // as a pager does when the tab is its first current page
        MyFragment.newInstance().setUserVisibleHint(true);
    }
}
