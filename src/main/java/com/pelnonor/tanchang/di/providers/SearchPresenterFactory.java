/*
 * Dagger factory for the search presenter; it delegates to UserCenterModule and checks the result
 * for null.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.d.SearchPresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() always throws, so a SearchPresenter can only come from the static method with its
 * repository and page state supplied.
 */
public final class SearchPresenterFactory implements Factory<SearchPresenter> {

    public static SearchPresenter provideSearchPresenter(AccountRepository accountRepository, PageState pageState) {
        // UserCenterModule passes pageState straight to the new presenter, so supplying a fresh
        // PageState, such as one from UserCenterPageStateFactory, avoids sharing state with other
        // presenters.
        SearchPresenter presenter = UserCenterModule.provideSearchPresenter(accountRepository, pageState);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    @Override
    public SearchPresenter get() {
        throw new UnsupportedOperationException();
    }

}
