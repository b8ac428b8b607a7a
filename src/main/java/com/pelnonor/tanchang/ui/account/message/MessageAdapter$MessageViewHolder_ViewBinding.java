/*
 * Butter Knife binding that fills the message row holder's four views by id from the row layout.
 * Each lookup fails with a message naming the field if the view is missing or of the wrong type.
 * unbind clears the fields and throws if it is called a second time.
 */
package com.pelnonor.tanchang.ui.account.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageViewHolder target;

  public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.llMessage = null;
  }
}
