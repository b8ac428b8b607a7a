package com.pelnonor.tanchang.transform;

import io.reactivex.p;
import io.reactivex.q.b.a_2;

public class RxSchedulers {
    /**
     * Each call builds a new transformer that applies b and then a to the upstream, in that order.
     */
    public static <T> p<T, T> ioToMainThread() {
        return upstream -> upstream
                .b(io.reactivex.v.b_2.b())
                .a(a_2.a());
    }
}
