/*
 * Maps string paths to Android activity components and to callback processors, so modules can open
 * each other's screens by path, and holds the path strings and Bundle keys those modules share.
 * One instance is reached through getInstance, and its two maps start empty and fill only through
 * registerComponent and registerRoute. A path must therefore be registered before any start,
 * createComponentIntent or processRoute call can find it. Every public method first normalizes the
 * path the same way: trim, turn an empty string into "/", then prefix "/" when it is missing.
 * Component paths become an explicit Intent launched through a Context, Activity, Fragment or
 * ActivityResultLauncher, while processor paths pass the path, Bundle and optional Activity to the
 * registered FeatureRouterProcessor.
 */
package com.solvezo.zhenlipai.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程组件跳转路由
 */
public final class FeatureRouter {

    /**
     * 通用参数
     */
    public static final String ARG_SOURCE = "2";
    /**
     * Bundle key for choosing how a component is entered; the keys in this group are bare strings
     * with no leading slash, unlike the route paths further down.
     */
    public static final String COMMON_ARG_FEATURE_NAME = "featureName";//进入组件的方法统一key
    public static final String COMMON_ARG_LOGIN_USER = "loginUser";//传登陆user
    public static final String COMMON_ARG_USER_ID = "userId";//传用户id
    public static final String COMMON_ARG_USER_TOKEN = "userToken";//传用户token
    public static final String COMMON_ARG_PROJECT_ID = "projectId";//传项目id
    public static final String COMMON_ARG_WORKER_DATA = "workerData";//传任务信息
    public static final String COMMON_ARG_URL = "url";//传递单个url，可能有多个地方需要用到
    public static final String COMMON_ARG_URI = "uri";//传递单个uri类型，可能有多个地方需要用到
    public static final String COMMON_ARG_MIME = "mime";//传递媒体类型，可能有多个地方需要用到
    public static final String COMMON_ARG_METHOD = "method";//传递调用方法，有些传递参数都一样，需要有一个区分调用的字段
    public static final String COMMON_ARG_TOTAL = "total";//传递总数
    public static final String COMMON_ARG_TITLE = "title";//传递标题
    public static final String COMMON_ARG_EXTRA_JSON = "extra_json";//解析失败, 直接将json传过去
    /**
     * Non-final static, so it holds "0" only until other code assigns it; nothing in this class
     * reads or writes it.
     */
    public static String sAppType = "0";
    /**
     * A plain static rather than a constant, like sAppType, so readers see whatever value was
     * written last.
     */
    public static String sAppVerName = "1.0.0";

    /**
     * 功能key
     */
    public static final String FEATURE_KEY_BO_LAN_YI_SHU = "bolanyishu";
    /**
     * Like FEATURE_KEY_BO_LAN_YI_SHU, this is a bare word rather than a slash-prefixed path.
     */
    public static final String FEATURE_KEY_DOCTOR_IP = "doctorIp";

    /**
     * 路径注册
     */
    public static final String ROUTE_PATH_LOGIN = "/login";
    /**
     * Route paths already begin with "/", so normalization leaves them unchanged; lookups match
     * the whole string, so "/login/tourist" is a separate key from "/login" and needs its own
     * registration.
     */
    public static final String ROUTE_PATH_LOGIN_TOURIST = "/login/tourist";
    public static final String ROUTE_PATH_YILU_SIGN_UP_INFOMATION = "/yilu/signup/main";
    public static final String ROUTE_PATH_BASE_SIGN_UP_INFOMATION = "/base/signup/main";
    public static final String ROUTE_PATH_YIKU_SIGN_UP_INFORMATION = "/yiku/signup/main";

    /**
     * 注册页面跳转
     */
    public static final String EXTRA_SUCCESS_JUMP = "successJump";
    public static final String EXTRA_FEATURE_NEED_TRANSPARENT_UI = "efwj";//进入该功能是否需要显示透明背景，而不是白色，影响视觉效果（没有标题栏）

    /**
     * 易路-[开通过期]
     */
    public static final String ROUTE_PATH_YILU_ATTESTATION_MAIN = "/yilu/attestation/main";
    public static final String EXTRA_ATTESTATION_RESET = "reset";//重置
    public static final String EXTRA_ATTESTATION_USER = "user";
    public static final String EXTRA_ATTESTATION_TYPE = "attesType";
    public static final String EXTRA_ATTESTATION_CERT_SOURCE = "certSource";//证书来源
    /**
     * 基础版-[开通过期]
     */
    public static final String ROUTE_PATH_BASE_ATTESTATION_MAIN = "/base/attestation/main";
    public static final String EXTRA_DIP_REQUEST_ADRESS = "requestAddress";//访问的服务器地址环境 备用
    public static final String EXTRA_DIP_IDENTIFY_INFO = "identifyDipInfo";//解析用户信息 备用
    public static final String EXTRA_DIP_VERSION_NUMBER = "versionNumber";//存储版本号 备用
    public static final String EXTRA_DIP_ENLIST_ID = "enlist_id";//跳到签约明细时带过去
    public static final String EXTRA_DIP_ENLIST_INFO = "enlist_info";//跳到明细时，绑定的资源问号后面传递到H5，备用
    public static final String EXTRA_DIP_AD_INFO = "dip_ad_info";//过期广告字段

