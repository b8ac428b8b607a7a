/*
 * Binds UpdateNicknameFragment's views with Butter Knife helpers. The name field, clear icon and
 * length counter go into fragment fields. The clear icon, back button and confirm button route
 * clicks to onViewClicked through debouncing listeners. unbind releases both the fields and the
 * listeners, and throws if it is called twice.
 */
package com.pelnonor.tanchang.ui.account.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class UpdateNicknameFragment_ViewBinding implements Unbinder {
  private UpdateNicknameFragment target;

  private View deleteTextView;

  /**
   * The fragment has no field for the back and confirm views, so only this binding holds them,
   * which lets unbind still detach their listeners.
   */
  private View backView;

  private View confirmView;

  public UpdateNicknameFragment_ViewBinding(final UpdateNicknameFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view type differs, naming the field from
    // the description string.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_text, "field 'ivDeleteText' and method 'onViewClicked'");
    target.ivDeleteText = Utils.castView(view, R.id.iv_delete_text, "field 'ivDeleteText'", ImageView.class);
    deleteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvInputNums = Utils.findRequiredViewAsType(source, R.id.tv_input_nums, "field 'tvInputNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNicknameFragment target = this.target;
    // Clearing target marks the binding as used up, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivDeleteText = null;
    target.tvInputNums = null;

    deleteTextView.setOnClickListener(null);
    deleteTextView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
