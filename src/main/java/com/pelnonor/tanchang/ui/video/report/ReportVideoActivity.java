package com.pelnonor.tanchang.ui.video.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.BaseActivity;

public class ReportVideoActivity extends BaseActivity {

    /**
     * The "video_id" extra is read back in onCreate and passed on to the fragment's own arguments.
     */
    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, ReportVideoActivity.class);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的ID
        String videoId = getIntent().getStringExtra("video_id");
        // The fragment gets the id through its arguments bundle, not through this activity's
        // intent. A recreated activity keeps the fragment restored with it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, ReportVideoFragment.newInstance(videoId)).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