    /**
     * 案例库首页
     */
    public static final String ROUTE_PATH_CASELIB_CASE_DETAIL = "/caselib/case/detail";
    /**
     * Sharing the "/case" prefix gives no grouping in the maps; each of these paths is its own
     * exact-match key.
     */
    public static final String ROUTE_PATH_CASE_LIBRARY_MAIN = "/case/library/main";
    public static final String ROUTE_PATH_OCR_CASE_MAIN = "/case/ocr/main";
    public static final String ROUTE_PATH_CASE_GRT_AC_MAIN = "/case/grt_ac/main";
    public static final String ROUTE_PATH_CASE_IROUAC_AC_MAIN = "/case/irouac_ac/main";
    public static final String ROUTE_PATH_CASE_SUB_COMMON_AC_MAIN = "/case/sub_common_ac/main";
    public static final String ROUTE_PATH_CASE_BOOK_MAIN = "/case/book/main";
    public static final String ROUTE_PATH_CASE_AC_MAIN = "/case/ac/main";
    public static final String ROUTE_PATH_CASE_NEW_ADD_PATIENT = "/case/new/patient/add";
    public static final String ROUTE_PATH_CASE_BOOK_VIDEO_DETAIL = "/case/book/video/detail";
    public static final String ROUTE_PATH_CASE_COMMUNICATE_PUBLISH = "/case/communicate/publish";
    public static final String ROUTE_PATH_CASE_COMMUNICATE_DETAIL = "/case/communicate/detail";

    /**
     * im
     */
    public static final String ACTION_CHAT_MAIN_FINISH = "com.solvezo.zhenlipai.action.chat_main_finish";//聊天主页面结束
    /**
     * An Intent action string rather than a route path; if passed to the router methods it would
     * simply be prefixed with "/" like any other path.
     */
    public static final String ROUTE_PATH_CHAT_MAIN = "/chat/main";//聊天主页
    public static final String ROUTE_PATH_CONTACTS_DETAIL = "/contacts/detail";//聊天联系人信息
    public static final String ROUTE_PATH_CHAT_ADD_FRIEND = "/chat/add_friend";//添加好友

    /**
     * 继教工程-[新的导航]
     */
    public static final String ROUTE_PATH_LIVE_MAIN = "/live/main";
    public static final String ROUTE_PATH_PAID_QUESTION_MAIN = "/paid_question/main";//有偿提问视频会议
    public static final String ROUTE_PATH_DUTY_MAIN = "/duty/main";//值班视频会议
    public static final String ROUTE_PATH_EXAM_WIDGET = "/exam/widget";//考试
    public static final String ROUTE_PATH_SURVEY_MAIN = "/survey/main";//问卷调查
    public static final String ROUTE_PATH_SURVEY_DETAIL = "/survey/detail";//问卷调查详情
    public static final String ROUTE_PATH_CMP_TRAINING_MAIN = "/cmpTraining/main";//点数学习
    public static final String ROUTE_PATH_CMP_TRAINING_ALL_COMMENT = "/cmpTraining/comment/all";//全部评论
    public static final String ROUTE_PATH_DAILY_TEST_MAIN = "/dailyTest/main";//每日一练
    public static final String ROUTE_PATH_MEETING_MAIN = "/meeting/main";//会议
    public static final String ROUTE_PATH_GDL_MAIN = "/gdl/main";//培训平台
    public static final String ROUTE_PATH_LIVE3_MAIN = "/live3/main";//直播入口
    public static final String ROUTE_PATH_LIVE3_DETAIL = "/live3/detail";//直播详情
    public static final String ROUTE_PATH_ME_JI_FEN = "/me/jifenstore";//积分商城
    public static final String ROUTE_PATH_ME_VIP_MAIN = "/me/vip/main";//VIP入口

    /**
     * 发布中心
     */
    public static final String ROUTE_PATH_ME_PUBLISH = "/me/publish";//发布不同种类的配置入口

    /**
     * 在线视频
     */
    public static final String ROUTE_PATH_MEDICAL_VIDEO_MAIN = "/medical/video/main";

    /**
     * 论坛
     */
    public static final String ROUTE_PATH_ME_FAV = "/me/fav";//我的收藏
    public static final String ROUTE_PATH_ME_CANYU = "/me/canyu";//我的参与
    public static final String ROUTE_PATH_ME_SETTINGS = "/me/settings";//设置

    /**
     * 医麦通
     */
    public static final String ROUTE_PATH_MEDICAL_TEST_MAIN = "/medical/test/main";//医麦通首页
    public static final String ROUTE_PATH_MEDICAL_TEST_SEARCH = "/medical/test/search";
    public static final String ROUTE_PATH_MEDICAL_TEST_DISCUSS_DETAIL = "/medical/test/discuss/detail";
    public static final String ROUTE_PATH_MEDICAL_TEST_BRANCH_ITEM = "/medical/test/branch/item";
    public static final String ROUTE_PATH_MEDICAL_TEST_DETAIL = "/medical/test/detail";

    /**
     * 调用拨打电话界面
     */
    public static final String ROUTE_PATH_TRANSPORT = "/transport";

