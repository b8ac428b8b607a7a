package com.pelnonor.tanchang.mvp;

/**
 * 作为MVP模式下的Presenter基类
 *
 * @param <V> 绑定的view类型
 */
public interface MvpPresenter<V extends MvpView> {

}
