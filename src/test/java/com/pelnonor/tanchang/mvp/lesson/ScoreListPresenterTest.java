/*
 * Loads the first page of scores through ScoreListPresenter, LessonRepository and a Retrofit
 * LessonApi pointed at a stub server, then asks for a next page that should not exist. The view
 * appends one entry per state callback and one "name bpm" entry per score shown. The final list
 * therefore records both the state sequence and the page's content, and the shared PageState ends
 * at a count of three. The server is started inside the test and stopped in tearDown.
 */
package com.pelnonor.tanchang.mvp.lesson;

import static org.junit.Assert.assertEquals;

import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.LessonRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreListPresenterTest {
    private StubApiServer server;
    private final List<String> calls = new ArrayList<>();

    private final ScoreListView view = new ScoreListView() {
        @Override public void showScoreDetails(List<ScoreDetailModel> scoreDetailModels) {
            for (ScoreDetailModel score : scoreDetailModels) {
                calls.add(score.getScoreName() + " " + score.getScoreBpm());
            }
        }
        @Override public void showEmpty() { calls.add("empty"); }
        @Override public void showError(Throwable throwable, boolean showError) { calls.add("error"); }
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void showContent() { calls.add("content"); }
    };

    @After
    public void tearDown() {
        // server is assigned only inside the test, so tearDown relies on the test having reached
        // StubApiServer.start.
        server.stop();
    }

    @Test
    public void firstPageLoadsAndNoPageFollowsTheLast() throws Exception {
        server = StubApiServer.start(0);
        // Retrofit as ApiModule builds it, pointed at the stub server.
        LessonApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(LessonApi.class);
        PageState paging = new PageState();
        ScoreListPresenter presenter = new ScoreListPresenter(new LessonRepository(api), paging);
        presenter.attachView(view);

        presenter.loadScoreDetails();
        // Results are posted to the main looper, which Robolectric runs only when it is idled. The
        // loop alternates idling with sleeping so the network thread can answer, for at most 500
        // rounds of about 10 ms, until five calls are in: loading, content and three scores.
        for (int i = 0; i < 500 && calls.size() < 5; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // After the last page, loadNextPage must add nothing. One more idle gives any stray
        // callback the chance to show up before the list is compared.
        presenter.loadNextPage();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("[loading, content, Morning Light 90, River Road 80, Small Star 100]", calls.toString());
        // The count stays at three, matching the three scores shown, even after the extra
        // next-page request.
        assertEquals(3, paging.getCount());
    }
}
