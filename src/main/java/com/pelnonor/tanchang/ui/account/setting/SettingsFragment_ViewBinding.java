/*
 * Binds SettingsFragment's views with Butter Knife helpers. The constructor looks up each required
 * view in the source layout, stores it in the fragment's fields, and routes clicks on six views to
 * onViewClicked through debouncing listeners. The binding keeps its own references to those
 * clickable views so that unbind can remove their listeners. unbind also clears the fragment's
 * fields so the fragment no longer holds the views. The constructor needs an inflated layout, and
 * unbind may run only once.
 */
package com.pelnonor.tanchang.ui.account.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private SettingsFragment target;

  /**
   * The six click views are kept here only so unbind can detach their listeners; the fragment
   * itself holds nine view fields.
   */
  private View updateAvatarView;

  private View updateNameView;

  private View bluetoothView;

  private View agreementView;

  private View logoutView;

  private View communityView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The row is looked up once, cast into its field and given a click listener, because it is
    // both a field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_update_avatar, "field 'llUpdateAvatar' and method 'onViewClicked'");
    target.llUpdateAvatar = Utils.castView(view, R.id.ll_update_avatar, "field 'llUpdateAvatar'", LinearLayout.class);
    updateAvatarView = view;
    // The debouncing listener filters rapid repeated clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_name, "field 'llUpdateName' and method 'onViewClicked'");
    target.llUpdateName = Utils.castView(view, R.id.ll_update_name, "field 'llUpdateName'", LinearLayout.class);
    updateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "field 'llBluetooth' and method 'onViewClicked'");
    target.llBluetooth = Utils.castView(view, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
    bluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_argeement, "field 'llAgreement' and method 'onViewClicked'");
    target.llAgreement = Utils.castView(view, R.id.ll_argeement, "field 'llAgreement'", LinearLayout.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The community row only routes clicks and has no fragment field, so communityView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ll_tchn, "method 'onViewClicked'");
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the fragment does not keep the old view tree after unbind.
    target.ivAvatar = null;
    target.llUpdateAvatar = null;
    target.tvName = null;
    target.llUpdateName = null;
    target.tvConnectStatus = null;
    target.llBluetooth = null;
    target.llAgreement = null;
    target.tvVersion = null;
    target.tvLogout = null;

    // The listeners are removed too, because they capture target and would keep the fragment
    // reachable from the views.
    updateAvatarView.setOnClickListener(null);
    updateAvatarView = null;
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    communityView.setOnClickListener(null);
    communityView = null;
  }
}
