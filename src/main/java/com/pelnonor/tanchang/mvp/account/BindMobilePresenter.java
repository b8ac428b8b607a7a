/*
 * Presenter whose requests go through AccountRepository, are composed with
 * RxSchedulers.ioToMainThread, report to BindMobileView and are registered with addDisposable.
 */
package com.pelnonor.tanchang.mvp.account;

import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.transform.RxSchedulers;

/**
 * Sends SMS codes and binds a mobile number, with its code, to the WeChat open id.
 */
public class BindMobilePresenter extends BasePresenter<BindMobileView> implements BindMobilePresenterContract {
    /**
     * Set once by the constructor and used by both requests.
     */
    private AccountRepository repository;

    public BindMobilePresenter(AccountRepository repository) {
        this.repository = repository;
    }

    // 发送验证码
    public void sendVerifyCode(String phone) {
        // Success needs no UI update, so only failures are shown.
        addDisposable(repository.sendSmsCode(phone)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(ignore -> {
                }, throwable -> {
                    getView().showError(throwable, false);
                }));
    }

    /**
     * Shows loading first and content when the request ends; success goes to onBindSuccess and
     * failure to showError.
     */
    public void bindMobile(String phone, String code, String openId) {
        // Loading is shown before subscribing, so it appears even if the request fails at once.
        getView().showLoading();
        UserRequestModel.BindMobileRequest request = new UserRequestModel.BindMobileRequest(phone, code, openId);
        addDisposable(repository.bindMobile(request)
                .compose(RxSchedulers.ioToMainThread())
                .doOnTerminate(() -> getView().showContent())
                .subscribe(model -> {
                    getView().onBindSuccess(model);
                }, throwable -> {
                    getView().showError(throwable, false);
                }));
    }

}
