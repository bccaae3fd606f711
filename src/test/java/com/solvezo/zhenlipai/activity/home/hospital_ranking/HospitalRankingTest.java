package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The home entry "phb" opens the hospital ranking, which shows the ranked hospitals from the server; a hospital opens its own detail, whose 评论 posts and shows its result; a commenter in 评论 opens his page; an ask of 问答 opens its answers and is followed, 搜索 finds it, and 我的问答 > 关注的问答 lists it; the home's 排行榜, for a department and a city, lists that city's hospitals and opens 重新排列 with each once; a hospital's 内科 > 心内科 lists its doctors. */
@RunWith(RobolectricTestRunner.class)
public class HospitalRankingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void rankingShowsTheHospitalsOfEachList() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "phb", "", null));
        Activity ranking = App.open(App.nextScreen(main));
        assertEquals("RankingListMainActivity1", ranking.getClass().getSimpleName());

        App.waitForText(ranking, "市第一人民医院");
        App.waitForText(ranking, "最佳医院榜单已更新");
        // each hospital shows its own rank
        assertEquals("2", ((TextView) App.row(ranking, "省人民医院").findViewById(App.id("rank_tv"))).getText().toString());
        // the ranked list sits in the full-width left panel of the sliding view
        assertNotNull(App.view(ranking, "left_layout").findViewById(App.id("listview")));
        assertTrue(backend.requests(), backend.requests().contains("/Apigooddoclist/ranklist"));

        // a tap on the hospital's name opens its detail
        Activity detail = App.tapText(ranking, "市第一人民医院");
        assertTrue(detail.getClass().getSimpleName().startsWith("RankHospitalDetial"));
        App.waitForText(detail, "北京市东城区健康路1号"); // the hospital's own detail has loaded
        App.waitForText(detail, "外科"); // and its departments

        // the phone panel shows only when the phone icon asks for it, and 取消 closes it
        assertFalse(App.view(detail, "call_cancle").isShown());
        App.view(detail, "call_iv").performClick();
        assertTrue(App.view(detail, "call_cancle").isShown());
        // the hospital's two numbers both show, though the list's copy of it had none
        App.viewWithText(detail, "010-11111111");
        App.viewWithText(detail, "010-22222222");
        App.view(detail, "call_cancle").performClick();
        assertFalse(App.view(detail, "call_rl").isShown());
        // the like count sits in the like button that takes the tap
        // (the comments' rows below have their own good_tv, so it is looked up in the button)
        assertNotNull(App.view(detail, "good_ll").findViewById(App.id("good_tv")));
        // the share panel shows the 评论 that the page sets and no 提名; 评论 > 发送 shows its result and reloads the comments
        assertFalse(App.view(detail, "nominate_tv").isShown());
        int commentLoads = backend.requests().split("commentlistsbyid").length;
        View commentTv = App.view(detail, "comment_tv");
        commentTv.requestRectangleOnScreen(new Rect(0, 0, commentTv.getWidth(), commentTv.getHeight()), true); // as a finger scrolls down to it
        App.touch(commentTv);
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(App.id("edit_comment"))).setText("挂号方便，服务周到。");
        App.touch(comment.findViewById(App.id("send")));
        App.waitFor("the comment's result", () -> {
            PopupWindow tip = shadowOf(App.app()).getLatestPopupWindow();
            TextView title = tip == null ? null : tip.getContentView().findViewById(App.id("tip_title"));
            return title != null && "评论成功".contentEquals(title.getText());
        });
        App.waitFor("the comments' reload", () -> backend.requests().split("commentlistsbyid").length > commentLoads);

        // 省人民医院 opens its own page
        App.waitForText(App.tapText(ranking, "省人民医院"), "广州市越秀区中山路2号");
    }

    @Test
    public void theCommentsSortButtonNamesTheOrderATapSwitchesTo() {
        App.logIn();
        // as a ranked hospital list opens a hospital's comments
        Activity comments = App.open(new Intent(App.app(), RankingListCommentActivity.class).putExtra("comment_dataid", 301).putExtra("comment_datatype", 2));
        App.touchText(comments, "按点赞");
        App.viewWithText(comments, "按时间");
        // a finger on a commenter's picture opens his page, which shows him as the server has him
        App.waitForText(comments, "张医生");
        App.touch(App.row(comments, "张医生").findViewById(App.id("forumHeadImg")));
        Activity user = App.open(App.nextScreen(comments));
        App.waitForText(user, "市第二人民医院");
        App.viewWithText(user, "添加好友");
        // and on 李医生's, his
        App.touch(App.row(comments, "李医生").findViewById(App.id("forumHeadImg")));
        App.waitForText(App.open(App.nextScreen(comments)), "市第一人民医院");
    }

    @Test
    public void anAskListsItsAnswersAndIsFollowed() {
        App.logIn();
        // as a ranked hospital list's 问答 opens it
        Activity asks = App.open(new Intent(App.app(), RankingListAskActivity.class).putExtra("datatype", 0).putExtra("commenttype", 50));
        App.waitForText(asks, "市第一人民医院心内科的专家号好挂吗？");
        // the ask opens 问题详情, which lists its answers
        App.touch(App.viewWithText(asks, "市第一人民医院心内科的专家号好挂吗？"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(asks)), "心内科专家号每周一放号，提前一周在医院公众号预约就能挂上。");
        // a tap is no pull-up: the list asks for no page 2
        assertFalse(backend.requests(), backend.requests().matches("(?s).*rankqueanswerlst[^\n]*cpage=2.*"));
        // 关注问题 follows it
        App.touch(App.row(asks, "市第一人民医院心内科的专家号好挂吗？").findViewById(App.id("focus_tv")));
        App.waitFor("the followed ask", () -> "已关注".contentEquals(((TextView) App.row(asks, "市第一人民医院心内科的专家号好挂吗？").findViewById(App.id("focus_tv"))).getText()));
        // 搜索 心内科 lists it
        App.touch(App.view(asks, "search_tv"));
        Activity search = App.open(App.nextScreen(asks));
        ((EditText) App.view(search, "et_search")).setText("心内科");
        App.waitForText(search, "市第一人民医院心内科的专家号好挂吗？");
        // 我的问答 > 关注的问答 lists it
        App.touch(App.view(asks, "btn2_iv"));
        Activity mine = App.open(App.nextScreen(asks));
        App.waitForText(mine, "您还没有提过问题哦！");
        App.touchText(mine, "关注的问答");
        App.waitForText(mine, "市第一人民医院心内科的专家号好挂吗？");
    }

    @Test
    public void aRearrangedRankListsEachHospitalOnce() {
        App.logIn();
        // as the home's row 排行榜 opens it
        Activity list = App.open(new Intent(App.app(), RankHospitallist1Activity.class).putExtra("isNominatedSuccess", true).putExtra("ranklist_title", "排行榜"));
        App.waitForText(list, "市第一人民医院");
        App.touch(App.view(list, "tip_layout"));
        // 地区 北京, 科室 内科 > 心内科 (each choice asks for the list again; the last answer shown wins)
        App.touch(App.view(list, "area_ll"));
        touchPopupRow("pou_lv", "北京");
        touchPopupRow("pou_lv_child", "北京");
        App.touch(App.view(list, "department_ll"));
        touchPopupRow("pou_lv", "内科");
        touchPopupRow("pou_lv_child", "心内科");
        App.waitFor("北京's hospitals", () -> ScreenText.of(list).contains("市第一人民医院") && !ScreenText.of(list).contains("省人民医院"));
        // 重新排列 lists the hospitals to rank, each once, though the list asks for a page 2
        App.touch(App.view(list, "button4_tv"));
        Activity sort = App.open(App.nextScreen(list));
        UltimateRecyclerView hospitals = (UltimateRecyclerView) App.view(sort, "recyclerview1");
        App.waitFor("the last page", () -> !hospitals.isLoadMoreEnabled() || backend.requests().matches("(?s).*weekhoslst[^\n]*cpage=3.*"));
        assertEquals(1, Collections.frequency(ScreenText.of(sort), "市第一人民医院"));
        assertEquals(0, Collections.frequency(ScreenText.of(sort), "省人民医院"));
    }

    @Test
    public void aHospitalsDepartmentListsItsDoctors() {
        Activity main = App.logIn();
        OpenActivity.open(main, "phb", "", null);
        Activity ranking = App.open(App.nextScreen(main));
        App.waitForText(ranking, "市第一人民医院");
        Activity detail = App.tapText(ranking, "市第一人民医院");
        App.waitForText(detail, "外科");
        App.touchText(detail, "内科");
        App.touchText(detail, "心内科");
        App.waitForText(App.open(App.nextScreen(detail)), "李明");
    }

    /** Touches the row of the open popup's list that shows the text, as a finger does. */
    private static void touchPopupRow(String list, String text) {
        App.waitFor("the popup", () -> shadowOf(App.app()).getLatestPopupWindow() != null && shadowOf(App.app()).getLatestPopupWindow().isShowing());
        ListView rows = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id(list));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(App.id("name"))).getText())) {
                App.touch(rows.getChildAt(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError(text + " is not in " + list);
    }

    @Test
    public void theBackKeyAsksBeforeADraftAskIsLeft() {
        Activity main = App.logIn();
        Activity publish = App.open(new Intent(main, com.solvezo.zhenlipai.activity.home.hospitalRankinglist.PublishAskActivity.class));
        ((EditText) App.view(publish, "title_et")).setText("专家号好挂吗？");
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否放弃发布？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theAskListsBackKeyAsksBeforeADraftAskIsLeft() {
        App.logIn();
        // as a ranked hospital list's 问答 opens it; its 评论 opens the ask form
        Activity asks = App.open(new Intent(App.app(), RankingListAskActivity.class).putExtra("datatype", 0).putExtra("commenttype", 50));
        App.waitForText(asks, "市第一人民医院心内科的专家号好挂吗？");
        App.touch(App.view(asks, "comment_layout"));
        Activity publish = App.open(App.nextScreen(asks));
        assertEquals("PublishAskActivity", publish.getClass().getSimpleName());
        ((EditText) App.view(publish, "title_et")).setText("专家号好挂吗？");
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否放弃发布？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aRankedHospitalIsNotDraggedOntoAnEmptySlot() {
        App.logIn();
        // as a nomination for 心内科 opens the ranking
        Activity list = App.open(new Intent(App.app(), RankHospitallist1Activity.class).putExtra("isNominatedSuccess", true).putExtra("depName", "心内科").putExtra("depId", 11));
        App.waitForText(list, "市第一人民医院");
        App.touch(App.view(list, "tip_layout"));
        App.touch(App.view(list, "button4_tv"));
        Activity sort = App.open(App.nextScreen(list));
        App.waitForText(sort, "省人民医院");
        // 市第一人民医院 goes to rank 1
        App.touch(App.row(sort, "市第一人民医院"));
        RecyclerView ranking = ((UltimateRecyclerView) App.view(sort, "recyclerview2")).mRecyclerView;
        View first = ranking.getChildAt(0);
        first.requestRectangleOnScreen(new Rect(0, 0, first.getWidth(), first.getHeight() * 5), true);
        shadowOf(Looper.getMainLooper()).idle();
        // a finger holds it and drags it down three rows, onto the empty slots
        int[] at = new int[2];
        first.getLocationInWindow(at);
        float x = at[0] + first.getWidth() / 2f, y = at[1] + first.getHeight() / 2f;
        View root = sort.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 30; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 3 * i / 30f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + first.getHeight() * 3, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // it keeps rank 1
        TextView name = ranking.getChildAt(0).findViewById(App.id("name_tv"));
        assertTrue(ScreenText.describe(sort), name.isShown() && "市第一人民医院".contentEquals(name.getText()));
    }

    @Test
    public void aFingerOnAnAnswerersPictureOpensHisPage() {
        App.logIn();
        // as a ranked hospital list's 问答 opens an ask's 问题详情
        Activity asks = App.open(new Intent(App.app(), RankingListAskActivity.class).putExtra("datatype", 0).putExtra("commenttype", 50));
        App.waitForText(asks, "市第一人民医院心内科的专家号好挂吗？");
        App.touch(App.viewWithText(asks, "市第一人民医院心内科的专家号好挂吗？"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity detail = App.open(App.nextScreen(asks));
        App.waitForText(detail, "回复给@李医生: 谢谢，已经约上下周一的号了。");
        // a finger on the answerer 张医生's picture opens his page, which shows him as the server has him
        App.touch(App.row(detail, "回复给@李医生: 谢谢，已经约上下周一的号了。").findViewById(App.id("forumHeadImg")));
        App.waitForText(App.open(App.nextScreen(detail)), "市第二人民医院");
    }

    @Test
    public void aHospitalChangedInOneNominationBoxCanBeChosenInAnother() {
        App.logIn();
        // as 提名 of a ranking opens it; it keeps the day's hospitals for the boxes' searches
        Activity nominate = App.open(new Intent(App.app(), RankingListNominateHos1Activity.class));
        App.waitFor("the hospitals", () -> backend.requests().contains("weeekhos") && !ShadowDialog.getLatestDialog().isShowing());
        EditText first = (EditText) App.view(nominate, "hospital1_et"), second = (EditText) App.view(nominate, "hospital2_et");
        // box 1: 北京协和医学院, then changed to 复旦大学上海医学院
        pickHospital(first, "医学院", "北京协和医学院");
        pickHospital(first, "复旦", "复旦大学上海医学院");
        // box 2 may now take 北京协和医学院
        pickHospital(second, "医学院", "北京协和医学院");
        assertEquals("北京协和医学院", second.getText().toString());
        assertEquals("复旦大学上海医学院", first.getText().toString());
    }

    @Test
    public void aCityShownAfterThePickerIsClosedIsNominatedWith() {
        App.logIn();
        // as 提名 of the medical schools' ranking opens it
        Activity nominate = App.open(new Intent(App.app(), RankingListNominateHos3Activity.class));
        ((EditText) App.view(nominate, "name_et")).setText("北京协和医学院");
        App.touch(App.view(nominate, "province_tv"));
        touchPopupRow("pou_lv", "北京");
        touchPopupRow("pou_lv", "东城区");
        // the picker is opened again and closed by the back key without a choice; 北京/东城区 still shows
        App.touch(App.view(nominate, "province_tv"));
        App.waitFor("the picker", () -> shadowOf(App.app()).getLatestPopupWindow().isShowing());
        View picker = shadowOf(App.app()).getLatestPopupWindow().getContentView().getRootView();
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京/东城区", ((TextView) App.view(nominate, "province_tv")).getText().toString());
        App.touch(App.view(nominate, "submit_tv"));
        App.waitFor("the nomination with 东城区", () -> backend.requests().matches("(?s).*submithos[^\n]*cityid=101.*"));
    }

    /** Types the keyword into the box and touches the hospital's row of the list that drops down. */
    private static void pickHospital(EditText box, String keyword, String hospital) {
        box.setText(keyword);
        View[] row = new View[1];
        App.waitFor(hospital + " in the hospitals found", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow found = shadowOf(App.app()).getLatestPopupWindow();
            if (found == null || !found.isShowing()) {
                return false;
            }
            ListView rows = (ListView) ((ViewGroup) found.getContentView()).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (hospital.contentEquals(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText())) {
                    row[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        App.touch(row[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
