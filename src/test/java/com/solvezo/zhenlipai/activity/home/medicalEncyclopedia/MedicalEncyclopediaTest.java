package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.InstructionActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.SearchActivity;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A drug search in the medical encyclopedia lists the drug (and the 用药通 drug with its makers) and a tap on its name opens its instructions, whose ratings take a tap; a 药品库 class opens its subclasses and their drugs; a 资讯 article shows its page and comments; the interaction pop-up names the other drug. */
@RunWith(RobolectricTestRunner.class)
public class MedicalEncyclopediaTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aDrugSearchListsTheDrugAndOpensItsInstructions() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yybk", "", "");
        Activity encyclopedia = App.open(App.nextScreen(main));
        App.waitForText(encyclopedia, "医药百科");
        Activity search = App.tap(encyclopedia, "rl_searchlay01");
        assertEquals(SearchActivity.class, search.getClass());

        // the hot searches' answer hides the results' list, so a finger searches once it has landed
        App.waitFor("the hot searches", () -> !App.view(search, "mediencyclo_search_progressBar").isShown());
        EditText box = (EditText) App.view(search, "et_search");
        box.setText("阿莫西林");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitForText(search, "阿莫西林胶囊");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apidrugwikipedia/searchdrugmsg"));
        // the row's 用药通 half names its drug, and a finger on it lists the drug's makers
        App.touchText(search, "阿莫西林颗粒");
        App.waitForText(search, "华北制药股份有限公司");
        // a maker's row opens its page, which the back end serves
        App.touch(App.row(search, "华北制药股份有限公司"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(System.getProperty("zhenlipai.backend") + "drugs.example/detail/5101.html", App.webView(App.open(App.nextScreen(search))).getUrl());

        App.touchText(search, "阿莫西林胶囊");
        Intent instruction = App.nextScreen(search);
        assertEquals(InstructionActivity.class.getName(), instruction.getComponent().getClassName());
        assertEquals(88, ((CommonNameDrug) instruction.getSerializableExtra("commonNameDrug")).getInstructionID());

        // the instruction shows all its sections, and a tap on a disease's rating opens the score pop-up
        Activity drug = App.open(instruction);
        App.waitForText(drug, "急性中耳炎");
        assertTrue(App.view(drug, "mediencyclo_instructions_addcontent").getHeight() > 100);
        // a comment shows its time: the shipped comment time is in the form that the list parses
        App.waitForText(drug, "青霉素过敏者禁用，用前须问清过敏史");
        TextView time = App.row(drug, "回复@王医生: 青霉素过敏者禁用，用前须问清过敏史").findViewById(App.id("forumTimeTx"));
        assertFalse(time.getText().toString().isEmpty());
        App.touchText(drug, "急性中耳炎");
        assertTrue(shadowOf(App.app()).getLatestPopupWindow().isShowing());

        // the 资讯 list shows more than one row on the screen
        App.touchText(encyclopedia, "资讯");
        // its three tabs' pages load at once; the first page's list (the one shown) shows as its answer comes
        App.waitFor("the 资讯 list", () -> {
            View list = encyclopedia.findViewById(App.id("list_mediency_zixunlist"));
            return list != null && list.isShown();
        });
        App.waitForText(encyclopedia, "新型口服降糖药获批上市");
        assertFalse(App.view(encyclopedia, "mediencyclo_zixun_progressBar").isShown()); // the loading spinner goes
    }

    @Test
    public void theHomesInstructionRowOpensTheDrugsInstruction() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        // a finger slides the home down until the 药品说明书 row shows, and touches it
        View list = App.view(main, "home_lv_rm");
        for (int i = 0; i < 40 && !liesWholeIn(main, list, "药品说明书"); i++) {
            App.drag(list, 200);
        }
        App.touchText(main, "药品说明书");
        Activity drug = App.open(App.nextScreen(main));
        assertEquals(InstructionActivity.class, drug.getClass());
        // the drug's interactions (effectdatav2) and then its instruction come: its sections show
        App.waitForText(drug, "阿司匹林肠溶片说明书");
        App.waitForText(drug, "冠心病二级预防");
        assertTrue(backend.requests(), backend.requests().contains("/Apidrugwikipedia/effectdatav2"));
        // the interaction pop-up lists the other drug, and a tap on it shows the two drugs side by side
        App.touch(App.view(drug, "mediencyclo_instructions_top3"));
        ListView interactions = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("instruction_listView"));
        App.touch(interactions.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView pair = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("tv_mediencyclo_interaction_02"));
        assertEquals("阿司匹林 VS 华法林", pair.getText().toString());
    }

    @Test
    public void aDrugClassOpensItsSubclassesAndTheirDrugs() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yybk", "", "");
        Activity encyclopedia = App.open(App.nextScreen(main));
        App.touchText(encyclopedia, "药品库");
        App.waitForText(encyclopedia, "心血管系统用药");
        App.touch(App.row(encyclopedia, "心血管系统用药"));
        App.waitForText(encyclopedia, "抗血小板药");
        App.touch(App.row(encyclopedia, "抗血小板药"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(encyclopedia)), "阿司匹林肠溶片");
    }

    @Test
    public void aNewsArticleShowsItsPageAndItsComments() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yybk", "", "");
        Activity encyclopedia = App.open(App.nextScreen(main));
        App.touchText(encyclopedia, "资讯");
        // its three tabs' pages list the same news; the finger touches the row on the page shown
        App.waitFor("the 资讯 row shown", () -> liesWholeIn(encyclopedia, App.view(encyclopedia, "vp_view"), "抗菌药物临床应用指导原则更新"));
        App.touch(App.row(encyclopedia, "抗菌药物临床应用指导原则更新"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity article = App.open(App.nextScreen(encyclopedia));
        assertTrue(App.served(App.webView(article)).contains("<h3>抗菌药物临床应用指导原则更新</h3>"));
        App.waitForText(article, "分级管理目录有没有同步调整？");
    }

    @Test
    public void theClinicalPathwaysOpenWithFewSectionsOnTheirFirstVisit() {
        Activity main = App.logIn();
        OpenActivity.open(main, "lclj", "", "");
        Activity clinic = App.open(App.nextScreen(main));
        // no section is saved yet and the back end lists two: the default section's pathways show
        Activity clinicals = App.tap(clinic, "rl_clinical");
        App.waitForText(clinicals, "上消化道出血临床路径");
    }

    private static boolean liesWholeIn(Activity main, View list, String text) {
        View v;
        try {
            v = App.viewWithText(main, text);
        } catch (AssertionError notShown) {
            return false;
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect in = new android.graphics.Rect();
        return v.getGlobalVisibleRect(shown) && list.getGlobalVisibleRect(in) && in.contains(shown) && shown.height() == v.getHeight();
    }

    @Test
    public void backAfterALinkInANewsArticleGoesBackToTheArticle() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yybk", "", "");
        Activity encyclopedia = App.open(App.nextScreen(main));
        App.touchText(encyclopedia, "资讯");
        App.waitFor("the 资讯 row shown", () -> liesWholeIn(encyclopedia, App.view(encyclopedia, "vp_view"), "抗菌药物临床应用指导原则更新"));
        App.touch(App.row(encyclopedia, "抗菌药物临床应用指导原则更新"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity article = App.open(App.nextScreen(encyclopedia));
        android.webkit.WebView web = App.webView(article);
        String page = web.getUrl();
        // a link in the page: the web view hands it to the screen's client, which opens it in the same view
        String link = page.replace("501.html", "502.html");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, web.getUrl());
        // the host's web view keeps no history of its own: it is given the two pages, as a phone's keeps them
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(link);
        // the back key goes back to the article, and the screen stays open
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, web.getUrl());
        assertFalse(article.isFinishing());
    }
}
