package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.mvp.MvpPresenter;

/**
 * contract of how to search user
 * search content
 */
public interface SearchContract
		extends MvpPresenter<SearchView> {
}
