package com.solvezo.zhenlipai.activity.atlas.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentListActivity;
import com.solvezo.zhenlipai.activity.atlas.eeg.EEGDetailActivity;
import com.solvezo.zhenlipai.activity.atlas.eeg.EEGTypeActivity;
import com.solvezo.zhenlipai.activity.atlas.eeg.MedicalCaseItemActivity;
import com.solvezo.zhenlipai.activity.atlas.fragment.MeridianImageFragment;
import com.solvezo.zhenlipai.activity.atlas.meridian.MeridianImageActivity;
import com.solvezo.zhenlipai.activity.atlas.meridian.MeridianInfoActivity;
import com.solvezo.zhenlipai.activity.atlas.meridian.MeridianTypeActivity;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The atlas list opens from the home's "yxtp" entry, shows the atlas kinds and opens one and the meridians; an anatomy
 * picture's 知识点 lists its marks, and a row shows its mark's name; an ECG case's menu opens its comments; the find tab's atlas
 * entry opens the EEG atlas, whose types open on their served 概述 and list their own cases; a meridian's 穴位 lists its acupoints, its 信息
 * shows its introduction and its comments take the meridian's report kind; the home's ECG row shows its case's picture; an ECG
 * type's 收藏 icon lists the collected ECG cases.
 */