    /**
     * im
     */
    public static final String ROUTE_PATH_ME_PHONE_MODIFY = "/me/phone/modify";//修改手机号

    /**
     * 拍照自定义相机
     */
    public static final String ROUTE_PATH_CUSTOM_CAMERA = "/photo/customCamera";//自定义拍照

    /**
     * 公用照片选择
     */
    public static final String ROUTE_PATH_COMMON_PIC_FOLDER = "/common/pic/folder";
    public static final String ARG_COMMON_PIC_FOLDER_SELECTED_NUM = "selected_num";//已选照片数量
    /**
     * Holds "amount_num", the same string as ARG_FORUM2_PIC_FOLDER_AMOUNT, so both constants read
     * and write one Bundle entry.
     */
    public static final String ARG_COMMON_PIC_FOLDER_AMOUNT = "amount_num";//需要选照片的总数量
    /**
     * Same string "cache_path" as ROUTE_PATH_PHOTO_PICKER_EXTRA_CACHE_PATH, so a Bundle filled
     * under either name reads the same under the other.
     */
    public static final String ARG_COMMON_PIC_FOLDER_CACHE_PATH = "cache_path";//压缩存储路径
    public static final String ARG_COMMON_PIC_FOLDER_COMPRESS_SIZE = "compress_size";//压缩图片大小，照片源大于该参数的压缩，否则不压缩

    /**
     * 论坛2.0 选图片
     */
    public static final String ROUTE_PATH_FORUM2_PIC_FOLDER = "/forum/v2/pic/folder";
    /**
     * Same value as ARG_COMMON_PIC_FOLDER_SELECTED_NUM; a Bundle filled with either constant is
     * read identically through the other.
     */
    public static final String ARG_FORUM2_PIC_FOLDER_SELECTED_NUM = "selected_num";//已选照片
    public static final String ARG_FORUM2_PIC_FOLDER_AMOUNT = "amount_num";//需要选照片总数量
    /**
     * 论坛2.0 板块圈
     */
    public static final String ROUTE_PATH_FORUM2_CIRCLE_LIST = "/forum/v2/circle/list";//圈内帖子列表
    public static final String ROUTE_PATH_FORUM2_CIRCLE_DETAIL = "/forum/v2/circle/detail";//圈详情
    public static final String ROUTE_PATH_FORUM2_CIRCLE_CONCENTRATION_AREA = "/forum/v2/circle/concentration";//聚焦圈
    /**
     * Bundle keys, not paths; Bundle keys are case-sensitive, so the capital S in the name key
     * must match exactly on both sides.
     */
    public static final String ARG_FORUM2_CIRCLE_CONCENTRATION_SECTION_ID = "sectionid";
    public static final String ARG_FORUM2_CIRCLE_CONCENTRATION_SECTION_NAME = "SectionName";
    public static final String ROUTE_PATH_FORUM2_CIRCLE_SEARCH = "/forum/v2/circle/search";//搜索
    public static final String ROUTE_PATH_FORUM2_ESSAY_USER_LIKED = "/forum/v2/essay/userLiked";//帖子点赞用户
    public static final String ROUTE_PATH_FORUM2_ESSAY_DETAIL = "/forum/v2/essay/detail";//帖子详情
    /**
     * 论坛2.0 发帖
     */
    public static final String ROUTE_PATH_FORUM_ESSAY_PUBLISH = "/forum/essay/publish";
    public static final String ARG_FORUM_ESSAY_PUBLISH_SECTION_EDITABLE = "extra_section_editable";//发帖板块是否可编辑
    /**
     * 论坛 板块
     */
    public static final String ROUTE_PATH_FORUM_SECTION_USER_LIKED = "/forum/section/userLiked";

    /**
     * 相片选择
     */
    public static final String ROUTE_PATH_PHOTO_PICKER = "/photo/picker";
    /**
     * Extra key for the selection limit; ROUTE_PATH_PHOTO_PICKER_EXTRA_MAX_SIZE_DEF below holds
     * the matching count.
     */
    public static final String ROUTE_PATH_PHOTO_PICKER_EXTRA_MAX_SIZE = "MaxSize";//最多选图片数量
    public static final String ROUTE_PATH_PHOTO_PICKER_EXTRA_CACHE_PATH = "cache_path";//选中图片后压缩存放的路径，传了就压缩到该路径
    public static final String ROUTE_PATH_PHOTO_PICKER_EXTRA_EDIT_POWER = "hasEditPower";//是否支持编辑，true 支持编辑，false 不支持编辑
    public static final String ROUTE_PATH_PHOTO_PICKER_RESULT_SELECTED_URIS = "selectedUris";//已选图片uri
    public static final String ROUTE_PATH_PHOTO_PICKER_RESULT_SELECTED_IMAGES = "selectedImgs";//已选图片
    public static final String ROUTE_PATH_PHOTO_PICKER_RESULT_SELECTED_ENTITIES = "selectedEntities";//已选图片实体
    /**
     * An int count rather than a key: 9, paired with the MaxSize extra.
     */
    public static final int ROUTE_PATH_PHOTO_PICKER_EXTRA_MAX_SIZE_DEF = 9;

    /**
     * 图片编辑
     */
    public static final String ROUTE_PATH_IMG_EDIT = "/photo/imgEdit";

