package com.solvezo.zhenlipai.activity.me.mycollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The me tab opens my collection (a collected case's detail with its 社区推荐, whose 分享 opens the share sheet, its 病例库 tab too), my publications (the user's own topic offers 补充, not 打赏) and my participation, each with its list; their 付费病例 tabs list only the user's paid cases. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void collectionPublicationsAndParticipationShowTheirLists() {
        Activity main = App.logIn();
        // the main screen looks up the user's case-exchange id (its departments' request follows), by which a topic tells that
        // it is the user's own, with 发现 never opened
        App.waitFor("the case exchange's id", () -> backend.requests().contains("usersub"));
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "我的收藏");

        Activity collection = App.tapText(main, "我的收藏");
        assertEquals("MyCollectionActivity", collection.getClass().getSimpleName());
        App.waitForText(collection, "反复胸闷三月的中年男性");
        // the collected case's detail shows the 社区推荐 strip
        App.touchText(collection, "反复胸闷三月的中年男性");
        App.waitForText(App.open(App.nextScreen(collection)), "高血压科普短视频征集");
        // 病例库 straight from 病例交流 offers 编辑
        App.touchText(collection, "病例交流");
        App.touchText(collection, "病例库");
        App.waitFor("编辑 on 病例库", () -> App.view(collection, "edit_tv").isShown()
                && "编辑".contentEquals(((TextView) App.view(collection, "edit_tv")).getText()));
        App.waitForText(collection, "急性前壁心肌梗死急诊介入一例");
        // 付费病例 lists no paid case: the user collected none
        ViewPager collectedPages = (ViewPager) App.view(collection, "main_vp");
        App.touchText(collection, "付费病例");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        collectedPages.computeScroll();
        collectedPages.computeScroll();
        App.waitFor("付费病例 shows no case", () -> collectedPages.getChildAt(collectedPages.getCurrentItem())
                .findViewById(App.id("no_data_tv")).getVisibility() == View.VISIBLE);

        Activity published = App.tapText(main, "我的发布");
        assertEquals("MyPublishActivity", published.getClass().getSimpleName());
        App.waitForText(published, "老年高血压合并糖尿病的降压目标");
        // the user's own topic offers 补充, not 打赏
        App.touchText(published, "问题：老年高血压合并糖尿病的降压目标");
        Activity own = App.open(App.nextScreen(published));
        App.waitForText(own, "问题：老年高血压合并糖尿病的降压目标");
        assertTrue(App.viewWithText(own, "补充").isShown());
        assertFalse(ScreenText.of(own).toString().contains("打赏"));
        // 付费病例 lists the user's paid case
        App.touchText(published, "付费病例");
        App.waitForText(published, "问题：房颤消融术后复发的处理");
        // the user's own paid case shows its whole description and offers 补充, not the price to pay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((ViewPager) App.view(published, "container")).computeScroll();
        App.touchText(published, "问题：房颤消融术后复发的处理");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity ownPaid = App.open(App.nextScreen(published));
        App.waitForText(ownPaid, "描述：患者女，58岁");
        assertTrue(App.viewWithText(ownPaid, "补充").isShown());
        // 病例库 lists the user's cases: one opens its detail, with its record, and its 删除 goes through
        App.touchText(published, "病例库");
        App.waitForText(published, "心房颤动射频消融术后复发一例");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((ViewPager) App.view(published, "container")).computeScroll();
        App.touchText(published, "心房颤动射频消融术后复发一例");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        App.waitForText(App.open(App.nextScreen(published)), "术后3个月心悸再发");
        App.touch(App.row(published, "心房颤动射频消融术后复发一例").findViewById(App.id("delete_tv")));
        App.waitFor("the case deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity joined = App.tapText(main, "我的参与");
        assertEquals("MyCanyuNewActivity", joined.getClass().getSimpleName());
        App.waitForText(joined, "青年患者晕厥后心电图QT间期延长");
        // 付费病例 lists no paid case: the user answered none
        ViewPager joinedPages = (ViewPager) App.view(joined, "vp_view");
        App.touchText(joined, "付费病例");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        joinedPages.computeScroll();
        joinedPages.computeScroll();
        App.waitFor("付费病例 shows no topic", () -> joinedPages.getChildAt(joinedPages.getCurrentItem())
                .findViewById(App.id("nodata_tv")).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myPublishedTopicsLoadTheirNextPage() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "我的发布");
        Activity published = App.tapText(main, "我的发布");
        App.waitForText(published, "老年高血压合并糖尿病的降压目标");
        // a finger drags the list up past its end: its second page comes below the first
        App.drag((View) App.row(published, "问题：老年高血压合并糖尿病的降压目标").getParent(), 300);
        App.waitForText(published, "慢性心衰患者的利尿剂调整");
    }

    @Test
    public void aCollectedCasesShareOpensTheShareSheet() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "我的收藏");
        Activity collection = App.tapText(main, "我的收藏");
        App.waitForText(collection, "反复胸闷三月的中年男性");
        App.touchText(collection, "反复胸闷三月的中年男性");
        Activity detail = App.open(App.nextScreen(collection));
        App.waitForText(detail, "高血压科普短视频征集");
        App.waitForText(detail, "患者男，52岁，活动后胸闷，心电图ST段压低。"); // the case itself has come
        Dialog before = ShadowDialog.getLatestDialog();
        App.touch(App.view(detail, "share_layout"));
        // the share sheet shows, whatever other dialog shows after it
        App.waitFor("the share sheet", () -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown != before
                && shown.isShowing() && shown.findViewById(App.id("share_gridView")) != null));
    }
}
