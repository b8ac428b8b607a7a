package com.aliyun.downloader;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Stand-in for the video SDK's resource downloader (not served): initialising it sets up the
 * served FileDownloader, which the app's downloads (the lesson zips) go through.
 */
public class DownloaderManager {

    private static final DownloaderManager INSTANCE = new DownloaderManager();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        FileDownloader.setup(context);
    }
}
