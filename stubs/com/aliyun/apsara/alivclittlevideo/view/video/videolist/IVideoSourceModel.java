package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

/**
 * Stand-in for the short-video module's play-list item type (not served): what the list player
 * reads of an item, its first frame and its play sources.
 */
public interface IVideoSourceModel {
    String getFirstFrame();

    UrlSource getUrlSource();

    VidSts getVidStsSource();
}
