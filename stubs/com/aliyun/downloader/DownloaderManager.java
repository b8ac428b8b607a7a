package com.aliyun.downloader;

import android.content.Context;

/**
 * Stand-in for the video SDK's resource downloader (not served): the app only initialises it,
 * and nothing downloads through it.
 */
public class DownloaderManager {

    private static final DownloaderManager INSTANCE = new DownloaderManager();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
