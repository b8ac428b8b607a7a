/*
 * View callbacks for mobile binding; showLoading, showContent and showError, which the presenter
 * also calls, come from MvpView.
 */
package com.pelnonor.tanchang.mvp.account;

import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.mvp.MvpView;

public interface BindMobileView extends MvpView {
    /**
     * Called when bindMobile succeeds, with the login result it returns.
     */
    void onBindSuccess(LoginResultModel model);
}
