package com.solvezo.verifyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.signature2.BankVerifyActivity;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardUploadActivity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm3Activity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * A refused ID card verification opens with the earlier card photos and the refusal reason;
 * a newly picked front photo goes to the community storage, and submitting sends the photos for
 * recognition and moves on to the bank card check; the card confirmation names its fields and its code button, sends the
 * code and confirms the card; 填写信息's 更换信息 reuses the filled identity's card photos and confirms the changed identity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyUiTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void resubmittedCardIsRecognisedThenTheBankCheckOpens() throws Exception {
        Activity main = App.logIn();
        Intent intent = new Intent(main, IdCardUploadActivity.class);
        intent.putExtra("ewk", false);
        intent.putExtra("ewb", true);
        intent.putExtra("contractType", 3);
        intent.putExtra("/doctorIp/refuseReset", true);
        intent.putExtra("/doctorIp/refuseReason", "身份证照片模糊，请重新上传");
        intent.putExtra("/doctorIp/oldIdentify_front", "https://img.example/idcard/f-10001.jpg");
        intent.putExtra("/doctorIp/oldIdentify_back", "https://img.example/idcard/b-10001.jpg");
        Activity upload = App.open(intent);
        App.waitForText(upload, "身份证照片模糊，请重新上传");

        Activity example = App.tap(upload, "tv_example");
        assertEquals("https://verify.example/evisit/certifyexa?type=1", shadowOf(App.webView(example)).getLastLoadedUrl());

        // a new photo of the card's front, picked from the album
        App.view(upload, "frame_front").performClick();
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"));
        menu.performItemClick(null, 1, 1);
        Intent album = App.nextScreen(upload);
        File photo = new File(App.app().getFilesDir(), "idcard-front.jpg");
        Files.copy(new File("src/main/res/mipmap/docip_rank_sel.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.waitFor("the picked photo", () -> App.view(upload, "img_fff").getVisibility() == View.VISIBLE);

        App.view(upload, "tv_offer").performClick();
        Intent bank = App.nextScreen(upload);

        assertEquals(BankVerifyActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("张明", bank.getStringExtra("user_name"));
        String front = bank.getStringExtra("id_front");
        assertTrue(front, front.matches("https://community-img\\.example/app/\\d+/\\w+\\.jpg"));
        assertTrue(backend.requests(), backend.requests().contains("POST /video-api.example/api/sign/ocr"));
        assertTrue(backend.requests(), backend.requests().contains("GET /api.example/check/getosssts"));
        assertTrue(backend.requests(), backend.requests().contains("PUT /medi-community/" + front.substring("https://community-img.example/".length()) + " "));
    }

    @Test
    public void aCardPhotoPickedFromTheAlbumGoesToItsCardsFolder() throws Exception {
        Activity main = App.logIn();
        shadowOf(App.app()).grantPermissions(PermissionManager.getReadImagesPermission());
        // the front of the ID card (mask type 1)
        Activity picker = App.open(new Intent(main, VerifyPhotoPickerActivity.class).putExtra(VerifyPhotoPickerActivity.EXTRA_MASK_TYPE, 1));
        App.touchText(picker, VerifyPhotoPickerActivity.MENU_ITEM_PHOTO);
        Intent album = App.nextScreen(picker);
        File photo = new File(App.app().getFilesDir(), "idcard-front.jpg");
        Files.copy(new File("src/main/res/mipmap/docip_rank_sel.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.waitFor("the upload", picker::isFinishing);
        String url = shadowOf(picker).getResultIntent().getStringExtra("imageUrl");
        assertTrue(url + "\n" + backend.requests(), url.contains("/android/formcase/uploads/icf/"));
    }

    @Test
    public void theCardConfirmationNamesItsFieldsAndItsCodeButton() {
        Activity main = App.logIn();
        // as the bank card check hands on for contract types 6, 7 and above 15
        Intent intent = new Intent(main, CardConfirm3Activity.class);
        intent.putExtra("esband_url", "https://community-img.example/app/10001/idcard-front.jpg");
        intent.putExtra("bank_name", "招商银行");
        intent.putExtra("bank", "6225880000000000");
        intent.putExtra("esyt", "16");
        intent.putExtra("user_name", "张明");
        intent.putExtra("user_id", "110101198001011234");
        Activity confirm = App.open(intent);
        String shown = ScreenText.describe(confirm);
        assertTrue(shown, shown.contains("[button tv_code] 获取验证码") && !shown.contains("] null"));

        // the bank's code is sent to the card's phone, and the card with its code is confirmed
        field(confirm, "请输入银行预留手机号").setText("13800000000");
        App.touch(App.view(confirm, "tv_code"));
        App.waitFor("the code sent", () -> backend.requests().contains("/api/sign/sendCaptchaSmsForBank"));
        // once it is sent, the button counts down a second later
        App.waitFor("the count down", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ScreenText.of(confirm).toString().contains("s重新获取");
        });
        field(confirm, "请输入验证码").setText("123456");
        // 确定信息 sends the user's phone, which the screen shows once its fetch of the user's details is answered
        App.waitForText(confirm, "13800138000");
        App.touchText(confirm, "确定信息");
        assertEquals(SignaturePadActivity.class.getName(), App.nextScreen(confirm).getComponent().getClassName());
    }

    /** The input that shows the hint. */
    private static EditText field(Activity activity, String hint) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) {
                return (EditText) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no input '" + hint + "' on " + ScreenText.describe(activity));
    }

    @Test
    public void changedInfoReusesTheFilledCardsAndIsConfirmed() {
        Activity main = App.logIn();
        Activity docip = App.open(new Intent(main, DoctorIpMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        App.view(docip, "docip_common_title_menu_icon").performClick();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("docip_main_menu_info")).performClick();
        Activity materials = App.open(App.nextScreen(docip));
        App.waitForText(materials, "科普视频合作协议");
        App.touch(App.row(materials, "科普视频合作协议"));
        Activity fill = App.open(App.nextScreen(materials));
        App.touch(App.view(fill, "tv_change_info"));
        // 提交 with no new photo sends the filled identity's card photos
        Activity upload = App.open(App.nextScreen(fill));
        App.touch(App.view(upload, "tv_offer"));
        Activity bank = App.open(App.nextScreen(upload));
        assertTrue(backend.requests(), backend.requests().matches("(?s).*POST /video-api\\.example/api/sign/ocr .*/app/10001/idcard-front\\.jpg.*"));
        // and the bank card's, and the card confirmation sends the changed identity
        App.touch(App.view(bank, "tv_offer"));
        Activity confirm = App.open(App.nextScreen(bank));
        App.touchText(confirm, "确定信息");
        App.waitFor("the identity confirmed", confirm::isFinishing);
        assertTrue(backend.requests(), backend.requests().contains("POST /video-api.example/api/sign/supplementIdentify"));
    }
}
