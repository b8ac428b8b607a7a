package com.pelnonor.tanchang.ui.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.repository.VideoRepository;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StubApiServer;

/**
 * Publishing as the home feed does it (image auth, video auth, publish) and deleting, against the
 * stub server; the feed is read through the app's VideoRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishTest {
    private StubApiServer server;
    private VideoRepository repository;

    @Before
    public void startServer() throws Exception {
        server = StubApiServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        repository = new VideoRepository(new Retrofit.Builder().baseUrl(server.baseUrl())
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(VideoApi.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1000 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return value.get();
    }

    private static <T extends LittleHttpResponse> T call(Consumer<HttpEngine.HttpResponseResultCallback<T>> request)
            throws InterruptedException {
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept((isOk, tipMsg, response) -> {
            assertTrue(tipMsg, isOk);
            answer.set(response);
        });
        return await(answer::get);
    }

    private boolean inFeed(String videoId) {
        for (LittleMineVideoInfo.VideoListBean video : repository.getLittleMineVideos(0, 100).blockingFirst().dataList) {
            if (video.getVideoId().equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPublishedVideoJoinsTheFeedAndADeletedOneLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LittleHttpManager manager = LittleHttpManager.getInstance();
        manager.init(app);
        LittleUserInfo user = await(() -> AlivcLittleUserManager.getInstance().getUserInfo(app));
        assertNotNull(user);

        String imageUrl = call(manager::requestImageUploadAuth).data.imageURL;
        LittleHttpResponse.LittleVideoUploadAuthResponse auth = call(callback -> manager.requestVideoUploadAuth(
                "Morning Light", "my take", "output_compose_video.mp4", imageUrl, "1", callback));
        assertFalse(inFeed(auth.data.id));

        VideoPublishTest.<LittleHttpResponse.LittlePublishResponse>call(callback -> manager.videoPublish(auth.data.id, callback));
        assertTrue(inFeed(auth.data.id));

        VideoPublishTest.<LittleHttpResponse.LittleMyVideoListResponse>call(callback -> manager.requestDeleteVideo(user.getToken(), user.getUserId(), auth.data.id, callback));
        assertFalse(inFeed(auth.data.id));
    }
}
