/*
 * Holds shared string keys and integer codes for the doctorip module: preference keys, identity
 * review states, doctor type codes, intent extra keys for signing and contract screens, main tab
 * tags, storage folder names, cache keys and user-facing network messages. Keys are matched by
 * exact value, so a changed key no longer finds data saved or passed under the old one.
 */
package com.solvezo.zhenlipai.doctorip;

public interface Constants {
    String SP_KEY_DOCTOR_ID_USER_LAST_PROJECT = "dip-user-last-project";
    String SP_KEY_DOCTOR_ID_COMPANY_ID = "doctorIdCompanyId";

    /**
     * Identity review states run from 0 to 3: none, reviewing, accepted and rejected.
     */
    int IDENTIFY_PASS_NONE = 0;
    int IDENTIFY_PASS_REVIEWING = 1;
    int IDENTIFY_PASS_ACCEPT = 2;
    int IDENTIFY_PASS_REJECT = 3;

    /**
     * Doctor type codes are not contiguous, jumping from 7 to 15 and then 18, so they cannot be
     * treated as a range or an array index.
     */
    int DOCTOR_TYPE_FREE = 1;
    int DOCTOR_TYPE_PAYMENT = 2;
    int DOCTOR_TYPE_BUSINESS_NUOHENUODE = 3;
    int DOCTOR_TYPE_BUSINESS_YLJK_WITH_CARD = 4;
    //可填写
    int DOCTOR_TYPE_FILL = 5;
    int DOCTOR_TYPE_SCYN = 6;
    int DOCTOR_TYPE_YSLX = 7;
    int DOCTOR_TYPE_YILUTONGXING = 15;
    int DOCTOR_TYPE_YIHUAN_TONGXINQIAO = 18;

    String DOCIP_HAS_UPDATE_SHOW = "docip.has_update_show";

    /**
     * Intent extra keys; each must stay distinct from any other key put into the same Intent or
     * Bundle.
     */
    String EXTRA_DOCTOR_IP_PROJECT = "esdip_prj";
    String EXTRA_SIGN_CHECK_RESULT = "escrr";
    String EXTRA_SIGN_SIGN_ID = "es_sid";
    String EXTRA_SIGN_DOC_SIGN_PATH = "essp";
    String EXTRA_SIGN_END_DATE = "esed";
    String EXTRA_SIGN_START_DATE = "essd";
    String EXTRA_SIGN_DIRECT_PLAN_ID = "esdpid";
    String EXTRA_SIGN_DOC_TYPE = "esdt";

    //-----------------doc id
    //doc id 签署
    String EXTRA_SIGN_DOC_NEED_COMPANY = "escomp_need";
    String EXTRA_SIGN_DOC_FILL_PLAN_ID = "esband_planid";
    String EXTRA_SIGN_DOC_FILL_SIGN_ID = "esband_signid";
    /**
     * Unlike the short prefixed keys above, these keys use plain field-like names.
     */
    String EXTRA_SIGN_DOC_REAL_NAME = "user_name";
    String EXTRA_SIGN_DOC_ID_CARD = "user_id";
    String EXTRA_SIGN_DOC_PHONE = "user_phone";
    String EXTRA_SIGN_DOC_ID_CARD_FRONT = "id_front";
    String EXTRA_SIGN_DOC_ID_CARD_BACK = "id_back";
    String EXTRA_SIGN_DOC_ID_CARD_FRONT_LOCAL = "esid_f_l";
    String EXTRA_SIGN_DOC_ID_CARD_BACK_LOCAL = "esid_b_l";
    String EXTRA_SIGN_DOC_BANK_NUM = "bank";
    String EXTRA_SIGN_DOC_BANK_NAME = "bank_name";
    String EXTRA_SIGN_DOC_BANK_MOBILE = "bank_mobile";
    String EXTRA_SIGN_DOC_COMPANY = "company";
    String EXTRA_SIGN_DOC_BANK_URL = "esband_url";
    String EXTRA_SIGN_DOC_BRANCH_NAME = "bank_branch_name";

    String SIGN_LOGIC_NUOHENUODE = "nuohenuode";

    String EXTRA_SIGN_YZJ_TYPE = "esyt";
    //多合同项目信息
    String EXTRA_SIGN_MULTI_CONTRACT_PROJECT = "esmcprj";
    //多合同信息
    String EXTRA_SIGN_MULTI_CONTRACT_INFO = "esmcii";
    //识别通过
    String EXTRA_SIGN_IDENTIFIER_CHECK_PASS = "esicp";
    String EXTRA_SIGN_IDENTIFIER_SUCCESS = "esicss";
    String EXTRA_SIGN_BANK_PROVINCE_NAME = "bank_province_name";
    int LIMIT_BANK_NAME_MAX_COUNT = 30;
    String EXTRA_IS_CHANGE_INFO = "changeInfo";

    String EXTRA_SIGN_TEMPLATE = "estemp";
    String EXTRA_SIGN_TEMPLATE_STEP = "estemp_step";
    String EXTRA_SIGN_TEMPLATE_LIST = "estemp_list";

    String EXTRA_CONFIG_RULE = "configRule";

    String EXTRA_RENEW_TIP = "e_renew_tip";

    // main tab tag
    String MAIN_TAB_HOME = "home";
    String MAIN_TAB_INTRODUCE = "introduce";
    String MAIN_TAB_PERSONAL = "personal";

    String FOLDER_DOCTOR_SIGN = "docip-sign";
    /**
     * The contract save folder is nested under the docip-sign folder named above.
     */
    String FOLDER_DOCTOR_SIGN_CONTRACT_SAVE = "docip-sign/contracts/save";

    /**
     * Cache keys, each sharing the docip- prefix.
     */
    String CACHE_KEY_DOCIP_PICKED_VIDEO_URIS = "docip-picked-video-uris";
    String CACHE_KEY_DOCIP_CREATE_TASK_RESULT = "docip-create-task-result";
    String CACHE_KEY_DOCIP_CURRENT_PROJECT = "docip-current-project";
    String CACHE_KEY_DOCIP_NEED_ADD_ADDITIONAL = "docip-need-add-additional";

    String EXTRA_HAS_CACHED_VIDEO_URIS = "docip_has_cached_video_uris";
    String EXTRA_HAS_CACHED_RESULT = "docip_has_cached_result";

    //beauty
    String BEAUTY_CONFIG_SP_NAME = "docip_beauty_config_sp";


    int PROJECT_TYPE_VERSION_UNIFORM_AUTH = 4;

    /**
     * User-facing messages for a poor network, no network, and a cancelled upload.
     */
    String NETWORK_ERROR = "网络状况不佳，请稍后再试";
    String NETWORK_NO = "当前无网络，请检测您的网络设置";
    String NETWORK_ERROR_TO_CHECK = "无网络，请检查";
    String NETWORK_UPLOAD_CANCELED = "上传终止，请重试";
}