    /**
     * 预览图片
     */
    public static final String ROUTE_PATH_PHOTO_PREVIEW = "/photo/preview";
    public static final String ROUTE_PATH_PHOTO_PREVIEW_EXTRA_MAX_LEN = "maxLen";//预览图片数量
    public static final String ROUTE_PATH_PHOTO_PREVIEW_EXTRA_POSITION = "position";//预览图片开始的位置

    /**
     * web容器
     */
    public static final String ROUTE_PATH_WEB_X5_MAIN = "/web/x5/main";
    /**
     * A separate exact-match key from "/web/x5/main", even though both paths share the "/web/x5"
     * prefix.
     */
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP = "/web/x5/simple";
    /**
     * Despite the ROUTE_PATH prefix this is a Bundle key with no leading slash, as are the EXTRA
     * and RESULT constants that follow.
     */
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_INFO = "appInfo";//标题
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_WITH_CACHE = "extra_with_cache";//在线连接开启缓存
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_NO_TITLEBAR = "extra_no_titlebar";//不显示页面标题
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_USER_AGENT_INFO = "uaInfo";//ua添加string
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_USER_ID = "uid";//用户id
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_VER = "ver";//版本号

    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_DISABLE_BACK = "disableBack";//禁用返回
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_EXTRA_WEIXIN_API_KEY = "extra_weixin_api_key";//微信支付apikey
    //webview 返回
    public static final String ROUTE_PATH_WEB_X5_SIMPLE_APP_RESULT_CLOSE_TYPE = "closeType";

    /**
     * 磁力块 帖子转图片展示
     */
    public static final String ROUTE_PATH_TRAINING_MORE_REPLY = "/training/reply/more";
    public static final String ROUTE_PATH_TRAINING_PLATFORM_MAIN = "/training/platform/main";//培训平台联动解决方案
    public static final String ROUTE_PATH_TRAINING_INVOICES_MAIN = "/training/invoices/main";//发票获取/查看

    /**
     * 情况反馈
     */
    public static final String ROUTE_PATH_CONTENT_REPORT = "/content/report";
    /**
     * A Bundle key for the report page, not a path.
     */
    public static final String ROUTE_PATH_CONTENT_REPORT_ARG_FEATURE_TYPE = "featureType";


    /**
     * 血糖计算 等公式计算要页面
     */
    public static final String ROUTE_PATH_CAL_FORMULA_MAIN = "/cal-formula/main";
    public static final String ROUTE_PATH_CAL_FORMULA_WEB = "/cal-formula/web";

    /**
     * 药库
     */
    public static final String ROUTE_PATH_YAOKU_MAIN = "/mediEncyclo/main";
    public static final String ROUTE_PATH_YAOKU_DRUG_LIST = "/mediEncyclo/drug/list";
    public static final String ROUTE_PATH_YAOKU_INSTRUCTION = "/mediEncyclo/instruction";
    public static final String ROUTE_PATH_YAOKU_CLINICAL_SEARCH = "/mediEncyclo/clinical/search";

    /**
     * 骨科文献
     */
    public static final String ROUTE_PATH_ORTHOPEDICS_MAIN = "/orthopedics/main";
    public static final String ROUTE_PATH_ORTHOPEDICS_LITERATURE_DETAIL = "/orthopedics/literature/detail";
    /**
     * 文献
     */
    public static final String ROUTE_PATH_LITERATURE_OLD_MAIN = "/literature/old";
    /**
     * "/literature/old" is a prefix of the detail and favorite paths, but lookups compare whole
     * strings, so each path is registered and matched on its own.
     */
    public static final String ROUTE_PATH_LITERATURE_OLD_DETAIL = "/literature/old/detail";
    public static final String ROUTE_PATH_LITERATURE_OLD_FAVORITE = "/literature/old/favorite";
    public static final String ROUTE_PATH_LITERATURE_ASKBOB_MAIN = "/literature/askbob";//askbob
    public static final String ROUTE_PATH_LITERATURE_ANALYZE_LIST = "/literature/analyze/list";//分析帖子列表
    // Medline
    public static final String ROUTE_PATH_MEDLINE_SEARCH_B_RESULT = "/medline/search/result/b";  //medline搜索结果

    /**
     * VM 病例
     */
    public static final String ROUTE_PATH_BASIC_LEVEL_ONLINE_PLAYER = "/basic/level/online/player";//视频课程,音频播放
    public static final String ROUTE_PATH_BASIC_LEVEL_DEMAND_PLAY = "/basic/level/demand/play";//点播播放
    public static final String ROUTE_PATH_BASIC_LEVEL_MAIN = "/basic/level/main";
    public static final String ROUTE_PATH_BASIC_LEVEL_DISEASE = "/basic/level/disease";//音频播放
    public static final String ROUTE_PATH_BASIC_LEVEL_CASE_SEARCH = "/basic/level/case/search";
    public static final String ROUTE_PATH_BASIC_LEVEL_INFORMATION_DETAIL = "/basic/level/information/detail";
    public static final String ROUTE_PATH_BASIC_LEVEL_MEDICAL_TEST_MORE_DRUG_LIST = "/basic/level/medical/testmore/drug";//推荐药物


