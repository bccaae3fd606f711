package com.solvezo.zhenlipai.activity.home.newRanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A shared link to the second-level ranking opens it; it lists the hospitals and a tap opens the hospital detail,
 * a commenter in its 评论 opens his page, and an ask of its 问答 its answers;
 * a custom rank already voted on shows no vote form; a department shared to a chat opens with its ranking type.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRankingTest {
    /** A comment of 县中心医院 (401) in the shipped comments (Apidiscuss/commentlistsbyid.dataid=401), which its detail and its department's show. */
    private static final String COMMENT = "心内科的胸痛中心接诊很快";

    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void rankingListsHospitalsAndOpensTheirDetail() {
        App.logIn();
        // as a shared chat message of type 8 opens it
        Activity list = App.open(new Intent(App.app(), List2PracticeHosActivity.class));
        App.waitForText(list, "县中心医院");
        assertTrue(backend.requests(), backend.requests().contains("/Apirank/besthoslst"));
        // the chosen area shows in the area button that takes the tap
        assertSame(App.view(list, "area_ll"), App.view(list, "area_tv").getParent());
        // the tips overlay, which the screen only hides, does not show
        assertFalse(ScreenText.describe(list), ScreenText.of(list).contains("提示"));

        ListView rows = (ListView) App.view(list, "ylistview");
        // the list counts its header as row 0
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent detail = App.nextScreen(list);
        assertEquals(Detial1or2HosActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", ((PracHospital) detail.getParcelableExtra("hospital")).getMediId());
        Activity hospital = App.open(detail);
        App.waitForText(hospital, "安徽省六安市金安区人民路18号");
        // and its comments, so that no list of this test lays itself out after it
        App.waitForText(hospital, COMMENT);
        // in the ranking's 评论, a finger on a commenter's picture opens his page, which shows him as the server has him
        App.touch(App.view(list, "button2_ll"));
        Activity comments = App.open(App.nextScreen(list));
        App.waitForText(comments, "张医生");
        App.touch(App.row(comments, "张医生").findViewById(App.id("forumHeadImg")));
        Activity user = App.open(App.nextScreen(comments));
        App.waitForText(user, "市第二人民医院");
        App.viewWithText(user, "添加好友");
        // and on 李医生's, his
        App.touch(App.row(comments, "李医生").findViewById(App.id("forumHeadImg")));
        App.waitForText(App.open(App.nextScreen(comments)), "市第一人民医院");
        // 问答 > an ask opens 问题详情, which lists its answers
        App.touch(App.view(list, "button3_ll"));
        Activity asks = App.open(App.nextScreen(list));
        App.waitForText(asks, "省人民医院骨科做关节置换要排队多久？");
        App.touch(App.viewWithText(asks, "省人民医院骨科做关节置换要排队多久？"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(asks)), "一般排队两到三周，术前检查可以先在门诊做完。");
    }

    @Test
    public void aVotedCustomRankShowsNoVoteForm() {
        App.logIn();
        HomeList rank = new HomeList();
        rank.setID("21");
        rank.setRankName("我心目中的好医院");
        // as a tap on a custom rank of the list opens it
        Activity detail = App.open(new Intent(App.app(), CustomRankDetialActivity.class).putExtra("listbean", rank));
        App.waitForText(detail, "选出您心目中最好的医院");
        assertFalse(ScreenText.describe(detail), ScreenText.of(detail).contains("提交"));
        App.waitForText(detail, "投给了市第一人民医院，服务很好");
    }

    @Test
    public void aSharedDepartmentOpensWithItsRankingType() {
        Activity main = App.logIn();
        App.waitFor("the chat sign-in", () -> EMClient.getInstance().getCurrentUser() != null);
        // a department of the second-level ranking, shared to a chat as its detail screen shares it
        EMMessage share = EMMessage.createTxtSendMessage("[分享]", "10003");
        share.setAttribute("message_attr_is_imshare", true);
        share.setAttribute("message_attr_imshare_title", "县中心医院 心内科");
        share.setAttribute("message_attr_imshare_enternative",
                "{\"hosid\":\"401\",\"hosname\":\"县中心医院\",\"depid\":12,\"depname\":\"心内科\",\"datatype\":1}type_10");
        EMClient.getInstance().chatManager().sendMessage(share);
        Bundle extras = new Bundle();
        extras.putString("imUserId", "10003");
        FeatureRouter.getInstance().startFeatureComponent(main, "/chat/main", extras);
        Activity chat = App.open(App.nextScreen(main));
        App.waitForText(chat, "县中心医院 心内科");
        Activity department = App.tap(chat, "bubble");
        assertEquals(HosDepdetialActivity.class, department.getClass());
        assertEquals(1, department.getIntent().getIntExtra("datatype", 0));
        // the department's detail has been asked (its waiting dialog closes) and its comments show
        App.waitFor("the department's detail", () -> !ShadowDialog.getLatestDialog().isShowing());
        App.waitForText(department, COMMENT);
    }

    @Test
    public void aSchoolShowsItsJobAndOpensItsSupporters() {
        App.logIn();
        PracHospital school = new PracHospital();
        school.setMediId("403");
        school.setHospitalName("皖西医学院");
        // as a tap on a school of the school ranking opens it
        Activity detail = App.open(new Intent(App.app(), Detial3SchoolHosActivity.class).putExtra("hospital", school));
        App.waitForText(detail, "附属医院招聘内科医师");
        App.touch(App.view(detail, "support_ll"));
        assertEquals(HosDepDetialMoreSupporterActivity.class.getName(), App.nextScreen(detail).getComponent().getClassName());
    }

    @Test
    public void typingASchoolsNameKeepsTheKeyboardOpen() {
        App.logIn();
        Activity search = App.open(new Intent(App.app(), SearchHospitalActivity.class).putExtra("opertype", 2));
        EditText box = (EditText) App.view(search, "content_et");
        assertEquals("请输入医学院校名称", box.getHint().toString());
        App.touch(box);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        box.append("皖");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }
}