@RunWith(RobolectricTestRunner.class)
public class AtlasTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theAtlasListShowsTheKindsAndATapOpensItsTypes() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yxtp", "", "");
        Activity atlas = App.open(App.nextScreen(main));
        App.waitForText(atlas, "人体解剖图谱");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apibodyatlas/bodylst"));

        ListView list = (ListView) App.view(atlas, "atlas_lv");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = App.nextScreen(atlas);
        assertEquals(AtlasTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("typeId", 0));
        assertEquals("人体解剖图谱", next.getStringExtra("typeName"));
        // a finger on the 经络 row opens the meridian groups (the list takes the tap once the row showed pressed)
        App.touchText(atlas, "经络图谱");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        assertEquals(MeridianTypeActivity.class.getName(), App.nextScreen(atlas).getComponent().getClassName());
    }

    @Test
    public void theChestShowsItsPictureWithItsMarks() {
        App.logIn();
        // as the anatomy atlas's 胸部 label opens its pictures
        Activity chest = App.open(new Intent(App.app(), AtlasImageActivity.class).putExtra("MediID", 302).putExtra("MediTypeName", "胸部"));
        App.waitFor("the chest's picture", () -> {
            ImageView picture = chest.findViewById(App.id("atlas_image_iv"));
            return picture != null && picture.getDrawable() != null;
        });
        assertTrue(backend.requests(), backend.requests().contains("bodyatlasid=3021"));
        // its 知识点 lists the chest's marks, and a row pans to its mark and shows its name
        App.touch(App.view(chest, "knowledge_layout"));
        ListView marks = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        assertEquals("心脏(Heart)", marks.getAdapter().getItem(0));
        App.touch(marks.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("心脏", ((TextView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("chName_tv"))).getText().toString());
    }

    @Test
    public void theChestsMarksStillListAfterThePhoneTurns() {
        App.logIn();
        ActivityController<AtlasImageActivity> chest = Robolectric.buildActivity(AtlasImageActivity.class,
                new Intent(App.app(), AtlasImageActivity.class).putExtra("MediID", 302).putExtra("MediTypeName", "胸部")).setup();
        java.util.function.BooleanSupplier shown = () -> {
            ImageView picture = chest.get().findViewById(App.id("atlas_image_iv"));
            return picture != null && picture.getDrawable() != null;
        };
        App.waitFor("the chest's picture", shown);
        // the phone turns: the screen is built again from its saved state, and its 知识点 still lists the marks
        chest.recreate();
        App.waitFor("the chest's picture again", shown);
        App.touch(App.view(chest.get(), "knowledge_layout"));
        assertTrue("知识点 opened no list", shadowOf(App.app()).getLatestPopupWindow() != null);
        ListView marks = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        ArrayList<Object> names = new ArrayList<>();
        for (int i = 0; i < marks.getAdapter().getCount(); i++) {
            names.add(marks.getAdapter().getItem(i));
        }
        assertTrue(names.toString(), names.contains("心脏(Heart)"));
    }

    @Test
    public void aMeridiansInfoShowsItsCommentsOnceAfterThePhoneTurns() {
        App.logIn();
        Meridian lung = new Meridian();
        lung.setId(11);
        lung.setName("手太阴肺经");
        // as the meridian picture's 信息 opens it
        ActivityController<MeridianInfoActivity> info = Robolectric.buildActivity(MeridianInfoActivity.class,
                new Intent(App.app(), MeridianInfoActivity.class).putExtra("mMeridian", lung).putExtra("dataid", "11").putExtra("datatype", "11")).setup();
        App.waitForText(info.get(), "寅时（3:00-5:00）");
        // the phone turns: the screen is built again from its saved state
        info.recreate();
        App.waitForText(info.get(), "寅时（3:00-5:00）");
        App.runFor(Duration.ofMillis(500));
        assertEquals(ScreenText.describe(info.get()), 1, ScreenText.of(info.get()).stream().filter(s -> s.endsWith("发表评论")).count());
    }

    @Test
    public void theHomesEcgRowShowsItsCasesPicture() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("心电图谱"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        // a stroke more, so the row lies whole above the list's bottom
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "心电图谱");
        Activity ecg = App.open(App.nextScreen(main));
        App.waitFor("the case's picture", () -> ((ImageView) App.view(ecg, "case_iv")).getDrawable() != null);
    }

    @Test
    public void anEcgCaseMenuOpensItsComments() {
        App.logIn();
        // as the atlas's ECG case list opens a case
        Activity ecg = App.open(new Intent(App.app(), MedicalCaseItemActivity.class).putExtra("title", "窦性心动过速").putExtra("msg", "心率每分钟一百次以上")
                .putExtra("MediEcgID", "71").putExtra("dataid", "71").putExtra("datatype", "8"));
        App.view(ecg, "atlas_help_iv").performClick();
        ListView menu = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("cc_menu_listView"));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent comments = App.nextScreen(ecg);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // a comment and the one it answers each show once: their full texts wait for 显示全部
        Activity commentList = App.open(comments);
        App.waitForText(commentList, "窦速多见于发热和贫血");
        assertEquals(1, Collections.frequency(ScreenText.of(commentList), "窦速多见于发热和贫血"));
        assertEquals(1, Collections.frequency(ScreenText.of(commentList), "窦速常见的原因有哪些"));
        // a finger on the comment's like count lies on its like control
        App.touchText(commentList, "2");
        App.waitFor("the like request", () -> backend.requests().contains("/Apidiscuss/datapraise"));
    }

    @Test
    public void theFindTabOpensTheEegAtlasAndAMeridiansCommentsKeepItsReportKind() {
        Activity main = App.logIn();
        App.view(main, "main_tab_find").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        App.view(main, "lay_yitu").performClick();
        Intent eegTypes = App.nextScreen(main);
        assertEquals(EEGTypeActivity.class.getName(), eegTypes.getComponent().getClassName());
        // the ECG kinds lie side by side at their own width, so the second takes a tap
        Activity eeg = App.open(eegTypes);
        App.waitForText(eeg, "窦性心律");
        App.touchText(eeg, "房性早搏");
        Intent premature = App.nextScreen(eeg);
        assertEquals("房性早搏", premature.getStringExtra("EcgName"));
        // its 概述, which it opens on, is its page that the back end serves
        assertTrue(App.served(App.webView(App.open(premature))).contains("房性早搏"));
        // as the search opens 窦性心动过速, its 病例 are its own
        Activity tachycardia = App.open(new Intent(eeg, EEGDetailActivity.class).putExtra("EcgID", "83").putExtra("EcgName", "窦性心动过速"));
        App.waitForText(tachycardia, "心率每分钟一百次以上");
        assertFalse(ScreenText.describe(tachycardia), ScreenText.of(tachycardia).toString().contains("房性早搏二联律"));

        // a tap on a vein's title folds its meridians
        Activity veins = App.open(new Intent(main, MeridianTypeActivity.class));
        App.waitForText(veins, "手太阴肺经");
        // a meridian's 穴位 lists its acupoints, and its share message has come
        App.touchText(veins, "手太阴肺经");
        Activity lungPicture = App.open(App.nextScreen(veins));
        // (穴位 takes a tap before the picture loads, as its listener makes it clickable; it lists the acupoints once it has)
        App.waitFor("the meridian's picture", () -> {
            MeridianImageFragment page = ReflectionHelpers.callInstanceMethod(lungPicture, "getCurrentFragment");
            return page != null && page.isSuccessLoad();
        });
        App.touch(App.view(lungPicture, "acupoint_layout"));
        ListView acupoints = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        assertEquals("中府(Zhongfu)", acupoints.getAdapter().getItem(0));
        // a finger on 中府, then on its 详情, opens it; its 主治 shows its 配伍 and, on the 定位 beside it, its 解剖
        App.touch(acupoints.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        App.touch(shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("for_details_tv")));
        Activity zhongfu = App.open(App.nextScreen(lungPicture));
        App.waitForText(zhongfu, "主治");
        App.touchText(zhongfu, "主治");
        App.waitFor("中府's 配伍 and 解剖", () -> ScreenText.of(zhongfu).containsAll(Arrays.asList("中府配太渊，宣肺止咳，主治咳嗽、气喘。",
                "皮肤→皮下组织→胸大肌→胸小肌。浅层有锁骨上中间神经、头静脉；深层有胸肩峰动、静脉和胸内、外侧神经。")));
        App.waitFor("the share message", () -> "手太阴肺经".equals(((AcupointInfo) ReflectionHelpers.getField(lungPicture, "acupointInfo")).getSharetitle()));
        // its 信息 shows the meridian's introduction
        App.waitForText(App.tap(lungPicture, "info_layout"), "寅时（3:00-5:00）");
        App.touchText(veins, "十二经脉");
        App.waitFor("the vein's meridians to fold", () -> !ScreenText.of(veins).toString().contains("手太阴肺经"));

        Meridian lung = new Meridian();
        lung.setId(1);
        lung.setName("手太阴肺经");
        Activity meridian = App.open(new Intent(main, MeridianImageActivity.class).putExtra("mMeridian", lung)
                .putParcelableArrayListExtra("mMeridians", new ArrayList<>(Collections.singletonList(lung))).putExtra("dataid", "1"));
        App.view(meridian, "comment_layout").performClick();
        assertEquals(28, App.nextScreen(meridian).getIntExtra("jubaoType", -1));
    }

    @Test
    public void aMeridiansShareSaysSoWhenTheSharePictureCannotBeUploaded() {
        Activity main = App.logIn();
        Activity veins = App.open(new Intent(main, MeridianTypeActivity.class));
        App.waitForText(veins, "手太阴肺经");
        App.touchText(veins, "手太阴肺经");
        Activity lungPicture = App.open(App.nextScreen(veins));
        App.waitFor("the meridian's picture", () -> {
            MeridianImageFragment page = ReflectionHelpers.callInstanceMethod(lungPicture, "getCurrentFragment");
            return page != null && page.isSuccessLoad();
        });
        App.waitFor("the share message", () -> "手太阴肺经".equals(((AcupointInfo) ReflectionHelpers.getField(lungPicture, "acupointInfo")).getSharetitle()));
        // the share service gives no share address for the picture: the wait ends and says so
        App.touch(App.view(lungPicture, "share_iv"));
        App.waitFor("the share picture's upload", () -> backend.requests().contains("/Medicoolshare/lookpicknowthing"));
        App.waitFor("the failure told", () -> "未能上传分享图片,请检查网路或稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEcgTypesCollectionIconListsTheCollectedCases() {
        Activity main = App.logIn();
        App.view(main, "main_tab_find").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        App.view(main, "lay_yitu").performClick();
        Activity eeg = App.open(App.nextScreen(main));
        App.waitForText(eeg, "窦性心律");
        App.touchText(eeg, "房性早搏");
        Activity type = App.open(App.nextScreen(eeg));
        App.touch(App.view(type, "collectiong_iv"));
        App.waitForText(App.open(App.nextScreen(type)), "窦性心动过速");
    }
}
