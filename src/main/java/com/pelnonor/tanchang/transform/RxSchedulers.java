package com.pelnonor.tanchang.transform;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Each call builds a new transformer that applies subscribeOn and then observeOn to the upstream, in that order.
     */
    public static <T> ObservableTransformer<T, T> ioToMainThread() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
