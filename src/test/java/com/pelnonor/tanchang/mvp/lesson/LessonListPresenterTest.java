package com.pelnonor.tanchang.mvp.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.repository.LessonRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class LessonListPresenterTest {
    private StubApiServer server;
    private LessonListPresenter presenter;
    private final List<String> calls = new ArrayList<>();
    private List<LessonListModel> lessons;
    private String resourcePath;

    private final LessonListView view = new LessonListView() {
        @Override public void showLessonList(List<LessonListModel> lessonListModels) { lessons = lessonListModels; }
        @Override public void showDownloadProgress(int progress) { }
        @Override public void showResourcePath(String path) { resourcePath = path; calls.add("opened"); }
        @Override public void showResourceRemoved() { calls.add("removed"); }
        @Override public void showEmpty() { calls.add("empty"); }
        @Override public void showError(Throwable throwable, boolean showError) { calls.add("error"); }
        @Override public void showLoading() { }
        @Override public void showContent() { calls.add("content"); }
    };

    @Before
    public void setUp() throws Exception {
        server = StubApiServer.start(0);
        // The downloader's service, bound in this process as Android would bind it.
        Application app = RuntimeEnvironment.getApplication();
        FileDownloader.setup(app);
        ShadowStatFs.registerStats(FileUtils.getDir("lesson"), 1000, 1000, 1000);
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // Retrofit as ApiModule builds it, pointed at the stub server.
        LessonApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(LessonApi.class);
        presenter = new LessonListPresenter(new LessonRepository(api));
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 1000 && !calls.contains(call); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * One test, since the downloader keeps its service connection in static state.
     */
    @Test
    public void failedDownloadLeavesNoFilesAndListedLessonDownloadsUnzipsAndOpens() throws Exception {
        LessonListModel missing = new Gson().fromJson("{\"lesson_resource\": \"" + server.baseUrl()
                + "/lessons/99.zip\", \"lesson_resource_md5\": \"missing\"}", LessonListModel.class);

        presenter.loadLessonResource(missing);
        waitFor("removed");

        assertEquals("[error, removed]", calls.toString());
        assertFalse(FileUtils.getZipFile("lesson", "missing").exists());
        assertFalse(FileUtils.isUnzipped("lesson", "missing"));

        presenter.loadLessonList();
        waitFor("content");
        LessonListModel lesson = lessons.get(0);

        presenter.loadLessonResource(lesson);
        waitFor("opened");

        assertEquals(FileUtils.getDirPath("lesson", lesson.lessonResourceMd5), resourcePath);
        for (String name : new String[]{"lesson.json", "lesson.xml", "lesson.lrc", "lesson.mp3"}) {
            assertTrue(name, new File(resourcePath, name).isFile());
        }
    }
}
