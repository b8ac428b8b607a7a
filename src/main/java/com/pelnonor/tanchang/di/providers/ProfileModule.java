/*
 * A single static provider builds the profile presenter around an AccountRepository that the
 * caller supplies, and it keeps no state between calls.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.d.ProfilePresenter;
import com.pelnonor.tanchang.repository.AccountRepository;

public class ProfileModule {
    /**
     * Returns a new ProfilePresenter wrapping the supplied repository on every call.
     */
    public static ProfilePresenter provideProfilePresenter(AccountRepository accountRepository) {
        return new ProfilePresenter(accountRepository);
    }

}
