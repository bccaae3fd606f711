/*
 * Central holder of app-wide strings and state: storage paths under the ZhenLiPai folder,
 * broadcast action names, database and preference names, network and result codes, and mutable
 * static fields that screens read and write. Four path fields are prefixed with a FileSDcard root,
 * while the path methods and the other path fields begin with PATH_HEAD and have no leading slash.
 * The mutable statics last as long as the process and return to these initial values when it
 * restarts.
 */
package com.solvezo.zhenlipai.common.constant;

import android.app.Activity;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;
import java.util.List;

public class StringConstant {
    /**
     * A single space, like KONGGE, rather than an empty string, so TextUtils.isEmpty reports it as
     * non-empty before any city is set.
     */
    public static String location_city = " ";

    public static final String PATH_HEAD = "ZhenLiPai";

    @Deprecated//废弃了
    public static final String downloadPic = FileSDcard.SDPATH + PATH_HEAD + "/download/";
    /**
     * These three use PUBSDPATH, unlike downloadPic's SDPATH, and end with "/" so a file name can
     * be appended directly.
     */
    public static final String copyFile = FileSDcard.PUBSDPATH + PATH_HEAD + "/copy/";
    public static final String signatureFile = FileSDcard.PUBSDPATH + PATH_HEAD + "/sign/";
    public static final String signUpFile = FileSDcard.PUBSDPATH + PATH_HEAD + "/signUpload/";

    /**
     * MedlinePDF has no trailing slash, while GUIDEPDF() ends with one.
     */
    public static final String MedlinePDF = PATH_HEAD + "/medline";
    public static final String GUIDEPDF(){return PATH_HEAD + "/pdfDownload/"; }

    /**
     * For type "t" and id "9", CASE_OLD gives "ZhenLiPai/t/9/" and CASE gives
     * "ZhenLiPai/Cases/t/9/"; both end with a slash.
     */
    public static final String CASE_OLD(String type, String caseId) {
        return PATH_HEAD + "/" + type + "/" + caseId + "/";
    }

    public static final String CASE( String type, String caseId) {
        return PATH_HEAD + "/" + "Cases" + "/" + type + "/" + caseId + "/";
    }

    /**
     * The per-user folders below all have the form PATH_HEAD/<useid>/<name> with no trailing
     * slash, so OCRDIR("7") is "ZhenLiPai/7/orcdir".
     */
    public static final String OCRDIR(String useid) {
        return PATH_HEAD + "/" + useid + "/orcdir";
    }

    public static final String FORUMPIC(String useid) {
        return PATH_HEAD + "/" + useid + "/forumpic";
    }                                //论坛发帖图片的上传缓存文件夹

    public static final String KEYANPIC(String useid) {
        return PATH_HEAD + "/" + useid + "/keyanpic";
    }                              //科研项目发布中，各个框中图片缓存

    public static final String ATTESTATION(String useid) {
        return PATH_HEAD + "/" + useid + "/attestation";
    }                          //用户认证图片缓存文件夹

    public static final String MEETINGPIC(String useid) {
        return PATH_HEAD + "/" + useid + "/meetingpic";
    }                              //发布会议图片缓存

    public static final String OPERATION(String useid) {
        return PATH_HEAD + "/" + useid + "/operation";
    }                              //手术视频缓存文件夹

    public static final String ATLAS_PATH = PATH_HEAD + "/atlas/cache";
    //图谱涂鸦的目录
    public static final String ATLAS_DOODLE_PATH = PATH_HEAD + "/atlas/doodle";

