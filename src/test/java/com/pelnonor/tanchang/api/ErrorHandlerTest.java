/*
 * Checks how ErrorHandler reacts to failed server calls. A stored token the stub server rejects
 * must log the user out and return the My tab to its logged-out state. Any other API error must
 * show the server's message and keep the login. A socket timeout must show the timeout string.
 */
package com.pelnonor.tanchang.api;

import static com.pelnonor.tanchang.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;
import com.pelnonor.tanchang.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;

/** ErrorHandler as the screens' failing calls reach it (the network error's toast: LceRecyclerFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    @Rule
    public final StartedApp app = new StartedApp();

    @Test
    public void aLoginTheServerNoLongerKnowsEndsOnTheMyTab() throws Exception {
        // A token that the seeded stub server does not know, so the My tab's calls are rejected.
        AccountPreference.updateToken("token-the-server-forgot");
        AccountPreference.updateUserName("Lin");
        // Opened through the rule so it is destroyed after the test.
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // the grids' calls fail with code 2008: its message shows, the logout event reaches the
        // tab (it offers to log in, and the grids ask for it), and the stored login is gone
        await(() -> main.findViewById(R.id.ll_login_status).isShown()
                && VideoTestSupport.withText(main.findViewById(R.id.my_videos_pager),
                        main.getString(R.string.empty_text_videos_disable_login)) != null);
        // The text comes from the stub server's error response.
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        // Both stored values are reset to the empty string, not removed, and the test relies on
        // that.
        assertEquals("", AccountPreference.getToken());
        assertEquals("", AccountPreference.getUserName());
    }

    @Test
    public void anotherApiErrorShowsItsMessageAndKeepsTheLogin() throws Exception {
        // Logs in through the stub server, so the request below carries a token the server
        // accepts.
        VideoTestSupport.login(app.server, "13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The stub server has no user "99", so the profile call fails with an ordinary API error.
        UserCenterActivity.start(host, "99");
        // The started intent is opened through the rule, so its activity is destroyed at the end.
        app.start(shadowOf(host).getNextStartedActivity());
        await(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // The login survives because only the logout error code clears it.
        assertTrue(AccountPreference.isUserLogin());
    }

    @Test
    public void aTimeoutShowsTheTimeoutToast() {
        // Called directly, with no screen involved. Only the type of the throwable decides which
        // toast appears.
        ErrorHandler.handle(RuntimeEnvironment.getApplication(), new SocketTimeoutException("timeout"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network_timeout), ShadowToast.getTextOfLatestToast());
    }
}
