/*
 * Sets an application up for lesson downloads in a test. It initialises the downloader manager,
 * creates the FileDownloadService separate-process service in this process and registers its
 * binder for bindService on that component, then gives the lesson directory free space. Call it
 * before any download starts.
 */
package com.pelnonor.tanchang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.aliyun.downloader.DownloaderManager;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnonor.tanchang.download.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What the lesson tests need from the host: the downloader set up as the splash screen does, its
 * service bound in this process as Android binds it, and free space on the lesson storage.
 */
public class LessonHost {

    public static void setUpDownloads(Application app) {
        DownloaderManager.getInstance().init(app);
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Any bindService call for this component name now receives the binder returned by this
        // service's onBind, so download calls reach a service running in the test's own process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // Registers 1000 blocks in total, 1000 free and 1000 available for the lesson directory,
        // so a free-space check on that path finds room.
        ShadowStatFs.registerStats(FileUtils.getDir("lesson"), 1000, 1000, 1000);
    }

}
