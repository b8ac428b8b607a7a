package com.pelnonor.tanchang.ui.account.bluetooth;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.ToolbarActivity;

public class MyBluetoothActivity extends ToolbarActivity {

    private BluetoothMidiFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bluetooth;
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_bluetooth;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBluetoothActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getFragmentManager();
        // A new fragment is added only on a fresh start; a recreated activity keeps the restored
        // one. The reference kept here is the one onRestart uses.
        if (savedInstanceState == null) {
            fragment = BluetoothMidiFragment.newInstance();
            fragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .commit();
        } else {
            fragment = (BluetoothMidiFragment) fragmentManager.findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns from the stopped state. fragment was set or restored
        // in onCreate, so it is non-null here.
        fragment.scheduleScan();
    }
}
