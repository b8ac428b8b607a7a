/*
 * Holds one attached view and a CompositeDisposable for a presenter's subscriptions. Subclasses
 * call checkViewAttached before using the view and register each subscription through
 * addDisposable. detachView clears those subscriptions and drops the view, after which
 * isViewAttached returns false until attachView is called again.
 */
package com.pelnonor.tanchang.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础Presenter，实现MvpPresenter接口，实现MVP模式下presenter的功能
 *
 * @param <T> 实现MvpView基类的T
 */
public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    private T view;
    /**
     * Collects every subscription passed to addDisposable so detachView can clear them together;
     * clear disposes them but leaves the container usable for later additions.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public boolean isViewAttached() {
        return view != null;
    }

    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    /**
     * Calls clear() on the held subscriptions before clearing the view. After that, checkViewAttached
     * throws until attachView runs again.
     */
    public void detachView() {
        this.disposables.clear();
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

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
