/*
 * Logs a user in on the app's test server, publishes twenty takes and likes video 12, then opens
 * the My tab of MainActivity and taps a cover in the own grid (group 1) or the liked grid (group
 * 2). It checks the player intent and builds the player from it. openPlayer stores the activity in
 * main, which grid() reads, so grid() works only after openPlayer has built it. grid() picks the
 * UserVideosFragment by its group_id argument, and find() takes the first RecyclerView under its
 * view. Each test then drives the player's like, paging, delete and report actions.
 */
package com.pelnonor.tanchang.ui.account;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.post;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.settle;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.swipe;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.title;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;
import com.pelnonor.tanchang.ui.main.MainActivity;
import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;
import com.pelnonor.tanchang.ui.widgets.VideoFeedbackView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * My videos on the My tab: the own and liked grids, and the player they open. The user has 24
 * videos of their own (four seeded, twenty published here, newest first) and likes one of
 * another user's.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVideosFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        String token = VideoTestSupport.login(app.server, "13800000001");
        // Each take needs two calls: the upload auth returns the id that publish then takes.
        // Titles run "Take 1" to "Take 20" in publishing order, so "Take 20" is the newest and
        // sits first in the own grid.
        for (int i = 1; i <= 20; i++) {
            JsonObject auth = post(app.server, token, "/api/1.0/little/video_upload_auth",
                    "{\"title\":\"Take " + i + "\",\"score_id\":\"1\"}");
            post(app.server, token, "/api/1.0/little/publish", "{\"id\":\"" + auth.get("id").getAsString() + "\"}");
        }
        // Action 1 on video 12 is the one like that fills the liked grid, and the report test
        // expects the same id back.
        post(app.server, token, "/api/1.0/video/like", "{\"video_id\":\"12\",\"action\":1}");
    }

    /**
     * Gives null while no such fragment is attached, which the waitFor condition in openPlayer
     * relies on.
     */
    private RecyclerView grid(int groupId) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof UserVideosFragment && fragment.getArguments().getInt("group_id") == groupId) {
                return find((ViewGroup) fragment.getView());
            }
        }
        return null;
    }

    /**
     * Depth-first over the children in order; returns the first RecyclerView found without
     * searching inside it, or null when there is none.
     */
    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the My tab and taps a video of a grid; gives the player that the tap opens. */
    private Activity openPlayer(int groupId, int position) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Waits for both grids to fill: 20 own items, not all 24, and the one liked video.
        waitFor(() -> grid(1) != null && grid(1).getAdapter().getItemCount() == 20
                && grid(2).getAdapter().getItemCount() == 1);
        // A holder exists only once its row is laid out, so the tap waits for it.
        waitFor(() -> grid(groupId).findViewHolderForAdapterPosition(position) != null);
        click(grid(groupId).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_video_cover));
        // Takes the intent off the queue, so it can be read only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlivcLittlePlayerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("bundleData");
        // The tapped position travels in the "bundleData" bundle; the player starts at that video.
        assertEquals(position, data.getInt("position"));
        // Built from the same intent so that the player gets the bundle.
        return Robolectric.buildActivity(AlivcLittlePlayerActivity.class, intent).setup().get();
    }

    @Test
    public void ownVideosOpenThePlayerThereWhichLikesPagesAndDeletes() throws Exception {
        // Position 1 of the own grid is "Take 19", since "Take 20" is at position 0.
        Activity player = openPlayer(1, 1);
        View playView = player.findViewById(R.id.videoPlayView);
        waitFor(() -> title(playView).equals("Take 19"));
        // The delete action shows for own videos; the liked test sees it gone.
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_delete).getVisibility());

        playView.findViewById(R.id.iv_like).performClick();
        // The count goes from 0 to 1, since no one else liked this take.
        waitFor(() -> ((TextView) playView.findViewById(R.id.tv_like_count)).getText().toString().equals("1"));

        // Each swipe moves one video on: 19 - 18 brings "Take 19" down to "Take 1", the first
        // published take.
        for (int i = 0; i < 18; i++) {
            swipe(playView, true);
        }
        assertEquals("Take 1", title(playView));
        swipe(playView, true);
        // Past "Take 1" lie the seeded videos, which were not among the grid's twenty; the pause
        // lets them arrive before the swipe that shows "One more time".
        settle(1000);
        swipe(playView, true);
        assertEquals("One more time", title(playView));

        click(player.findViewById(R.id.iv_delete));
        // Confirms the delete dialog; the player then shows the video after the deleted one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> title(playView).equals("With a friend"));
    }

    @Test
    public void aLikedVideoOfAnotherUserOpensThePlayerWithTheReportAction() throws Exception {
        // Position 0 of the liked grid is its only item, video 12.
        Activity player = openPlayer(2, 0);
        View playView = player.findViewById(R.id.videoPlayView);
        waitFor(() -> title(playView).equals("Late night"));
        assertEquals(View.GONE, player.findViewById(R.id.iv_delete).getVisibility());

        // A long press opens the feedback dialog; for another user's video only the tip-off row
        // shows.
        playView.performLongClick();
        VideoFeedbackView feedback = (VideoFeedbackView) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_uninterest).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_block_user).getVisibility());
        assertTrue(feedback.findViewById(R.id.ll_tipoff).isShown());
        click(feedback.findViewById(R.id.iv_tipoff));
        Intent report = shadowOf(player).getNextStartedActivity();
        assertEquals(ReportVideoActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the id of the liked video as a string.
        assertEquals("12", report.getStringExtra("video_id"));
    }
}
