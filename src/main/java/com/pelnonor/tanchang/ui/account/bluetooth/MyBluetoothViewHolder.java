/*
 * A row showing one BluetoothDeviceItem: its name, address, a signal bar with the RSSI value, and
 * its status. The view fields are filled by MyBluetoothViewHolder_ViewBinding. A click anywhere on
 * the row reports its adapter position to the listener set by the adapter.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.jiangdg.singalviewlib.SignalView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.ui.BaseViewHolder;

public class MyBluetoothViewHolder extends BaseViewHolder<BluetoothDeviceItem> implements View.OnClickListener {

    /**
     * Filled by MyBluetoothViewHolder_ViewBinding, not here.
     */
    TextView deviceNameView;

    TextView deviceAddressView;

    SignalView deviceSignalView;

    TextView deviceConnectStatusView;

    public interface OnDeviceClickListener{
        void onDeviceClick(int position);
    }

    private OnDeviceClickListener listener;

    private MyBluetoothViewHolder(View itemView) {
        super(itemView);

        // The whole row is the click target.
        itemView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Skips rows that have no position, such as a row being removed.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null){
                listener.onDeviceClick(getAdapterPosition());
            }
        }
        // The click is tracked even when no listener gets it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static MyBluetoothViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_bluetooth_device, parent, false);
        return new MyBluetoothViewHolder(itemView);
    }

    @Override
    protected void bind(BluetoothDeviceItem model) {
        deviceNameView.setText(model.getName());
        deviceAddressView.setText(model.getAddress());
        // Integer division gives bar steps: RSSI -60 maps to level 70 and 4 bars, unknown maps to
        // 50 and 3, and the maximum of 100 gives 6.
        deviceSignalView.setSignalValue(BluetoothUtils.toSignalLevel(model.getRssi()) / 15);
        // An unknown signal shows no number; otherwise the raw RSSI is shown as text.
        if (BluetoothUtils.isUnknownSignal(model.getRssi())) {
            deviceSignalView.setSignalTypeText("");
        } else {
            deviceSignalView.setSignalTypeText(model.getRssi() + "");
        }

        deviceConnectStatusView.setText(model.getStatus());
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }
}
