/*
 * Opens another user's page from a bare host activity after that user has published 20 videos,
 * while the test is logged in as a different account. It waits for the profile name and for both
 * video pages (24 items) to arrive. It then taps item 22 and checks that the player intent carries
 * that position and that the player shows a title, and that the back button finishes the page. A
 * second test recreates the page and checks that its container still holds a single child.
 */
package com.pelnonor.tanchang.ui.account;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.post;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.title;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's page: their profile and their 24 videos, in pages of 20, and the player. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();

    @Test
    public void showsTheProfileAndPagesTheVideosAndATapOpensThePlayer() throws Exception {
        // The videos are published as the page's owner, then a second login switches to another
        // account, so the page is viewed as someone else's.
        String token = VideoTestSupport.login(app.server, "13800000002");
        for (int i = 1; i <= 20; i++) {
            JsonObject auth = post(app.server, token, "/api/1.0/little/video_upload_auth",
                    "{\"title\":\"Take " + i + "\",\"score_id\":\"1\"}");
            post(app.server, token, "/api/1.0/little/publish", "{\"id\":\"" + auth.get("id").getAsString() + "\"}");
        }
        VideoTestSupport.login(app.server, "13800000001");

        Activity host = Robolectric.setupActivity(Activity.class);
        UserCenterActivity.start(host, "2");
        Activity page = app.start(shadowOf(host).getNextStartedActivity());
        TextView name = page.findViewById(R.id.tv_name);
        RecyclerView grid = page.findViewById(R.id.data_view);
        // The first page of 20 fills the screen near enough to its end to fetch the second.
        waitFor(() -> name.getText().toString().equals("Chen") && grid.getAdapter().getItemCount() == 24);

        grid.scrollToPosition(22);
        // A view holder exists only once layout has bound that row, so the tap waits for it after
        // the scroll.
        waitFor(() -> grid.findViewHolderForAdapterPosition(22) != null);
        click(grid.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.iv_video_cover));
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(AlivcLittlePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The tapped adapter position travels in the bundle, so the player opens on that video.
        assertEquals(22, player.getBundleExtra("bundleData").getInt("position"));
        Activity playerScreen = app.start(player);
        waitFor(() -> title(playerScreen.findViewById(R.id.videoPlayView)).equals("New rhythm"));

        click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRecreatedPageKeepsOneProfile() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        UserCenterActivity.start(host, "2");
        Activity recreated = app.controller(app.start(shadowOf(host).getNextStartedActivity())).recreate().get();
        // Recreation runs onCreate again with saved state. A single child shows that the profile
        // fragment was restored rather than added a second time.
        assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount());
    }
}
