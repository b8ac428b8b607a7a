/*
 * Hosts the video player screen. The static start method packs a video list, a user, a start
 * position and a source type into an intent and launches this activity for a result. onCreate
 * unpacks them and adds a VideoListFragment to the container layout. finish posts an update event
 * on the app's event bus and returns RESULT_OK.
 */
package com.pelnonor.tanchang.ui.account.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.demo.R;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.ui.BaseActivity;

import java.util.ArrayList;

public class AlivcLittlePlayerActivity extends BaseActivity {

    /**
     * 打开播放界面
     */
    public static void start(Activity context,
                             ArrayList<LittleMineVideoInfo.VideoListBean> videoList,
                             LittleUserInfo userInfo,
                             int currentPosition,
                             String fromType) {
        // The arguments travel in one nested bundle under "bundleData", which onCreate unpacks and
        // passes on to VideoListFragment.newInstance.
        Intent intent = new Intent(context, AlivcLittlePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        // Reads the id of the last video, so videoList must hold at least one item, or get(-1)
        // throws.
        bundle.putInt("pageIndex", videoList.get(videoList.size() - 1).getId());
        bundle.putParcelableArrayList("videoList", videoList);
        bundle.putParcelable("userInfo", userInfo);
        bundle.putString("from_type", fromType);
        intent.putExtra("bundleData", bundle);
        // Request code 1001 lets the calling activity match the RESULT_OK that finish sets.
        context.startActivityForResult(intent, 1001);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override public void finish() {
        // update list
        EventBus.getInstance().post(new BusEvent(EventNames.UPDATE_VIDEOS_EVENT));
        // The result is set before super.finish so it reaches the caller. This runs on every
        // finish, including the fragment's back button.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundleData");
        ArrayList<LittleMineVideoInfo.VideoListBean> videoList =
                bundle.getParcelableArrayList("videoList");
        LittleUserInfo userInfo = bundle.getParcelable("userInfo");
        int currentPosition = bundle.getInt("position");
        String fromType = bundle.getString("from_type");
        // The fragment receives the same list, user, position and type, and handles all playback
        // and controls.
        getFragmentManager().beginTransaction()
                .add(R.id.container, VideoListFragment.newInstance(videoList, userInfo,
                        currentPosition, fromType))
                .commit();
    }
}
