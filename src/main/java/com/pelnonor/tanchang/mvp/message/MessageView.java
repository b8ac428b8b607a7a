/*
 * View contract for the message screen; it adds delivery of each loaded page of messages.
 */
package com.pelnonor.tanchang.mvp.message;

import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.mvp.MvpView;

import java.util.List;

public interface MessageView extends MvpView {

    void showMessages(List<MessageModel> dataList);
}
