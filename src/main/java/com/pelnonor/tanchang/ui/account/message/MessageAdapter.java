/*
 * Shows messages as rows with content, time and an unread marker. Clicks are forwarded to a
 * listener only for messages that carry a jump URI.
 */
package com.pelnonor.tanchang.ui.account.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.model.account.MessageModel;
import com.pelnonor.tanchang.ui.BaseAdapter;
import com.pelnonor.tanchang.ui.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageModel, MessageAdapter.MessageViewHolder> {


    /**
     * Each holder captures the listener when it is created, so it must be set before rows are
     * inflated; holders that already exist keep the old value.
     */
    private OnMessageClickListener listener;

    public void setOnMessageClickListener(OnMessageClickListener l){
        listener = l;
    }

    /**
     * Returns the base adapter's items list itself, so flags changed through it show after
     * notifyDataSetChanged.
     */
    public List<MessageModel> getMessages(){
        return items;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(v,listener);
    }

    static class MessageViewHolder extends BaseViewHolder<MessageModel> {
        TextView tvContent;
        TextView tvTime;
        TextView tvStatus;
        LinearLayout llMessage;
        private final OnMessageClickListener listener;

        /**
         * The four view fields are filled by the generated view binding, not by this constructor.
         */
        MessageViewHolder(View itemView,OnMessageClickListener l) {
            super(itemView);
            listener = l;
        }

        @Override
        protected void bind(MessageModel m) {
            tvContent.setText(m.getMsgContent());
            tvTime.setText(m.getCreateTime());
            // INVISIBLE hides the unread marker but keeps its space, so row layout does not shift
            // when a message is read.
            tvStatus.setVisibility(m.isRead()?View.INVISIBLE:View.VISIBLE);
            // The click handler is replaced on every bind so it always refers to the current
            // model. getLayoutPosition is read at click time, not at bind time.
            llMessage.setOnClickListener(v->{
                // Messages with an empty or null jump URI are not forwarded, but the click is
                // still tracked.
                if (!TextUtils.isEmpty(m.getMsgJumpUri())){
                    if (listener!=null)
                        listener.onMessageClick(getLayoutPosition(),m);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public interface OnMessageClickListener {
        void onMessageClick(int position, MessageModel m);
    }
}
