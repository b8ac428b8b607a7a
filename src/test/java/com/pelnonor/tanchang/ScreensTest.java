/*
 * Opens every activity declared in the manifest and checks that its fragments were injected. It
 * fetches a lesson and a user's videos from the stub server, then downloads and unpacks that
 * lesson's files. Each activity's start helper runs against a plain host activity, and the intent
 * each one sends is kept by class name. Activities without a helper open from a bare intent. After
 * a second of main-looper time, every shown fragment's presenter and adapter fields, on its class
 * and superclasses, must be non-null. The number of distinct fragment classes seen must be 18.
 */
package com.pelnonor.tanchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.download.ZipUtils;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.repository.VideoRepository;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.account.message.MessageActivity;
import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonPlayerActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyActivity;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListActivity;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.login.WebActivity;
import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Opens every activity of the manifest once, as the app starts it, and checks that each fragment
 * it shows got its presenter and adapter from the app's component.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /**
     * Maps an activity's fully qualified class name to the intent its start helper built, the same
     * key form as ActivityInfo.name.
     */
    private final Map<String, Intent> intents = new HashMap<>();
    /**
     * Must be set before started() runs, since the start helpers launch from it and its shadow is
     * read afterwards.
     */
    private Activity host;

    /** Keeps the intent that the start method, run from the host, sent. */
    private void started(Runnable start) {
        // getNextStartedActivity removes the intent from the queue, so each helper must start
        // exactly one activity. If none was started, the null intent fails on the next line. A
        // second intent for the same class replaces the first.
        start.run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        intents.put(intent.getComponent().getClassName(), intent);
    }

    @Test
    public void everyActivityOpensWithItsFragmentsInjected() throws Exception {
        // A client of its own, pointed at the stub server, so the test can fetch the data the
        // screens' start helpers take as arguments.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(app.server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Takes the first lesson of the first group; blockingFirst waits for the first emission,
        // and an empty list in the seed makes get(0) throw.
        LessonListModel lesson = new LessonRepository(retrofit.create(LessonApi.class)).getLessonList().blockingFirst().get(0).dataList.get(0);
        ArrayList<LittleMineVideoInfo.VideoListBean> videos =
                new ArrayList<>(new VideoRepository(retrofit.create(VideoApi.class)).getLittleMineVideos(0, 5).blockingFirst().dataList);

        // The study screen reads the lesson's files, unpacked as the lesson list leaves them, and
        // plays its audio.
        File zip = FileUtils.getZipFile("lesson", lesson.lessonResourceMd5);
        // Files.copy throws if the zip file already exists, so this path must be free when the
        // test starts.
        try (InputStream in = new URL(lesson.lessonResource).openStream()) {
            Files.copy(in, zip.toPath());
        }
        // Unpacks to the lesson's md5 directory, where the study screen looks, and blocks until
        // the unzip emits.
        ZipUtils.unzipAsync(zip, FileUtils.getSubDir("lesson", lesson.lessonResourceMd5)).blockingFirst();
        // Every media source now reports a 1000 ms duration and no preparation delay, so audio on
        // the study screen prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // A bare activity that only serves as the caller of the start helpers.
        host = Robolectric.setupActivity(Activity.class);
        started(() -> LoginActivity.start(host, 1002));
        started(() -> WebActivity.start(host, "Page", app.server.baseUrl()));
        started(() -> UserCenterActivity.start(host, "1"));
        started(() -> MessageActivity.start(host, 1003));
        started(() -> ScoreListActivity.start(host, "from_search"));
        started(() -> LessonGameActivity.start(host, String.valueOf(lesson.scoreId), lesson.scoreName, lesson.getScoreContent(), null, "test"));
        started(() -> LessonPlayerActivity.start(host, String.valueOf(lesson.scoreId), lesson.scoreName, lesson.getScoreContent(), null, "test"));
        started(() -> LessonStudyActivity.start(host, lesson, 0));
        started(() -> AlivcLittlePlayerActivity.start(host, videos, new LittleUserInfo("1", "Lin", "", ""), 0, "from_user"));
        started(() -> ReportVideoActivity.start(host, "1"));
        started(() -> AlivcSvideoRecordActivity.startRecord(host, null, "1", lesson.scoreName, lesson.getScoreContent().lyrics, 90));

        Context context = RuntimeEnvironment.getApplication();
        Set<Class<?>> fragments = new HashSet<>();
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Uses the kept intent when the activity has a start helper, so it receives its real
            // extras; other activities open with no extras.
            Intent intent = intents.containsKey(info.name) ? intents.get(info.name) : new Intent().setClassName(context, info.name);
            Activity activity = app.start(intent);
            // Moves the main looper on by one second, so work posted with delays, such as fragment
            // transactions and loading, has run before the fragments are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                fragments.add(fragment.getClass());
                // Walks from the concrete class up to android.app.Fragment, so presenter and
                // adapter fields declared in base fragment classes are checked too.
                for (Class<?> type = fragment.getClass(); type != Fragment.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (field.getName().equals("presenter") || field.getName().equals("adapter")) {
                            field.setAccessible(true);
                            // The message names the fragment class and field, so a failure points
                            // at the injection that is missing.
                            assertNotNull(fragment.getClass().getName() + "." + field.getName(), field.get(fragment));
                        }
                    }
                }
            }
        }
        // The seventeen fragment classes of the app, and the support library's ReportFragment.
        assertEquals(18, fragments.size());
    }
}
