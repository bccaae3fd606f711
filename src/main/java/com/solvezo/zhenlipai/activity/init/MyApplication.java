package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.fileuploader.uploaders.H5UploadOssStsTokenFetcher;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.RankLevelReceiver;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.StorageUtils;
import com.solvezo.zhenlipai.utils.oss.CommunityOssStsTokenFetcher;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import cn.sharesdk.onekeyshare.OnekeyShareDelegate;
import dagger.hilt.android.HiltAndroidApp;

import org.json.JSONObject;

/**
 * The app's Application. Hilt_MyApplication builds the singleton component. onCreate sets up what
 * the screens expect to have run before any of them opens: the static context, the screen density,
 * the chat helper, the HTTP processors, the share module, the image pipeline, the feature routes, the
 * receiver of earned stars and levels, the storage folders and the fetchers of OSS upload tokens.
 */
@HiltAndroidApp
public class MyApplication extends Hilt_MyApplication {

    private static final String ACT = "com.solvezo.zhenlipai.activity.";
    private static final String HOME = ACT + "home.";

    /**
     * Each route path that the screens start, with the activity that opens for it. The classes are
     * named, not loaded, so start-up does not load every screen.
     */
    private static final String[][] ROUTES = {
            {FeatureRouter.ROUTE_PATH_LOGIN, ACT + "init.LoginActivity"},
            {FeatureRouter.ROUTE_PATH_TRANSPORT, "com.solvezo.zhenlipai.common.transport.TransportActivity"},
            {FeatureRouter.ROUTE_PATH_LOGIN_TOURIST, ACT + "init.LoginActivity"},
            {FeatureRouter.ROUTE_PATH_YILU_SIGN_UP_INFOMATION, HOME + "article_area.ui.MulitSignUpInformationActivity"},
            {FeatureRouter.ROUTE_PATH_YIKU_SIGN_UP_INFORMATION, ACT + "me.SignUpInformation2Activity"},
            {FeatureRouter.ROUTE_PATH_YILU_ATTESTATION_MAIN, ACT + "me.YluAttestationActivity"},
            {FeatureRouter.ROUTE_PATH_BASE_ATTESTATION_MAIN, ACT + "me.AttestationActivity"},
            {FeatureRouter.ROUTE_PATH_CASE_LIBRARY_MAIN, HOME + "caselib.CaseLibMainActivity"},
            {FeatureRouter.ROUTE_PATH_OCR_CASE_MAIN, HOME + "ocrCases.OcrCasesActivity"},
            {FeatureRouter.ROUTE_PATH_CASE_GRT_AC_MAIN, HOME + "casebook.subarea.GeRuiTe.CaseGrtMainActivity"},
            {FeatureRouter.ROUTE_PATH_CASE_IROUAC_AC_MAIN, HOME + "casebook.subarea.IrouacAc.IrouacCaseMain"},
            {FeatureRouter.ROUTE_PATH_CASE_SUB_COMMON_AC_MAIN, HOME + "casebook.subarea.CommonAc.CaseActMain"},
            {FeatureRouter.ROUTE_PATH_CASE_BOOK_MAIN, HOME + "cases.newcases.ui.PatientCaseMainActivity"},
            {FeatureRouter.ROUTE_PATH_CASE_AC_MAIN, HOME + "casebook.CaseAcMain"},
            {FeatureRouter.ROUTE_PATH_CASE_BOOK_VIDEO_DETAIL, HOME + "casebook.WenXianDetailActivity"},
            {FeatureRouter.ROUTE_PATH_CASE_COMMUNICATE_PUBLISH, HOME + "cases_communication.PublishCaseActivity"},
            {FeatureRouter.ROUTE_PATH_CASE_COMMUNICATE_DETAIL, HOME + "cases_communication.CaseDetailActivity"},
            {FeatureRouter.ROUTE_PATH_CHAT_MAIN, ACT + "chat.ChatMainActivity"},
            {FeatureRouter.ROUTE_PATH_CONTACTS_DETAIL, ACT + "contacts.ContactsDetialActivity"},
            {FeatureRouter.ROUTE_PATH_CHAT_ADD_FRIEND, ACT + "chatnew.AddFriendMainActivity"},
            {FeatureRouter.ROUTE_PATH_LIVE_MAIN, HOME + "live.MainActivity"},
            {FeatureRouter.ROUTE_PATH_PAID_QUESTION_MAIN, HOME + "question.ui.QuestionMainActivity"},
            {FeatureRouter.ROUTE_PATH_DUTY_MAIN, HOME + "dutyandemergency.DutyAndDemergencyMainActivity"},
            {FeatureRouter.ROUTE_PATH_SURVEY_MAIN, HOME + "interactiveSurvey.InteractiveSurveyActivity"},
            {FeatureRouter.ROUTE_PATH_SURVEY_DETAIL, HOME + "interactiveSurvey.InteractiveSurveyDetailActivity"},
            {FeatureRouter.ROUTE_PATH_CMP_TRAINING_MAIN, HOME + "cmplianceTraining.CTNewMainActivity"},
            {FeatureRouter.ROUTE_PATH_CMP_TRAINING_ALL_COMMENT, HOME + "cmplianceTraining.AllCommentActivity"},
            {FeatureRouter.ROUTE_PATH_DAILY_TEST_MAIN, HOME + "daily.DailyActivity"},
            {FeatureRouter.ROUTE_PATH_MEETING_MAIN, HOME + "meeting.MeetingActivity"},
            {FeatureRouter.ROUTE_PATH_GDL_MAIN, HOME + "gdl.GDLMainActivity"},
            {FeatureRouter.ROUTE_PATH_ME_JI_FEN, ACT + "me.IntegralWebActivity"},
            {FeatureRouter.ROUTE_PATH_ME_VIP_MAIN, ACT + "me.vip.VipMainActivity"},
            {FeatureRouter.ROUTE_PATH_ME_PUBLISH, ACT + "me.mypublish.MyPublishActivity"},
            {FeatureRouter.ROUTE_PATH_MEDICAL_VIDEO_MAIN, HOME + "medicalvideo.MedicalvideoActivity"},
            {FeatureRouter.ROUTE_PATH_ME_FAV, ACT + "me.mycollection.MyCollectionActivity"},
            {FeatureRouter.ROUTE_PATH_ME_CANYU, ACT + "me.myCanyu.MyCanyuNewActivity"},
            {FeatureRouter.ROUTE_PATH_ME_SETTINGS, ACT + "me.MeSettingActivity"},
            {FeatureRouter.ROUTE_PATH_MEDICAL_TEST_MAIN, HOME + "medicalTest.MedicalTmainActivity"},
            {FeatureRouter.ROUTE_PATH_MEDICAL_TEST_DISCUSS_DETAIL, HOME + "medicalTest.MedicalTDiscussDetialActivity"},
            {FeatureRouter.ROUTE_PATH_MEDICAL_TEST_BRANCH_ITEM, HOME + "medicalTest.MedicalTBranchItemActivity"},
            {FeatureRouter.ROUTE_PATH_MEDICAL_TEST_DETAIL, HOME + "medicalTest.MedicalTDetialActivity"},
            {FeatureRouter.ROUTE_PATH_ME_PHONE_MODIFY, ACT + "me.UserPhoneModifyActivity"},
            {FeatureRouter.ROUTE_PATH_COMMON_PIC_FOLDER, ACT + "common.PicFolderActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_PIC_FOLDER, HOME + "forum2.ForumPicFolderActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_CIRCLE_LIST, HOME + "forum2.ForumCircleListActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_CIRCLE_DETAIL, HOME + "forum2.ForumCircleDetailActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_CIRCLE_CONCENTRATION_AREA, HOME + "forum2.ForumCircleConcentrationAreaAvtivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_CIRCLE_SEARCH, HOME + "forum.ForumSerarchActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_ESSAY_USER_LIKED, HOME + "forum2.ForumEssayUserLikedActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM2_ESSAY_DETAIL, HOME + "forum2.ForumEssayDetialActivity"},
            {FeatureRouter.ROUTE_PATH_FORUM_ESSAY_PUBLISH, HOME + "forum.EssayPublishActivity"},
            {FeatureRouter.ROUTE_PATH_PHOTO_PICKER, "com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity"},
            {FeatureRouter.ROUTE_PATH_WEB_X5_MAIN, ACT + "common.X5WebViewActivity"},
            {FeatureRouter.ROUTE_PATH_WEB_X5_SIMPLE_APP, "com.solvezo.x5.SimpleAppBrowserActivity"},
            {FeatureRouter.ROUTE_PATH_YAOKU_MAIN, HOME + "medicalEncyclopedia.MediEncycloMainActivity"},
            {FeatureRouter.ROUTE_PATH_YAOKU_DRUG_LIST, HOME + "medicalEncyclopedia.DrugListActivity"},
            {FeatureRouter.ROUTE_PATH_YAOKU_INSTRUCTION, HOME + "medicalEncyclopedia.activity.InstructionActivity"},
            {FeatureRouter.ROUTE_PATH_ORTHOPEDICS_MAIN, HOME + "orthopedics.OrthopedicsClassMainActivity"},
            {FeatureRouter.ROUTE_PATH_LITERATURE_OLD_DETAIL, "com.solvezo.zhenlipai.zhy.literature.activity.LiteratureDetailsActivity"},
            {FeatureRouter.ROUTE_PATH_LITERATURE_OLD_FAVORITE, "com.solvezo.zhenlipai.zhy.literature.activity.LiteratureFavoriteActivity"},
            {FeatureRouter.ROUTE_PATH_LITERATURE_ANALYZE_LIST, "com.solvezo.features.wenxian_analyze.AnalyzeListActivity"},
            {FeatureRouter.ROUTE_PATH_MEDLINE_SEARCH_B_RESULT, HOME + "medline.MedlineSearchBResultActivity"},
            {FeatureRouter.ROUTE_PATH_BASIC_LEVEL_DEMAND_PLAY, HOME + "basicLevel.DemandPlayActivity"},
            {FeatureRouter.ROUTE_PATH_BASIC_LEVEL_MAIN, HOME + "basicLevel.MainActivity"},
            {FeatureRouter.ROUTE_PATH_BASIC_LEVEL_DISEASE, HOME + "basicLevel.DiseaseActivity"},
            {FeatureRouter.ROUTE_PATH_BASIC_LEVEL_CASE_SEARCH, HOME + "basicLevel.SearchActivity"},
            {FeatureRouter.ROUTE_PATH_BASIC_LEVEL_INFORMATION_DETAIL, HOME + "basicLevel.InformationDetailActivity"},
            {FeatureRouter.ROUTE_PATH_BASIC_LEVEL_MEDICAL_TEST_MORE_DRUG_LIST, HOME + "basicLevel.MediTestMoreDrugListActivity"},
            {FeatureRouter.ROUTE_PATH_GDL_CLAIMS, HOME + "gdl.ClaimsActivity"},
            {FeatureRouter.ROUTE_PATH_GDL_ADD_SKILL, HOME + "gdl.NomainteOtherAddSkillActivity"},
            {FeatureRouter.ROUTE_PATH_GDL_DOCTOR_INFO_MAIN, HOME + "gdl.DocInfoMainActivity"},
            {FeatureRouter.ROUTE_PATH_EXCELLENT_CASE_DETAIL, HOME + "excellent.ExcellentCaseDetailActivity"},
            {FeatureRouter.ROUTE_PATH_SKIN_DEPARTMENT_MAIN, HOME + "skin.SkinDepartmentMainActivity"},
            {FeatureRouter.ROUTE_PATH_SKIN_LITERATURE_DETAIL, HOME + "skin.LiteratureDetailActivity"},
            {FeatureRouter.ROUTE_PATH_ATLAS_LIST, ACT + "atlas.tupu.AtlasListActivity"},
            {FeatureRouter.ROUTE_PATH_ATLAS_EEG, ACT + "atlas.eeg.EEGTypeActivity"},
            {FeatureRouter.ROUTE_PATH_ATLAS_EEG_CASE_IMAGE, ACT + "atlas.eeg.MedicalCaseItemActivity"},
            {FeatureRouter.ROUTE_PATH_ATLAS_TYPE, ACT + "atlas.tupu.AtlasTypeActivity"},
            {FeatureRouter.ROUTE_PATH_ATLAS_MERIDIAN, ACT + "atlas.meridian.MeridianTypeActivity"},
            {FeatureRouter.ROUTE_PATH_ATLAS_MERIDIAN_POINT_INFO, ACT + "atlas.meridian.AcupointInfoActivity"},
            {FeatureRouter.ROUTE_PATH_OPERATION_ENCYCLOPEDIA_MAIN, HOME + "operationEncyclopedia.OperationEncyMainActivity"},
            {FeatureRouter.ROUTE_PATH_OPERATION_ENCYCLOPEDIA_DETAIL_TEST, HOME + "operationEncyclopedia.OperationDetailTestActivity"},
            {FeatureRouter.ROUTE_PATH_OPERATION_ENCYCLOPEDIA_DETAIL_PIC_LIST, HOME + "operationEncyclopedia.OperationDetailPicListActivity"},
            {FeatureRouter.ROUTE_PATH_HOME_SEARCH_TAB, HOME + "search.SearchMainTabActivity"},
            {FeatureRouter.ROUTE_PATH_IDENTITY_CARD_AUDIT, ACT + "init.IdentityCardActivity"},
            {FeatureRouter.ROUTE_PATH_BANK_CARD_AUDIT, ACT + "init.OcrBankActivity"},
            {FeatureRouter.ROUTE_PATH_REVIEW_AUDIT, ACT + "me.IdentifyReviewActivity"},
            {FeatureRouter.ROUTE_PATH_TAKE_INFO_AGREE, "com.solvezo.formcase.ContractDrawActivity"},
            {FeatureRouter.ROUTE_PATH_COMMON_AUTH_FILL_INFO_BASE_UI, HOME + "article_area.ui.MultiSignFillActivity"},
            {FeatureRouter.ROUTE_PATH_DOCIP_IDENTIFY_REVIEWING, "com.solvezo.zhenlipai.doctorip.IdentifyReviewActivity"},
            {FeatureRouter.ROUTE_PATH_DOCIP_PROTOCOL_REVIEWING, "com.solvezo.zhenlipai.doctorip.ProtocolReviewActivity"},
            {FeatureRouter.ROUTE_PATH_DOCIP_MULTI_CONTRACTS_GUIDE, "com.solvezo.zhenlipai.doctorip.signature3.ui.SignatureGuideActivity"},
            {FeatureRouter.ROUTE_PATH_DOCIP_MULTI_CONTRACTS_LIST, "com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListActivity"},
            {FeatureRouter.ROUTE_PATH_DOCTOR_IP_MAIN_POINT, "com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity"},
            {FeatureRouter.ROUTE_PATH_DOCTOR_IP_TRANSPARENT_ENTRY, "com.solvezo.zhenlipai.doctorip.DoctorIpEntryActivity"},
            {FeatureRouter.ROUTE_PATH_MEDICAL_GUIDE_MAIN_V2, HOME + "medicalGuide.GuideV2Activity"},
            {FeatureRouter.ROUTE_PATH_MAGAZINE_INFORMATION, HOME + "magazine.MagazineInformationActivity"},
    };

    /**
     * Display density of the screen, set in onCreate. Classes that read it in a static initialiser
     * see 0 if they load before that.
     */
    public static float mDensity;

    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        mDensity = getResources().getDisplayMetrics().density;
        ConverterUtils.mDensity = mDensity;
        IMHelper.getInstance().init(this);
        CommonHttpProcessor.init(this);
        ShareUtil.init(new OnekeyShareDelegate());
        // The image pipeline behind the drawee views (the doctor IP image grids).
        Fresco.initialize(this);
        registerRoutes();
        // Opens the achievement and level-up pages when a request earns a star or a level.
        LocalBroadcastManager.getInstance(this).registerReceiver(new RankLevelReceiver(),
                new IntentFilter("com.example.broadcast.RANKLEVEL"));
        FileSDcard.init(this);
        OssStsTokenManager oss = OssStsTokenManager.getInstance();
        oss.registerFetcher(StorageUtils.BIZ_COMMUNITY, new CommunityOssStsTokenFetcher(this));
        oss.registerFetcher(UploaderFactory.BIZ_H5_UPLOAD,
                new H5UploadOssStsTokenFetcher(this, VideoServiceFactory.VIDEO_SERVICE_API_POINT));
        oss.registerFetcher(ContractOssUtils.BIZ_CONTRACT,
                new H5UploadOssStsTokenFetcher(this, VideoServiceFactory.VIDEO_SERVICE_API_POINT));
    }