    /**
     * 邀评雷锋卡
     */
    public static final String ROUTE_PATH_GDL_CLAIMS = "/gdl/claims";
    public static final String ROUTE_PATH_GDL_ADD_SKILL = "/gdl/nomainte/addskill";
    public static final String ROUTE_PATH_GDL_DOCTOR_INFO_MAIN = "/gdl/doctor/info/main";

    /**
     * 题干
     */
    public static final String ROUTE_PATH_EXCELLENT_CASE_DETAIL = "/excellent/case/detail";

    /**
     * 皮肤科
     */
    public static final String ROUTE_PATH_SKIN_DEPARTMENT_MAIN = "/skin/main";//皮肤科首页
    public static final String ROUTE_PATH_SKIN_RELATIVE_LITERATURE_LIST = "/skin/relative/list";//皮肤科关联文献
    public static final String ROUTE_PATH_SKIN_CASE = "/skin/case";//病例选择
    public static final String ROUTE_PATH_SKIN_LITERATURE_DETAIL = "/skin/literature/detail";//文献详情

    /**
     * 医图
     */
    public static final String ROUTE_PATH_ATLAS_MAIN = "/atlas/main";
    public static final String ROUTE_PATH_ATLAS_LIST = "/atlas/list";
    public static final String ROUTE_PATH_ATLAS_EEG = "/atlas/eeg";
    public static final String ROUTE_PATH_ATLAS_EEG_CASE_IMAGE = "/atlas/eeg/case/image";
    public static final String ROUTE_PATH_ATLAS_IMAGE = "/atlas/type";
    /**
     * Same string as ROUTE_PATH_ATLAS_IMAGE, so both constants address one map entry, and
     * whichever is registered first keeps it.
     */
    public static final String ROUTE_PATH_ATLAS_TYPE = "/atlas/type";

    /**
     * 经络
     */
    public static final String ROUTE_PATH_ATLAS_MERIDIAN = "/atlas/meridian";
    public static final String ROUTE_PATH_ATLAS_MERIDIAN_POINT_INFO = "/atlas/meridian/point/info";

    /**
     * 手术百科 - 手术首页
     */
    public static final String ROUTE_PATH_OPERATION_ENCYCLOPEDIA_MAIN = "/operation/enc/main";
    public static final String ROUTE_PATH_OPERATION_ENCYCLOPEDIA_DETAIL_TEST = "/operation/enc/detail/test";
    public static final String ROUTE_PATH_OPERATION_ENCYCLOPEDIA_DETAIL_PIC_LIST = "/operation/enc/detail/pic/list";

    /**
     * Ai 写作
     */
    public static final String ROUTE_PATH_AI_WRITEN_MAIN = "/ai-writen/main";

    /**
     * 首页搜索
     */
    public static final String ROUTE_PATH_HOME_SEARCH_TAB = "/home/search/tab";

    /**
     * 认证
     */
    public static final String ROUTE_PATH_IDENTITY_CARD_AUDIT = "/identity/identity_card_audit";//身份证审核中
    public static final String ROUTE_PATH_BANK_CARD_AUDIT = "/identity/bank_card_audit";//银行卡审核中
    public static final String ROUTE_PATH_REVIEW_AUDIT = "/identity/review_audit";//复审待审

    /**
     * 信息授权同意
     */
    public static final String ROUTE_PATH_TAKE_INFO_AGREE = "/agree/info";
    /**
     * Bundle keys for the agree page rather than paths; these and the next key carry no slash.
     */
    public static final String ROUTE_PATH_TAKE_INFO_AGREE_INFO = "exIn";
    public static final String ROUTE_PATH_TAKE_INFO_AGREE_SOURCE = "exSrc";

    /**
     * 统一登录引导页
     */
    public static final String ROUTE_PATH_UNIFORM_AUTH_ENTRY = "/uniform/auth/entry";
    //原生
    public static final String ROUTE_PATH_UNIFORM_AUTH_ENTRY_APP = "/uniform/auth/entry/app";
    //H5
    public static final String ROUTE_PATH_UNIFORM_AUTH_ENTRY_H5 = "/uniform/auth/entry/h5";
    //Flutter
    public static final String ROUTE_PATH_UNIFORM_AUTH_ENTRY_FLUTTER = "/uniform/auth/entry/flutter";
    //UniApp
    public static final String ROUTE_PATH_UNIFORM_AUTH_ENTRY_UNIAPP = "/uniform/auth/entry/uniapp";
    public static final String ROUTE_PATH_COMMON_AUTH_FILL_INFO_BASE_UI = "/common/auth/multicontracts/info/base";

