/*
 * Presenter contract for the login screen, adding nothing beyond MvpPresenter typed to LoginView.
 */
package com.pelnonor.tanchang.mvp.account;

import com.pelnonor.tanchang.mvp.MvpPresenter;

public interface LoginPresenterContract extends MvpPresenter<LoginView> {
}
