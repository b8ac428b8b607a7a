/*
 * Fills MyBluetoothViewHolder's four views by id from the row view and clears them again in
 * unbind.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.jiangdg.singalviewlib.SignalView;

public class MyBluetoothViewHolder_ViewBinding implements Unbinder {
  private MyBluetoothViewHolder target;

  public MyBluetoothViewHolder_ViewBinding(MyBluetoothViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has another type.
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.my_device_name, "field 'deviceNameView'", TextView.class);
    target.deviceAddressView = Utils.findRequiredViewAsType(source, R.id.my_device_address, "field 'deviceAddressView'", TextView.class);
    target.deviceSignalView = Utils.findRequiredViewAsType(source, R.id.my_device_signal_view, "field 'deviceSignalView'", SignalView.class);
    target.deviceConnectStatusView = Utils.findRequiredViewAsType(source, R.id.my_device_connect_status, "field 'deviceConnectStatusView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBluetoothViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.deviceNameView = null;
    target.deviceAddressView = null;
    target.deviceSignalView = null;
    target.deviceConnectStatusView = null;
  }
}
