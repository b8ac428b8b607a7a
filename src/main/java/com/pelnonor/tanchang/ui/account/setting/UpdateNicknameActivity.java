/*
 * Hosts an UpdateNicknameFragment in a container layout and is launched from a fragment for a
 * result.
 */
package com.pelnonor.tanchang.ui.account.setting;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.BaseActivity;

public class UpdateNicknameActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().add(R.id.container, UpdateNicknameFragment.newInstance()).commit();
    }

    public static void start(Fragment fragment) {
        Intent starter = new Intent(fragment.getActivity(), UpdateNicknameActivity.class);
        // The result comes back to the calling fragment's onActivityResult with request code 1000.
        fragment.startActivityForResult(starter, 1000);
    }
}