    /**
     * docip
     */
    public static final String ROUTE_PATH_DOCIP_IDENTIFY_REVIEWING = "/docip/identify/reviewing";//正在审核 审核页面
    public static final String ROUTE_PATH_DOCIP_PROTOCOL_REVIEWING = "/docip/protocol/reviewing";//正在审核 协议页面
    public static final String ROUTE_PATH_DOCIP_MULTI_CONTRACTS_GUIDE = "/docip/multicontracts/guide";
    public static final String ROUTE_PATH_DOCIP_MULTI_CONTRACTS_LIST = "/docip/multicontracts/list";
    /**
     * Short Bundle keys for the contract list page; the strings only have to match between sender
     * and receiver.
     */
    public static final String DOCIP_MULTI_CONTRACTS_LIST_CHECK_SIGN = "mclcs";
    public static final String DOCIP_MULTI_CONTRACTS_LIST_IS_FROM_MAIN = "mclim";
    public static final String DOCIP_MULTI_CONTRACTS_LIST_RESP = "mclr";
    public static final String DOCIP_SYNC_YIKU_DOCTOR_INFO = "sydi";
    public static final String ROUTE_PATH_DOCIP_FILL_INFO_BASE_INFO = "fibi";//参数
    public static final String ROUTE_PATH_DOCIP_FILL_INFO_BASE_INFO_JSON = "fibi-json";//密文参数
    public static final String ROUTE_PATH_DOCIP_FILL_INFO_SIGN_ID = "fisi";//参数 签约号
    public static final String ROUTE_PATH_DOCIP_FILL_INFO_PLAN_ID = "fipi";//参数 方案类型
    public static final String ROUTE_PATH_DOCTOR_IP_FILL_INFO = "/doctorIp/fillInfo";//信息填充页
    public static final String ROUTE_PATH_DOCTOR_IP_OLD_IDENTIFY_FRONT = "/doctorIp/oldIdentify_front";
    public static final String ROUTE_PATH_DOCTOR_IP_OLD_IDENTIFY_BACK = "/doctorIp/oldIdentify_back";
    public static final String ROUTE_PATH_DOCTOR_IP_OLD_IDENTIFY_COMPANY = "/doctorIp/oldIdentify_company";
    public static final String ROUTE_PATH_DOCTOR_IP_OLD_IDENTIFY_BANK = "/doctorIp/oldIdentify_bank";
    public static final String ROUTE_PATH_DOCTOR_IP_OLD_IDENTIFY_BRANCH = "/doctorIp/oldIdentify_branch";
    public static final String ROUTE_PATH_DOCTOR_IP_REFUSE_REASON = "/doctorIp/refuseReason";//拒绝原因
    public static final String ROUTE_PATH_DOCTOR_IP_INFO_NEED_SIGN = "/doctorIp/oldIdentify_needSign";//信息提交用户去签约
    public static final String ROUTE_FUNCTION_DOCTOR_IP_INIT_POINT = "/doctorIp/initPoint";
    public static final String ROUTE_PATH_DOCTOR_IP_MAIN_POINT = "/doctorIp/entryPoint";
    public static final String ROUTE_PATH_DOCTOR_IP_REFUSE_ISRESET = "/doctorIp/refuseReset";//审核重置
    /**
     * A Bundle key despite the ROUTE_PATH prefix, since it has no leading slash.
     */
    public static final String ROUTE_PATH_DOCTOR_IP_CONTRACT_TYPE = "contractType";
    public static final String ROUTE_PATH_DOCTOR_IP_FROM_CHOESE_KUKU = "cfck";//填充页源头是否要去签约 跳转
    public static final String ROUTE_PATH_DOCTOR_IP_FROM_CHANGE_INFO = "cfci";//填充页源头要修改资料
    public static final String ROUTE_PATH_DOCTOR_IP_TRANSPARENT_ENTRY = "/doctorIp/transparent/entry";//勾选框页面(指向勾选框页面前，会先保存参数)
    public static final String ROUTE_PATH_DOCTOR_IP_TRANSPARENT_ENTRY_ARG_JSON = "json";//透明勾选框页面,传参到H5

    /**
     * 里程碑
     */
    public static final String ROUTE_PATH_MEDICAL_GUIDE_MAIN_V2 = "/medical/guide/main/v2";//里程碑首页  只需要页面参数
    public static final String ROUTE_PATH_MEDICAL_GUIDE_APPOINT = "/medical/guide/appoint";//预约培训
    public static final String ROUTE_PATH_MEDICAL_GUIDE_DETAIL_V2 = "/medical/guide/detail/v2";//课程详情 key:guideId

    /**
     * 日常求助
     */
    public static final String ROUTE_PATH_BLIND_DATE_MAIN = "/blind_date/main";
    public static final String ROUTE_PATH_BLIND_DATE_DETAIL = "/blind_date/detail";
    /**
     * 知识圈
     */
    public static final String ROUTE_PATH_MAGAZINE_INFORMATION = "/magazine/information";

    public static final String ROUTE_PATH_COMMON_PIC_WITH_EDIT = "/common/pic/with_edit";//图片保存

    /**
     * Path-to-processor table filled by registerRoute and read only by processRoute; HashMap
     * accepts null values, so a null processor can be stored and later makes processRoute return
     * false.
     */
    private final Map<String, FeatureRouterProcessor> mRoutes = new HashMap<>();
    /**
     * Path-to-activity table filled by registerComponent and read by every start method and
     * createComponentIntent; it is independent of mRoutes, so a path registered here is invisible
     * to processRoute, and the reverse also holds.
     */
    private final Map<String, ComponentName> mActivityRoutes = new HashMap<>();

    /**
     * Private, so the only instance is the one built in Holder.
     */
    private FeatureRouter() {

    }

