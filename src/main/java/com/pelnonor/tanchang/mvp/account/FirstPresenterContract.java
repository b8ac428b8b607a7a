package com.pelnonor.tanchang.mvp.account;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * Presenter contract for mobile number binding, bound to FirstView.
 */
public interface FirstPresenterContract extends MvpPresenter<FirstView> {
}
