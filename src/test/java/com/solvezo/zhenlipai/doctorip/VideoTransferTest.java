package com.solvezo.zhenlipai.doctorip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.transport.main.MainFragment;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

/** A recorded video uploads with its new task (whose 片头/片尾 pane draws its add cell and a picked option's mark, and keeps a 片头 and the 片尾 of its name side by side) and is listed as uploaded; a task's finished video downloads into the phone's downloads folder; the transport list uploads a picked file and lists it as done; 医生IP's 传输记录 lists the uploaded materials of the user's tasks. */
@RunWith(RobolectricTestRunner.class)
public class VideoTransferTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theFinishedVideoDownloads() throws Exception {
        Activity main = App.logIn();
        FinishVideoDetailActivity.startFinishVideoDetailActivity(main, "501", "高血压的日常管理");
        Activity detail = App.open(App.nextScreen(main));
        App.waitForText(detail, "高血压的日常管理");
        // the title comes with the screen; the download reads the task's detail, which the review panel shows
        App.waitFor("the task's detail", () -> App.view(detail, "docip_finish_player_video_review_layout").getVisibility() == android.view.View.VISIBLE);

        App.view(detail, "docip_finish_player_video_download_btn").performClick();
        App.runService(App.startedService("VideoDownloadService"));

        // The service writes the file that the server sends into the downloads folder.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "501.mp4");
        File served = new File("stubs/backend/data/media.example/video/501.mp4");
        App.waitFor("the downloaded video", () -> video.length() >= served.length());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(video.toPath()));
        // the transport list shows it done, with no retry or pause, which nothing would do
        DoctorIpRecordsActivity.showRecordActivity(main, DoctorIpRecordsActivity.SHOW_TAB_DOWNLOADS);
        Activity records = App.open(App.nextScreen(main));
        App.waitForText(records, "已完成（1）");
        String shown = ScreenText.describe(records);
        assertFalse(shown, shown.contains("重试") || shown.contains("暂停"));
        // nor a 删除 label of its own (and none on the uploads page beside it): 删除 comes by the long-press menu
        assertFalse(shown, shown.contains("删除"));

        // deleting the finished download removes its row, once the back end's finished downloads (the same record) are kept
        App.waitFor("the finished downloads asked", () -> backend.requests().contains("list_status=2&list_type=2"));
        App.runFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list lays out its row
        App.touch(App.view(records, "docip_download_record_check_btn"));
        App.waitForText(records, "删除已完成（1）"); // the tick reaches the menu by the view model
        App.touchText(records, "删除已完成（1）");
        Fragment downloads = ((FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment).findFirst().get();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                downloads.getChildFragmentManager().findFragmentByTag("deleteFinishedRecordDialog");
        App.touch(confirm.requireView().findViewById(App.id("docip_del_alert_confirm_btn")));
        App.waitForText(records, "已完成（0）");

        // a running download's row offers only 暂停, the one button its adapter wires; it lies whole under 下载中
        DownloadRecord running = new DownloadRecord();
        running.setUserId(String.valueOf(SharedPreferenceUtil.getInstance(App.app()).loadIntPrefer("userId")));
        running.setRemoteTaskId("502");
        running.setRemoteVideoId("602");
        running.setTitle("糖尿病的饮食指导");
        running.setStatus(DownloadRecord.STATE_DOWNLOAD_PROCESSING);
        inDatabase(db -> db.downloadRecordDao().insertAll(running));
        try {
            App.waitForText(records, "下载中（1）");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shown = ScreenText.describe(records);
            assertTrue(shown, shown.contains("暂停") && !shown.contains("重试") && !shown.contains("编辑"));
            Rect seen = new Rect();
            View name = App.viewWithText(records, "糖尿病的饮食指导");
            assertTrue(shown, name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight());
            int[] count = new int[2];
            int[] list = new int[2];
            App.viewWithText(records, "下载中（1）").getLocationOnScreen(count);
            App.view(records, "docip_download_records_processing_list").getLocationOnScreen(list);
            assertTrue("下载中 at y " + count[1] + ", its list at y " + list[1], count[1] < list[1]);
            // with none finished, 没有下载完成的任务～ stands under 已完成（0）, below the running list
            int[] finished = new int[2];
            int[] empty = new int[2];
            App.viewWithText(records, "已完成（0）").getLocationOnScreen(finished);
            App.viewWithText(records, "没有下载完成的任务～").getLocationOnScreen(empty);
            assertTrue("已完成（0） at y " + finished[1] + ", its empty word at y " + empty[1], finished[1] < empty[1]);
        } finally { // the records database outlives the test
            inDatabase(db -> db.downloadRecordDao().clearUserRecords(running.getUserId()));
        }
    }

    /** Runs a write on the app's records database off the main thread, as Room requires. */
    private static void inDatabase(Consumer<DoctorIpDatabase> write) throws InterruptedException {
        Thread t = new Thread(() -> write.accept(DoctorIpDatabase.getDoctorIpDatabase(App.app())));
        t.start();
        t.join();
    }

    @Test
    public void aRecordedVideoUploads() throws Exception {
        Activity main = App.logIn();
        // The video that the person took: the created task names it as the app sent it, by the device model and its path.
        File recorded = new File(App.app().getFilesDir(), "VID_0412.mp4");
        Files.write(recorded.toPath(), "stand-in recorded video".getBytes(StandardCharsets.UTF_8));
        UGCKitResult result = new UGCKitResult();
        result.outputPath = recorded.getAbsolutePath();
        Intent data = new Intent();
        data.putExtra(CreateVideoTaskActivity.EXTRA_RECORD_VIDEO, result);
        // As the recorder hands its result to the create-task screen.
        new DoctorIpTCLogicImpl(App.app()).receiveRecordResultToCustomCreate(main, data);
        Activity create = App.open(App.nextScreen(main));
        ((EditText) App.view(create, "docip_create_video_task_title_text")).setText("高血压的日常管理");
        // 提交 is ignored until the list of contracts to sign, which the screen fetches as it opens, is answered
        App.waitFor("the contract list", () -> Boolean.FALSE.equals(((MultiContractLogicViewModel) ReflectionHelpers
                .getField(create, "mMultiContractLogicViewModel")).getLoading().getValue()));
        // 片头/片尾's add cell shows its picture, and a 片头 picked through it its selected mark
        RecyclerView options = (RecyclerView) App.view(create, "edit_option_grid_view");
        View addIcon = ((ViewGroup) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).getChildAt(4);
        assertTrue(addIcon.isShown() && addIcon.getBackground() != null && addIcon.getHeight() > 1);
        App.touch(addIcon);
        Intent choose = App.nextScreen(create);
        Activity chooser = App.open(choose);
        App.waitForText(chooser, "健康科普蓝色片头");
        App.touch(App.row(chooser, "健康科普蓝色片头"));
        RecyclerView templates = (RecyclerView) App.view(chooser, "edit_option_list_page");
        App.waitFor("its selected mark", () -> {
            View picked = ((ViewGroup) templates.getChildAt(0)).getChildAt(2);
            return picked.isShown() && picked.getBackground() != null;
        });
        App.view(chooser, "edit_option_apply_btn").performClick();
        shadowOf(create).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        App.waitFor("the picked 片头", () -> options.getChildCount() == 2);
        View mark = ((ViewGroup) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).getChildAt(3);
        assertTrue(mark.isShown() && mark.getBackground() != null && mark.getHeight() > 1);
        // the 片尾 of the same name, picked through the add cell's 片尾 tab, is listed beside it
        App.touch(((ViewGroup) ((ViewGroup) options.getChildAt(1)).getChildAt(0)).getChildAt(4));
        choose = App.nextScreen(create);
        chooser = App.open(choose);
        App.waitForText(chooser, "片尾(2)");
        App.touchText(chooser, "片尾(2)");
        App.waitForText(chooser, "健康科普蓝色片尾");
        App.touch(App.row(chooser, "健康科普蓝色片尾"));
        App.view(chooser, "edit_option_apply_btn").performClick();
        shadowOf(create).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        App.waitFor("the picked 片尾", () -> options.getChildCount() == 3);
        App.view(create, "docip_create_video_task_submit_btn").performClick();

        App.runService(App.startedService("DoctorIpUploadService"));
        App.waitFor("the upload callback", () -> backend.requests().contains("/api/v2/video/upload_callback"));
        String requests = backend.requests();
        assertTrue(requests, requests.contains("POST /video-api.example/api/v2/video/video_create"));
        assertTrue(requests, requests.matches("(?s).*video_material_json=[^&]*%22video_template_id%22%3A801[^&]*%22video_template_id%22%3A811.*"));
        assertTrue(requests, requests.matches("(?s).*POST /vod.example/upload .*stand-in recorded video.*"));
        assertTrue(requests, requests.contains("video_list_id=601&video_list_detail_id=701&video_list_detail_status=2"));

        // the transport list shows the finished upload as uploaded, not as running, beside the two the back end lists
        DoctorIpRecordsActivity.showRecordActivity(main, DoctorIpRecordsActivity.SHOW_TAB_UPLOADS);
        Activity records = App.open(App.nextScreen(main));
        App.waitForText(records, "已上传(3)");
        App.waitForText(records, "上传中(0)");
        // while open, the page takes the upload service's reports of progress (it alone takes them)
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(UploadProgressEvent.class));
        // a finished upload offers no retry or pause, which nothing would do
        String shown = ScreenText.describe(records);
        assertFalse(shown, shown.contains("重试") || shown.contains("暂停"));
        // with none running, 没有正在上传的任务～ stands under 上传中(0), above 已上传(3)
        int[] running0 = new int[2];
        int[] empty = new int[2];
        int[] finished3 = new int[2];
        App.viewWithText(records, "上传中(0)").getLocationOnScreen(running0);
        App.viewWithText(records, "没有正在上传的任务～").getLocationOnScreen(empty);
        App.viewWithText(records, "已上传(3)").getLocationOnScreen(finished3);
        assertTrue("上传中(0) at y " + running0[1] + ", its empty word at y " + empty[1] + ", 已上传(3) at y " + finished3[1],
                running0[1] < empty[1] && empty[1] < finished3[1]);

        // a running upload's row offers only 暂停, the one button its adapter wires
        String userId = String.valueOf(SharedPreferenceUtil.getInstance(App.app()).loadIntPrefer("userId"));
        UploadRecord running = UploadRecord.create(userId, "602", "702", "糖尿病的饮食指导");
        running.setUploadState(UploadRecord.UPLOAD_STATE_PROCESSING);
        inDatabase(db -> db.getUploadRecordDao().insertAll(running));
        try {
            App.waitForText(records, "上传中(1)");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shown = ScreenText.describe(records);
            assertTrue(shown, shown.contains("暂停") && !shown.contains("重试") && !shown.contains("编辑"));
        } finally { // the records database outlives the test
            inDatabase(db -> db.getUploadRecordDao().deleteRecord(userId, "602", "702"));
        }
    }

    @Test
    public void theTransferRecordsListTheUploadedMaterialsOfTheUsersTasks() {
        Activity docip = DoctorIpMainTest.openMain();
        App.touch(App.view(docip, "docip_common_title_transport_icon"));
        Activity records = App.open(App.nextScreen(docip));
        App.waitForText(records, "口播：高血压的危害");
    }

    @Test
    public void theTransportListUploadsAPickedFile() throws Exception {
        Activity main = App.logIn();
        Bundle args = new Bundle();
        args.putString(FeatureRouter.COMMON_ARG_FEATURE_NAME, FeatureRouter.FEATURE_KEY_DOCTOR_IP);
        args.putString(FeatureRouter.COMMON_ARG_USER_ID, "10001");
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_TRANSPORT, args);
        Activity transport = App.open(App.nextScreen(main));
        // The list's add-task handler: nothing on screen calls it in this build (its debug button is hidden).
        Fragment list = ((FragmentActivity) transport).getSupportFragmentManager().getFragments().get(0);
        Method append = MainFragment.class.getDeclaredMethod("onAppendTaskClicked", Bundle.class, View.class);
        append.setAccessible(true);
        append.invoke(list, list.getArguments(), App.view(transport, "transport_main_debug_fab"));

        // The person picks a document in the picker that opened.
        File report = new File(App.app().getFilesDir(), "report.txt");
        Files.write(report.toPath(), "stand-in report text".getBytes(StandardCharsets.UTF_8));
        Uri picked = FileProvider.getUriForFile(App.app(), "com.solvezo.zhenlipai.mylib.transport", report);
        // Robolectric's file descriptors need java.io opened to it, which this JVM refuses: hand the file's bytes.
        shadowOf(App.app().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return Files.newInputStream(report.toPath());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        ShadowActivity.IntentForResult picker = shadowOf(transport).getNextStartedActivityForResult();
        shadowOf(transport).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));

        App.runService(App.startedService("TransportUploadService"));
        App.waitForText(transport, "已完成");
        assertTrue(ScreenText.describe(transport), ScreenText.of(transport).contains("report.txt"));
        assertTrue(backend.requests(), backend.requests().matches("(?s).*POST /transport-api.example/api/article/upload .*stand-in report text.*"));
    }
}
