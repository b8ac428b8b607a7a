/*
 * Root component: the Builder takes the application, and the built component injects into it.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.TheONEApplication;

public interface AppComponent {

    void inject(TheONEApplication app);

    interface Builder {
        Builder application(TheONEApplication application);

        AppComponent build();
    }

}
