/*
 * Both tests open the report screen directly with featureType "9", as chat details do, wait for
 * the reason grid, and choose the cell at position 1. The first test sends a report and checks the
 * next screen and the decoded request. The second adds a camera photo whose file does not exist,
 * so the upload fails and the form must be usable again.
 */
package com.solvezo.zhenlipai.activity.home.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A report on a chat user, opened as the chat details open it: a reason is chosen, the report is sent and the success page opens. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void reportIsSentWithTheChosenReason() {
        App.logIn();
        Bundle infos = new Bundle();
        infos.putString("id", "0");
        infos.putString("title", "IM用户详情");
        infos.putString("userid", "10002");
        infos.putString("username", "王医生");
        // featureType "9" comes back as type=9 in the request.
        Intent open = new Intent(App.app(), ReportBaseActivity.class).putExtra("featureType", "9").putExtra("infos", infos);
        Activity report = App.open(open);
        App.waitForText(report, "虚假信息");

        GridView reasons = (GridView) App.view(report, "buttongridview");
        // Position 1 is the reason the request later carries as 虚假信息.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ((EditText) App.view(report, "edit_context")).setText("冒充医生发布广告");
        App.view(report, "tv_offer").performClick();

        Intent next = App.nextScreen(report);
        assertEquals(ReportSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The requests are URL-decoded so that Chinese text and quotes can be matched literally.
        String sent = java.net.URLDecoder.decode(backend.requests(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("GET /Apigagbbsv2/reportpostlive"));
        assertTrue(sent, sent.contains("type=9"));
        assertTrue(sent, sent.contains("tags=[\"虚假信息\"]"));
        assertTrue(sent, sent.contains("content=冒充医生发布广告"));
    }

    @Test
    public void aPhotoThatFailsToUploadGivesTheFormBack() {
        App.logIn();
        Activity report = App.open(new Intent(App.app(), ReportBaseActivity.class).putExtra("featureType", "9"));
        App.waitForText(report, "虚假信息");
        GridView reasons = (GridView) App.view(report, "buttongridview");
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        // a photo from the camera, gone from the phone before the report is sent, so its upload fails
        GridView photos = (GridView) App.view(report, "picgridview");
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).performItemClick(null, 0, 0);
        Intent camera = App.nextScreen(report);
        // The path points at a file in the files directory that is never created, which makes the
        // upload fail.
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("imgcap.cap.result.path", new File(App.app().getFilesDir(), "gone.jpg").getPath()));
        // Two cells: the photo and the add cell after it.
        assertEquals(2, photos.getAdapter().getCount());

        App.view(report, "tv_offer").performClick();
        App.waitFor("图片上传失败", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // the dialog is gone and the photo's add cell is back
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The count stays at two after the failure, so the photo and its add cell are still there.
        assertEquals(2, photos.getAdapter().getCount());
    }
}
