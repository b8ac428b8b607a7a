/*
 * Wraps the two MessageApi calls, one fetching a page of messages and one marking every message
 * read. Each reply is mapped through SingleResultMapper, and the list stream alone also composes
 * RxSchedulers.ioToMainThread().
 */
package com.pelnonor.tanchang.repository;

import com.pelnonor.tanchang.api.MessageApi;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.model.account.MessageRequestModel;
import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.transform.SingleResultMapper;

import io.reactivex.Observable;

public class MessageRepository {
    private MessageApi api;

    public MessageRepository(MessageApi api) {
        this.api = api;
    }

    /**
     * Takes the offset before the limit. RxSchedulers.ioToMainThread() is applied here, while
     * markAllRead returns its stream without it.
     */
    public Observable<ListModel<MessageModel>> getMessages(int offset, int limit) {
        return api.getMessageList(offset, limit).map(new SingleResultMapper<ListModel<MessageModel>>())
                .compose(RxSchedulers.ioToMainThread());
    }

    public Observable<Object> markAllRead(MessageRequestModel.ReadAllRequest request) {
        // Delegates to api.setAllRead. The payload is typed as Object because callers receive
        // nothing typed from it.
        return api.setAllRead(request).map(new SingleResultMapper<Object>());
    }
}
