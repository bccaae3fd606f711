package com.solvezo.zhenlipai.activity.home.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The skin department home shows its literature and cases from the back end and opens a case; its disease library lists the diseases. */
@RunWith(RobolectricTestRunner.class)
public class SkinDepartmentTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHomeShowsLiteratureAndCasesAndOpensACase() {
        Activity main = App.logIn();
        OpenActivity.open(main, "pfk", "", "");
        Activity skin = App.open(App.nextScreen(main));
        App.waitForText(skin, "特应性皮炎诊疗新进展");
        App.waitForText(skin, "银屑病的生物制剂治疗一例");
        assertTrue(backend.requests(), backend.requests().contains("magazinetypeid=18"));
        assertTrue(backend.requests(), backend.requests().contains("depid=1"));

        GridView cases = (GridView) App.view(skin, "myGridView");
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        Intent detail = App.nextScreen(skin);
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        App.waitForText(App.open(detail), "寻常型银屑病（中重度斑块状）");

        Activity library = App.tap(skin, "lay1");
        App.waitForText(library, "湿疹");
        // 疾病列表: 湿疹 opens its own page; 银屑病's 文献 row opens the literature's detail
        App.touchText(library, "疾病列表");
        // the pages, done sliding as a phone draws them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(library, "viewPager").computeScroll();
        App.view(library, "viewPager").computeScroll();
        App.touch(App.row(library, "湿疹"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity eczema = App.open(App.nextScreen(library));
        App.waitForText(eczema, "湿疹是由多种内外因素引起");
        App.waitForText(eczema, "中国湿疹诊疗指南");
        App.touch(App.row(library, "银屑病"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity psoriasis = App.open(App.nextScreen(library));
        App.waitForText(psoriasis, "银屑病生物制剂治疗专家共识解读");
        App.touch(App.row(psoriasis, "【0】银屑病生物制剂治疗专家共识解读"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(psoriasis)), "适应证、用药前筛查与随访");
        // 解剖部位皮疹分类: a finger picks a rash class, then a body part opens that class's list for it
        App.touchText(library, "解剖部位皮疹分类");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(library, "viewPager").computeScroll();
        App.view(library, "viewPager").computeScroll();
        App.touchText(library, "红斑鳞屑性皮肤病");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touchText(library, "玫瑰糠疹");
        App.touchText(library, "胸部");
        Intent area = App.nextScreen(library);
        assertEquals("玫瑰糠疹", ((SkinDisease) area.getSerializableExtra("disease")).getName());
        // the class's list for that part; its row opens the rash's own page
        Activity rash = App.open(area);
        App.waitForText(rash, "Pityriasis rosea");
        App.touch(App.row(rash, "玫瑰糠疹"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(rash)), "胸背部分批出现椭圆形子斑");

        // a disease's page scrolls, so the rows of its full-height lists (the second guide's 下载) that run below the screen can be reached
        View page = LayoutInflater.from(skin).inflate(App.app().getResources().getIdentifier("activity_disease_related", "layout", App.app().getPackageName()), null);
        assertTrue(page instanceof ScrollView && page.findViewById(App.id("listview_g")) instanceof ListView);

        // The title's back control shows its art, and a finger on it closes the screen.
        ImageView back = (ImageView) App.view(skin, "btn1_iv");
        assertNotNull(back.getDrawable());
        App.touch(back);
        assertTrue(skin.isFinishing());
    }

    @Test
    public void theAcademicListShowsAnArticleThatHasNoPublishTimeYet() {
        App.logIn();
        // as the home's 学术前沿 opens its magazine's articles
        Activity list = App.open(new Intent(App.app(), SkinMagazineListActivity.class).putExtra("magazineId", "31"));
        App.waitForText(list, "心房颤动抗凝治疗专家共识");
    }
}
