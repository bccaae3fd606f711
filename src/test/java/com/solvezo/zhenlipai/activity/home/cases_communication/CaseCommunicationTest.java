/*
 * Robolectric tests that drive the paid case screens against the back end given by the App.Backend
 * rule, whose requests() log each test searches for the calls a screen made. Each test logs in
 * first. It then opens a screen either from an intent built by hand or by following the intent the
 * previous screen started. Loads finish asynchronously, so tests wait for text or a condition
 * before asserting. Dialogs and toasts are read back through Robolectric's shadows.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The paid cases list (the discovery tab's "more paid cases") shows each case and hides a paid case's text until it is bought; a case opens its detail, where 收藏 counts the user in. */
@RunWith(RobolectricTestRunner.class)
public class CaseCommunicationTest {
    /**
     * JUnit makes a new test object, and so a new Backend, for each test method.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void paidCaseShowsItsQuestionButMasksItsDescription() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, PayCasesMainActivity.class);
        // The list is opened directly with these extras instead of through the discovery tab; the
        // request checks below show which query it then made.
        intent.putExtra("depid", 3);
        intent.putExtra("tag_id", 0);
        Activity cases = App.open(intent);

        App.waitForText(cases, "前降支狭窄的介入时机");
        App.waitForText(cases, "付费病例");
        String screen = ScreenText.of(cases).toString();
        // Both checks are needed: the starred text shows the row drew its description, and the
        // missing 冠脉造影 shows the unpaid text never reached the screen.
        assertTrue(screen, screen.contains("患者**************"));
        assertFalse(screen, screen.contains("冠脉造影"));
        // Passing the request log as the message prints every call made when the check fails.
        assertTrue(backend.requests(), backend.requests().contains("GET /cases-api.example/frontend/index/questions"));
        assertTrue(backend.requests(), backend.requests().contains("type=pay_to_see"));

        View row = App.row(cases, "前降支狭窄的介入时机");
        ListView list = (ListView) row.getParent();
        // Clicking through the parent ListView at the row's own position fires the list's item
        // listener, as a tap on that row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // App.nextScreen gives the intent the list started, and App.open launches it, so the
        // detail gets exactly the extras the list passed.
        Activity caseDetail = App.open(App.nextScreen(cases));
        ListView detail = (ListView) App.view(caseDetail, "smartlistview");
        // The detail fills its list asynchronously; waiting for a first child keeps the lookups
        // below from reading views that are not there yet.
        App.waitFor("the case detail's rows", () -> detail.getChildCount() > 0);

        // 收藏 on the loaded case sends the PUT and counts the user in
        App.waitForText(caseDetail, "问题：前降支狭窄的介入时机");
        App.waitForText(caseDetail, "高血压科普短视频征集"); // the 社区推荐 strip
        TextView collected = (TextView) App.view(caseDetail, "collect_tv");
        // 8 is the count shown before the tap; the tap must raise it by exactly one, to 9.
        assertEquals("8", collected.getText().toString());
        App.touch(App.view(caseDetail, "collect_layout"));
        App.waitFor("the collect count", () -> "9".contentEquals(collected.getText()));
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // The trailing space stops a longer id such as 30120 from matching.
        assertTrue(backend.requests(), backend.requests().contains("PUT /cases-api.example/frontend/operation/collect/3012 "));
    }

    @Test
    public void aSolvedCaseShowsItIsSolved() {
        Activity main = App.logIn();
        // Opening the detail directly by question_id leaves only the status display under test.
        Activity caseDetail = App.open(new Intent(main, CaseDetailActivity.class).putExtra("question_id", "7355"));
        App.waitForText(caseDetail, "问题：青年患者晕厥后心电图QT间期延长");
        // the case's status "2" came from the back end: it is solved
        assertEquals("已解决", ((TextView) App.view(caseDetail, "userinfo_status_tv")).getText().toString());
    }

    @Test
    public void payingToSeeACaseWithNoPointsStoredSaysThePointsAreShort() {
        Activity main = App.logIn();
        Activity caseDetail = App.open(new Intent(main, CaseDetailActivity.class).putExtra("question_id", "3012"));
        App.waitForText(caseDetail, "问题：前降支狭窄的介入时机");
        AdapterView<?> prices = (AdapterView<?>) App.view(caseDetail, "mygridview2");
        // Position 0 is the first price; clicking it starts the pay flow.
        prices.performItemClick(prices.getChildAt(0), 0, 0);
        // Idling the main looper lets the confirm dialog be built before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This depends on the price click having shown the latest dialog.
        App.touch(ShadowDialog.getLatestDialog().findViewById(App.id("ll_confirm")));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUsersOwnCaseOffersASupplement() {
        Activity main = App.logIn();
        // Opening the find tab makes the case exchange's first requests, which the next wait
        // inspects.
        App.touch(App.view(main, "main_tab_find"));
        // the case exchange knows the user, so its requests carry the user's id and not -1
        App.waitFor("the user's id in the case requests", () -> backend.requests().contains("role_id=10001"));
        App.touch(App.view(main, "tv_more_pay_cases"));
        Activity cases = App.open(App.nextScreen(main));
        ListView list = (ListView) App.view(cases, "smartlistview");
        // At least two rows are needed, since the user's case is the second and setSelection(1)
        // scrolls to it.
        App.waitFor("the paid cases", () -> list.getCount() >= 2);
        list.setSelection(1); // scrolled down to the user's own case, below the first
        App.waitForText(cases, "房颤消融术后复发的处理");
        App.touch(App.row(cases, "房颤消融术后复发的处理"));
        // the list takes the tap once the row showed pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        Activity caseDetail = App.open(App.nextScreen(cases));
        App.waitForText(caseDetail, "问题：房颤消融术后复发的处理");
        App.touch(App.view(caseDetail, "addpic_btn_tv"));

        // the dialog words each choice by what it does: 取消 closes, 去补充 opens the supplement
        Dialog ask = ShadowDialog.getLatestDialog();
        // Each label is read from its container's first child: ll_to_attestation carries 取消 and
        // ll_cancel carries 去补充, so the tap on ll_cancel is the one that opens the supplement.
        assertEquals("取消", ((TextView) ((ViewGroup) ask.findViewById(App.id("ll_to_attestation"))).getChildAt(0)).getText().toString());
        assertEquals("去补充", ((TextView) ((ViewGroup) ask.findViewById(App.id("ll_cancel"))).getChildAt(0)).getText().toString());
        App.touch(ask.findViewById(App.id("ll_cancel")));
        // Only the started intent's class is checked; the supplement screen is not opened.
        assertEquals(SupplementActivity.class.getName(), App.nextScreen(caseDetail).getComponent().getClassName());
    }

    @Test
    public void aSupplementSendsThePictureItStored() throws Exception {
        App.logIn();
        // as the case detail's 补充 opens it
        Activity supplement = App.open(new Intent(App.app(), SupplementActivity.class).putExtra("questionID", "8001"));
        AdapterView<?> pictures = (AdapterView<?>) App.view(supplement, "img_grid");
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // The picker's intent is kept so that the result below can be delivered against it.
        Intent picker = App.nextScreen(supplement);
        File photo = new File(App.app().getFilesDir(), "supplement.jpg");
        // A real PNG is copied into the app's files directory so the screen gets a readable path;
        // REPLACE_EXISTING lets the copy succeed when the file is already there.
        Files.copy(new File("src/main/res/mipmap/docip_rank_sel.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with the path under selectedImgs is what the screen receives as the picker's
        // answer.
        shadowOf(supplement).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedImgs", new ArrayList<>(Arrays.asList(photo.getPath()))));
        ((EditText) App.view(supplement, "edt_description")).setText("补充造影结果");
        App.view(supplement, "ll_send").performClick();

        // the picture's key that goes out with the supplement is the key that was stored
        App.waitFor("the supplement", supplement::isFinishing);
        // The regex keeps only the body of the POST to operation/append and URL-decodes it; (?s)
        // lets .* cross line breaks in the log.
        String sent = URLDecoder.decode(backend.requests().replaceFirst("(?s).*POST /cases-api.example/frontend/operation/append \\S* body=(\\S*).*", "$1"), StandardCharsets.UTF_8);
        // The JSON escapes slashes: a body decoded to pics=["a\/b.jpg"] yields a\/b.jpg, and the
        // replace turns that into a/b.jpg.
        String key = sent.replaceFirst(".*pics=\\[\"([^\"]+)\"\\].*", "$1").replace("\\/", "/");
        // The picture's upload is a PUT under /medi-community/ with that key; the trailing space
        // makes the key match whole.
        assertTrue(sent, backend.requests().contains("PUT /medi-community/" + key + " "));
    }

    @Test
    public void aCustomTagIsSavedOnceWhenSaveIsTappedTwice() {
        App.logIn();
        // as the index screen's 其他 opens it
        Activity other = App.open(new Intent(App.app(), OtherIndexActivity.class));
        ((EditText) App.view(other, "et_input_index")).setText("术后随访");
        App.touch(App.view(other, "ll_save"));
        // The second tap comes with no wait, to check that it sends no second create request.
        App.touch(App.view(other, "ll_save"));
        App.waitFor("the saved tag", other::isFinishing);
        // This gives any late second request time to show up after the screen finished.
        App.runFor(Duration.ofMillis(500));
        // Splitting on the path gives one piece more than there are matches when text follows the
        // last one, so a length of 2 means exactly one create request.
        assertEquals(backend.requests(), 2, backend.requests().split("/user/yiku_createtag").length);
    }
}
