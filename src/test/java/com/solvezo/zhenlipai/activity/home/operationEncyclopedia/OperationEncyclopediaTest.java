package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.BitmapEntity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.VideoUploadActivity;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The operation encyclopedia shows the departments as tabs, lists the first one's kinds and opens one, whose operations open on a tap on their name and show their sections in full and play their own video; the subscribe screen lists the departments. */
@RunWith(RobolectricTestRunner.class)
public class OperationEncyclopediaTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theDepartmentsShowAsTabsAndAKindOpensItsOperations() {
        Activity main = App.logIn();
        OpenActivity.open(main, "ss", "", "");
        Activity operations = App.open(App.nextScreen(main));
        App.waitForText(operations, "普外科手术");
        App.waitForText(operations, "脊柱手术");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apisurgery/surgerytype query= body="));
        // the first department's kinds are asked for (the second's, on the tab beside it, may come first)
        App.waitFor("datafid=3 sent", () -> backend.requests().contains("datafid=3"));
        App.waitForText(operations, "肝胆手术"); // 普外科手术's own kind

        View row = App.row(operations, "脊柱手术");
        ListView kinds = (ListView) row.getParent();
        kinds.performItemClick(row, kinds.getPositionForView(row), 0);
        Intent list = App.nextScreen(operations);
        assertEquals(OEListMainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(31, list.getIntExtra("operationTypeid", 0));
        assertEquals("脊柱手术", list.getStringExtra("title"));
        View joints = App.row(operations, "关节置换"); // lists its own operations
        kinds.performItemClick(joints, kinds.getPositionForView(joints), 0);
        App.waitForText(App.open(App.nextScreen(operations)), "全髋关节置换术");

        // a tap on an operation's name (the second of a row) opens its detail
        Activity kind = App.open(list);
        App.waitForText(kind, "颈椎前路融合术");
        // 腰椎间盘切除术 shows its own sections
        Activity lumbar = App.tapText(kind, "腰椎间盘切除术");
        App.waitFor("311's sections listed", () -> App.view(lumbar, "detail_lv").getHeight() > 100);
        App.waitFor("311's own sections", () -> shadowOf(App.webView(lumbar)).getLastLoadData() != null
                && shadowOf(App.webView(lumbar)).getLastLoadData().data.contains("经后路开窗"));
        assertEquals(System.getProperty("zhenlipai.backend") + "media.example/video/surgery/311.mp4", videoOf(lumbar));
        View cell = App.viewWithText(kind, "颈椎前路融合术");
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent detail = App.nextScreen(kind);
        assertEquals(OperationDetailTestActivity.class.getName(), detail.getComponent().getClassName());
        OperationBean operation = detail.getParcelableExtra("OperationBean");
        assertEquals("312", operation.getTypeID());
        // its sections show in full; a tap on the camera icon of the bottom bar shows the camera, which opens
        // the picture upload, whose 上传 refuses an upload with no picture
        Activity detailScreen = App.open(detail);
        App.waitFor("the operation's sections", () -> App.view(detailScreen, "detail_lv").getHeight() > 100);
        assertEquals(System.getProperty("zhenlipai.backend") + "media.example/video/surgery/312.mp4", videoOf(detailScreen));
        // the questions asked about it list the one the server holds
        App.waitFor("the questions asked", () -> App.view(detailScreen, "ask_lv").isShown() && ((ListView) App.view(detailScreen, "ask_lv")).getCount() > 0);
        // the bottom bar's button toggles the camera, so it reads no 更多评论; the contributors' 更多 and its spinner
        // wait for a list to page; the section menu and the question's publish show their icons
        assertFalse(ScreenText.describe(detailScreen), ScreenText.of(detailScreen).toString().contains("更多评论"));
        assertFalse(App.view(detailScreen, "contributionlist_more_tv").isShown() || App.view(detailScreen, "contributionlist_more_pb").isShown());
        assertNotNull(((ImageView) App.view(detailScreen, "operation_detail_menu_iv")).getDrawable());
        assertNotNull(((ImageView) App.view(detailScreen, "publish_ask_iv")).getDrawable());
        // 去评分 takes three stars and 发布 sends them, which the server takes
        App.touch(App.view(detailScreen, "pingfen_fl"));
        View score = shadowOf(App.app()).getLatestPopupWindow().getContentView();
        App.touch(score.findViewById(App.id("myRatingBar")));
        App.touch(score.findViewById(App.id("publish_tv")));
        App.waitFor("评分成功！", () -> "评分成功！".equals(ShadowToast.getTextOfLatestToast()));
        App.waitForText(detailScreen, "已评分");
        App.touch(App.view(detailScreen, "comment_iv"));
        assertEquals(View.VISIBLE, App.view(detailScreen, "camera_fab").getVisibility());
        Activity upload = App.tap(detailScreen, "camera_fab");
        App.viewWithText(upload, "上传").performClick();
        assertEquals("图片个数不能为0！", ShadowToast.getTextOfLatestToast());

        Activity subscribe = App.tap(operations, "dingyue_iv");
        App.waitForText(subscribe, "普外科手术");
        // in 编辑, a finger on a subscribed department's delete icon unsubscribes it
        App.touchText(subscribe, "编辑");
        App.touch(App.row(subscribe, "普外科手术").findViewById(App.id("delete")));
        App.waitFor("the unsubscribe", () -> backend.requests().contains("opertype=1"));
    }

