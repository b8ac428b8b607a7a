/*
 * Hosts a MessageFragment in a container layout and returns RESULT_OK to the caller when it
 * finishes, after asking the fragment to mark every loaded message read.
 */
package com.pelnonor.tanchang.ui.account.message;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.BaseActivity;

public class MessageActivity extends BaseActivity {

    private MessageFragment fragment;

    /**
     * Started for a result so the caller learns when the user leaves the message list.
     */
    public static void start(Activity activity, int request) {
        Intent starter = new Intent(activity, MessageActivity.class);
        activity.startActivityForResult(starter, request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * Every exit path goes through here, so messages are marked read and RESULT_OK is set whatever
     * the user did.
     */
    @Override
    public void finish() {
        if (fragment!=null){
            fragment.markAllRead();
        }
        setResult(RESULT_OK);
        super.finish();
    }
    /**
     * Passes every result on to the fragment, which marks its loaded messages read locally.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment!=null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            finish();
        // A recreated activity keeps the fragment restored from its saved state.
        if (savedInstanceState != null) {
            fragment = (MessageFragment) fm.findFragmentById(R.id.container);
            return;
        }
        // Only on first creation is a new fragment added; commitAllowingStateLoss lets the commit
        // go through even after state is saved.
        fragment = MessageFragment.newInstance();
        fm.beginTransaction()
                .add(R.id.container, fragment, "")
                .commitAllowingStateLoss();
    }
}
