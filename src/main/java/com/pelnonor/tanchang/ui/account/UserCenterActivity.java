/*
 * Hosts a UserCenterFragment for the user id passed in the user_id extra, adding the fragment only
 * on a fresh start. It keeps a reference to that fragment so it can forward activity results and
 * reload the videos when a new intent arrives.
 */
package com.pelnonor.tanchang.ui.account;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.BaseActivity;

public class UserCenterActivity extends BaseActivity {

    private UserCenterFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * The user id is a String here and is passed on unchanged as the fragment's argument.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so the fragment can react to its own request codes, such as 1001.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("user_id");
        FragmentManager fm = getFragmentManager();
        // A recreated activity keeps the fragment restored from its saved state; either way the
        // reference is kept for forwarding results.
        if (savedInstanceState != null) {
            fragment = (UserCenterFragment) fm.findFragmentById(R.id.container);
            return;
        }
        fragment = UserCenterFragment.newInstance(userId);
        fm.beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent does not change the user id being shown; only the video list is reloaded.
        if (fragment != null) {
            fragment.reloadVideos();
        }
    }

}
