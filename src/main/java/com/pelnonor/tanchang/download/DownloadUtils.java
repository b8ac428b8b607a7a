/*
 * Thin helpers over FileDownloader that start a task and pause it by its id.
 */
package com.pelnonor.tanchang.download;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Downloads through FileDownloader, one task per url and path.
 */
public class DownloadUtils {

    public static void startDownload(String url, String path, DownloadListener listener) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start();
    }

    public static void pauseDownload(String url, String path) {
        // Pausing needs the same url and path used to start, because the id is computed from both.
        FileDownloader.getImpl().pause(FileDownloadUtils.generateId(url, path));
    }
}
