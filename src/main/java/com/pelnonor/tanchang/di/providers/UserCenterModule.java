/*
 * Static providers for the user center: a PageState, a user videos list adapter, and a search
 * presenter built from a repository and a state chosen by the caller.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.d.SearchPresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.ui.account.UserVideosAdapter;

/**
 * Each method returns a new, unshared instance.
 */
public class UserCenterModule {
    /**
     * UserCenterPageStateFactory wraps this and adds only a null check.
     */
    public static PageState providePageState() {
        return new PageState();
    }

    /**
     * UserCenterAccountControllerFactory wraps this.
     */
    public static UserVideosAdapter provideAccountController() {
        return new UserVideosAdapter();
    }

    /**
     * The SearchPresenter uses whatever PageState the caller passes; none is created here.
     */
    public static SearchPresenter provideSearchPresenter(AccountRepository accountRepository, PageState pageState) {
        return new SearchPresenter(accountRepository, pageState);
    }
}
