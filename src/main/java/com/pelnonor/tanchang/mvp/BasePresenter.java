package com.pelnonor.tanchang.mvp;

import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b_2;

/**
 * 基础Presenter，实现MvpPresenter接口，实现MVP模式下presenter的功能
 *
 * @param <T> 实现MvpView基类的T
 */
public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    private T view;
    /**
     * Collects every subscription passed to addDisposable for the whole life of the presenter.
     */
    private a_2 disposables = new a_2();


    private boolean isViewAttached() {
        return view != null;
    }

    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    /**
     * Calls b() on the held subscriptions before clearing the view. After that, checkViewAttached
     * throws until attachView runs again.
     */
    public void detachView() {
        this.disposables.b();
        this.view = null;
    }


    public T getView() {
        return view;
    }

    /**
     * view未赋值时进行抛错
     */
    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) " +
                    "before requesting name to the Presenter");
        }
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    protected void addDisposable(b_2 disposable) {
        disposables.b(disposable);
    }
}
