package com.solvezo.zhenlipai.activity.home.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** A forum section, opened as the circle banner opens it, lists the section's essays from the server; an essay opens its detail with its comments; a new vote's blank option takes its words, and leaving it after deleting an option asks to save; the essence essay's vote counts a finger's vote; 规培交流, as 更多 opens it, shows its members and its own essence essay. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void sectionListsItsEssays() {
        App.logIn();
        BBSSection section = new BBSSection();
        section.setId(12);
        section.setName("心血管");
        Activity essays = App.open(new Intent(App.app(), ForumEssaysActivity.class).putExtra("BBSSection", section));

        // the section header fills the screen: scroll to the first essay
        android.widget.ListView list = (android.widget.ListView) App.view(essays, "forumEssays_list");
        App.waitFor("the essays", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.setSelection(list.getHeaderViewsCount());
        App.waitForText(essays, "房颤患者抗凝方案讨论");
        App.waitForText(essays, "王医生");
        assertTrue(backend.requests(), backend.requests().contains("/Apigagbbsv2/getpostlstv2"));
        assertTrue(backend.requests(), backend.requests().contains("sectionid=12"));

        // the two rows above the essays are the section's header
        list.performItemClick(null, 2, 2);
        Activity detail = App.open(App.nextScreen(essays));
        App.waitForText(detail, "房颤患者抗凝方案讨论");
        // the post's comments show in a list that the post above leaves room for
        App.waitForText(detail, "肌酐清除率低于30时选华法林更稳妥，注意监测INR。");
        assertTrue(App.view(detail, "ylistview").getHeight() > 100);

        // a new vote starts with two blank options; a finger on the first opens its editor and its words show
        Activity vote = App.open(new Intent(App.app(), EssayPublishVoteActivity.class));
        ListView options = (ListView) App.view(vote, "listView");
        App.touch(options.getChildAt(0).findViewById(App.id("tv_vote_option")));
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a finger on a blank option opens its editor", editor != null && editor.isShowing());
        ((EditText) shadowOf(editor).getView()).setText("先用华法林");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForText(vote, "先用华法林");
    }

    @Test
    public void leavingAVoteAfterDeletingAnOptionAsksToSave() {
        App.logIn();
        Activity vote = App.open(new Intent(App.app(), EssayPublishVoteActivity.class)
                .putStringArrayListExtra("votelist", new ArrayList<>(Arrays.asList("华法林", "新型口服抗凝药", "阿司匹林"))));
        // a finger on the third option's delete mark drops it; back then asks whether to save the vote
        App.touch(App.row(vote, "阿司匹林").findViewById(App.id("iv_vote_delete")));
        App.waitFor("the option gone", () -> !ScreenText.of(vote).toString().contains("阿司匹林"));
        vote.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("back after a deletion asks to save", ask != null && ask.isShowing());
        assertEquals("保存并退出这次投票？", shadowOf(ask).getMessage().toString());
    }

    @Test
    public void anEssenceEssaysVoteCounts() {
        App.logIn();
        BBSSection section = new BBSSection();
        section.setId(12);
        section.setName("心血管");
        Activity essays = App.open(new Intent(App.app(), ForumEssaysActivity.class).putExtra("BBSSection", section));
        ListView list = (ListView) App.view(essays, "forumEssays_list");
        App.waitFor("the essays", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the 精华 tab lists the section's essence essay, a vote; a finger on an option and on its 投票 counts the vote
        App.touch(App.view(essays, "jinghua_rl"));
        list.setSelection(list.getHeaderViewsCount());
        App.waitForText(essays, "房颤抗凝首选哪类药物");
        App.touchText(essays, "新型口服抗凝药");
        App.touch(App.row(essays, "新型口服抗凝药").findViewById(App.id("vote_btn_tv")));
        App.waitForText(essays, "62%");
    }

    @Test
    public void theTrainingSectionShowsItsEssenceAndMembers() {
        Activity main = App.logIn();
        OpenActivity.open(main, "gp", "", "");
        Activity training = App.open(App.nextScreen(main));
        // 规培交流, as 更多 opens it: its members show above the essays, and 精华 lists its own essence essay
        App.waitFor("更多", () -> App.view(training, "communication_more").isShown());
        App.touch(App.view(training, "communication_more"));
        Activity essays = App.open(App.nextScreen(training));
        App.waitForText(essays, "6人加入");
        assertTrue(App.view(essays, "recyclerView_ulist").getHeight() > 0);
        assertEquals("the strip shows each member's face", 6, ((ViewGroup) App.view(essays, "recyclerView_ulist")).getChildCount());
        ListView list = (ListView) App.view(essays, "forumEssays_list");
        App.waitFor("the essays", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        App.touch(App.view(essays, "jinghua_rl"));
        list.setSelection(list.getHeaderViewsCount());
        App.waitFor("精华's essay alone", () -> ScreenText.of(essays).toString().contains("规培结业考核技能站备考经验")
                && !ScreenText.of(essays).toString().contains("规培轮转排班经验交流"));
    }
}
