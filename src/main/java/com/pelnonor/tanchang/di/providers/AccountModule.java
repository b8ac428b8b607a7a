/*
 * Static providers for the account video list: a presenter combining an AccountRepository with a
 * PageState, a new PageState, and a new UserVideosAdapter, each created anew on every call.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.ui.account.UserVideosAdapter;

public class AccountModule {
    /**
     * The presenter uses the PageState passed in; it never calls providePageState itself.
     */
    public static MyVideosPresenter provideAccountPresenter(AccountRepository accountRepository, PageState pageState) {
        return new MyVideosPresenter(accountRepository, pageState);
    }

    public static PageState providePageState() {
        return new PageState();
    }

    /**
     * Returns a new UserVideosAdapter; AccountControllerFactory calls this from both of its entry
     * points.
     */
    public static UserVideosAdapter provideAccountController() {
        return new UserVideosAdapter();
    }

}
