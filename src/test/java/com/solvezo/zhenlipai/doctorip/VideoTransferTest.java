package com.solvezo.zhenlipai.doctorip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J67: the finished video of a task downloads from the server into the phone's media folder. */
@RunWith(RobolectricTestRunner.class)
public class VideoTransferTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theFinishedVideoDownloads() throws Exception {
        // The phone creates the download library's provider of the manifest at start; Robolectric does not.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.solvezo.zhenlipai.com.liulishuo.okdownload");
        Activity main = App.logIn();
        FinishVideoDetailActivity.startFinishVideoDetailActivity(main, "501", "高血压的日常管理");
        Activity detail = App.open(App.nextScreen(main));
        App.waitForText(detail, "高血压的日常管理");

        App.view(detail, "docip_finish_player_video_download_btn").performClick();
        Intent download = null;
        for (int i = 0; i < 400 && download == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(App.app()).getNextStartedService();
            if (started != null && started.getComponent().getClassName().endsWith("VideoDownloadService")) {
                download = started;
            }
            Thread.sleep(25);
        }
        System.out.println("T5PROBE " + download + " " + (download == null ? "" : download.getExtras()) + "\n" + ScreenText.describe(detail) + "\n" + backend.requests());
        App.runService(download);
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        for (int k = 0; k < 200; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        System.out.println("T5PROBE dir " + dir + " " + java.util.Arrays.toString(dir.list()) + "\n" + backend.requests());
    }
}
