/*
 * Loads the message list in pages of 10 through the repository and pushes each page to the
 * attached MessageView. loadMessages resets the shared PageState and then shows either the empty
 * or the content state. loadMore continues from the item count gathered so far, but only while the
 * last response reported a next page. Every subscription is handed to addDisposable so the base
 * presenter owns its lifetime. markAllRead sends a read-all request on the io-to-main scheduler.
 */
package com.pelnonor.tanchang.mvp.message;

import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.model.account.MessageRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.repository.MessageRepository;

public class MessagePresenterImpl extends BasePresenter<MessageView> implements MessagePresenter {


    /**
     * Both the repository and the paging state are supplied by the caller; paging is shared by
     * every load in this presenter.
     */
    private MessageRepository repository;
    private PageState paging;

    public MessagePresenterImpl(MessageRepository repository, PageState paging) {
        this.repository = repository;
        this.paging = paging;
    }

    public void loadMessages() {
        paging.reset();
        // The page size is fixed at 10, and the offset is whatever count PageState holds right
        // after reset, so reset must come first.
        addDisposable(repository.getMessages(paging.getCount(), 10)
                .subscribe(model -> {
                    // An empty first page shows the empty state and leaves paging exactly as reset
                    // left it.
                    if (model.isEmpty()) {
                        getView().showEmpty();
                    } else {
                        getView().showContent();
                        paging.addCount(model.dataList.size());
                        paging.setHasNext(model.hasNext);
                        getView().showMessages(model.dataList);
                    }
                }, e -> getView().showError(e,true)));
    }

    public void loadMore() {
        // Stops further requests once a response has reported no next page.
        if (!paging.getHasNext())return;
        addDisposable(repository.getMessages(paging.getCount(), 10)
        .subscribe(model -> {
            if (model.isEmpty()) {
                return;
            } else {
                paging.addCount(model.dataList.size());
                paging.setHasNext(model.hasNext);
                getView().showMessages(model.dataList);
            }
        }, e -> getView().showError(e,true)));
    }

    public void markAllRead(MessageRequestModel.ReadAllRequest request){
        addDisposable(repository.markAllRead(request)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(empty ->{

                },e->{

                }));
    }
}
