/*
 * Hosts the login fragment for a caller that expects a result. start launches the screen with
 * startActivityForResult. onCreate either adds a new fragment or, after recreation, looks up the
 * restored one. Every activity result is forwarded to that fragment so it can finish the login
 * flow.
 */
package com.pelnonor.tanchang.ui.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.BaseActivity;
import com.pelnonor.tanchang.utils.StatusBarDarkMode;

public class LoginActivity extends BaseActivity {
    private LoginFragment loginFragment;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // findFragmentById can return null after recreation, so forwarding is guarded.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarDarkMode.applyStatusBarMode(this, StatusBarDarkMode.setStatusBarDarkMode(this));
        FragmentManager fragmentManager = getFragmentManager();
        // A recreated activity keeps the fragment restored from its saved state.
        if (savedInstanceState != null) {
            // The field must be filled again here, or results would no longer reach the restored
            // fragment.
            loginFragment = (LoginFragment) fragmentManager.findFragmentById(R.id.container);
            return;
        }
        loginFragment = LoginFragment.newInstance();
        fragmentManager.beginTransaction()
                .add(R.id.container, loginFragment)
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
