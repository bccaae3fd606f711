package com.solvezo.zhenlipai.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OcrBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.activity.home.cases.RemindListActivity;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.Remind;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.UploadOcrManager;
import com.solvezo.zhenlipai.service.OcrResultService;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A patient's reminder list offers 添加提醒 with its edit bar hidden; a case reminder's alarm posts its
 * notification and removes the kept reminder; dismissing the new-literature notification adds the new items to the
 * count already seen; a guide download that fails shows the failure, and the home's guide row downloads its guide and
 * its menu shares it with its words; the OCR result service saves the recognition of a page uploaded since its last answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void reminderAlarmNotifiesAndForgetsTheReminder() throws Exception {
        App.logIn();
        RemindBusiness reminders = RemindBusinessImpl.getInstance(App.app());
        Remind remind = new Remind();
        remind.setRemindId(4821);
        remind.setContent("复查血常规");
        remind.setTime("2024-05-08 09:30");
        remind.setPatientId("77");
        remind.setUserId(10001);
        reminders.insert(remind);
        Activity list = App.open(new Intent(App.app(), RemindListActivity.class).putExtra("patientId", "77"));
        String shown = ScreenText.describe(list);
        assertTrue(shown, shown.contains("添加提醒"));
        assertFalse(shown, shown.contains("全选"));
        list.finish();

        App.app().sendBroadcast(new Intent(App.app(), RemindReceiver.class).putExtra("notify", "复查血常规").putExtra("id", 4821));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(4821);
        assertNotNull(posted);
        assertEquals("复查血常规", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull(reminders.qureyRemind(4821));
    }

    @Test
    public void dismissedLiteratureNotificationCountsTheNewItems() {
        App.logIn();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(App.app());
        prefs.save("medlinegot", 5);
        prefs.save("medlinedif", 3);

        App.app().sendBroadcast(new Intent(App.app(), NotificationDeleteReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, prefs.loadIntPrefer("medlinegot"));
    }

    @Test
    public void aGuideDownloadShowsTheFailureOrTheGuide() {
        // a guide as the guide lists hand it on; the back end has no file at its address
        GuideV2 guide = new GuideV2();
        guide.setGuideId(901);
        guide.setGuideName("中国高血压防治指南2023");
        guide.setGuideUrl(System.getProperty("zhenlipai.backend") + "guide.example/901.pdf");
        Activity main = App.logIn();
        Activity details = App.open(new Intent(main, GuideV2DetailsActivity.class).putExtra("guidev2", guide));

        TextView download = (TextView) App.view(details, "download_tv");
        App.waitFor("the download button", () -> "下载".equals(download.getText().toString()));
        download.performClick();
        // the phone is on mobile data: the screen asks before it downloads
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", download.getText().toString());
        assertTrue(backend.requests(), backend.requests().contains("GET /guide.example/901.pdf"));

        // the home's guide row: its signed address (the guide's own query, then the user and the key) is served
        App.waitForText(main, "高血压基层诊疗指南解读");
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("中国高血压防治指南2023"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        // a stroke more, so the row lies whole above the list's bottom
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "中国高血压防治指南2023");
        Activity row = App.open(App.nextScreen(main));
        TextView rowDownload = (TextView) App.view(row, "download_tv");
        App.waitFor("the row's download button", () -> "下载".equals(rowDownload.getText().toString()));
        rowDownload.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the guide downloaded", () -> "查看".equals(rowDownload.getText().toString()));
        assertTrue(backend.requests(), backend.requests().contains("GET /docs/guide.pdf query=guideid=901&medicoolid=10001&key="));

        // the guide's menu > 分享 opens the share sheet, which the guide's share message (fetched as the screen opens) fills
        App.waitFor("the guide's share message", () -> !((List<?>) ReflectionHelpers.getField(row, "mOnePageList")).isEmpty());
        App.touch(App.view(row, "menu_iv"));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(App.id("excellentcase_share"), 0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView")));
        // its 私聊和群 (the sheet's first entry) hands the chat card the guide's words, not only its title
        ((GridView) ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView"))).performItemClick(null, 0, 0);
        assertEquals("中华医学会发布的高血压防治指南", shadowOf(row).getNextStartedActivity().getStringExtra("content"));
    }

    @Test
    public void theOcrResultServiceSavesTheRecognition() throws Exception {
        App.logIn();
        // a page uploaded since the service's last answer, and waiting for its recognition
        SharedPreferenceUtil.getInstance(App.app()).save("ocrUpdateTime", "2024-05-20 10:00:00");
        OcrBusiness pages = OcrBusinessImpl.getInstance(App.app());
        Ocr page = new Ocr();
        page.setFileId("ocr-19");
        page.setUserId("10001");
        page.setFileName("新建图片");
        page.setFilePath(new File(App.app().getCacheDir(), "ocr-19.jpg").getPath());
        Files.write(new File(page.getFilePath()).toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        pages.add(page);
        UploadOcrManager.getInstance(App.app(), pages).startUpload(page);
        App.waitFor("the page uploaded", () -> {
            try {
                return pages.getOcrs("10001", "0").get(0).getFileState() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Service service = App.runService(new Intent(App.app(), OcrResultService.class));
        try {
            App.waitFor("the recognition saved", () -> {
                try {
                    Ocr saved = pages.getOcrs("10001", "0").get(0);
                    return saved.getFileState() == 2 && "血常规：白细胞 6.2".equals(saved.getOcrResult());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            service.onDestroy();
        }
    }
}
