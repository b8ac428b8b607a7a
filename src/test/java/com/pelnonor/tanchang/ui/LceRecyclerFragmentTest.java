/*
 * Exercises the list screen's load, content, error and empty states through UserCenterActivity,
 * whose video grid is the recycler list. With the rule's server stopped, the first load fails,
 * showing the network error image, text and toast. A new server on the same port then gets 20
 * published videos. Retry shows the refresh spinner and then a page of 20, and scrolling to the
 * page's end loads the rest, up to 24. Finally, a newly logged-in user's own page shows the empty
 * state without a retry button.
 */
package com.pelnonor.tanchang.ui;

import static com.pelnonor.tanchang.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StubApiServer;

/** The list screen's states, through a user's page (UserCenterFragment, a grid of their videos). */
@RunWith(RobolectricTestRunner.class)
public class LceRecyclerFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /**
     * The host only records the intent that UserCenterActivity.start sends, and app.start then
     * creates the screen from that intent.
     */
    private Activity userCenter(String userId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.start(host, userId);
        return app.start(shadowOf(host).getNextStartedActivity());
    }

    private static int items(Activity screen) {
        // This counts the adapter's items rather than the laid-out rows, so it includes items not
        // yet on screen.
        return ((RecyclerView) screen.findViewById(R.id.data_view)).getAdapter().getItemCount();
    }

    /** The exception views show this image and text; the list is gone. */
    private static void assertException(Activity screen, int imageRes, int textRes) {
        ImageView image = screen.findViewById(R.id.exception_image_view);
        assertTrue(image.isShown());
        assertEquals(imageRes, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getString(textRes), ((TextView) screen.findViewById(R.id.exception_text_view)).getText().toString());
        // The content must be GONE rather than INVISIBLE, so it takes no space while the exception
        // views show.
        assertEquals(View.GONE, screen.findViewById(R.id.content_view).getVisibility());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void aNetworkFailureOffersRetryWhichLoadsThePagesAndAUserWithNoVideosSeesTheEmptyState() throws Exception {
        // The port is kept so the replacement server answers at the address the app's Retrofit
        // already uses. Stopping the rule's server makes the first load fail with a connection
        // error.
        int port = app.server.port();
        app.server.stop();
        Activity screen = userCenter("3");
        View retry = screen.findViewById(R.id.retry_btn);
        await(() -> retry.isShown());
        assertException(screen, R.drawable.net_wrong, R.string.error_load);
        // the profile's failure goes to ErrorHandler, which toasts it
        assertEquals(screen.getString(R.string.error_network_connect_error), ShadowToast.getTextOfLatestToast());

        // back online, the user has 24 videos: retry shows the loading spinner, then a page of 20
        app.server = new StubApiServer("127.0.0.1", port, new File("stubs/server/seed.json"));
        // Posting as the owner of the page: each video needs an upload auth and then a publish of
        // the id that the auth returned. These 20 videos, with the user's seeded ones, make the
        // 24.
        String token = VideoTestSupport.login(app.server, "13800000003");
        for (int i = 1; i <= 20; i++) {
            String id = VideoTestSupport.post(app.server, token, "/api/1.0/little/video_upload_auth",
                    "{\"title\":\"Take " + i + "\",\"score_id\":\"1\"}").get("id").getAsString();
            VideoTestSupport.post(app.server, token, "/api/1.0/little/publish", "{\"id\":\"" + id + "\"}");
        }
        retry.performClick();
        // The click starts the refresh at once, so the spinner is already showing before the
        // network answers.
        assertTrue(((SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout)).isRefreshing());
        await(() -> items(screen) >= 20);
        assertTrue(screen.findViewById(R.id.content_view).isShown());
        assertFalse(retry.isShown());
        assertFalse(screen.findViewById(R.id.exception_image_view).isShown());
        assertFalse(screen.findViewById(R.id.exception_text_view).isShown());

        // near the end of the page the next one loads and joins it
        ((RecyclerView) screen.findViewById(R.id.data_view)).scrollToPosition(19);
        // Waiting for exactly 24 shows that the second page appended the remaining four without
        // repeating any item.
        await(() -> items(screen) == 24);
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout)).isRefreshing());

        // a new user has no videos: the page's own empty image and text, and no retry
        VideoTestSupport.login(app.server, "13800000009");
        // The id is read from AccountPreference after the new login, so the page opened is that
        // user's own.
        Activity empty = userCenter(String.valueOf(AccountPreference.getUserId()));
        await(() -> empty.findViewById(R.id.exception_text_view).isShown());
        assertException(empty, R.drawable.ic_empty_videos, R.string.user_center_empty);
        // The empty state differs from the error state in its image, its text and the absent retry
        // button.
        assertFalse(empty.findViewById(R.id.retry_btn).isShown());
    }
}
