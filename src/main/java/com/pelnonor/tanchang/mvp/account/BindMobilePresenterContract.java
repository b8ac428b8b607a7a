package com.pelnonor.tanchang.mvp.account;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * Presenter contract for mobile number binding, bound to BindMobileView.
 */
public interface BindMobilePresenterContract extends MvpPresenter<BindMobileView> {
}
