/*
 * Shows the user's paged message list through a presenter that loads, pages and marks messages
 * read. Tapping a message with a link opens it in a web screen and reports every loaded message id
 * as read. When any activity result comes back, all loaded messages are flagged read locally and
 * the list redraws. The hosting activity calls markAllRead again when it finishes.
 */
package com.pelnonor.tanchang.ui.account.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.model.account.MessageRequestModel;
import com.pelnonor.tanchang.mvp.message.MessagePresenterImpl;
import com.pelnonor.tanchang.mvp.message.MessageView;
import com.pelnonor.tanchang.ui.LceRecyclerFragment;
import com.pelnonor.tanchang.ui.login.WebActivity;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends LceRecyclerFragment implements MessageView, MessageAdapter.OnMessageClickListener {

    TextView title;

    MessageAdapter adapter;

    MessagePresenterImpl presenter;

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Local-only update: flips the read flag on each loaded message and redraws, with no presenter
     * call.
     */
    private void markAllLocalRead(){
        List<MessageModel> mes = adapter.getMessages();
        for (int i = 0; i < mes.size(); i++) {
            mes.get(i).updateIsRead(true);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * The first page is requested when the base class sets up its views; refreshData reloads the
     * same way.
     */
    @Override
    protected void setupViews() {
        presenter.loadMessages();
    }

    @Override
    protected void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected void refreshData() {
        presenter.loadMessages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Sends the ids of all messages loaded so far, not only the clicked one. With nothing loaded
     * the request carries an empty list.
     */
    public void markAllRead() {
        MessageRequestModel.ReadAllRequest request = new MessageRequestModel.ReadAllRequest(getMessageIds());
        presenter.markAllRead(request);
    }

    /**
     * The web screen is opened with request code 1001. Its result comes back through
     * MessageActivity.onActivityResult, which leads to markAllLocalRead.
     */
    @Override
    public void onMessageClick(int position, MessageModel m) {
        if(RapidClickGuard.isRapidClick())
            return;
        WebActivity.start(getActivity(), getResources().getString(R.string.community), m.getMsgJumpUri(), 1001);
        markAllRead();
    }


    /**
     * During a refresh the old rows are cleared first, so a reload replaces the list; otherwise
     * pages are appended.
     */
    @Override
    public void showMessages(List<MessageModel> ms) {
        if (isRefreshing)
            adapter.clearItems();
        adapter.addItems(ms);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.ic_empty_msg;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.message_empty;
    }

    /**
     * Builds ids in adapter order. A null or empty message list gives an empty id list.
     */
    private List<Integer> getMessageIds(){
        List<Integer> ids = new ArrayList<>();
        List<MessageModel> mes = adapter.getMessages();
        if (mes!=null&&mes.size()>0){
            for (int i = 0; i < mes.size(); i++) {
                ids.add(mes.get(i).getId());
            }
        }
        return ids;

    }
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    /**
     * Any request or result code marks everything read locally, matching the server-side
     * markAllRead sent on click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        markAllLocalRead();
    }

    /**
     * The presenter must be injected before attach, since attachView is called on it here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pairs with attachView in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        adapter.setOnMessageClickListener(this);
        title.setText(R.string.message_title);
    }


    /**
     * Bound to the back icon by the view binding. It finishes the activity, which triggers its
     * mark-all-read step.
     */
    public void switchBack() {
        getActivity().finish();
    }
}
