package com.pelnonor.tanchang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.aliyun.downloader.DownloaderManager;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnonor.tanchang.download.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the lesson tests need from the host: the downloader set up as the splash screen does, its
 * service bound in this process as Android binds it, and free space on the lesson storage.
 */
public class LessonHost {

    public static void setUpDownloads(Application app) {
        DownloaderManager.getInstance().init(app);
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        ShadowStatFs.registerStats(FileUtils.getDir("lesson"), 1000, 1000, 1000);
    }

    /** Runs the main thread (and its clock) until the condition holds, for up to 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
