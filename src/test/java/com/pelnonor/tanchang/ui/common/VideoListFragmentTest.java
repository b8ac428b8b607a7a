/*
 * Drives the home feed inside MainActivity under Robolectric, against the stub server whose seed
 * fixes which titles appear and in what order. open() grants storage access, builds MainActivity
 * and waits until the newest video, "Late night", shows; tests then swipe, click and long-press
 * the play view and read titles, counts and the intents queued on the shadow activity. Some tests
 * log in through VideoTestSupport before or after opening, to compare how a guest and a user are
 * treated. The recording tests walk the song list, the recorder and the publish screen as separate
 * activities, then hand the publish screen's intent to MainActivity through controller.newIntent.
 */
package com.pelnonor.tanchang.ui.common;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.login;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.settle;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.swipe;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.title;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static com.pelnonor.tanchang.ui.common.VideoTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.svideo.editor.MediaActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListActivity;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.main.MainActivity;
import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;
import com.pelnonor.tanchang.ui.widgets.VideoFeedbackView;

import java.io.File;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home feed on the main screen's first tab, against the stub server (seed: twelve videos,
 * newest first, ten a page).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();
    /**
     * Kept for newIntent and recreate, which must act on the activity already running.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The feed's player view; it belongs to one activity instance, so it must be looked up again
     * after a recreate.
     */
    private View playView;

    private void open() throws Exception {
        // Storage access granted, as the feed asks for it when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes MainActivity through create, start, resume and visible, so the feed starts
        // loading at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        playView = main.findViewById(R.id.video_list_play_view);
        // The first page's newest video showing means the first page has loaded.
        waitFor(() -> title(playView).equals("Late night"));
    }

    private Intent nextStarted() {
        // Takes the next started intent off the queue, or gives null when nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> activity, Intent intent) {
        // Compares class names, since the started intent holds only a component name.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void feedLoadsAndPages() throws Exception {
        open();
        // The video's title, description and progress show above the tab bar.
        int tabBarTop = onScreen(main.findViewById(R.id.tabs)).top;
        // Both the description and the progress bar must end at or above the tab bar's top edge on
        // screen.
        assertTrue(onScreen(playView.findViewById(R.id.tv_desc)).bottom <= tabBarTop);
        assertTrue(onScreen(playView.findViewById(R.id.pb_video)).bottom <= tabBarTop);
        // From the first video, nine swipes reach the tenth, the last one of the first page.
        for (int i = 0; i < 9; i++) {
            swipe(playView, true);
        }
        assertEquals("Two hands", title(playView));
        // Past the last video of the page the next page is asked for, and it is appended.
        swipe(playView, true);
        settle(1000);
        // The eleventh video, the first of the appended page.
        swipe(playView, true);
        assertEquals("Evening practice", title(playView));
    }

    @Test
    public void aLoginAfterPagingReloadsTheFeedFromItsFirstPage() throws Exception {
        open();
        // Ten swipes reach the end of page one and ask for page two.
        for (int i = 0; i < 10; i++) {
            swipe(playView, true);
        }
        settle(1000);
        swipe(playView, true);
        assertEquals("Evening practice", title(playView));
        // The reload replaces the list that was paged, it is not added to it.
        EventBus.getInstance().post(new BusEvent(EventNames.LOGIN_EVENT));
        // After the reload the first video is the newest one again, so the paged list was replaced
        // rather than extended.
        waitFor(() -> title(playView).equals("Late night"));
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndAGuestIsSentToLogin() throws Exception {
        open();
        View like = playView.findViewById(R.id.iv_like);
        TextView count = playView.findViewById(R.id.tv_like_count);
        // A guest's like opens the login screen and leaves the count at its seed value.
        click(like);
        assertOpens(LoginActivity.class, nextStarted());
        assertEquals("6", count.getText().toString());

        // A login on the server alone is enough: the stored token makes the next like count as the
        // user's.
        login(app.server, "13800000001");
        click(like);
        // The like goes to the server first, so the count is polled until it changes from 6 to 7.
        waitFor(() -> count.getText().toString().equals("7"));
        assertTrue(like.isSelected());
        click(like);
        waitFor(() -> count.getText().toString().equals("6"));
        assertFalse(like.isSelected());
    }

    @Test
    public void playOpensTheChordGameAndTheAvatarTheUsersPage() throws Exception {
        open();
        // The game is started only after some async work, so the test polls for the intent and
        // does not take it at once.
        playView.findViewById(R.id.iv_play).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent game = nextStarted();
        assertOpens(LessonGameActivity.class, game);
        // The extras carry the song of the first video: score 1, Morning Light.
        assertEquals("1", game.getStringExtra("score_id"));
        assertEquals("Morning Light", game.getStringExtra("score_name"));

        // The avatar opens the author's page, user 2 for this video.
        playView.findViewById(R.id.iv_user_icon).performClick();
        Intent user = nextStarted();
        assertOpens(UserCenterActivity.class, user);
        assertEquals("2", user.getStringExtra("user_id"));
    }

    @Test
    public void feedbackOnOthersVideosReachesTheServerAndRemovesThem() throws Exception {
        // Logged in before the feed opens, so the feed knows whose videos are the user's own.
        login(app.server, "13800000001");
        open();
        // Not interested (the first row) in another user's video: it leaves the feed.
        playView.performLongClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof VideoFeedbackView);
        // Not interested takes the video out of the feed, and the next one, One more time, shows.
        click(feedback.findViewById(R.id.iv_uninterest));
        waitFor(() -> title(playView).equals("One more time"));
        // The video is taken off at once and the feed then reloads from its start.
        settle(1000);

        // The user's own video gives no feedback actions.
        playView.performLongClick();
        // No new dialog opens on the user's own video, so the latest dialog is still the feedback
        // dialog shown before.
        assertSame(feedback, ShadowDialog.getLatestDialog());

        // Block the next video's author: after the confirmation none of that user's videos is left.
        swipe(playView, true);
        assertEquals("Weekend jam", title(playView));
        playView.performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_block_user));
        // Blocking needs the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> title(playView).equals("One more time"));
        swipe(playView, true);
        // Simple song follows, so Weekend jam's author has no video left in the feed.
        assertEquals("Simple song", title(playView));

        // Report opens the report screen for the video.
        playView.performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_tipoff));
        Intent report = nextStarted();
        assertOpens(ReportVideoActivity.class, report);
        // The report screen gets the id of the video that was long-pressed.
        assertEquals("9", report.getStringExtra("video_id"));
    }

    @Test
    public void aRecordedVideoIsUploadedJoinsTheFeedOnRefreshAndDeletingRemovesIt() throws Exception {
        open();
        // The upload goes through this manager, which needs the activity's context before it is
        // used.
        LittleHttpManager.getInstance().init(main);
        // The user info has to be loaded before a publish can start.
        waitFor(() -> AlivcLittleUserManager.getInstance().getUserInfo(main) != null);

        // Delivers the publish screen's intent to the running MainActivity, which starts the
        // upload.
        controller.newIntent(recordAndPublish("my take"));
        // The state line reads Published once the server has kept the upload.
        waitFor(() -> withText(playView.getRootView(), "Published") != null);
        // The server keeps the video, with the song and the description, and serves its cover.
        OkHttpClient http = new OkHttpClient();
        // The recommend list is newest first, so its first entry is the video just uploaded.
        JsonObject video = JsonParser.parseString(http.newCall(new Request.Builder().url(app.server.baseUrl()
                + "/api/1.0/video/recommend").build()).execute().body().string()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Morning Light", video.get("video_name").getAsString());
        assertEquals("my take", video.get("video_desc").getAsString());
        assertEquals(1, video.get("score_id").getAsInt());
        byte[] cover = http.newCall(new Request.Builder().url(video.get("video_cover").getAsString()).build())
                .execute().body().bytes();
        // A PNG file starts with a byte followed by the letters PNG, so bytes 1 to 3 show the
        // cover was stored as a PNG.
        assertEquals("PNG", new String(cover, 1, 3, StandardCharsets.US_ASCII));

        // A downward swipe on the first video refreshes the feed, which brings the new video in.
        swipe(playView, false);
        waitFor(() -> title(playView).equals("Morning Light"));
        assertEquals("my take", ((TextView) playView.findViewById(R.id.tv_desc)).getText().toString());
        // The state line covers none of the buttons.
        Rect line = onScreen(withText(playView.getRootView(), "Published"));
        // Checks the search, the publish and the delete buttons against the state line's area on
        // screen.
        for (View button : new View[]{main.findViewById(R.id.iv_search), main.findViewById(R.id.iv_public), withText(playView, "Delete")}) {
            assertFalse(Rect.intersects(line, onScreen(button)));
        }

        withText(playView, "Delete").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting removes the video from the feed, so the newest seed video shows again.
        waitFor(() -> title(playView).equals("Late night"));
        swipe(playView, false);
        // A second refresh shows the server no longer lists the deleted video.
        settle(1000);
        assertEquals("Late night", title(playView));

        // A cover that is gone by the upload is not stored: the publish fails.
        Intent toMain = recordAndPublish("again");
        // The recorder's thumbnail is removed before the intent reaches the main screen, so the
        // upload finds no cover.
        new File(toMain.getStringExtra("svideo_thumbnail")).delete();
        controller.newIntent(toMain);
        waitFor(() -> withText(playView.getRootView(), main.getString(R.string.alivc_little_upload_failed)) != null);
    }

    @Test
    public void aVideoPublishedAfterTheMainScreenWasRecreatedIsUploaded() throws Exception {
        open();
        LittleHttpManager.getInstance().init(main);
        waitFor(() -> AlivcLittleUserManager.getInstance().getUserInfo(main) != null);
        // A recreate replaces the activity, so the activity and the play view are fetched again.
        controller.recreate();
        main = controller.get();
        playView = main.findViewById(R.id.video_list_play_view);
        // The publish intent goes to the recreated activity, which must still start the upload.
        controller.newIntent(recordAndPublish("after a turn"));
        waitFor(() -> withText(playView.getRootView(), "Published") != null);
    }

    /** Record, the first song, the recorder's finish step, a description, Publish: what reaches the main screen. */
    private Intent recordAndPublish(String description) throws Exception {
        // from_public makes the song list lead on to the recorder.
        Activity songs = app.start(new Intent(main, ScoreListActivity.class).putExtra("from_type", "from_public"));
        // The song rows load from the server, so the test waits for the first one.
        waitFor(() -> songs.findViewById(R.id.ll_score) != null);
        click(songs.findViewById(R.id.ll_score));
        // Starts the recorder from the intent that the song list queued.
        Activity recorder = app.start(shadowOf(songs).getNextStartedActivity());
        withText(recorder.getWindow().getDecorView(), "Finish").performClick();
        Activity publish = app.start(shadowOf(recorder).getNextStartedActivity());
        // The publish screen's fields are found by position: child 0 of the layout is the
        // description box and child 1 the publish button.
        LinearLayout fields = (LinearLayout) ((ViewGroup) publish.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(description);
        fields.getChildAt(1).performClick();
        // The publish screen hands its result to MainActivity through this intent, which the
        // caller passes on with newIntent.
        Intent toMain = shadowOf(publish).getNextStartedActivity();
        assertOpens(MainActivity.class, toMain);
        return toMain;
    }

    private static Rect onScreen(View view) {
        // Turns the view's on-screen position and size into a rectangle: at (0, 1700) with size
        // 1080 x 120 it gives Rect(0, 1700, 1080, 1820).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void searchOpensTheScoreListAndThePublishMenuItsChoices() throws Exception {
        open();
        click(main.findViewById(R.id.iv_search));
        Intent search = nextStarted();
        assertOpens(ScoreListActivity.class, search);
        // from_search marks the song list as opened for searching, not for recording.
        assertEquals("from_search", search.getStringExtra("from_type"));

        click(main.findViewById(R.id.iv_public));
        // A guest's publish opens login rather than the menu.
        assertOpens(LoginActivity.class, nextStarted());

        login(app.server, "13800000001");
        click(main.findViewById(R.id.iv_public));
        // The menu is a popup, found as the application's latest popup window.
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_public_from_camera));
        Intent camera = nextStarted();
        assertOpens(ScoreListActivity.class, camera);
        assertEquals("from_public", camera.getStringExtra("from_type"));

        click(main.findViewById(R.id.iv_public));
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_public_from_album));
        // The album choice opens the media picker.
        assertOpens(MediaActivity.class, nextStarted());

        click(main.findViewById(R.id.iv_public));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.video_public_cancel));
        // Cancel closes the menu and starts nothing, so no intent is queued.
        assertFalse(menu.isShowing());
        assertNull(nextStarted());
    }
}
