package com.solvezo.zhenlipai.activity.home.orthopedics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The orthopedics home shows frontiers and articles from the back end and opens a frontier article; its 病例 lists 骨科's own cases; 临床护理经验 lists its own articles; 学术前沿 has the frontiers' sub-type tabs, each with its own articles; an article's many comments sort by their praises; a frontier read again stays read. */
@RunWith(RobolectricTestRunner.class)
public class OrthopedicsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHomeShowsFrontiersAndArticlesAndOpensOne() {
        Activity main = App.logIn();
        OpenActivity.open(main, "gkxt", "", "");
        Activity ortho = App.open(App.nextScreen(main));
        App.waitForText(ortho, "骨质疏松性骨折诊疗指南");
        App.waitForText(ortho, "髋关节置换术后的护理");
        App.waitForText(ortho, "前交叉韧带重建术后康复");
        // each with the comments its list and detail show
        for (String title : new String[] {"髋关节置换术后的护理", "前交叉韧带重建术后康复"}) {
            assertEquals("2", ((TextView) App.row(ortho, title).findViewById(App.id("tv_pinglun"))).getText().toString());
        }
        // and its cases
        App.waitForText(ortho, "胫骨平台骨折切开复位内固定一例");
        // 病例 lists 骨科's own cases, not 皮肤科's
        Activity cases = App.tap(ortho, "lay3");
        App.waitForText(cases, "腰椎间盘突出症微创手术一例");
        assertFalse(ScreenText.of(cases).toString().contains("银屑病的生物制剂治疗一例"));
        assertTrue(backend.requests(), backend.requests().contains("GET /ortho.example/Swcf/Calculator.svc/shouye"));

        ListView frontiers = (ListView) App.view(ortho, "mylistview");
        frontiers.performItemClick(frontiers.getChildAt(0), 0, 0);
        Intent article = App.nextScreen(ortho);
        assertEquals(MagazineInformationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("801", ((Magazine) article.getSerializableExtra("magazine")).getArcleId());

        // 疾病百科's disease shows its knowledge, its pictures and its literature
        Activity diseases = App.tap(ortho, "lay1");
        App.waitForText(diseases, "骨质疏松症");
        View row = App.row(diseases, "骨质疏松症");
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity disease = App.open(App.nextScreen(diseases));
        App.waitForText(disease, "绝经后骨质疏松症的药物治疗进展");
        assertTrue(ScreenText.of(disease).toString().contains("骨质疏松症是一种以骨量低下"));
        assertEquals(1, ((GridView) App.view(disease, "disease_images_grid")).getCount());
        assertTrue(App.view(disease, "other_images_ll").isShown());

        // 临床护理经验 lists its own articles, not 重建与修复's
        App.touch(App.view(ortho, "clinical_nursing_experience_rl"));
        Activity nursing = App.open(App.nextScreen(ortho));
        App.waitForText(nursing, "髋关节置换术后的护理");
        assertFalse(ScreenText.of(nursing).toString().contains("前交叉韧带重建术后康复"));

        // 学术前沿 has a tab for each of the frontiers' sub-types, and a finger on one shows its own articles
        Activity academic = App.tap(ortho, "lay2");
        App.waitForText(academic, "创伤骨科");
        App.touchText(academic, "关节外科");
        App.waitForText(academic, "人工全膝关节置换术后康复进展");
    }

    /** A frontier read before, the oldest of 21 kept as read, stays read when it is opened again. */
    @Test
    public void aFrontierReadAgainStaysRead() throws Exception {
        Activity main = App.logIn();
        SkinDiseaseBusiness read = SkinDiseaseBusinessImpl.getInstance(main);
        for (int id = 800; id <= 820; id++) {
            SkinhomeNewInfo info = new SkinhomeNewInfo();
            info.setInfoid(id == 800 ? 801 : 9000 + id);
            info.setInfotype(3);
            info.setInfotitle("骨科前沿");
            read.insertNewinfo(info);
        }
        OpenActivity.open(main, "gkxt", "", "");
        Activity ortho = App.open(App.nextScreen(main));
        App.waitForText(ortho, "骨质疏松性骨折诊疗指南");
        ListView frontiers = (ListView) App.view(ortho, "mylistview");
        frontiers.performItemClick(frontiers.getChildAt(0), 0, 0);
        assertTrue(read.isExistNewinfo(801, 3));
    }

    /** An article's 全部评论, 32 of them with 0 and 1 praises, are sorted by their praises on a tap. */
    @Test
    public void manyCommentsAreSortedByTheirPraises() {
        App.logIn();
        Activity comments = App.open(new Intent(App.app(), DnetAllCommentActivity.class).putExtra("articleId", "65").putExtra("articleType", 0));
        List<CommonComment> shown = ReflectionHelpers.getField(comments, "commentList_all");
        App.waitFor("the 32 comments", () -> shown.size() == 32);
        App.view(comments, "btn2_iv").performClick();
        assertEquals(1, shown.get(0).getGoodNum());
        assertEquals(0, shown.get(31).getGoodNum());
    }

    /** 骨科手术's videos, opened offline, say that the network is unavailable and stop their spinner. */
    @Test
    public void videosOpenedOfflineStopTheirSpinner() {
        Activity main = App.logIn();
        OpenActivity.open(main, "gkxt", "", "");
        Activity ortho = App.open(App.nextScreen(main));
        App.waitForText(ortho, "髋关节置换术后的护理");
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity videos = App.tap(ortho, "lay4");
        App.runFor(Duration.ofMillis(200));
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(App.view(videos, "progressBar").isShown());
    }
}
