package com.pelnonor.tanchang.mvp;

/**
 * 作为MVP模式下的View基类
 * View层需实现此类，并调用Presenter方法来完成逻辑的改变
 * <p>
 * 当数据请求为空、加载中、加载成功、错误 时使用
 */
public interface MvpView {

    /**
     * 在请求数据之后，展现数据为空的结果，此时应展示数据为空的页面
     */
    void showEmpty();

    /**
     * 请求失败时的调用
     */
    void showError(Throwable throwable, boolean showError);

    /**
     * 数据未加载时处于"loading..."状态，此处应该通过指定view来展现loading的状态
     * 相应的展示loading界面
     */
    void showLoading();

    /**
     * 数据加载成功后展示内容
     */
    void showContent();

}
