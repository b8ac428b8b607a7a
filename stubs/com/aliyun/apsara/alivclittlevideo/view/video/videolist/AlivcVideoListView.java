package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

/**
 * Stand-in for the short-video module's paging list (a renderer, not served); only its refresh
 * callback is used, which AlivcVideoPlayView fires.
 */
public class AlivcVideoListView {

    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }
}
