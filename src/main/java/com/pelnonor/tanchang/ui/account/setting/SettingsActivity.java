/*
 * Hosts the settings screen. The activity takes its layout and title from the toolbar base class
 * and places one SettingsFragment in the container on first creation. It forwards activity results
 * and permission results to that fragment, which handles photo picking and nickname refresh.
 */
package com.pelnonor.tanchang.ui.account.setting;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.ToolbarActivity;

public class SettingsActivity extends ToolbarActivity {
    private Fragment fragment;

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the fragment's photo picker and name refresh see results, so the
        // fragment field must already be set by onCreate.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.settings_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getFragmentManager();
        // A recreated activity keeps the fragment restored from its saved state, and the field
        // points at it.
        if (savedInstanceState != null) {
            fragment = fm.findFragmentById(R.id.container);
            return;
        }
        // A new fragment is added only on first creation, because adding one on every create would
        // stack duplicates in the container.
        fragment = SettingsFragment.newInstance();
        fm.beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relayed so the fragment can resume a permission-gated photo request that it stored
        // earlier.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