    /**
     * The thumbnail path beside a file: the file name's extension, if it has one, becomes
     * "_small.jpg", so "/a.b/c.jpg" gives "/a.b/c_small.jpg".
     */
    public static final String smallPathOf(String path) {
        // When no dot follows the last slash, the whole path is kept: for "/a.b/c" the dot is at 2
        // and the slash at 4, giving "/a.b/c_small.jpg"; for "x.png" the slash index is -1, giving
        // "x_small.jpg".
        int dot = path.lastIndexOf('.');
        return (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + "_small.jpg";
    }

    /**
     * Null or empty input gives ""; otherwise the thumbnail path is returned only when
     * FileSDcard.isFileExist finds it, and the original path is returned in every other case.
     */
    public static final String getSmallPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            String smallPath = smallPathOf(path);
            if (FileSDcard.isFileExist(smallPath)) {
                return smallPath;
            } else {
                return path;
            }
        } else {
            return "";
        }
    }

    /**
     * PREFECTMAG and BBSSECTIONIMG both return PATH_HEAD + "/" + title, so the same title yields
     * the same path from either method.
     */
    public static final String PREFECTMAG(String image_title) {
        return PATH_HEAD + "/" + image_title;
    }

    public static final String BBSSECTIONIMG(String secimage_title) {
        return PATH_HEAD + "/" + secimage_title;
    }

    public static final String MEDICALTEST(String path) {
        return PATH_HEAD + "/medicaltest/" + path;
    }

    public static final String PATIENTMAG(String useid) {
        return PATH_HEAD + "/" + useid + "/patientImg";
    }                              //患者头像临时保存路径
    public static final String DEMANDFILE() {
        return PATH_HEAD + "/DemandFiles";
    }

    /**
     * The database name and SHAREDNAME spell "ZhenLipai" with a lower-case l, so neither matches
     * PATH_HEAD's "ZhenLiPai".
     */
    public static final String DATABASE_NAME = "ZhenLipai.db";//数据库名称
    /**
     * Action names for broadcasts; a receiver matches only the exact string, so a changed value
     * must be changed on both the sending and the receiving side.
     */
    public static final String FORUMSEND_ACTION = "com.solvezo.zhenlipai.forumsend";
    public static final String YITUNEW_FORUMSEND_ACTION = "com.solvezo.zhenlipai.yitunew.forumsend";
    public static final String DIANBO_ACTION = "com.solvezo.zhenlipai.dianbosend";
    public static final String PICCOMMENTSEND_ACTION = "com.solvezo.zhenlipai.piccomment"; //添加图谱评论广播
    public static final String YITUPICCOMMENTSEND_ACTION = "com.solvezo.zhenlipai.yitupiccomment"; //添加图谱评论广播

    public static final String FORUMCOMMENTSEND_ACTION = "com.solvezo.zhenlipai.forumcommentsend";
    public static final String FORUMCIRCLE_REFRESH = "com.solvezo.zhenlipai.forumcircle.refresh";
    public static final String MESSAGE_ACTION = "com.solvezo.zhenlipai.messagereceiver";//消息管理更新广播
    public static final String GROUP_ACTION = "com.solvezo.zhenlipai.groupreceiver";//群管理更新广播
    public static final String CONTACTS_ACTION = "com.solvezo.zhenlipai.contactsreceiver";//联系人事件广播

    public static final String OCRRESULT_ACTION = "com.solvezo.zhenlipai.ocrreceiver";//离线ocr识别广播
    public static final String FUFEILIEBIAO_ACTION = "com.solvezo.zhenlipai.fufeiliebiao";
    public static final String CASES_LIST = "com.solvezo.zhenlipai.caseslist";
    public static final String GDLPRACHOSPITAL_COMMENT_ACTION = "com.solvezo.zhenlipai.gdlprachospital.comment";
    public static final String GUIDE_ACTION = "com.solvezo.zhenlipai.guidereceiver";//指南广播
    public static final String GUIDE_V2_FAVORITES_FLAG = "guidev2.favorites.update";//缓存v2收藏指南，1：更改
    public static final String GUIDE_V2_RECENTLY_FLAG = "guidev2.recentlyread.update";//缓存v2最近阅读指南，1：更改
    public static final String GUIDE_V2_DOWNLOAD_FLAG = "guidev2.download.update";//缓存v2下载指南，1：更改
    public static final String GUIDE_V2_RECENTLY_GUIDE_ID = "RecentlyGuideId";//缓存最后一次点击条目的id及指南名

    public static final String SHAREDNAME = "ZhenLipai";
    public static final String MAGAZINETYPEUP_ACTION = "com.solvezo.zhenlipai.magazineupdate";
    //通知栏广播
    public static final String NOTIFICATIONDELETE_ACTION = "com.solvezo.zhenlipai.notificationdelete";
    //排班表通知
    public static final String SCHEDULEALARM_ACTION = "com.solvezo.zhenlipai.schedulereceiver";
    /**
     * From here on, the fields are mutable statics shared by every class in the process; whatever
     * was written last is what later readers see.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    /**
     * The balance is kept as a string that starts at "0".
     */
    public static String myBalance = "0";
    public static final String KONGGE = " ";
    public static Activity activity;
    public static Activity loginActivity;
    /**
     * userID, current, WIDTH, HEIGHT and isNew have no initializer, so they start at 0 or false.
     */
    public static int userID;

    public static int current;//当前显示的条目

    public static int wechatid = -1;

    public static int getAttestation = -1;//默认是-1

    public static boolean isLoading = false;//滑动时判断是否已经有loading

    public static boolean isBindPhone = false;//是否已绑定手机号

    public static boolean goOn = false; //判断是否是因为没有登录跳转的登录页面登录成功后是否自动进行的扫描操作
    public static int WIDTH, HEIGHT;
    public static boolean isNew;
    public static boolean isChanged = false;//个人信息页面刷新
    public static boolean isTan = false;//同城的验证碼 页面中 有没有浮窗
    public static boolean isTsShow = false;//展示提示弹框

    public static int loadingIndex = 0;//设置Img的时候

    public static int blindIndex = -1;
    public static int setImgRadiogroud = 0;

    public static int commonIndex = -1;//标记接口的

    public static String zhuanQuImg = "";
    public static String zhuanQuContent = "";

    public static int uploading = 0;


    public static final int READ_TIME_OUT = 30000;
    public static final int CONNECTION_TIME_OUT = 30000;
    public static final String WXPWD = "YOUR_WX_PASSWORD";//企业号的密码
    public static final int RESPONSE_CODE = 200;//http返回码 成功
    public static final String SYMBOL = "#";//标签或者话题符号
    public static final String HTTP_UTF8 = "UTF-8";

    public static final int MY_MEDLINE_DETAIL_DOWNLOAD_FAIL = 6;      //申请下载失败
    public static final int MY_MEDLINE_DETAIL_DOWNLOAD_OVERLIMIT = 7; //申请下载上限
    public static final int MY_MEDLINE_DETAIL_DOWNLOAD_WAITING = 8;   //文章正在受理中
    //云平台
    public static final String TouristId = "1093";
    public static final String TouristToken = "YOUR_TOURIST_TOKEN";


    /**
     * These start as empty strings rather than null, so calling string methods on them does not
     * throw before they are assigned.
     */
    public static String userNickName = "";
    public static String userImage = "";

    public static boolean isModifyPsw = false;

    public static String remindInfo = "";
}