    /**
     * Returns the same router on every call, so registrations made by one module are visible to
     * every later caller.
     */
    public static FeatureRouter getInstance() {

        return Holder.sInstance;
    }

    /**
     * 注册组件
     *
     * @param path      路径
     * @param component 组件名
     */
    public void registerComponent(String path, ComponentName component) {
        // Trimming comes first, so " login " becomes "login" and then "/login"; a null path throws
        // NullPointerException here, before anything is stored.
        path = path.trim();
        if (path.isEmpty()) {
            // An empty or all-space path becomes the root key "/".
            path = "/";
        }
        // Only a missing leading slash is added; a trailing slash is kept, so "/login/" stays
        // distinct from "/login".
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // The first registration wins: a second call with the same normalized path keeps the
        // earlier component and only logs.
        if (!mActivityRoutes.containsKey(path)) {
            // A null component is accepted; later lookups find the key but treat the entry as
            // unusable.
            mActivityRoutes.put(path, component);
        } else {
            Log.e("FeatureRouter", "register component bad");
        }
    }

    /**
     * 启动功能组件
     *
     * @param path 路径
     */
    public boolean startFeatureComponent(Context context, String path) {

        // Chains to the Bundle-and-Uri overload with both null, which passes flag 0, so no extras,
        // data or flags are set.
        return startFeatureComponent(context, path, null, null);
    }

    /**
     * 启动功能组件
     *
     * @param path 路径
     */
    public boolean startFeatureComponent(Context context, String path, int flags) {

        // Same as the full overload with no extras or data; the flags are applied only when
        // non-zero.
        return startFeatureComponent(context, path, null, null, flags);
    }

    /**
     * 启动功能组件
     *
     * @param path 路径
     */
    public boolean startFeatureComponent(Context context, String path, Bundle extras) {

        return startFeatureComponent(context, path, extras, null);
    }

    /**
     * 启动功能组件
     *
     * @param path 路径
     */
    public boolean startFeatureComponent(Context context, String path, Uri data) {

        // Only the data Uri is set; extras are null, and the flag stays 0.
        return startFeatureComponent(context, path, null, data);
    }


    /**
     * 启动功能组件
     *
     * @param path 路径
     */
    public boolean startFeatureComponent(Context context, String path, Bundle extras, Uri data) {

        // Passes 0 as the flag, which the full overload treats as leaving the Intent's flags
        // unset.
        return startFeatureComponent(context, path, extras, data, 0);
    }