    /** The address the detail's player was given. */
    private static String videoOf(Activity detail) {
        return ReflectionHelpers.getField(App.view(detail, "basicLv_onLine_videoView"), "mUrl");
    }

    /** The guipei area's operations (its 规培手术 more) open a kind in guipei mode. */
    @Test
    public void theGuipeiOperationsOpenTheirKindsInGuipeiMode() {
        Activity main = App.logIn();
        Bundle guipei = new Bundle();
        guipei.putBoolean("isGuipei", true);
        FeatureRouter.getInstance().startFeatureComponent(main, "/operation/enc/main", guipei);
        Activity operations = App.open(App.nextScreen(main));
        App.waitForText(operations, "规培手术");
        App.waitForText(operations, "脊柱手术");
        View row = App.row(operations, "脊柱手术");
        ListView kinds = (ListView) row.getParent();
        kinds.performItemClick(row, kinds.getPositionForView(row), 0);
        assertEquals(1, App.nextScreen(operations).getIntExtra("is_guipei", 0));
    }

    /** 回复 in a question's long-press menu addresses the reply to the one who asked it. */
    @Test
    public void aReplyToAQuestionIsAddressedToItsAsker() {
        Activity main = App.logIn();
        OpenActivity.open(main, "ss", "", "");
        Activity operations = App.open(App.nextScreen(main));
        App.waitForText(operations, "脊柱手术");
        View row = App.row(operations, "脊柱手术");
        ListView kinds = (ListView) row.getParent();
        kinds.performItemClick(row, kinds.getPositionForView(row), 0);
        Activity kind = App.open(App.nextScreen(operations));
        App.waitForText(kind, "颈椎前路融合术");
        Activity detail = App.tapText(kind, "颈椎前路融合术");
        ListView asks = (ListView) App.view(detail, "ask_lv");
        App.waitFor("the questions asked", () -> asks.isShown() && asks.getCount() > 0);
        View question = App.row(detail, "颈椎前路融合术后需要戴颈托多久？");
        asks.getOnItemLongClickListener().onItemLongClick(asks, question, asks.getPositionForView(question), 0);
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv_selector"));
        menu.performItemClick(null, 0, 0); // 回复
        FragmentManager fragments = ((FragmentActivity) detail).getSupportFragmentManager();
        App.waitFor("the question dialog", () -> fragments.findFragmentByTag("tag") != null && fragments.findFragmentByTag("tag").getView() != null);
        EditText edit = fragments.findFragmentByTag("tag").getView().findViewById(App.id("edit_comment"));
        assertEquals("回复给王医生:", String.valueOf(edit.getHint()));
    }

    /** On mobile data, 取消 in the video upload's question leaves 上传 to take a tap again. */
    @Test
    public void theVideoUploadTakesATapAgainAfterItsMobileDataQuestionIsCancelled() {
        App.logIn();
        Intent intent = new Intent(App.app(), VideoUploadActivity.class);
        intent.putExtra("BitmapEntity", new BitmapEntity("clip", "/sdcard/clip.mp4", 1024, "", 1000));
        intent.putExtra("surgeryid", "312");
        Activity upload = App.open(intent);
        // the host's phone is on mobile data, so 上传 asks first
        App.touchText(upload, "上传");
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        App.touchText(upload, "上传");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** 完成 tapped under three seconds into a recording warns and keeps recording; no unfinished file goes to upload. */
    @Test
    public void aRecordingUnderThreeSecondsIsNotHandedToUpload() {
        App.logIn();
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity capture = App.open(new Intent(App.app(), VideoCreateActivity.class).putExtra("surgeryid", "312"));
        App.view(capture, "tc_action").performClick();
        App.view(capture, "tc_over").performClick();
        assertEquals("录制时长不足3秒", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }
}
