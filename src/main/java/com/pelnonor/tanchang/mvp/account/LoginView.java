/*
 * View side of login; beyond MvpView it only receives the LoginResultModel after a successful
 * login.
 */
package com.pelnonor.tanchang.mvp.account;

import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.mvp.MvpView;

public interface LoginView extends MvpView {
    void onLoginSuccess(LoginResultModel model);
}
