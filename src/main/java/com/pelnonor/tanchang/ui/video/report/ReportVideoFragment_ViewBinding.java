/*
 * Wires ReportVideoFragment to its layout by finding each view by id and assigning it to the
 * matching field. It also sets click listeners on the back and commit views that call switchBack
 * and commitReport. It keeps those two views so unbind can remove their listeners as well as clear
 * the fields.
 */
package com.pelnonor.tanchang.ui.video.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class ReportVideoFragment_ViewBinding implements Unbinder {
  private ReportVideoFragment target;

  private View ivBackView;

  private View commitView;

  public ReportVideoFragment_ViewBinding(final ReportVideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'switchBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive while one is still being
    // handled, so a quick double tap runs switchBack or commitReport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commitReport'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitReport();
      }
    });
    target.rgReportReason = Utils.findRequiredViewAsType(source, R.id.rg_report_reason, "field 'rgReportReason'", RadioGroup.class);
    target.tvDescNums = Utils.findRequiredViewAsType(source, R.id.tv_desc_nums, "field 'tvDescNums'", TextView.class);
    target.etReportDesc = Utils.findRequiredViewAsType(source, R.id.et_report_desc, "field 'etReportDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportVideoFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCommit = null;
    target.rgReportReason = null;
    target.tvDescNums = null;
    target.etReportDesc = null;

    // Removing the listeners means the held views no longer reach the fragment through the
    // anonymous click classes, which capture target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
