package com.pelnonor.tanchang.repository;

import com.pelnonor.tanchang.api.MessageApi;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.model.account.MessageRequestModel;
import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.transform.SingleResultMapper;

import io.reactivex.k;

public class MessageRepository {
    private MessageApi api;

    public MessageRepository(MessageApi api) {
        this.api = api;
    }

    /**
     * Takes pageNumber before pageSize. RxSchedulers.ioToMainThread() is applied here, while
     * markAllRead returns its stream without it.
     */
    public k<ListModel<MessageModel>> getMessages(int pageNumber, int pageSize) {
        return api.getMessageList(pageNumber, pageSize).b(new SingleResultMapper<ListModel<MessageModel>>())
                .a(RxSchedulers.ioToMainThread());
    }

    public k<Object> markAllRead(MessageRequestModel.ReadAllRequest request) {
        return api.setAllRead(request).b(new SingleResultMapper<Object>());
    }
}
