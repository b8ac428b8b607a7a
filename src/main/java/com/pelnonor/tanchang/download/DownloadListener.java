/*
 * Base FileDownloader listener that turns byte counts into a percentage for subclasses and ignores
 * pending, paused and warning events.
 */
package com.pelnonor.tanchang.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * A download's progress in percent; completion and errors go to the subclass as they come.
 */
public abstract class DownloadListener extends FileDownloadListener {

    /*
     * @param progress 0~100%
     */
    protected abstract void updateProgress(int progress);

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // A zero or negative total would divide by zero or give a meaningless value, so such
        // updates are skipped.
        if (totalBytes > 0) {
            // The long multiply avoids int overflow: 30,000,000 of 60,000,000 bytes gives
            // 3,000,000,000 / 60,000,000 = 50.
            updateProgress((int) (soFarBytes * 100L / totalBytes));
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
