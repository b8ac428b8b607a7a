/*
 * Opens the song list from search and from publishing and checks where tapping a song leads. Each
 * list is recreated once and must still hold one fragment and show its first loaded song. A tap
 * must wait out a rapid-click guard shared by the whole process, which both the helper and
 * `tearDown` sleep past. Started intents are read from the shadow activity's queue, and each read
 * removes the intent it returns.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.model.lesson.ScoreContentModel;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {
    @Rule
    public StartedApp app = new StartedApp();

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(500); // the rapid-click guard's window is process-wide: close it for the next test
    }

    /**
     * `from_type` picks the tap's destination; the list loads asynchronously, so the test waits
     * for the first row to appear before reading its title and song name.
     */
    private Activity songs(String fromType) throws InterruptedException {
        // recreated, it keeps the one list
        Activity activity = Robolectric.buildActivity(ScoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScoreListActivity.class).putExtra("from_type", fromType)).setup().recreate().get();
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());
        StartedApp.waitFor(() -> activity.findViewById(R.id.ll_score) != null);
        assertEquals("Songs", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Morning Light", ((TextView) activity.findViewById(R.id.tv_score_name)).getText().toString());
        return activity;
    }

    private Intent tapFirstSong(Activity activity) throws InterruptedException {
        Thread.sleep(500); // past the rapid-click guard
        activity.findViewById(R.id.ll_score).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void songsLoadAndASongOpensTheGameFromSearchOrTheRecorderFromPublishing() throws Exception {
        Activity search = songs("from_search");
        // From search, a tap opens the game and passes the score as a parcelable model whose bpm
        // is 90.
        Intent game = tapFirstSong(search);
        assertEquals(LessonGameActivity.class.getName(), game.getComponent().getClassName());
        ScoreContentModel content = game.getParcelableExtra("score_content");
        assertEquals(90, content.bpm);

        // From publishing, the recorder instead gets the same lyrics and bpm as plain extras.
        Intent recorder = tapFirstSong(songs("from_public"));
        assertEquals(AlivcSvideoRecordActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(content.lyrics, recorder.getStringExtra("lyrics"));
        assertEquals(90, recorder.getIntExtra("bpm", 0));

        // the list opened first still opens the game
        assertEquals(LessonGameActivity.class.getName(), tapFirstSong(search).getComponent().getClassName());
    }
}
