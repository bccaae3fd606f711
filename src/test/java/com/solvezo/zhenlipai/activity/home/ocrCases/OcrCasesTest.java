package com.solvezo.zhenlipai.activity.home.ocrCases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** In the OCR cases (route /case/ocr/main) a new folder is made and a picked picture is stored in it, listed and recognised; a page's detail closes on 返回. */
@RunWith(RobolectricTestRunner.class)
public class OcrCasesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void newFolderHoldsThePickedPicture() throws Exception {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/ocr/main");
        Activity ocr = App.open(App.nextScreen(main));
        assertEquals("OcrCasesActivity", ocr.getClass().getSimpleName());
        Service results = App.runService(App.startedService("OcrResultService")); // the screen's recognition service
        App.waitForText(ocr, "未分组");

        App.view(ocr, "lay_title").performClick();
        App.view(ocr, "new_folder").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(App.id("et"))).setText("门诊病历");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForText(ocr, "门诊病历");

        App.view(ocr, "ocr_photo").performClick();
        Intent pick = App.nextScreen(ocr);
        File photo = new File(ocr.getCacheDir(), "record-page-1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(ocr).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImgs", picked));

        App.waitForText(ocr, "新建图片");
        App.waitForText(ocr, "门诊病历");
        // the picture is uploaded and waits for its recognition, no longer 上传中
        App.waitForText(ocr, "识别中，等待返回");
        // the host answers the uploaded picture: the service, which asks every 10 s, saves its recognition at its next poll
        Thread.sleep(5000);
        App.waitForText(ocr, "识别完成");
        results.onDestroy();
    }

    @Test
    public void aRecognisedPagesDetailClosesOnItsBackWord() {
        App.logIn();
        Ocr page = new Ocr();
        page.setFileId("ocr-19");
        page.setOcrResult("血常规：白细胞 6.2");
        Activity detail = App.open(new Intent(App.app(), OcrDetailActivity.class).putExtra("ocr", page));
        App.touchText(detail, "返回");
        assertTrue(detail.isFinishing());
    }
}
