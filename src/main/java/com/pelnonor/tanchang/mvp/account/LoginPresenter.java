/*
 * Drives the login screen: it sends SMS verification codes, logs in with a WeChat code or with a
 * phone number and SMS code, and uploads the push token. Each request comes from AccountRepository
 * and is held through addDisposable. Results go back to the attached LoginView: successful logins
 * reach onLoginSuccess and failures reach showError with false.
 */
package com.pelnonor.tanchang.mvp.account;

import android.text.TextUtils;
import android.util.Log;

import com.pelnonor.tanchang.model.account.PushTokenModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.ui.account.AccountPreference;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginPresenterContract {
    private AccountRepository repository;

    public LoginPresenter(AccountRepository repository) {
        this.repository = repository;
    }

    // 发送验证码
    public void sendVerifyCode(String phone) {
        // The success value is ignored, so only a failure reaches the view; the screen gets no
        // callback when the code is sent.
        addDisposable(repository.sendSmsCode(phone)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(ignore -> {
                }, throwable -> {
                    getView().showError(throwable, false);
                }));
    }

    public void uploadPushToken() {
        // Nothing is sent unless both the stored login token and the stored push token are
        // non-empty.
        if (TextUtils.isEmpty(AccountPreference.getToken()) || TextUtils.isEmpty(AccountPreference.getPushToken())) {
            return;
        }
        // The result is only logged, and this chain is not composed with RxSchedulers like the
        // other requests; the 2 passed with the token is a fixed constant.
        addDisposable(repository.uploadPushToken(new PushTokenModel(AccountPreference.getPushToken(), 2))
                .subscribe(ignore -> Log.d("LoginPresenter", "upload xg-push token success"),
                        throwable -> Log.d("LoginPresenter", "upload xg-push token fail")));
    }

    public void loginWithWeChat(String code) {
        // checkViewAttached runs before the request is built. The mobile login below does not call
        // it and starts by showing loading instead.
        checkViewAttached();
        UserRequestModel.WeChatLoginRequest request = new UserRequestModel.WeChatLoginRequest(code);
        // doOnTerminate switches the view back to content whether the login succeeds or fails.
        addDisposable(repository.loginByWeChat(request)
                .compose(RxSchedulers.ioToMainThread())
                .doOnTerminate(() -> getView().showContent())
                .subscribe(loginResultModel -> {
                    getView().onLoginSuccess(loginResultModel);
                }, throwable -> {
                    getView().showError(throwable, false);
                }));
    }

    public void loginWithMobile(String phone, String smsCode) {
        getView().showLoading();
        // The loading state shown above is cleared by showContent in doOnTerminate, on both
        // success and failure.
        UserRequestModel.MobileLoginRequest request = new UserRequestModel.MobileLoginRequest(phone, smsCode);
        addDisposable(repository.loginByMobile(request)
                .compose(RxSchedulers.ioToMainThread())
                .doOnTerminate(() -> {
                    getView().showContent();
                }).subscribe(model -> {
                    getView().onLoginSuccess(model);
                }, throwable -> {
                    getView().showError(throwable, false);
                }));
    }

}
