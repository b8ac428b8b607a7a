/*
 * Hosts the mobile-binding screen. It inflates a container layout and, on a fresh start only, adds
 * a new BindMobileFragment into it. Callers launch it for a result with request code 2.
 */
package com.pelnonor.tanchang.ui.login.bindmobile;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.BaseActivity;

public class BindMobileActivity extends BaseActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the fragment restored from its saved state.
        if (savedInstanceState != null) {
            return;
        }
        getFragmentManager()
                .beginTransaction()
                .add(R.id.container, BindMobileFragment.newInstance())
                .commit();
    }

    /**
     * The launch goes through the fragment's host activity, so the result for request code 2
     * arrives in that activity's onActivityResult and not in the fragment's.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), BindMobileActivity.class);
        fragment.getActivity().startActivityForResult(intent, 2);
    }
}
