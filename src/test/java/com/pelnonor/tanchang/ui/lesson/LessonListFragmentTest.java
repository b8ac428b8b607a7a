/*
 * Hosts LessonListFragment in a bare Activity and follows the learn button through its download. A
 * failed download must leave the lesson directory empty; a working one downloads, unpacks and
 * opens LessonStudyActivity, and a later tap opens it at once. The download dialog, looked up in
 * the fragment manager, marks when a download starts and ends. Every learn tap sleeps first,
 * because the rapid-click guard spans taps and tests.
 */
package com.pelnonor.tanchang.ui.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelnonor.tanchang.LessonHost;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyActivity;
import com.pelnonor.tanchang.ui.widgets.DownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class LessonListFragmentTest {
    @Rule
    public StartedApp app = new StartedApp();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Downloads are set up before the fragment is added, so its first tap finds them ready.
        LessonHost.setUpDownloads(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, LessonListFragment.newInstance()).commit();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(500); // the rapid-click guard's window is process-wide: close it for the next test
    }

    private DownloadDialog dialog() {
        return (DownloadDialog) activity.getFragmentManager().findFragmentByTag("");
    }

    private Intent learn() throws InterruptedException {
        Thread.sleep(500); // past the rapid-click guard
        activity.findViewById(R.id.tv_learn).performClick();
        // Null when the tap started a download rather than a lesson.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void failedDownloadCleansUpThenLearnDownloadsUnzipsAndOpensAndOpensAtOnceAfter() throws Exception {
        StartedApp.waitFor(() -> activity.findViewById(R.id.tv_lesson_name) != null);
        assertEquals("Lesson 1: First chords", ((TextView) activity.findViewById(R.id.tv_lesson_name)).getText().toString());
        assertEquals("Morning Light", ((TextView) activity.findViewById(R.id.tv_scorename)).getText().toString());

        // the server is gone: the download fails, the dialog goes and nothing is left on disk
        int port = app.server.port();
        app.server.stop();
        // The server is stopped, so the tap starts a download that will fail.
        assertNull(learn());
        StartedApp.waitFor(() -> dialog() != null && dialog().isAdded());
        StartedApp.waitFor(() -> dialog() == null);
        File lessonDir = FileUtils.getDir("lesson");
        // An empty directory shows the failed download left no partial files.
        assertEquals(0, lessonDir.list().length);

        // A new server on the same port and seed lets the same lesson download this time.
        app.server = new StubApiServer("127.0.0.1", port, new File("stubs/server/seed.json"));
        assertNull(learn());
        StartedApp.waitFor(() -> dialog() != null && dialog().isAdded());
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent that it takes from the queue.
        StartedApp.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LessonStudyActivity.class.getName(), started[0].getComponent().getClassName());
        LessonListModel lesson = started[0].getParcelableExtra("lesson_model");
        // min_pitch 48 comes from the lesson data that the download delivered.
        assertEquals(48, started[0].getIntExtra("min_pitch", 0));
        // A non-empty lesson.xml in the directory named by the lesson's md5 shows the zip was
        // unpacked.
        assertFalse(new File(FileUtils.getDirPath("lesson", lesson.lessonResourceMd5), "lesson.xml").length() == 0);
        StartedApp.waitFor(() -> dialog() == null);

        // unzipped already: opens at once, with no dialog
        Intent again = learn();
        assertEquals(LessonStudyActivity.class.getName(), again.getComponent().getClassName());
        assertNull(dialog());

        // deleting the lesson's resource removes its zip and unpacked files
        ((LessonListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).presenter.deleteLessonResource();
        assertEquals(0, lessonDir.list().length);
    }
}
