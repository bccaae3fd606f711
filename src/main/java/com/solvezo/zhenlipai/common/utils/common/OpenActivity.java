/*
 * Turns a url or a short feature code into navigation: a built-in web page, the system browser, an
 * Activity class or a FeatureRouter path. openInternal and openView try the same two targets in
 * opposite order and swallow every failure. The string-typed open overloads map each code to one
 * screen and return whether the code was known; the shorter one first loads the user id and token
 * from SharedPreferenceUtil. The listener overload runs on a worker thread, fetches some records
 * by id, and either hands a prepared Intent to OpenActivityListener or starts a route itself.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.activity.home.casebook.CaseNewAkd2Activity;
import com.solvezo.zhenlipai.activity.home.casebook.CaseNewAkdActivity;
import com.solvezo.zhenlipai.activity.home.cases.PatientActivity;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.ComplianceTrainingMainActivity;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCasesActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.freePractice.FreePracticeActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListMainActivity1;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.ScienReserchMainActivity;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.ClinicalFragment;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideMainActivity;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoActivity;
import com.solvezo.zhenlipai.activity.home.medline.MedlineFragmentActivity;
import com.solvezo.zhenlipai.activity.home.quickDuty.activity.DutyMainActivity;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.WanfangHomepageActivity;
import com.solvezo.zhenlipai.activity.init.VniuAuthorizationServiceActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.VnLimitInfo;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OpenActivity {

    /**
     * 在内置网页中打开，失败时交给外部浏览器
     *
     * @param activity
     * @param url
     */
    public static void openInternal(Activity activity, String url) {
        // A url that Uri.parse rejects or turns into null ends the call with nothing opened.
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return;
        }

        if (uri == null) {
            return;
        }

        try {
            // The router gets a Bundle holding only the url; true means the built-in page started,
            // while false or an exception falls through to the browser.
            if (FeatureRouter.getInstance().startFeatureComponent(activity, "/web/x5/main", new Intent().putExtra("url", uri.toString()).getExtras())) {
                return;
            }
        } catch (Exception e) {
        }

        try {
            // The browser fallback uses ACTION_VIEW with BROWSABLE and NEW_TASK; if nothing
            // handles it the exception is swallowed and nothing is shown.
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setData(uri);
            activity.startActivity(it);
            return;
        } catch (Exception e) {
        }
    }


    /**
     * 打开外部浏览器或文件
     *
     * @param activity
     * @param url
     */
    public static void openView(Activity activity, String url) {

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return;
        }

        if (uri == null) {
            return;
        }

        // Same steps as openInternal in reverse: the external viewer comes first, so files and
        // non-web urls go to whichever app handles them, and the built-in page is tried only when
        // startActivity throws.
        try {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setData(uri);
            activity.startActivity(it);
            return;
        } catch (Exception e) {
        }

        try {
            if (FeatureRouter.getInstance().startFeatureComponent(activity, "/web/x5/main", new Intent().putExtra("url", uri.toString()).getExtras())) {
                return;
            }

        } catch (Exception e) {

        }
    }

    /**
     * open for the signed-in user whose id and token the preferences hold.
     */
    public static boolean open(Context context, String type, String userAgent, String args) {
        // The stored int user id becomes a string here; in the full overload userId and token
        // reach only the exam analytics and route and the live-video check.
        SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(context);
        return open(context, type, userAgent, args, String.valueOf(spUtil.loadIntPrefer("userId")),
                spUtil.loadStrPrefer("token"));
    }

    public static boolean open(Context context, String type, String userAgent, String args, String userId, String userToken) {

        // A null type returns false, as does an unknown code in the final else; every other branch
        // returns true once it has started, or only queued, its screen.
        if (type == null) {
            return false;
        }

        // Codes are matched exactly and case-sensitively, so "YXZN" falls to the final else and
        // returns false.
        if ("xinyi_bill".equals(type)) {//信易通
            FeatureRouter.getInstance().startFeatureComponent(context, "/training/platform/main");
        } else if ("yybk".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/main");
        } else if ("yxwx".equals(type)) {
            context.startActivity(new Intent(context, MedlineFragmentActivity.class));
        } else if ("wfyx".equals(type)) {
            context.startActivity(new Intent(context, WanfangHomepageActivity.class));
        } else if ("yxzn".equals(type)) {
            context.startActivity(new Intent(context, GuideMainActivity.class));
        } else if ("hzgl".equals(type)) {
            Intent intent = new Intent(context, PatientActivity.class);
            intent.putExtra("isMain", true);
            context.startActivity(intent);
        } else if ("twsb".equals(type)) {//图像识别 自行诊断
            // An isTourist value of 2 sends the user to the tourist login route instead of the
            // image-recognition screen; any other value opens it.
            SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(context);
            int tourist = spUtil.loadIntPrefer("isTourist");
            if (tourist == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/ocr/main");
            }
        } else if ("jyzs".equals(type)) {
            context.startActivity(new Intent(context, ScienReserchMainActivity.class));
        } else if ("bltl".equals(type)) {
            context.startActivity(new Intent(context, ExcellentCasesActivity.class));
        } else if ("yxtp".equals(type)) {// 影像图谱
            FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/list");
        } else if ("yktd".equals(type)) {// 考试图灯
            Map<String, Object> map;
            // The build flag picks the analytics pair: exam_click with type widget plus
            // exam_click_new, or exam_click with type old plus exam_click_old, all carrying source
            // open and the user id.
            if (BuildConfig.EXAM_WITH_WIDGET) {
                map = new HashMap<>();
                map.put("type", "widget");//统计新老的页面
                map.put("source", "open");
                map.put("version", "yk-8.72");
                map.put("uid", userId);
                MobclickAgent.onEventObject(context, "exam_click", map);

                map = new HashMap<>();
                map.put("source", "open");
                map.put("version", "yk-8.72");
                map.put("uid", userId);
                MobclickAgent.onEventObject(context, "exam_click_new", map);
            } else {
                map = new HashMap<>();
                map.put("type", "old");//统计新老的页面
                map.put("source", "open");
                map.put("version", "yk-8.72");
                map.put("uid", userId);
                MobclickAgent.onEventObject(context, "exam_click", map);

                map = new HashMap<>();
                map.put("version", "yk-8.72");
                map.put("source", "open");
                map.put("uid", userId);
                MobclickAgent.onEventObject(context, "exam_click_old", map);
            }

            // processRoute gets no context, only a Bundle with the user id as a string.
            Bundle b = new Bundle();
            b.putString("userId", String.valueOf(userId));
            FeatureRouter.getInstance().processRoute("/exam/widget", b);
        } else if ("yxsp".equals(type)) {
            context.startActivity(new Intent(context, MedicalvideoActivity.class));
        } else if ("yxtt".equals(type)) {
            context.startActivity(new Intent(context, MagazineActivity.class));
        } else if ("wjdc".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/survey/main");
        } else if ("hyzs".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/meeting/main");
        } else if ("ddzy".equals(type)) {
            context.startActivity(new Intent(context, FreePracticeActivity.class));
        } else if ("bltl_ruxianai".equals(type)) {
            // Opens the case list already set to a fixed catalog, id 57, rather than the full
            // list.
            Intent intent = new Intent(context, ExcellentCasesActivity.class);
            ExcellentCatalog catalog = new ExcellentCatalog();
            catalog.setId(57);
            catalog.setName("乳腺癌病例征集活动");
            intent.putExtra("catalog", catalog);
            context.startActivity(intent);
        } else if ("huabang_blzj".equals(type)) {// 病例征集
            // The five case-collection codes differ only in target; each passes the caller's args
            // string unchanged under the key args.
            Intent intent = new Intent();
            intent.putExtra("args", args);
            FeatureRouter.getInstance().startFeatureComponent(context, "/case/ac/main", intent.getExtras());
        } else if ("cfcase_blzj".equals(type)) {// 病例征集
            Intent intent = new Intent(context, CaseNewAkdActivity.class);
            intent.putExtra("args", args);
            context.startActivity(intent);
        } else if ("dycase_blzj".equals(type)) {// 病例征集
            Intent intent = new Intent(context, CaseNewAkd2Activity.class);
            intent.putExtra("args", args);
            context.startActivity(intent);
        } else if ("grtcase_blzj".equals(type)) {// 病例征集
            Intent intent = new Intent();
            intent.putExtra("args", args);
            FeatureRouter.getInstance().startFeatureComponent(context, "/case/grt_ac/main", intent.getExtras());
        } else if ("zdcase_blzj".equals(type)) {// 病例征集
            Intent intent = new Intent();
            intent.putExtra("args", args);
            FeatureRouter.getInstance().startFeatureComponent(context, "/case/sub_common_ac/main", intent.getExtras());
        } else if ("txzb_video".equals(type)) {// 腾讯直播
            // Returns true without opening anything, so callers treat this code as handled.
            return true;
        } else if ("wnzb_video".equals(type)) {
            // The check runs on a worker thread, so this returns true before its result is known;
            // args goes to getWnStatus as its type parameter.
            getWnStatus(context, userId, userToken, args);
        } else if ("gp".equals(type)) {
            context.startActivity(new Intent(context, ComplianceTrainingMainActivity.class));
        } else if ("jbzz".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("url", "http://ai.partner.example/webpc/h5.html");
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        } else if ("jy".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/medical/test/main");
        } else if ("jyzs".equals(type)) {
            context.startActivity(new Intent(context, ScienReserchMainActivity.class));
        } else if ("lclj".equals(type)) {
            context.startActivity(new Intent(context, ClinicalFragment.class));
        } else if ("pfk".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/skin/main");
        } else if ("qk".equals(type)) {
            // A tourist (isTourist 2) gets the page without a user id; anyone else gets the stored
            // int id appended to the query, for example userid=1024.
            Intent intent = new Intent();
            SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(context);
            int tourist = spUtil.loadIntPrefer("isTourist");
            if (tourist == 2) {
                intent.putExtra("url", "http://back.company.example/mediexam/doctor/index.aspx");
            } else {
                intent.putExtra("url", "http://back.company.example/mediexam/doctor/index.aspx?userid=" + spUtil.loadIntPrefer("userId"));
            }
            intent.putExtra("name", "全科学堂");
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        } else if ("zlsc".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/basic/level/main");
        } else if ("zb".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/live/main");
        } else if ("zbsc".equals(type)) {
            context.startActivity(new Intent(context, DutyMainActivity.class));
        } else if ("zy".equals(type)) {
            // Besides the url, this page gets the caller's userAgent and a share image.
            Intent intent = new Intent();
            intent.putExtra("url", "http://career.company.example/plus/ajax_user.php?act=do_login");
            intent.putExtra("userAgent", userAgent);
            intent.putExtra("img", "https://tool.example/uploadfiles/shareimg/icon_share.jpg");
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        } else if ("ss".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/operation/enc/main");
        } else if ("gkxt".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/orthopedics/main");
        } else if ("phb".equals(type)) {
            context.startActivity(new Intent(context, RankingListMainActivity1.class));
        } else if ("lyb".equals(type)) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/main");
        } else {
            return false;
        }
        return true;
    }


    private static void getWnStatus(final Context context, final String userId, final String userToken, final String type) {
        // Conn.getWnlimit runs off the calling thread and the screen is started from that worker
        // thread; a null result opens nothing and reports nothing.
        new Thread(() -> {
            VnLimitInfo limit = Conn.getWnlimit(userId,
                    userToken, type);
            if (limit != null) {
                // data equal to 1 opens the live page with its three urls and share fields; any
                // other value opens the authorization screen with the whole VnLimitInfo as an
                // extra.
                if (limit.getData() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("url", limit.getLiveurl());
                    intent.putExtra("url1", limit.getYkurl());
                    intent.putExtra("url2", limit.getWxurl());
                    intent.putExtra("img", "");
                    intent.putExtra("name", limit.getName());
                    intent.putExtra("sharetitle", limit.getSharetitle());
                    intent.putExtra("sharepic", limit.getShareimg());
                    intent.putExtra("content", limit.getSharedesc());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
                } else {
                    Intent intent = new Intent(context, VniuAuthorizationServiceActivity.class);
                    intent.putExtra("vnLimitInfo", limit);
                    context.startActivity(intent);
                }
            }
        }).start();
    }

    /**
     * Returns at once and does its work on a new thread. For jyzs, bltl and yxlt the listener
     * receives the Intent and decides how to start it, yxtp, yxsp and yybk start their routes
     * directly without the listener, and other codes do nothing.
     */
    public static void open(final Context context, final String type, final int userId, final String userToken, final int mid, final CommonBean commonBean, final OpenActivityListener opeActivityListener) {

        if (type == null) {
            return;
        }
        // Built before the thread and filled only by the jyzs and yxlt branches; bltl gets its own
        // Intent from the router.
        final Intent intent = new Intent();

        new Thread(() -> {
            try {
                if ("jyzs".equals(type)) {
                    intent.setClass(context, ScienReserchMainActivity.class);
                    opeActivityListener.open(intent);
                } else if ("bltl".equals(type)) {
                    // A null case, like a null router intent below, ends the work without calling
                    // the listener.
                    Excellent excellent = ExcellentCasesBusinessImpl.getInstance(context).getExcellentCaseById(userId, userToken, mid);
                    if (excellent != null) {
                        Intent detailIntent = FeatureRouter.getInstance().createComponentIntent("/excellent/case/detail");
                        if (detailIntent == null) {
                            return;
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("excellent", excellent);
                        detailIntent.putExtras(b);
                        opeActivityListener.open(detailIntent);
                    }
                } else if ("yxlt".equals(type)) {
                    // A null essay leaves the listener uncalled.
                    Essay essay = ForumBusinessImpl.getInstance(context).getEssayById(userId, userToken, mid);
                    if (essay != null) {
                        intent.setClass(context, ForumEssayDetialActivity.class);
                        intent.putExtra("essay", essay);
                        opeActivityListener.open(intent);
                    }
                } else if ("yxtp".equals(type)) {// 影像图谱
                    FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/list");
                } else if ("yxsp".equals(type)) {
                    Intent videoIntent = new Intent();
                    // The video url and cover image come from arg3 and arg4 of commonBean; a null
                    // bean throws here and is caught below.
                    videoIntent.putExtra("url", commonBean.getArg3());
                    videoIntent.putExtra("name", "");
                    videoIntent.putExtra("img", commonBean.getArg4());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", videoIntent.getExtras());
                } else if ("yybk".equals(type)) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/main");
                }
            } catch (Exception e) {
                // Any exception, including one from a business lookup, is printed and the request
                // ends with nothing opened.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Called on the worker thread of the listener overload, so an implementation that touches
     * views has to move to the main thread itself.
     */
    public interface OpenActivityListener {
        public void open(Intent intent);
    }
}
