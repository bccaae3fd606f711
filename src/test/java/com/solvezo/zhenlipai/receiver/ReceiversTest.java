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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.activity.home.cases.RemindListActivity;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.Remind;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J83: a patient's reminder list offers 添加提醒 with its edit bar hidden; a case reminder's alarm posts its
 * notification and removes the kept reminder; dismissing the new-literature notification adds the new items to the
 * count already seen; a guide download that fails shows the failure.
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
    public void aFailedGuideDownloadShowsTheFailure() {
        // a guide as the guide lists hand it on; the back end has no file at its address
        GuideV2 guide = new GuideV2();
        guide.setGuideId(901);
        guide.setGuideName("中国高血压防治指南2023");
        guide.setGuideUrl(System.getProperty("zhenlipai.backend") + "guide.example/901.pdf");
        Activity details = App.open(new Intent(App.logIn(), GuideV2DetailsActivity.class).putExtra("guidev2", guide));

        TextView download = (TextView) App.view(details, "download_tv");
        App.waitFor("the download button", () -> "下载".equals(download.getText().toString()));
        download.performClick();
        // the phone is on mobile data: the screen asks before it downloads
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", download.getText().toString());
        assertTrue(backend.requests(), backend.requests().contains("GET /guide.example/901.pdf"));
    }
}
