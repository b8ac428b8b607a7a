/*
 * Drives LoginPresenter through a mobile login and then a WeChat login. The repository is built
 * from ApiModule's providers and talks to the stub server that the StartedApp rule runs. The
 * attached view records each callback's name and tags any call that arrives off the test's own
 * thread. The final list therefore checks both the order of loading, result and content states and
 * that every callback was delivered on the main thread.
 */
package com.pelnonor.tanchang.mvp.account;

import static org.junit.Assert.assertEquals;

import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.di.ApiModule;
import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.repository.AccountRepository;

import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login presenter against the stub server, with a view that notes what reaches it and on which thread. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    @Rule
    public final StartedApp app = new StartedApp();

    @Test
    public void bothLoginsEndOnTheMainThread() throws Exception {
        Thread main = Thread.currentThread();
        // A Vector is used because callbacks may be added from another thread while the test
        // thread polls the list's size.
        List<String> calls = new Vector<>();
        LoginPresenter presenter = new LoginPresenter(new AccountRepository(ApiModule.provideAccountApi(
                ApiModule.provideRetrofit(ApiModule.provideOkHttpClient(ApiModule.provideInterceptor())))));
        presenter.attachView(new LoginView() {
            private void note(String call) {
                calls.add(Thread.currentThread() == main ? call : call + " off the main thread");
            }
            @Override public void onLoginSuccess(LoginResultModel model) { note("login"); }
            @Override public void showEmpty() { note("empty"); }
            @Override public void showError(Throwable throwable, boolean showError) { note("error"); }
            @Override public void showLoading() { note("loading"); }
            @Override public void showContent() { note("content"); }
        });

        // A code that was never sent is refused; a WeChat account with a user logs in.
        presenter.loginWithMobile("13800000001", "123456");
        // The code was never requested through sendSmsCode, so the server refuses it and the view
        // sees three calls: loading, content and error.
        StartedApp.await(() -> calls.size() == 3);
        presenter.loginWithWeChat("wx-code-chen");
        // The WeChat login adds login and content, bringing the total to five. Waiting for each
        // count keeps the assertion from running before the asynchronous callbacks have arrived.
        StartedApp.await(() -> calls.size() == 5);
        assertEquals("[loading, content, error, login, content]", calls.toString());
    }
}
