/*
 * Presenter contract that ties the message screen's view type to the shared MVP presenter base.
 */
package com.pelnonor.tanchang.mvp.message;

import com.pelnonor.tanchang.mvp.MvpPresenter;

public interface MessagePresenter extends MvpPresenter<MessageView> {
}