    private void registerRoutes() {
        FeatureRouter router = FeatureRouter.getInstance();
        for (String[] route : ROUTES) {
            router.registerComponent(route[0], new ComponentName(this, route[1]));
        }
        // The exam widget opens the exam home with the caller's arguments (userId).
        router.registerRoute(FeatureRouter.ROUTE_PATH_EXAM_WIDGET, (path, arguments, activity) ->
                startRoute(activity, HOME + "yikao.yikao_New.ui.YikaoHomeActivity", arguments));
        // A native feature asked for from a web page: its "key" in the "json" argument names the
        // feature whose business logic the entry screen runs.
        router.registerRoute(FeatureRouter.ROUTE_PATH_UNIFORM_AUTH_ENTRY_APP, (path, arguments, activity) -> {
            if (arguments == null) {
                return false;
            }
            String key;
            try {
                key = new JSONObject(arguments.getString("json", "{}")).optString("key");
            } catch (Exception e) {
                return false;
            }
            if (key.isEmpty()) {
                return false;
            }
            Bundle extras = new Bundle();
            extras.putString("efn", key);
            extras.putBundle("efargs", arguments);
            return startRoute(activity, "com.solvezo.authmanager.BusinessLogicEntryActivity", extras);
        });
    }

    /**
     * Starts the named activity from the caller, or from the application (in a new task) when the
     * route was processed without an activity. The routes stay registered in the router for the
     * life of the class, so the application is the current one, not the one that registered them.
     */
    private boolean startRoute(Activity activity, String className, Bundle extras) {
        Context context = activity != null ? activity : getAppContext();
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
