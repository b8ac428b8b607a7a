/*
 * Runs the repositories against a fresh stub API server for each test, built from ApiModule's
 * providers so requests pass through the app's own interceptor and client. Each test reads results
 * with blockingFirst, which rethrows the ApiException that a failed response becomes. The tests
 * cover SMS login accepting only the code the server recorded, an unknown token being refused,
 * lesson resources served from the same server, paging and marking messages read, paging and
 * liking videos, and the version check. Tests that need an account call logIn first so that the
 * stored token goes with later calls.
 */
package com.pelnonor.tanchang.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.pelnonor.tanchang.api.ApiException;
import com.pelnonor.tanchang.di.ApiModule;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.UpgradeModel;
import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.model.account.MessageRequestModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.transform.SingleResultMapper;
import com.pelnonor.tanchang.ui.account.AccountPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import server.StubApiServer;

/**
 * The repositories against the stub API server, joined as the app joins them: ApiModule's
 * interceptor, client and Retrofit, pointed at the server by the api.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerRepositoriesTest {
    /**
     * Every SMS login in these tests uses this number, and each sends a code to it first.
     */
    private static final String MOBILE = "13800000001";

    private StubApiServer server;
    private Retrofit retrofit;
    private AccountRepository accounts;

    /**
     * Runs before every test. The main-thread scheduler is swapped for trampoline, which runs that
     * work immediately on the calling thread, so blockingFirst returns without any looper being
     * run.
     */
    @Before
    public void setUp() throws Exception {
        // The repositories that deliver on the main thread are read here by blocking calls.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = StubApiServer.start(0);
        // This must be set before the Retrofit below is built, because the base URL is taken from
        // this setting. tearDown clears it again.
        System.setProperty("api.base.url", server.baseUrl());
        retrofit = ApiModule.provideRetrofit(ApiModule.provideOkHttpClient(ApiModule.provideInterceptor()));
        accounts = new AccountRepository(ApiModule.provideAccountApi(retrofit));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
        // Resetting undoes the trampoline handler, so other test classes get the normal
        // main-thread scheduler.
        RxAndroidPlugins.reset();
    }

    /**
     * Performs the full SMS login: send a code, read back the code the stub server recorded for
     * the number, log in with it and store the returned token for later authorised calls.
     */
    private void logIn() {
        accounts.sendSmsCode(MOBILE).blockingFirst();
        LoginResultModel result = accounts.loginByMobile(
                new UserRequestModel.MobileLoginRequest(MOBILE, server.codeSentTo(MOBILE))).blockingFirst();
        AccountPreference.updateToken(result.token);
    }

    @Test
    public void loginTakesOnlyTheSentCode() {
        accounts.sendSmsCode(MOBILE).blockingFirst();
        String code = server.codeSentTo(MOBILE);
        try {
            // "12345" is not the code that was sent, so the call must end in an ApiException with
            // a non-zero code. Reaching fail would mean a wrong code was accepted.
            accounts.loginByMobile(new UserRequestModel.MobileLoginRequest(MOBILE, "12345")).blockingFirst();
            fail();
        } catch (ApiException e) {
            assertTrue(e.getCode() != 0);
        }
        LoginResultModel result = accounts.loginByMobile(new UserRequestModel.MobileLoginRequest(MOBILE, code))
                .blockingFirst();
        assertFalse(result.isNew);
        assertEquals(MOBILE, result.user.mobile);
        AccountPreference.updateToken(result.token);
        // getMyProfile works only with the stored token. Its uid matching the one from the login
        // shows that the token belongs to that user.
        assertEquals(result.user.uid, accounts.getMyProfile().blockingFirst().user.uid);
    }

    @Test
    public void withoutAValidTokenTheCallIsRefusedAsLoginExpired() {
        AccountPreference.updateToken("expired-token");
        try {
            accounts.getMyProfile().blockingFirst();
            fail();
        } catch (ApiException e) {
            // 2008 is the same code that ResultMapperTest pairs with the message "Please log in
            // again".
            assertEquals(2008, e.getCode());
        }
    }

    @Test
    public void lessonListGivesEachLessonsZipOnTheServer() {
        // getLessonList emits a list of pages, and only the first lesson of the first page is
        // inspected.
        List<ListModel<LessonListModel>> pages = new LessonRepository(ApiModule.provideLessonApi(retrofit))
                .getLessonList().blockingFirst();
        LessonListModel lesson = pages.get(0).dataList.get(0);
        assertTrue(lesson.lessonResource.startsWith(server.baseUrl()));
        // An MD5 digest written in hex is always 32 characters long, whatever the file.
        assertEquals(32, lesson.lessonResourceMd5.length());
        assertTrue(lesson.getScoreContent().bpm > 0);
    }

    @Test
    public void messagesPageAndAllAreMarkedRead() {
        logIn();
        MessageRepository messages = new MessageRepository(ApiModule.provideMessageApi(retrofit));
        ListModel<MessageModel> first = messages.getMessages(0, 10).blockingFirst();
        // Both pages use a size of 10. The first must report more to come and the second must not,
        // and the ids from both pages together are what markAllRead receives.
        ListModel<MessageModel> second = messages.getMessages(10, 10).blockingFirst();
        assertTrue(first.hasNext);
        assertFalse(second.hasNext);
        List<Integer> ids = new ArrayList<>();
        for (MessageModel message : first.dataList) {
            ids.add(message.getId());
        }
        for (MessageModel message : second.dataList) {
            ids.add(message.getId());
        }
        assertTrue(accounts.getMessageCount().blockingFirst().getCount() > 0);
        messages.markAllRead(new MessageRequestModel.ReadAllRequest(ids)).blockingFirst();
        // The unread count drops from positive to zero only if the two pages together listed every
        // unread message.
        assertEquals(0, accounts.getMessageCount().blockingFirst().getCount());
    }

    @Test
    public void recommendPagesAndALikeChangesTheCount() {
        logIn();
        VideoRepository videos = new VideoRepository(ApiModule.provideVideoApi(retrofit));
        ListModel<LittleMineVideoInfo.VideoListBean> first = videos.getLittleMineVideos(0, 10).blockingFirst();
        ListModel<LittleMineVideoInfo.VideoListBean> second = videos.getLittleMineVideos(10, 10).blockingFirst();
        assertTrue(first.hasNext);
        assertFalse(second.dataList.isEmpty());
        // The tenth item of page one must differ from the first item of page two, so the offset
        // really moves on rather than repeating the item at the boundary.
        assertFalse(first.dataList.get(9).getVideoId().equals(second.dataList.get(0).getVideoId()));
        LittleMineVideoInfo.VideoListBean video = second.dataList.get(0);
        VideoLikeModel liked = videos.likeVideo(new VideoLikeModel.VideoLikeRequestModel(video.videoId, 1)).blockingFirst();
        // Liking with state 1 raises the count by one from the listed likeCount, and state 0
        // brings it back to the listed value.
        assertEquals(video.likeCount + 1, liked.getLikeCount());
        VideoLikeModel unliked = videos.likeVideo(new VideoLikeModel.VideoLikeRequestModel(video.videoId, 0)).blockingFirst();
        assertEquals(video.likeCount, unliked.getLikeCount());
    }

    @Test
    public void versionCheckOffersAnUpgradeToOlderVersionsOnly() {
        // The raw response goes through SingleResultMapper, as it does in the repositories, so an
        // error meta would throw here too. Version 1.1.2 must get no upgrade, and 1.0.1 must get
        // an upgrade that is not forced.
        UpgradeModel current = ApiModule.provideVersionApi(retrofit).checkVersion("1.1.2")
                .map(new SingleResultMapper<>()).blockingFirst();
        UpgradeModel older = ApiModule.provideVersionApi(retrofit).checkVersion("1.0.1")
                .map(new SingleResultMapper<>()).blockingFirst();
        assertFalse(current.isUpgradeAvalible());
        assertTrue(older.isUpgradeAvalible());
        assertFalse(older.isForceUpgrade());
    }
}
