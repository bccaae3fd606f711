package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.speedven.pickview.widget.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The home entry "jyzs" opens research services; its service types come from the server and open their service
 * list; a provider opens its services and its 更多文章 its articles; a service's detail books it and shows its reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchServicesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void serviceTypesShowAndOpenTheirList() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "jyzs", "", null));
        Activity research = App.open(App.nextScreen(main));
        assertEquals("ScienReserchMainActivity", research.getClass().getSimpleName());

        App.waitForText(research, "论文润色");
        assertTrue(backend.requests(), backend.requests().contains("/Apimediservice/servicetypelst"));

        GridView grid = App.find(research, GridView.class);
        // a service's name shows whole inside its cell, which the adapter sizes to the grid
        View name = grid.getChildAt(0).findViewById(R.id.item_grid_scienrearch_text);
        Rect shown = new Rect();
        assertTrue(name.getGlobalVisibleRect(shown) && shown.height() == name.getHeight());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = App.nextScreen(research);
        assertEquals(ScientificServiceListActivity.class.getName(), next.getComponent().getClassName());
        // the list shows the type's services with their companies
        App.waitForText(App.open(next), "博译医学编辑");

        // 服务商 > 博译医学编辑 shows the company's services
        App.touchText(research, "服务商");
        Activity providers = App.open(App.nextScreen(research));
        App.waitForText(providers, "博译医学编辑");
        App.touch(App.row(providers, "博译医学编辑"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity company = App.open(App.nextScreen(providers));
        App.waitForText(company, "母语编辑润色，投稿前把语言问题一次改好");
        // 公司介绍 > 更多文章 lists the company's articles
        App.touchText(company, "公司介绍");
        App.touchText(company, "更多文章");
        App.waitForText(App.open(App.nextScreen(company)), "如何回复审稿人的语言修改意见");

        // 预约记录's finished order opens its detail, with the day it was to be done by
        App.touchText(research, "预约记录");
        Activity records = App.open(App.nextScreen(research));
        App.waitForText(records, "心衰患者预后队列研究论文润色");
        // the tab shown, 全部, lists it too (the 待评价 tab's list beside it, off the screen, may be answered first)
        App.waitFor("the order on 全部", () -> App.row(records, "心衰患者预后队列研究论文润色").getGlobalVisibleRect(new Rect()));
        App.touch(App.row(records, "心衰患者预后队列研究论文润色"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(records)), "2024-03-12");
        // the booked order's 取消订单 > 确定 cancels it
        App.touch(App.row(records, "房颤消融术后复发的统计分析").findViewById(R.id.brecord_cancelorder));
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitFor("订单已取消", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aServiceIsBookedAndShowsItsReviews() {
        App.logIn();
        // as the service list opens one of its services
        ScientificService service = new ScientificService();
        service.setTitle("论文润色");
        service.setComname("示例公司");
        service.setServiceTypeId(2);
        Activity detail = App.open(new Intent(App.app(), ScientificServiceDetailActivity.class)
                .putExtra("ScientificService", service).putExtra("servicetypeid", "2"));
        // the detail shows before anything on it is touched, so its answer comes no later than a touch
        App.waitForText(detail, "由母语编辑逐句润色医学论文，投稿前把语言问题一次改好。");

        App.touchText(detail, "预定");
        Activity book = App.open(App.nextScreen(detail));
        assertEquals("请选择城市", ((TextView) App.view(book, "tv_city")).getHint().toString());

        App.waitFor("the reviews", () -> backend.requests().contains("/apimediservice/getserviceplinlun"));
        App.touchText(detail, "服务评价");
        App.waitForText(detail, "润色很专业，返修意见都改到位了。");
        // 孙医生's 回复, then the bottom 回复, posts a reply to the review
        View reply = App.row(detail, "润色很专业，返修意见都改到位了。").findViewById(R.id.keyan_cmts_reply_btn);
        for (int i = 0; i < 10 && !reply.getGlobalVisibleRect(new Rect()); i++) {
            App.drag(App.find(detail, ScrollView.class), 200);
        }
        App.touch(reply);
        ((EditText) App.view(detail, "keyan_cmts_edt")).setText("谢谢，下次还找你们。");
        App.touch(App.view(detail, "keyan_cmts_sendcmt"));
        App.waitFor("回复成功", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        // 预定 filled > 提交 books the service: the order's detail opens with it
        // the form fills from the stored user, then again from the back end's answer, which empties the city: pick after it
        // only the back end's user carries a city, the stored one has none
        App.waitFor("the form's answer", () -> {
            User user = ReflectionHelpers.getField(book, "user_");
            return user != null && "北京".equals(user.getUserCity());
        });
        App.waitFor("the user's details", () -> "liming@mail.example".contentEquals(((EditText) App.view(book, "et_email_text")).getText()));
        ((EditText) App.view(book, "et_article_title_text")).setText("高血压随访研究论文润色");
        ((EditText) App.view(book, "et_artcle_requirement_text")).setText("英文稿约6000词，两周内完成。");
        App.touch(App.view(book, "tv_city"));
        for (int i = 0; i < 2; i++) { // a province, then its city
            ListView places = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
            places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        }
        App.touch(App.view(book, "finish_date")); // a day of next year
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        WheelView year = date.findViewById(App.id("year"));
        year.setCurrentItem(year.getCurrentItem() + 1);
        App.touch(date.getButton(DialogInterface.BUTTON_POSITIVE));
        App.touch(App.view(book, "commit_book"));
        Activity order = App.open(App.nextScreen(book));
        assertEquals(OrderDetailActvity.class, order.getClass());
        App.waitForText(order, "高血压随访研究论文润色");
    }

    @Test
    public void aGradedReviewIsPosted() {
        App.logIn();
        // as an order's 评价 opens it
        Activity review = App.open(new Intent(App.app(), ServiceCmtActivity.class)
                .putExtra("serviceId", 2).putExtra("orderId", 3301).putExtra("tvService", "论文润色"));
        App.touchText(review, "优");
        ((android.widget.EditText) App.view(review, "keyan_cmtservice_edt")).setText("润色及时，表达地道。");
        App.touchText(review, "完成");
        App.waitFor("the review posted", () -> backend.requests().matches("(?s).*/Apimediservice/commentorder.*orderid=3301.*"));
    }

    @Test
    public void moreStepsShowEachStepOnce() {
        App.logIn();
        ScientificService service = new ScientificService();
        service.setTitle("论文润色");
        service.setComname("示例公司");
        service.setServiceTypeId(2);
        Activity detail = App.open(new Intent(App.app(), ScientificServiceDetailActivity.class)
                .putExtra("ScientificService", service).putExtra("servicetypeid", "2"));
        App.waitForText(detail, "上传稿件并说明目标期刊");
        // 更多 lists the service's two steps, each once
        View more = App.viewWithText(detail, "更多");
        for (int i = 0; i < 10 && !more.getGlobalVisibleRect(new Rect()); i++) {
            App.drag(App.find(detail, ScrollView.class), 200);
        }
        App.touch(more);
        assertEquals(2, ((android.view.ViewGroup) App.view(detail, "right_ll")).getChildCount());
    }

    @Test
    public void anotherFinishedOrderOpensItsReview() {
        App.logIn();
        // as a posted review (here of the statistics order) opens the thanks screen
        Activity thanks = App.open(new Intent(App.app(), ThxCmtServiceActivity.class)
                .putExtra("serviceId", 1).putExtra("orderId", 3302).putExtra("orderNum", "KY20240315002")
                .putExtra("pic", "https://images.example/keyan/stat.png").putExtra("tvService", "统计分析"));
        // the finished order still to review is offered, and its row opens its review
        App.waitForText(thanks, "心衰患者预后队列研究论文润色");
        App.touch(App.row(thanks, "心衰患者预后队列研究论文润色"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity review = App.open(App.nextScreen(thanks));
        assertEquals(ServiceCmtActivity.class, review.getClass());
        assertEquals("论文润色", ((TextView) App.view(review, "keyan_cmtservice_title_tv")).getText().toString());
        App.touchText(review, "优");
        ((EditText) App.view(review, "keyan_cmtservice_edt")).setText("统计清楚，图表规范。");
        App.touchText(review, "完成");
        App.waitFor("its review posted", () -> backend.requests().matches("(?s).*/Apimediservice/commentorder.*orderid=3301.*"));
    }
}
