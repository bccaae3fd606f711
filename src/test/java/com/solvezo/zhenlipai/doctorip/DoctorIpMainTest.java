package com.solvezo.zhenlipai.doctorip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.testing.App;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Reached from the home's 医生IP tile, the doctor IP main screen shows the counts of the video tasks from the back end; "all" opens their list, where a finished task's 原片 lists its materials;
 * the list of videos under revision shows them; a video added to a task under review (补充素材 > the task > 追加视频) is submitted; its menu opens the showcase, the project info, the contracts, the manual's and the tutorial's own steps and the tutorial's bad words page.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorIpMainTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theMainScreenCountsTheTasksAndOpensTheirList() {
        Activity docip = openMain();
        App.waitFor("the task counts", () -> "3".contentEquals(((TextView) App.view(docip, "m_num1")).getText()));
        assertEquals("2", ((TextView) App.view(docip, "m_num2")).getText().toString());
        assertEquals("1", ((TextView) App.view(docip, "m_num3")).getText().toString());
        // the alert bar shows the new-video row whole: a finger on its 查看 opens the finished videos
        App.touchText(docip, "查看");
        assertEquals(VideoListActivity.class.getName(), App.nextScreen(docip).getComponent().getClassName());
        // the project's name lies in the project row: a finger on it, scrolled to, opens the projects
        App.view(docip, "docip_main_scroll_view").scrollTo(0, App.view(docip, "ll_project").getTop());
        App.touchText(docip, "健康传播中心");
        assertEquals(MultiProjectActivity.class.getName(), App.nextScreen(docip).getComponent().getClassName());

        // the showcase tab shows both accounts whole, not squeezed into a third of the screen
        App.touchText(docip, "合作案例");
        App.waitForText(docip, "心内科王主任");
        ViewGroup showcase = (ViewGroup) App.view(docip, "video_manager_showcase_list");
        assertTrue(showcase.getChildCount() == 2 && showcase.getChildAt(1).getBottom() <= showcase.getHeight());

        // each tab shows its own tasks; a task under review lists its materials
        Activity list = App.tap(docip, "m_check_click");
        App.waitForText(list, "家庭自测血压的正确方法");
        App.touch(App.row(list, "家庭自测血压的正确方法"));
        App.waitForText(App.open(App.nextScreen(list)), "演示：袖带的位置");
        App.touchText(list, "剪辑中");
        App.waitForText(list, "降压药需要终身服用吗");
        App.touchText(list, "已完成");
        App.waitForText(list, "高血压的日常管理");
        assertEquals("已完成", ((TextView) App.row(list, "高血压的日常管理").findViewById(App.id("docip_video_list_item_state"))).getText().toString());
        // its 原片 lists the task's materials
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(list, "docip_video_list_pager").computeScroll();
        App.view(list, "docip_video_list_pager").computeScroll();
        App.touch(App.row(list, "高血压的日常管理"));
        Activity finished = App.open(App.nextScreen(list));
        App.touchText(finished, "原片");
        App.waitForText(finished, "演示：每日按时服药");
    }

    @Test
    public void withSeveralProjectsAndNoneChosenTheEntryAsksForOne() {
        Activity home = App.logIn();
        // as a launch config that turns the guide off opens the entry; the user has two projects under way
        Activity entry = App.open(new Intent(home, DoctorIpEntryActivity.class)
                .putExtra(DoctorIpEntryActivity.EXTRA_JSON, "{\"app\":{\"d\":{\"guide\":false}}}"));
        assertEquals(MultiProjectActivity.class.getName(), App.nextScreen(entry).getComponent().getClassName());
    }

    @Test
    public void theModifyingListShowsTheVideosUnderRevision() {
        // As the finished list's notice opens it.
        Activity list = App.open(new Intent(App.logIn(), VideoModifyingListActivity.class));
        App.waitForText(list, "共2个素材");
        assertEquals("修改中", ((TextView) App.row(list, "高血压的日常管理").findViewById(App.id("docip_video_list_item_state"))).getText().toString());
    }

    @Test
    public void aVideoAddedToATaskUnderReviewIsSubmitted() throws Exception {
        // As the 审核中 list's 补充素材 opens it; the person allows the camera, the microphone and the storage.
        Activity list = App.open(new Intent(App.logIn(), VideoNeedAddListActivity.class));
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        App.waitForText(list, "高血压的日常管理");
        App.touch(App.row(list, "高血压的日常管理"));
        Activity task = App.open(App.nextScreen(list));
        App.waitFor("the task's detail", () -> ReflectionHelpers.getField(task, "mVideoDetail") != null);
        App.touch(App.view(task, "docip_video_need_add_button"));
        App.nextScreen(task);
        // As the recorder hands the person's video to the create-task screen.
        File video = new File(App.app().getFilesDir(), "VID_0520.mp4");
        Files.write(video.toPath(), "stand-in added video".getBytes(StandardCharsets.UTF_8));
        UGCKitResult result = new UGCKitResult();
        result.outputPath = video.getAbsolutePath();
        new DoctorIpTCLogicImpl(App.app()).receiveRecordResultToCustomCreate(task, new Intent().putExtra(CreateVideoTaskActivity.EXTRA_RECORD_VIDEO, result));
        Activity create = App.open(App.nextScreen(task));
        App.waitFor("the contract list", () -> Boolean.FALSE.equals(((MultiContractLogicViewModel) ReflectionHelpers
                .getField(create, "mMultiContractLogicViewModel")).getLoading().getValue()));
        App.view(create, "docip_create_video_task_submit_btn").performClick();
        // the task takes the video: the screen closes, its upload started
        App.waitFor("the video added", create::isFinishing);
        // and uploads, as a new task's does
        App.runService(App.startedService("DoctorIpUploadService"));
        App.waitFor("the added video uploaded", () -> backend.requests().matches("(?s).*POST /vod.example/upload .*stand-in added video.*"));
    }

    @Test
    public void theMenuOpensTheShowcaseTheProjectInfoAndTheContracts() {
        Activity docip = openMain();
        // the menu icon shows a picture
        assertNotNull(((ImageView) App.view(docip, "docip_common_title_menu_icon")).getDrawable());

        App.view(docip, "docip_common_title_menu_icon").performClick();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("docip_main_menu_hezuo")).performClick();
        Activity showcase = App.open(App.nextScreen(docip));
        App.waitForText(showcase, "张医生健康说");
        // each account is a row of its own, not one row filling the list
        App.waitForText(showcase, "心内科王主任");
        // a row opens the account's showcase
        App.touch(App.row(showcase, "张医生健康说"));
        Activity shown = App.open(App.nextScreen(showcase));
        App.waitForText(shown, "合作期间共发布科普短视频24条，累计播放量超过300万次。");
        // and the other row its own
        App.touch(App.row(showcase, "心内科王主任"));
        App.waitForText(App.open(App.nextScreen(showcase)), "合作期间共发布心血管病科普短视频16条，累计播放量超过150万次。");

        App.view(docip, "docip_common_title_menu_icon").performClick();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("m_xmjs_click")).performClick();
        WebView info = App.webView(App.open(App.nextScreen(docip)));
        App.waitFor("the project info shown", () -> shadowOf(info).getLastLoadData() != null
                && shadowOf(info).getLastLoadData().data.contains("健康传播中心项目简介"));

        App.view(docip, "docip_common_title_menu_icon").performClick();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("docip_main_menu_contract")).performClick();
        Activity contracts = App.open(App.nextScreen(docip));
        App.waitForText(contracts, "我的合同");
        App.waitForText(contracts, "肖像使用授权书");

        // 使用手册 and 视频拍摄教程 show their own steps, and 视频拍摄教程 > 违禁词 its page
        App.view(docip, "docip_common_title_menu_icon").performClick();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("m_sysc_click")).performClick();
        App.waitForText(App.open(App.nextScreen(docip)), "第二步：录制完成后预览并提交审核。");
        App.view(docip, "docip_common_title_menu_icon").performClick();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("m_psjc_click")).performClick();
        Activity tutorial = App.open(App.nextScreen(docip));
        App.waitForText(tutorial, "第二步：正对镜头讲解，语速平稳，每段视频控制在1至3分钟。");
        App.touchText(tutorial, "违禁词");
        ViewPager pages = (ViewPager) App.view(tutorial, "video_manager_content_tab_show_pager");
        App.waitFor("the bad words page shown", () -> java.util.stream.IntStream.range(0, pages.getChildCount())
                .mapToObj(i -> (WebView) pages.getChildAt(i).findViewById(App.id("video_manager_content_show_web_page")))
                .anyMatch(w -> w.isShown() && String.valueOf(shadowOf(w).getLastLoadedUrl()).endsWith("tutorial/badwords.html")));
    }

    /** Logs in and opens the doctor IP main screen from the home's 医生IP tile, through the entry's checks and the guide. */
    static Activity openMain() {
        Activity home = App.logIn();
        App.waitForText(home, "医生IP");
        App.touchText(home, "医生IP");
        Activity guide = App.open(App.nextScreen(App.open(App.nextScreen(home))));
        // the guide's 下一步 shows on its last page
        ((ViewPager) App.view(guide, "docip_sign_start_page")).setCurrentItem(1);
        App.touchText(guide, "下一步");
        Intent main = App.nextScreen(guide);
        assertEquals(DoctorIpMainActivity.class.getName(), main.getComponent().getClassName());
        return App.open(main);
    }
}