    /**
     * 启动功能组件
     *
     * @param path 路径
     */
    public boolean startFeatureComponent(Context context, String path, Bundle extras, Uri data, int flag) {
        // Same normalization as registerComponent, so "login" or " /login " still reaches the
        // "/login" entry.
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // An unregistered path and a path stored with a null component both fall through to return
        // false, and nothing is logged.
        if (mActivityRoutes.containsKey(path)) {
            ComponentName component = mActivityRoutes.get(path);
            if (component != null) {
                Intent intent = new Intent();
                // An explicit component Intent goes straight to that activity, without
                // intent-filter matching.
                intent.setComponent(component);
                // An empty Bundle is skipped, so the Intent then carries no extras at all.
                if (extras != null && !extras.isEmpty()) {
                    intent.putExtras(extras);
                }
                if (data != null) {
                    intent.setData(data);
                }
                // setFlags replaces rather than adds; because the Intent is new, the result is
                // exactly the caller's value, e.g. FLAG_ACTIVITY_NEW_TASK when starting from a
                // non-Activity Context.
                if (flag != 0) {
                    intent.setFlags(flag);
                }
                try {
                    // Any exception from startActivity, such as ActivityNotFoundException when the
                    // component is not declared in the manifest, is printed and turned into false.
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 创建要启动的组件的intent
     *
     * @param path 路径
     */
    public Intent createComponentIntent(String path) {
        // Same normalization as the start methods; the Intent carries only the component, so
        // callers add their own extras, data and flags.
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // Returns null both for an unknown path and for one stored with a null component, so
        // callers must check before using the Intent.
        if (mActivityRoutes.containsKey(path)) {
            ComponentName component = mActivityRoutes.get(path);
            if (component != null) {
                Intent intent = new Intent();
                intent.setComponent(component);
                return intent;
            }
        }
        return null;
    }

    /**
     * 跳转到功能组件获取结果
     *
     * @param activity    当前页面
     * @param path        路径
     * @param requestCode 请求code
     */
    public boolean startComponentForResult(Activity activity, String path, int requestCode) {

        // Passes null arguments and chains to the five-argument version, so it shares that
        // version's exception on an unregistered path.
        return startComponentForResult(activity, path, requestCode, null);
    }

    /**
     * 跳转到功能组件获取结果
     *
     * @param activity    当前页面
     * @param path        路径
     * @param requestCode 请求code
     * @param arguments   参数
     */
    public boolean startComponentForResult(Activity activity, String path, int requestCode, Bundle arguments) {
        // Passes false for isFinishBase and forwards everything else unchanged.
        return startComponentForResult(activity, path, requestCode, arguments, false);
    }

    /**
     * 跳转到功能组件获取结果
     *
     * @param activity     当前页面
     * @param path         路径
     * @param requestCode  请求code
     * @param arguments    参数
     * @param isFinishBase 未使用
     */
    public boolean startComponentForResult(Activity activity, String path, int requestCode, Bundle arguments, boolean isFinishBase) {
        // Same normalization as the other methods, applied before the lookup below.
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // Unlike the Fragment, launcher and startFeatureComponent methods, an unknown path or a
        // null component here throws IllegalStateException instead of returning false, so callers
        // must register the path first or catch the exception.
        if (!(mActivityRoutes.containsKey(path) && mActivityRoutes.get(path) != null)) {
            throw new IllegalStateException("route component error");
        }
        ComponentName component = mActivityRoutes.get(path);
        Intent intent = new Intent();
        intent.setComponent(component);
        // Unlike startFeatureComponent, an empty Bundle is still attached here.
        if (arguments != null) {
            intent.putExtras(arguments);

        }
        // Stays false when startActivityForResult throws; that exception is swallowed without
        // logging.
        boolean result = false;
        try {
            // The result comes back later through the activity's onActivityResult with this
            // requestCode; the boolean only reports that the launch call did not throw.
            activity.startActivityForResult(intent, requestCode);
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 跳转到功能组件获取结果
     *
     * @param fragment    当前页面
     * @param path        路径
     * @param requestCode 请求code
     * @param arguments   参数
     */
    public boolean startComponentForResult(Fragment fragment, String path, int requestCode, Bundle arguments) {
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }

        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // A missing path or null component returns false here, rather than throwing as the
        // Activity overload does.
        if (mActivityRoutes.containsKey(path)) {
            ComponentName component = mActivityRoutes.get(path);
            if (component != null) {
                Intent intent = new Intent();
                intent.setComponent(component);
                if (arguments != null) {
                    intent.putExtras(arguments);
                }
                try {
                    // Started through the Fragment, so the result is delivered to that Fragment's
                    // onActivityResult with the same requestCode.
                    fragment.startActivityForResult(intent, requestCode);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 跳转到功能组件获取结果 registerForActivityResult方式
     *
     * @param activityResultLauncher registerForActivityResult
     * @param arguments              参数
     */
    public boolean startComponentForResult(String path, ActivityResultLauncher<Intent> activityResultLauncher, Bundle arguments) {
        // The path comes first, and no Context is needed, because the launcher is already bound to
        // the component that registered it.
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (mActivityRoutes.containsKey(path)) {
            ComponentName component = mActivityRoutes.get(path);
            if (component != null) {
                Intent intent = new Intent();
                intent.setComponent(component);
                if (arguments != null) {
                    intent.putExtras(arguments);
                }
                try {
                    // The result arrives in the callback given to registerForActivityResult;
                    // launch can throw, for example after the launcher is unregistered, and that
                    // case is caught and reported as false.
                    activityResultLauncher.launch(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 注册功能路径
     *
     * @param path  路径
     * @param route 路由处理器
     */
    public void registerRoute(String path, FeatureRouterProcessor route) {
        // Normalizes like registerComponent, so "chat/main" and "/chat/main" register the same
        // key.
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // The first processor wins; a duplicate only logs "register bad" and leaves the earlier
        // processor in place.
        if (!mRoutes.containsKey(path)) {
            mRoutes.put(path, route);
        } else {
            Log.e("FeatureRouter", "register bad");
        }
    }

    /**
     * 处理功能跳转
     *
     * @param path 路径
     */
    public boolean processRoute(String path) {
        // Passes a null Bundle and, through the next overload, a null Activity, so processors
        // reached this way must cope with both being null.
        return processRoute(path, (Bundle) null);
    }

    /**
     * 处理功能跳转
     *
     * @param path      跳转路由路径
     * @param arguments 参数
     */
    public boolean processRoute(String path, Bundle arguments) {

        // Adds a null Activity before the normalizing overload.
        return processRoute(path, arguments, null);
    }

    /**
     * 处理功能跳转
     *
     * @param path      跳转路由路径
     * @param arguments 参数
     * @param activity  当前页面
     */
    public boolean processRoute(String path, Bundle arguments, Activity activity) {
        path = path.trim();
        if (path.isEmpty()) {
            path = "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        boolean handled = false;
        // An unknown path logs the same "register bad" text used for duplicate registration, then
        // returns false; a known path with a null processor returns false without logging.
        if (mRoutes.containsKey(path)) {
            FeatureRouterProcessor route = mRoutes.get(path);
            if (route != null) {
                // The processor receives the normalized path rather than the caller's raw string,
                // so one processor registered under several paths can branch on it; its boolean is
                // returned unchanged.
                handled = route.processFeatureRoute(path, arguments, activity);
            }
        } else {
            Log.e("FeatureRouter", "register bad");
        }
        return handled;
    }

    /**
     * 处理route路径
     */
    public interface FeatureRouterProcessor {
        /**
         * Returns whether the route was handled; arguments and activity may be null when reached
         * through the shorter processRoute overloads.
         */
        boolean processFeatureRoute(String path, Bundle arguments, Activity activity);
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so builds the router,
     * on the first getInstance call, and class initialization runs once even under concurrent
     * first calls.
     */
    private static class Holder {
        private static final FeatureRouter sInstance = new FeatureRouter();
    }

}
