/*
 * Collects a medical worker's sign-up details and submits them: profession, real name, province
 * and city, hospital, department, job title, and certificate photos. onCreate must run
 * getIntentData, then initInstance, then initWidget, because the widgets need the adapters and the
 * intent state. Pickers open a bottom popup whose row clicks mean what the field arg says;
 * popOnItemClick applies the choice. Network lists load on background threads and come back
 * through runOnUiThread, and hospitals are chosen in HospitalSearchActivity. Submitting validates
 * the form, uploads any local photos from paths1 and then paths2, and posts the form in doPublish.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.AttestationImagesAdapter;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AttestationSubmit;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生注册
 */

public class SignUpInformation2Activity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AttestationSubmit.AttestationSubmitListener,
        UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Intent extra keys read in getIntentData. An absent extra falls back to the default given
     * there, such as false or 0.
     */
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_IS_ADD_SKILL = "isAddSkill";
    public static final String EXTRA_SKILL_NUM = "skillnum";
    public static final String EXTRA_SKILL_TOP_NUM = "skilltopnum";
    public static final String EXTRA_RESET = "reset";
    public static final String EXTRA_DOCTOR_ID = "doctorId";
    public static final String ENLIST_INFO = "enlist_info";
    public static final String EXTRA_ATTESTATION_TYPE = "attesType";
    public static final String EXTRA_CERT_SOURCE = "certSource";
    /**
     * Values for the attesType extra. getIntentData uses ATTESTATION_TYPE_NORMAL when the extra is
     * absent.
     */
    public static final int ATTESTATION_TYPE_NORMAL = 0;
    public static final int ATTESTATION_TYPE_FOR_OTHER = 3;
    public static final int ATTESTATION_TYPE_FOR_SELF = 4;// 自己认证

    /**
     * Request code passed to CaptureActivity.startTakePhoto in showDialog. onActivityResult
     * matches on it to pick up the captured photo path.
     */
    public static final int CODE_CAPTURE_CAMERA = 0x62;

    private static final int POP_CONTENT_TYPE_CITIES = 1;

    private ImageView imgbc;
    private TextView tvtli;
    private TextView project_spinner;// 职业选取框
    private EditText name_edit;// 姓名填写
    private TextView city_spinner; // 城市选取框
    private TextView address_text;
    private TextView address_spinner; // 医院选取框
    private ImageView attes_address_img;// 医院前的点
    private LinearLayout section_lay;
    private TextView section_text;
    private TextView section_spinner;// 科室选取框
    private ImageView attes_section_img;// 科室前的点
    private LinearLayout jobTitle_lay;
    private TextView jobTitle_text;
    private TextView jobTitle_spinner;// 职称选取框
    private LinearLayout attes_field_lay;
    private TextView attes_field_spinner;// 擅长领域选取框
    private ImageView poup_img;
    private EditText address_edit;// 如果选择其他，则会在此框填写信息
    private EditText section_edit;
    private TextView jobTitle_edit;
    private TextView tv_routine_describe;
    private TextView tv_troops_describe;
    private TextView upload_text;// 上传图片文字显示
    private TextView attes_troops_temp_btn;
    private TextView attes_routine_temp_btn;
    private TextView mTextFailReason;
    private Button submit;
    private ScrollView scrollView;
    private DefineProgressDialog dialog;

    private GridView attes_routine_upload_grid; //常规医院上传图片
    private GridView attes_troops_upload_grid; //部队医院上传图片

    private AttestationImagesAdapter adapter1; //常规医院上传图片 adapter
    private AttestationImagesAdapter adapter2; //部队上传图片 adapter
    /**
     * Each list holds local file paths or http URLs, optionally followed by one "" entry that the
     * grid shows as the add cell. Every mutation keeps it this way: the "" stays last while the
     * list has fewer than 6 entries, and is dropped once a seventh entry would appear, so at most
     * 6 photos are held.
     */
    private final ArrayList<String> paths1 = new ArrayList<>(); //常规医院图片路径list
    private final ArrayList<String> paths2 = new ArrayList<>();//部队图片路径list

    private RelativeLayout rel_troops;

    /**
     * Chooses which list a camera or album result goes into. onItemClick sets it just before
     * showDialog, and handler message 10 reads it.
     */
    private int picIndex = 0;//0：常规医院 1：部队医院
    private User user;
    private UserBusiness userBusiness;
    private String username;
    private String doctor_type;
    private String hospital;
    private String depart;
    private String level;
    private String address;
    private String path;

    private Province province;
    private City city;
    private ProvinceCity provinceCity;
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();

    private String provinceStr = "";
    private String cityStr = "";
    private AdvertisementResp mAdInfo;
    private String version;
    /**
     * Sent as the army_hospital form value. "1" also makes verificationMessage require troops
     * photos and makes the upload chain go on to upBackPicture.
     */
    private String army_hospital = "0";// 0，常规医院； 1, 部队医院
    private DoctorEnlistInfo enlistInfo;
    private int enListId;
    /**
     * JSON array strings of photo URLs built by fromArrayToJsonStr during the upload chain.
     * doPublish sends them as they are.
     */
    private String physician_qualification_imgs = "";//资格证图片
    private String worked_imgs = ""; //工作证图片
    /**
     * Base request address from the "requestAddress" extra. doPublish appends afterUrl to it to
     * form the submit endpoint.
     */
    private String forntUrl = "";
    /**
     * Prefix joined to each object name returned by the uploader in onPicUploadSuccessFul to form
     * the stored image URL.
     */
    private final String alyhead = "https://community-img.example/";
    private final String afterUrl = "api/user/doctorRegisterVersionTwo?";
    private boolean reset;
    private int attesType;
    private int doctorId;
    private boolean isAddskill;
    private int skilltopnum;
    private int skillnum;
    private RadioGroup mHospitalTypeBar;
    private RadioButton rb_routine;
    private RadioButton rb_troops;
    /**
     * Profession code set by popOnItemClick (0, 1, 8 or 9) or by setInfo from the user's usertype;
     * it stays 0 if neither runs. It selects the job-title list, and it decides whether the
     * hospital and department pickers fetch anything.
     */
    private int type;
    private String mCertSource; //认证入口

    /**
     * Sent unchanged as the "source" form value in doPublish.
     */
    private final int source = 2;
    private String lastJobStr;
    /**
     * Tells popOnItemClick what the current popup lists: 0 professions, 1 provinces then cities, 2
     * hospitals, 3 departments, 4 job titles, 7 fields. It must be set before popupWindow is
     * shown.
     */
    private int arg;// 点击显示popupwindow 的时候使用
    /**
     * Every dismissal path resets this to null, so the next popupWindow call builds a fresh window
     * sized for its new list.
     */
    private PopupWindow pouWindow;
    /**
     * 70% of the screen height, set once in initInstance. showDialog uses 2/5 of it: on a 2000 px
     * screen this is 1400, so the chooser is 560 px tall.
     */
    private int windowHeight;

    /**
     * Options for the specialization-field popup. fielditems is filled from this array, and
     * popOnItemClick case 7 reads it back by position.
     */
    private final String[] fieldarray = {"肝癌", "肺癌", "肠癌", "妇瘤", "胶质瘤","其他"};

    private ArrayList<String> fielditems;
    private String[] workItems;
    /**
     * Profession options from the attes_workers2 array. popOnItemClick maps row 0..3 to types 0,
     * 1, 8 and 9, so the array order must match that mapping. In reset mode only the first option
     * is kept.
     */
    private final ArrayList<String> workers = new ArrayList<>();

    /**
     * Rebuilt on every job-title click. popOnItemClick case 4 indexes it by row position, so it
     * must still match the popup that is showing.
     */
    private final ArrayList<String> mJobTitles = new ArrayList<>();

    private PopupWindowBottom popup;

    private doctorZc doctorZc;

    private final ImagePicker imagePicker = new ImagePicker(this);
    /**
     * success() posts submit result codes here as message what values, and processHandlerMessage
     * handles them.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Launches HospitalSearchActivity. Its result only sets the hospital label, from the
     * "selectHospital" extra.
     */
    private ActivityResultLauncher<Intent> mSignUpLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. initWidget reads user, reset, mAdInfo and enlistInfo from
        // getIntentData, and binds adapter1 and adapter2 created in initInstance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signup_info2_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        // Registered in onCreate, because registerForActivityResult must be called before the
        // activity is started; both hospital flows then call launch on it.
        mSignUpLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled or empty result leaves the hospital label unchanged.
                    if (result == null || result.getResultCode() != RESULT_OK) {
                        return;
                    }
                    Intent data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // This local shadows the hospital field. Only the label changes here; the
                    // field is read from the label at submit time.
                    String hospital = data.getStringExtra("selectHospital");
                    address_spinner.setText(hospital);
                }
        );
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent mIntent = getIntent();
        // The ad info is optional. A failed cast is swallowed and leaves mAdInfo null, so every
        // config lookup returns its default value.
        if (mIntent.hasExtra("dip_ad_info")) {
            try {
                mAdInfo = (AdvertisementResp) mIntent.getSerializableExtra("dip_ad_info");
            } catch (Exception ignore) {
            }
        }
        user = (User) mIntent.getSerializableExtra(EXTRA_USER);
        forntUrl = mIntent.getStringExtra("requestAddress");
        version = mIntent.getStringExtra("versionNumber");
        // -1 when absent. doPublish sends it as doctor_enlist_type_id.
        enListId = mIntent.getIntExtra("enlist_id", -1);// 注册信息
        enlistInfo = mIntent.getParcelableExtra(ENLIST_INFO);//认证信息
        reset = mIntent.getBooleanExtra(EXTRA_RESET, false);// 是否是重置,进入认证页面
        attesType = mIntent.getIntExtra(EXTRA_ATTESTATION_TYPE, ATTESTATION_TYPE_NORMAL);
        doctorId = mIntent.getIntExtra(EXTRA_DOCTOR_ID, 0); // 被认证人的ID
        isAddskill = mIntent.getBooleanExtra(EXTRA_IS_ADD_SKILL, false); // 是否是添加技能
        skilltopnum = mIntent.getIntExtra(EXTRA_SKILL_TOP_NUM, 0);
        skillnum = mIntent.getIntExtra(EXTRA_SKILL_NUM, 0);
        mCertSource = mIntent.getStringExtra(EXTRA_CERT_SOURCE);
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Created once and reused by every province, hospital and department fetch.
        if (userBusiness == null) {
            userBusiness = UserBusinessImpl.getInstance(SignUpInformation2Activity.this.context);
        }

        // Each list starts with only the "" add cell, so a fresh grid shows a single add button.
        paths1.add("");
        adapter1 = new AttestationImagesAdapter(context, paths1);
        paths2.add("");
        adapter2 = new AttestationImagesAdapter(context, paths2);

        //popwindow
        popup = new PopupWindowBottom();

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        windowHeight = (int) (mDisplayMetrics.heightPixels * 0.7);

        //职业项目---选项
        workItems = getResources().getStringArray(R.array.attes_workers2);
        // workers gets its own copy, so the reset branch in initWidget can shrink it without
        // touching workItems.
        Collections.addAll(workers, workItems);

        //擅长领域---选项
        fielditems = new ArrayList<>();
        Collections.addAll(fielditems, fieldarray);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        imgbc = (ImageView) findViewById(R.id.imgbc);
        imgbc.setOnClickListener(this);
        tvtli = (TextView) findViewById(R.id.tvtli);
        tvtli.setText("报名");

        // 职业类型
        project_spinner = (TextView) findViewById(R.id.attes_pro_spinner);

        // 姓名
        name_edit = (EditText) findViewById(R.id.attes_name_edit);

        // 所在城市
        city_spinner = (TextView) findViewById(R.id.attes_city_spinner);
        address_text = (TextView) findViewById(R.id.attes_address_text);
        address_spinner = (TextView) findViewById(R.id.attes_address_spinner);
        address_edit = (EditText) findViewById(R.id.attes_address_edit); // 另选------填写框
        attes_address_img = (ImageView) findViewById(R.id.attes_address_img);

        //工作所在科室
        section_lay = (LinearLayout) findViewById(R.id.attes_section_lay);
        section_text = (TextView) findViewById(R.id.attes_section_text);
        section_spinner = (TextView) findViewById(R.id.attes_section_spinner); // 另选------选择框
        section_edit = (EditText) findViewById(R.id.attes_section_edit); // 另选------填写框
        attes_section_img = (ImageView) findViewById(R.id.attes_section_img);

        //职称
        jobTitle_lay = (LinearLayout) findViewById(R.id.attes_jobTitle_lay);
        jobTitle_text = (TextView) findViewById(R.id.attes_jobTitle_text);
        jobTitle_spinner = (TextView) findViewById(R.id.attes_jobTitle_spinner); // 另选------选择框
        jobTitle_edit = (TextView) findViewById(R.id.attes_jobTitle_edit);

        //擅长领域
        attes_field_lay = (LinearLayout) findViewById(R.id.attes_field_lay);
        attes_field_spinner = (TextView) findViewById(R.id.attes_field_spinner); // 另选------选择框

        mHospitalTypeBar = findViewById(R.id.docip_signup_info2_hospital_type_bar);
        rb_routine = findViewById(R.id.rb_routine);
        rb_troops = findViewById(R.id.rb_troops);
        // Config rule "1" shows the routine/troops selector. Any other value, including the
        // default "0", hides it, so army_hospital stays "0" and only routine photos are asked for.
        if ("1".equals(getConfigRuleItem("signup_need_army_hospital", "0"))) {
            mHospitalTypeBar.setVisibility(View.VISIBLE);// 是否要显示常规/部队选择按钮
        } else {
            mHospitalTypeBar.setVisibility(View.GONE);// 是否要显示常规/部队选择按钮
        }
        // Both photo hints come from the config rule when it has a non-empty value; otherwise the
        // literal text here is used.
        String routine_tips = getConfigRuleItem("signup_normal_upload_tip", "请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
        tv_routine_describe = findViewById(R.id.tv_routine_describe);
        tv_routine_describe.setText(routine_tips);
        attes_routine_upload_grid = findViewById(R.id.attes_routine_upload_grid);
        attes_routine_upload_grid.setAdapter(adapter1);
        attes_routine_upload_grid.setOnItemClickListener(this);
        attes_routine_temp_btn = findViewById(R.id.attes_routine_temp_btn);

        String troops_tips = getConfigRuleItem("signup_army_upload_tip", "请上传医院挂墙照/医生工牌/医生挂号信息图片，三选一，必须上传");
        rel_troops = findViewById(R.id.rel_troops);
        tv_troops_describe = findViewById(R.id.tv_troops_describe);
        tv_troops_describe.setText(troops_tips);
        attes_troops_upload_grid = findViewById(R.id.attes_troops_upload_grid);
        attes_troops_upload_grid.setAdapter(adapter2);
        attes_troops_upload_grid.setOnItemClickListener(this);
        attes_troops_temp_btn = findViewById(R.id.attes_troops_temp_btn);
        // Switching hospital type flips army_hospital and shows or hides the troops upload
        // section. Photos already in paths2 stay in the list either way.
        mHospitalTypeBar.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_routine) {
                army_hospital = "0";
                rel_troops.setVisibility(View.GONE);
                attes_routine_temp_btn.setVisibility(View.VISIBLE);
            } else {
                army_hospital = "1";
                rel_troops.setVisibility(View.VISIBLE);
                attes_routine_temp_btn.setVisibility(View.GONE);
            }
        });

        // 请上传证件照-----文字显示
        upload_text = (TextView) findViewById(R.id.attes_upload_text);
        // getSignUploadTip returns null or "" when the rule is missing, so both are treated the
        // same and the default text is used.
        String upload_tips = getSignUploadTip();
        if (upload_tips == null || upload_tips.isEmpty()) {
            upload_text.setText("请上传医师执业证/职称证/资格证；或工作牌(需包含真实姓名、医院、科室等信息)");
        } else {
            upload_text.setText(upload_tips);
        }

        // 认证失败原因
        mTextFailReason = findViewById(R.id.attes_failed);

        // 提交按钮
        submit = (Button) findViewById(R.id.attres_submit);
        submit.setOnClickListener(this);

        // 滚动到顶部
        scrollView = ((ScrollView) findViewById(R.id.attes_sroll));
        scrollView.scrollTo(0, 0);

        // 正在处理的小圆圈
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("正在处理");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // 背景黑的一块，用于点击选择的时候显示
        poup_img = ((ImageView) findViewById(R.id.pop_bg));

        // 用户信息不为空并且点击重新认证的时候，显示username,cityname等
        if (user != null && reset) {
            workers.clear();
            workers.add(workItems[0]);
            setInfo();
        }

        // buildEnlistInfo may build enlistInfo from the user. That is why the null check comes
        // after it: prefilling from an audited user works even without the ENLIST_INFO extra.
        buildEnlistInfo();
        if (enlistInfo != null) {
            setIdentifyInfo();
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * Reads "signup_upload_tip" from the JSON text stored under "config_rule" in the ad's config
     * map. It returns null when the ad, map or key is missing, when the value is not a String, or
     * when parsing fails. Unlike getConfigRuleItem, an empty value is returned as is.
     */
    private String getSignUploadTip() {
        if (mAdInfo == null) {
            return null;
        }
        String upload_tips = null;
        Map<String, Object> mapRule = mAdInfo.getConfigRuleMap();
        if (mapRule != null) {
            Object objConfigRule = mapRule.get("config_rule");
            if (objConfigRule instanceof String) {
                try {
                    JSONObject ruleObject = new JSONObject((String) objConfigRule);
                    if (ruleObject.has("signup_upload_tip")) {
                        upload_tips = ruleObject.getString("signup_upload_tip");
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return upload_tips;
    }

    /**
     * Looks up one key in the "config_rule" JSON text and returns defValue on any miss: no ad
     * info, null key, no map, a non-string rule, bad JSON, a missing key or an empty value. For
     * example, {"signup_need_army_hospital":"1"} gives "1" for that key. The rule text is parsed
     * again on every call.
     */
    private String getConfigRuleItem(String key, String defValue) {
        if (mAdInfo == null || key == null) {
            return defValue;
        }
        Map<String, Object> mapRule = mAdInfo.getConfigRuleMap();
        if (mapRule != null) {
            Object objConfigRule = mapRule.get("config_rule");
            if (objConfigRule instanceof String) {
                try {
                    JSONObject ruleObject = new JSONObject((String) objConfigRule);
                    if (ruleObject.has(key)) {
                        String strValue = ruleObject.getString(key);
                        try {
                            if (strValue.isEmpty()) {
                                return defValue;
                            }
                        } catch (Exception ignore) {
                        }
                        return strValue;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return defValue;
    }

    private void buildEnlistInfo() {
        // Runs only when no enlist info came with the intent and the user's attestation value is
        // 2. Otherwise enlistInfo stays as given, possibly null.
        if (enlistInfo != null || user == null) {
            return;
        }
        if (user.getAttestation() != 2) {
            return;
        }
        enlistInfo = new DoctorEnlistInfo();
        enlistInfo.setUserName(user.getFullName());
        enlistInfo.setRealName(user.getFullName());
        enlistInfo.setUserId(user.getUserID());
        enlistInfo.setDepart(user.getUserdep());

        String cityStr = null;
        String address = user.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = user.getUserCity();
        }
        // A comma is tried before a slash, and at least two parts are needed. "A, B" gives
        // province "A" and city "B" after trimming, while "A" alone sets neither. A part that
        // reads "null" is skipped.
        if (address != null) {
            String[] spArray = null;
            if (address.contains(",")) {
                spArray = address.split(",");
            } else if (address.contains("/")) {
                spArray = address.split("/");
            }
            if (spArray != null && spArray.length > 1) {
                String provinceStr = spArray[0];
                if (provinceStr != null) {
                    provinceStr = provinceStr.trim();
                }
                cityStr = spArray[1];
                if (cityStr != null) {
                    cityStr = cityStr.trim();
                }
                if (provinceStr != null && !provinceStr.isEmpty() && !provinceStr.equals("null")) {
                    enlistInfo.setProvince(provinceStr);
                }
                if (cityStr != null && !cityStr.isEmpty() && !cityStr.equals("null")) {
                    enlistInfo.setCity(cityStr);
                }
            }
        }
        enlistInfo.setLevel(user.getJobTitle());
        enlistInfo.setHospital(user.getHospitalName());

        // Usertype 0 becomes the doctor label and 1 the nurse label. Any other value leaves the
        // doctor type unset, so the profession label will be empty.
        Integer usertype = user.getUsertype();
        if (usertype != null) {
            switch (usertype) {
                case 0: enlistInfo.setDoctorType("医生");break;
                case 1: enlistInfo.setDoctorType("护士");break;
            }
        }
    }

    /**
     * Copies enlistInfo into the form. null and the literal text "null" both become "". The city
     * label is "province/city" only when both parts exist, and is empty otherwise.
     */
    private void setIdentifyInfo() {
        String strTemp;
        project_spinner.setText(enlistInfo.getDoctorType());
        name_edit.setText(enlistInfo.getUserName());

        String province = enlistInfo.getProvince();
        strTemp = enlistInfo.getCity();
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(strTemp)) {
            city_spinner.setText(province + "/" + strTemp);
        } else {
            city_spinner.setText("");
        }
        // provinceStr and cityStr are kept even when the label is cleared. verificationMessage
        // overwrites them only when the label splits into two parts.
        provinceStr = province == null ? "" : province;
        cityStr = strTemp == null ? "" : strTemp;

        strTemp = enlistInfo.getHospital();
        strTemp = (strTemp == null || "null".equals(strTemp)) ? "" : strTemp;
        address_spinner.setText(strTemp);

        strTemp = enlistInfo.getDepart();
        strTemp = (strTemp == null || "null".equals(strTemp)) ? "" : strTemp;
        section_spinner.setText(strTemp);

        strTemp = enlistInfo.getLevel();
        strTemp = (strTemp == null || "null".equals(strTemp)) ? "" : strTemp;
        jobTitle_spinner.setText(strTemp);

        // An armyHospital value of 0 selects routine, and any other value selects troops. check()
        // also fires the checked-change listener set up in initWidget.
        if (enlistInfo.getArmyHospital() == 0) {
            this.army_hospital = "0";
            mHospitalTypeBar.check(R.id.rb_routine);
            rel_troops.setVisibility(View.GONE);
            attes_routine_temp_btn.setVisibility(View.VISIBLE);
        } else {
            this.army_hospital = "1";
            mHospitalTypeBar.check(R.id.rb_troops);
            rel_troops.setVisibility(View.VISIBLE);
            attes_routine_temp_btn.setVisibility(View.GONE);
        }

        // Saved image URLs replace the placeholder list. The "" add cell is appended only below 6
        // entries: 2 URLs give [u1, u2, ""], while 6 or more get no add cell.
        List<String> mnArmsImage = enlistInfo.getnArmsImage();
        if (mnArmsImage != null && !mnArmsImage.isEmpty()) {
            paths1.clear();
            paths1.addAll(mnArmsImage);
            int paths1Size = paths1.size();
            if (paths1Size < 6 && !("".equals(paths1.get(paths1.size() - 1)))) {
                paths1.add("");
            }
            adapter1.setList(paths1);
            adapter1.notifyDataSetChanged();
        }

        List<String> myArmsImage = enlistInfo.getyArmsImage();
        if (myArmsImage != null && !myArmsImage.isEmpty()) {
            paths2.clear();
            paths2.addAll(myArmsImage);
            int paths2Size = paths2.size();
            if (paths2Size < 6 && !("".equals(paths2.get(paths2.size() - 1)))) {
                paths2.add("");
            }
            adapter2.setList(paths2);
            adapter2.notifyDataSetChanged();
        }

        // A non-empty audit reason is shown with a "last attestation failed" prefix; otherwise the
        // view is hidden.
        String failReason = enlistInfo.getAuditReason();
        if (!TextUtils.isEmpty(failReason)) {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + failReason);
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    // 加载职称数据
    @Override
    protected void initData() {
        super.initData();

        // Job-title data loads on a background thread and is written straight into doctorZc. A
        // job-title click before it arrives uses the resource arrays instead.
        new Thread(() -> doctorZc = AttesConn.getDocInfo(userId, token)).start();
    }


    @Override
    public void onClick(View v) {
        // Any click first hides the keyboard, so a popup or chooser is not hidden behind it.
        closeInput();
        int viewId = v.getId();
        if (viewId == R.id.imgbc) {
            // 返回
            SignUpInformation2Activity.this.finish();
        } else if (viewId == R.id.attes_pro_lay) {// 职位选择
            arg = 0;
            // Remembered so that optionChange can tell whether the profession actually changed.
            lastJobStr = project_spinner.getText().toString().trim();
            if (workers.size() > 0)
                popupWindow(v, workers);
        } else if (viewId == R.id.attes_city_lay) {// 城市选择
            // A result of 0 is treated as offline, and nothing is fetched.
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // Provinces load off the main thread. The finally block runs even if the fetch throws,
            // so a list loaded earlier can still be shown. The activity check prevents UI work
            // after finish.
            new Thread(() -> {
                try {
                    provinceCities = userBusiness.getProvinceCities(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            if (provinceCities != null && !provinceCities.isEmpty()) {
                                arg = 1; // 点击市的时候--使用

                                final ArrayList<String> names = new ArrayList<>();
                                // Clearing provinceCity makes the next popup click count as the
                                // province step in popOnItemClick.
                                provinceCity = null;
                                for (ProvinceCity provinceCity : provinceCities) {
                                    names.add(provinceCity.getProvince().getName());
                                }
                                if (names.size() > 0) {
                                    popupWindow(v, names);
                                }
                            }
                        });
                    }
                }
            }).start();
        } else if (viewId == R.id.attes_address_lay) {// 医院
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // Types 2, 5 and 7 do nothing. For other types, with no province and no city chosen
            // yet, this falls back to the province popup (arg 1), which leads into city selection.
            // Once a location exists, hospitals are loaded: by city id (mode 0) for types 0, 1, 8
            // and 9, by province id (mode 1) for type 3, and not at all for other types.
            switch (type) {
                case 2:
                case 5:
                case 7:
                    break;
                default:
                    // 点击选择医院的时候--使用
                    new Thread(() -> {
                        try {
                            if (province == null && city == null) {
                                provinceCities = userBusiness.getProvinceCities(userId, token);
                            } else {
                                switch (type) {
                                    case 0:
                                    case 1:
                                    case 8:
                                    case 9:
                                        addresses.clear();
                                        // 0: 按城市查询医院
                                        addresses = userBusiness.getAddresses(userId, token,
                                                0, city.getId());
                                        // A first entry whose name starts with 填写 is dropped. On
                                        // an empty list get(0) throws here, the catch logs it, and
                                        // the UI step still runs with whatever addresses holds.
                                        if (addresses.get(0).getName().startsWith("填写")) {
                                            addresses.remove(0);
                                        }
                                        break;
                                    case 3:
                                        // 1: 按省份查询
                                        addresses = userBusiness.getAddresses(userId, token,
                                                1, province.getId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    ArrayList<String> names = new ArrayList<>();
                                    if (province == null && city == null) {
                                        if (provinceCities != null && provinceCities.size() > 0) {
                                            arg = 1;// 点击省的时候--使用
                                            for (ProvinceCity provinceCity : provinceCities) {
                                                names.add(provinceCity.getProvince().getName());
                                            }
                                        }
                                        if (names.size() > 0) {
                                            popupWindow(v, names);
                                        }

                                    } else {
                                        // Names containing 填写 are filtered out, and
                                        // HospitalSearchActivity is launched even if the list is
                                        // empty. The chosen name comes back through
                                        // mSignUpLauncher.
                                        if (addresses != null && addresses.size() > 0) {
                                            arg = 2; // 点击医院
                                            for (Address address : addresses) {
                                                if (!address.getName().contains("填写")) {
                                                    names.add(address.getName());
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(context, HospitalSearchActivity.class);
                                        intent.putStringArrayListExtra("hospitals", names);
                                        mSignUpLauncher.launch(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
            }
        } else if (viewId == R.id.attes_section_lay) { // 科室
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                // Departments load only for types 0, 1, 8 and 9, the same types that get job
                // titles. Other types get no popup.
                switch (type) {
                    case 0:
                    case 1:
                    case 8:
                    case 9:
                        // 点击科室
                        new Thread(() -> {
                            try {
                                departments = userBusiness.getDepartments(userId, token);
                                // A leading "填写…" entry is removed, so popup row positions line up
                                // with departments indexes in popOnItemClick case 3.
                                if (departments.get(0).getDepartmentName().startsWith("填写")) {
                                    departments.remove(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(() -> {
                                        if (departments != null && departments.size() > 0) {
                                            arg = 3;
                                            ArrayList<String> names = new ArrayList<>();
                                            for (Department department : departments) {
                                                names.add(department.getDepartmentName());
                                            }
                                            if (names.size() > 0) {
                                                popupWindow(v, names);
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                        break;
                    default:
                        break;
                }
            }
        } else if (viewId == R.id.attes_jobTitle_lay) {// 职称
            arg = 4;
            mJobTitles.clear();
            // Server lists are used once loaded, with one list per type: 0 doctor, 1 nurse, 8
            // technician, 9 pharmacist. Before that, the matching jobTitle_0..3 resource array is
            // used. Any other type yields an empty list, and no popup opens.
            if (doctorZc != null) {
                if (type == 0) // 医生
                    mJobTitles.addAll(doctorZc.getDoctorList());
                else if (type == 1)// 护士
                    mJobTitles.addAll(doctorZc.getNurseList());
                else if (type == 8) // 技师
                    mJobTitles.addAll(doctorZc.getJishiList());
                else if (type == 9) // 药师
                    mJobTitles.addAll(doctorZc.getYaoshiList());
            } else {
                String[] items = null;
                switch (type) {
                    case 0:
                        items = context.getResources().getStringArray(R.array.jobTitle_0);
                        break;
                    case 1:
                        items = context.getResources().getStringArray(R.array.jobTitle_1);
                        break;
                    case 8:
                        items = context.getResources().getStringArray(R.array.jobTitle_2);
                        break;
                    case 9:
                        items = context.getResources().getStringArray(R.array.jobTitle_3);
                        break;
                    default:
                        break;
                }
                if (items != null)
                    mJobTitles.addAll(Arrays.asList(items));
            }

            if (mJobTitles.size() > 0) {
                popupWindow(v, mJobTitles);
            }
        } else if (viewId == R.id.attres_submit) {
            verificationMessage();
        } else if (viewId == R.id.attes_troops_temp_btn //部队医院
                || viewId == R.id.attes_routine_temp_btn) { //常规医院
            // Opens the sample-document screen for the current type. Both template buttons lead
            // here.
            Intent intent = new Intent(this, AttestationtemActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (viewId == R.id.attes_field_lay) {// 擅长领域

            arg = 7;

            if (fielditems.size() > 0)
                popupWindow(v, fielditems);
        }
    }

    /**
     * popupWindow显示弹框
     */
    private void popupWindow(View v, ArrayList<String> values) {
        // Builds a fresh list view on every call. Row clicks go to this activity's onItemClick,
        // which forwards cc_menu_listView clicks to popOnItemClick.
        View popView = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
        ListView listView = popView.findViewById(R.id.cc_menu_listView);
        listView.setDivider(new ColorDrawable(0x74585656));
        listView.setDividerHeight(1);

        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        listView.setAdapter(new ListViewCenterAdapter(context, values, R.color.black));
        listView.setOnItemClickListener(this);
        // The window is built only when pouWindow is null. Height wraps content for up to 4 rows;
        // with more rows it is a third of the screen, for example 640 px on a 1920 px display.
        if (pouWindow == null) {
            DisplayMetrics d = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(d);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (values.size() > 4) {
                height = d.heightPixels / 3;
            }
            pouWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);

        // Outside taps and back presses also end here, so the dim view is hidden and the next call
        // builds a new window.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            poup_img.setVisibility(View.GONE);
        });

        // Anchored to the bottom of the screen, with the dim background view shown behind the
        // popup.
        pouWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, 0);
        poup_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the trailing "" cell opens the camera/album chooser. Any other cell opens a
        // preview of the non-empty paths. Request codes 3 and 4 tell onActivityResult which list
        // the removals apply to.
        if (parent.getId() == R.id.attes_routine_upload_grid) {//常规医院上传图片
            closeInput();
            picIndex = 0;
            if (position == paths1.size() - 1 && "".equals(paths1.get(position))) {
                showDialog();
            } else {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < paths1.size(); i++) {
                    if (!paths1.get(i).equals("")) {
                        paths.add(paths1.get(i));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", paths);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                startActivityForResult(intent, 3);
            }
        } else if (parent.getId() == R.id.attes_troops_upload_grid) {//部队上传图片
            closeInput();
            picIndex = 1;
            if (position == paths2.size() - 1 && "".equals(paths2.get(position))) {
                showDialog();
            } else {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < paths2.size(); i++) {
                    if (!paths2.get(i).equals("")) {
                        paths.add(paths2.get(i));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", paths);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                startActivityForResult(intent, 4);
            }
        } else if (parent.getId() == R.id.cc_menu_listView) { //popwindow
            popOnItemClick(view, position);
        }
    }

    /**
     * popupwindow 点击事件
     */
    private void popOnItemClick(View v, int position) {
        // Each case reads its source list by the tapped row position, so that list must not change
        // between opening the popup and the click.
        switch (arg) {
            case 0:// 职业
                // Row to type: 0→0, 1→1, 2→8, 3→9, matching the order of the profession array. A
                // row outside 0..3 leaves type and label unchanged.
                switch (position) {
                    case 0:
                        type = 0;
                        project_spinner.setText("医生");
                        break;
                    case 1:
                        type = 1;
                        project_spinner.setText("护士");
                        break;
                    case 2:
                        type = 8;
                        project_spinner.setText("技师");
                        break;
                    case 3:
                        type = 9;
                        project_spinner.setText("药师");
                        break;
                    default:
                        break;
                }
                // Clears department and job title when the profession label changed, because job
                // titles depend on type.
                optionChange(project_spinner.getText().toString().trim());
                poup_img.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 1:// 城市
                // Two clicks share arg 1. While provinceCity is null, the click picks a province
                // and reopens the popup with its cities. The next click picks the city from that
                // province's list.
                if (provinceCity == null) {
                    // 先选省份，再弹出该省的城市列表
                    provinceCity = provinceCities.get(position);
                    province = provinceCity.getProvince();
                    ArrayList<String> names = new ArrayList<>();
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;

                    for (int i = 0; i < provinceCity.getCities().size(); i++) {
                        names.add(provinceCity.getCities().get(i).getName());
                    }
                    if (names.size() > 0) {
                        popupWindow(v, names);
                    }
                } else {
                    // After the city is set, the label becomes "province/city", hospitals for that
                    // city load in the background, and the search screen opens with their names.
                    // An empty result opens nothing.
                    city = provinceCity.getCities().get(position);

                    String province2 = (province.getName() != null) ? province.getName() : "";
                    String city2 = (city.getName() != null) ? city.getName() : "";
                    city_spinner.setText(province2 + "/" + city2);
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;
                    new Thread(() -> {
                        try {
                            addresses.clear();
                            addresses = userBusiness.getAddresses(userId, token,
                                    0, city.getId());
                            if (addresses.get(0).getName().startsWith("填写")) {
                                addresses.remove(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    arg = 2;
                                    if (addresses != null && !addresses.isEmpty()) {
                                        ArrayList<String> names = new ArrayList<>();
                                        for (Address address : addresses) {
                                            names.add(address.getName());
                                        }
                                        // The old hospital is cleared, because it may not belong
                                        // to the newly chosen city.
                                        address_spinner.setText("");
                                        Intent intent = new Intent(context, HospitalSearchActivity.class);
                                        intent.putStringArrayListExtra("hospitals", names);
                                        mSignUpLauncher.launch(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
            case 2: // 医院
                // Uses the same index into addresses that built the popup rows, so the list must
                // not have been reloaded in between.
                address_spinner.setText(addresses.get(position).getName());
                address_spinner.setVisibility(View.VISIBLE);
                address_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 3:// 科室-----------------------------------------------------
                String sectionName = departments.get(position).getDepartmentName();
                section_spinner.setText(sectionName);
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 4:// 职称
                // Bounds-checked, because mJobTitles is rebuilt on every job-title click.
                if (position >= 0 && position < mJobTitles.size()) {
                    jobTitle_spinner.setText(mJobTitles.get(position));
                    jobTitle_spinner.setVisibility(View.VISIBLE);
                    jobTitle_edit.setVisibility(View.GONE);
                }

                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 7: //擅长领域选择
                if (position >= 0 && position < fielditems.size()) {

                    attes_field_spinner.setText(fielditems.get(position));

                }
                pouWindow.dismiss();
                pouWindow = null;
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled preview, camera or other result changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                try {
                    // The preview screen returns the paths the user deleted under "removedimgs".
                    // After removal the add cell is restored: for example, [a,b,c,d,e,f] minus [b]
                    // becomes [a,c,d,e,f,""]. An emptied list becomes just [""].
                    ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                    if (removedimgs != null && !removedimgs.isEmpty()) {
                        paths1.removeAll(removedimgs);
                    }
                    if (!paths1.isEmpty()) {
                        int lastPosition = paths1.size() - 1;
                        String lastPath = paths1.get(lastPosition);
                        if (paths1.size() > 6 && "".equals(lastPath)) {
                            paths1.remove(lastPosition);
                        }
                    }
                    if (paths1.isEmpty()) {
                        paths1.add("");
                    } else if (paths1.size() < 6 && !("".equals(paths1.get(paths1.size() - 1)))) {
                        paths1.add("");
                    }
                    // The adapter is recreated, not just notified, so the grid rebinds to the
                    // changed list.
                    adapter1 = new AttestationImagesAdapter(context, paths1);
                    attes_routine_upload_grid.setAdapter(adapter1);
                } catch (Exception ex) {
                }
                break;
            case 4:
                // Same rules as case 3, for the troops list. Emptying it leaves a lone add cell,
                // and more than 6 entries with a trailing "" loses the "".
                ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    paths2.removeAll(removedimgs);
                }
                if (paths2.size() > 6 && "".equals(paths2.get(paths2.size() - 1)))
                    paths2.remove(paths2.size() - 1);
                if (paths2.isEmpty() || (paths2.size() < 6 && !("".equals(paths2.get(paths2.size() - 1)))))
                    paths2.add("");
                adapter2 = new AttestationImagesAdapter(context, paths2);
                attes_troops_upload_grid.setAdapter(adapter2);
                break;
            case CODE_CAPTURE_CAMERA:     //  相机拍照返回
                if (data != null) {
                    // The captured file is rewritten in place by PictureDecode.compressToFile
                    // before use, and this.path keeps the last captured path.
                    String capPath = data.getStringExtra("imgcap.cap.result.path");
                    if (capPath != null) {
                        this.path = capPath;
                        PictureDecode.compressToFile(capPath, capPath, 100);
                        if (picIndex == 0) {
                            // The chooser opens only from the trailing "" cell, so inserting at
                            // size-1 puts the photo before the add cell. With 5 photos plus "",
                            // the list grows to 7 entries, and the "" is dropped to leave 6
                            // photos.
                            paths1.add(paths1.size() - 1, path);
                            if (paths1.size() > 6) {
                                if ("".equals(paths1.get(paths1.size() - 1))) {
                                    paths1.remove(paths1.size() - 1);
                                }
                            }
                            adapter1 = new AttestationImagesAdapter(context, paths1);
                            attes_routine_upload_grid.setAdapter(adapter1);
                        } else {
                            paths2.add(paths2.size() - 1, path);
                            if (paths2.size() > 6) {
                                if ("".equals(paths2.get(paths2.size() - 1))) {
                                    paths2.remove(paths2.size() - 1);
                                }
                            }
                            adapter2 = new AttestationImagesAdapter(context, paths2);
                            attes_troops_upload_grid.setAdapter(adapter2);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void success(int index) {// 提交回调
        // Submit results arrive through the AttestationSubmit listener. The index is posted as the
        // message code, so processHandlerMessage handles it.
        handler.sendEmptyMessage(index);
    }

    /**
     * Handler 队列 回调
     */
    @Override
    public void processHandlerMessage(Message msg) {
        // Every code first closes the progress dialog and re-enables submit. Code 0 saves reset
        // data, stores Isattestation = 1 and finishes with RESULT_OK. Code 4 finishes. Codes 3, 7
        // and 9 show a message and keep the form open.
        dialog.dismiss();
        submit.setClickable(true);
        int mIndex = msg.what;
        switch (mIndex) {
            case 0:
                saveShare();// 重置信息

                Toast.makeText(context, "我们将尽快审核您的信息，审核结果会在消息中通知。", Toast.LENGTH_SHORT).show();
                // 存储首页是否认证
                SharedPreferenceUtil.getInstance(context).save("Isattestation", 1);
                setResult(RESULT_OK);
                finish();
                break;
            case 3:
                Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, "您已提交过认证信息", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 7:
                Toast.makeText(context, "手机号码不合法", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                // For code 8, a "recode" of 0 shows the progress dialog again; any other value
                // reports that the phone is bound to another account.
                Bundle data = msg.getData();
                int result = data.getInt("recode");
                data.getString("phone");
                if (result == 0)
                    dialog.show();
                else
                    Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(context, "图片上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                break;

            case 10:
                // Code 10 only restores the add-cell rule on the list named by picIndex and
                // notifies its adapter.
                if (picIndex == 0) {
                    if (paths1.size() > 6 && "".equals(paths1.get(paths1.size() - 1))) {
                        paths1.remove(paths1.size() - 1);
                    }
                    if (paths1.size() < 6 && !("".equals(paths1.get(paths1.size() - 1))))
                        paths1.add("");
                    adapter1.setList(paths1);
                    adapter1.notifyDataSetChanged();
                } else {
                    if (paths2.size() > 6 && "".equals(paths2.get(paths2.size() - 1))) {
                        paths2.remove(paths2.size() - 1);
                    }
                    if (paths2.size() < 6 && !("".equals(paths2.get(paths2.size() - 1))))
                        paths2.add("");
                    adapter2.setList(paths2);
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 重置 时候
     */
    private void saveShare() {
        // Only types 3 and 6 save a snapshot of the form under "attes_reset", keyed with userId.
        // setInfo reads it back on a later reset visit.
        if (type == 3 || type == 6) {
            JSONObject data = new JSONObject();
            try {
                //存储该页面的姓名，城市，医院等
                data.put("userId", userId);
                data.put("type", project_spinner.getText().toString());
                data.put("name", name_edit.getText());
                data.put("city", city_spinner.getText().toString());
                data.put("hospital", address_spinner.getText().toString());
                data.put("section", section_spinner.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            spu.save("attes_reset", data.toString());// 重置检测标记
        }
    }

    /**
     * 重置页面信息-------再次显示认证信息
     */
    private void setInfo() {
        // Restores only a snapshot whose userId matches the current user. Type always comes from
        // user.getUsertype(); hospital and department are restored only when usertype is not 3. If
        // any key is missing, getX throws and nothing is restored, type included.
        String reset = spu.loadStrPrefer("attes_reset");
        if (reset != null && !"".equals(reset)) {
            try {
                JSONObject data = new JSONObject(reset);
                int userId2 = data.getInt("userId");
                String name2 = data.getString("name");
                String city = data.getString("city");
                String hospital = data.getString("hospital");
                String section = data.getString("section");
                if (userId2 == userId) {
                    name_edit.setText(name2);
                    city_spinner.setText(city);
                    if (user.getUsertype() == 3) {
                        type = user.getUsertype();
                    } else {
                        type = user.getUsertype();
                        if (hospital != null && !"".equals(hospital)) {
                            address_spinner.setText(hospital);
                        }
                        if (section != null && !"".equals(section)) {
                            section_spinner.setText(section);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            type = user.getUsertype();
        }
    }

    /**
     * 验证框-----------------------
     */
    private void verificationMessage() {

        // Checks stop at the first failure, with a message. Each field is read from its label and
        // trimmed into the fields doPublish sends.
        if ("".equals(project_spinner.getText().toString())) {
            Toast.makeText(context, "请选择职业类型", Toast.LENGTH_SHORT).show();
            return;
        }
        doctor_type = project_spinner.getText().toString().trim();
        if ("".equals(name_edit.getText().toString())) {
            Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        username = name_edit.getText().toString().trim();

        String address2 = city_spinner.getText().toString();
        // These labels mean no real city was chosen, for example when a missing province or city
        // was joined as "null/null".
        if (TextUtils.isEmpty(address2) || "/".equals(address2)|| ",".equals(address2) || "null/null".equals(address2) || "null,null".equals(address2)) {
            Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
            return;
        }

        address = city_spinner.getText().toString().trim();
        if (!address.equals("")) {
            // "A/B" becomes "A,B" and splits into provinceStr "A" and cityStr "B", and a "null"
            // part becomes "". A label that does not split into two parts leaves the values from
            // setIdentifyInfo in place.
            address = address.replace("/", ",");
        }

        String[] addressSpArr = address.split(",");
        if (addressSpArr.length > 1) {
            String provincestr = addressSpArr[0];
            if (TextUtils.isEmpty(provincestr) || provincestr.equals("null")) {
                provinceStr = "";
            } else {
                provinceStr = provincestr;
            }

            String citystr = addressSpArr[1];
            if (TextUtils.isEmpty(citystr) || citystr.equals("null")) {
                cityStr = "";
            } else {
                cityStr = citystr;
            }
        }
        if ("".equals(address_spinner.getText().toString())) {
            Toast.makeText(context, "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        hospital = address_spinner.getText().toString().trim();
        if ("".equals(section_spinner.getText().toString())) {
            Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
            return;
        }
        depart = section_spinner.getText().toString().trim();
        if ("".equals(jobTitle_spinner.getText().toString())) {
            Toast.makeText(context, "请选择职称", Toast.LENGTH_SHORT).show();
            return;
        }
        level = jobTitle_spinner.getText().toString().trim();

        // A size above 1 means at least one photo besides the add cell; 6 photos with no add cell
        // also pass. Routine photos are always required, and troops photos too when army_hospital
        // is "1".
        if (paths1.size() > 1) {// 有图片的时候
            if (army_hospital.equals("1")) {//部队
                if (paths2.size() <= 1) {
                    Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            upFrontPicture();
        }
    }

    /**
     * Tells onPicUploadSuccessFul which list the upload in progress belongs to; each upload step
     * sets it before starting.
     */
    private int upType = 0;// 0、资格证相关图片上传 1、部队工作证图片上传

    /**
     * 上传图片到阿里云, 资格证
     */
    private void upFrontPicture() {
        // Only local files, meaning non-empty paths not starting with "http", are uploaded, and
        // the chain then continues in onPicUploadSuccessFul. When every photo is already remote,
        // the JSON is built right away. Routine submits at once, while troops goes on to
        // upBackPicture.
        upType = 0;
        ArrayList<String> mArray = new ArrayList<>();
        //过滤是本地的图片
        for (int i = 0; i < paths1.size(); i++) {
            if (!paths1.get(i).equals("") && !paths1.get(i).startsWith("http"))
                mArray.add(paths1.get(i));
        }
        if (mArray.size() > 0) {
            UploadPic(mArray);
        } else {
            List<String> mList = new ArrayList<>();
            for (int i = 0; i < paths1.size(); i++) {
                if (!paths1.get(i).equals("")) {
                    mList.add(paths1.get(i));
                }
            }
            physician_qualification_imgs = fromArrayToJsonStr(mList);
            if (army_hospital.equals("0")) {// 常规
                worked_imgs = "";//工作证图片为空
                doPublish();
            } else {
                upBackPicture();// 上传工作证图片
            }
        }
    }

    /**
     * 上传工作证图片到阿里云
     */
    private void upBackPicture() {
        // Second step for troops hospitals, same shape as upFrontPicture. worked_imgs is built
        // from paths2, and doPublish always follows.
        upType = 1;
        ArrayList<String> mArray = new ArrayList<>();
        for (int i = 0; i < paths2.size(); i++) {
            if (!paths2.get(i).equals("") && !paths2.get(i).startsWith("http"))
                mArray.add(paths2.get(i));
        }
        if (mArray.size() > 0) {
            UploadPic(mArray);
        } else {
            List<String> mList = new ArrayList<>();
            for (int i = 0; i < paths2.size(); i++) {
                if (!paths2.get(i).equals("")) {
                    mList.add(paths2.get(i));
                }
            }
            worked_imgs = fromArrayToJsonStr(mList);
            doPublish();
        }
    }

    /**
     * 图片选择
     */
    private void showDialog() {
        // A bottom chooser 2/5 of windowHeight tall. While it is open, the activity window is
        // dimmed to alpha 0.7; the dismiss listener restores it.
        View view = LayoutInflater.from(this).inflate(
                R.layout.me_personal_head_select, null);
        Button head_photograph = (Button) view.findViewById(R.id.me_head_photograph); //拍照
        Button head_album = (Button) view.findViewById(R.id.me_head_album);//相册
        Button head_cancel = (Button) view.findViewById(R.id.me_head_cancel);//取消
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, windowHeight * 2 / 5);
        window.setFocusable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0xffffff);
        window.setBackgroundDrawable(dw);

        window.setAnimationStyle(R.style.leafpopupwindow_animation);

        // 设置背景颜色变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        });

        head_photograph.setOnClickListener(v -> {
            try {
                CaptureActivity.startTakePhoto(this, 3, CODE_CAPTURE_CAMERA);
            } catch (Exception ex) {
                try {
                    Toast.makeText(context, "系统相机异常", Toast.LENGTH_SHORT).show();
                } catch (Exception ignore) {
                }
            }
            window.dismiss();
        });

        head_album.setOnClickListener(v -> {
            // The album limit is 6 minus the current photos. [a, b, ""] has size 3, so 6 − 2 = 4.
            // It never goes below 1.
            int albumMax = 6 - ((picIndex == 0 ? paths1 : paths2).size() - 1);
            if (albumMax <= 0) {
                albumMax = 1;
            }
            imagePicker.pickMultiple(albumMax, uris -> {
                if (uris.isEmpty()) {
                    return;
                }
                // Picked URIs are copied to cache files so the lists hold plain file paths, as the
                // upload filter expects.
                List<File> cachedFiles = ImagePicker.copyUrisToCacheFiles(context, uris);
                ArrayList<String> files = new ArrayList<>();
                for (File file : cachedFiles) {
                    files.add(file.getAbsolutePath());
                }
                if (picIndex == 0) {
                    for (String str : files) {
                        // Each pick goes before the add cell, and the loop stops once the list
                        // exceeds 6. Example: 5 photos plus "" and 3 picks gives 7 entries after
                        // the first pick, then the "" is removed and 6 photos remain.
                        paths1.add(paths1.size() - 1, str);
                        //最多6张
                        if (paths1.size() > 6) {
                            break;
                        }
                    }
                    if (paths1.size() > 6) {
                        if (("").equals(paths1.get(paths1.size() - 1))) {
                            paths1.remove(paths1.size() - 1);
                        }
                    }
                    if (paths1.size() < 6) {//不足6项，加最后一图
                        if (!("").equals(paths1.get(paths1.size() - 1))) {
                            paths1.add("");
                        }
                    }
                    adapter1 = new AttestationImagesAdapter(context, paths1);
                    attes_routine_upload_grid.setAdapter(adapter1);
                } else {
                    for (String str : files) {
                        paths2.add(paths2.size() - 1, str);
                        if (paths2.size() > 6) {
                            break;
                        }
                    }
                    if (paths2.size() > 6)
                        if (("").equals(paths2.get(paths2.size() - 1))) {
                            paths2.remove(paths2.size() - 1);
                        }
                    if (paths2.size() < 6)
                        if (!("").equals(paths2.get(paths2.size() - 1))) {
                            paths2.add("");
                        }
                    adapter2 = new AttestationImagesAdapter(context, paths2);
                    attes_troops_upload_grid.setAdapter(adapter2);
                }
            });
            window.dismiss();
        });

        head_cancel.setOnClickListener(v -> window.dismiss());

        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 申请权限结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dismisses the description dialog first, then shows a single ApplyPermissionDialog on the
        // first denied result.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(context, requestCode);
                dialog.show();
                break;
            }
        }
    }

    /**
     * 关闭输入框
     */
    private void closeInput() {
        // 输入框
        SoftInputManage.close(context, name_edit);
        SoftInputManage.close(context, address_edit);
        SoftInputManage.close(context, section_edit);
    }

    /**
     * Starts an upload on the shared uploader with this activity as listener. The results arrive
     * in onPicUploadSuccessFul or onPicUploadFail.
     */
    private void UploadPic(List<String> paths) {
        UploadPicToAliyunUtil instance = UploadPicToAliyunUtil.getInstance(getApplicationContext());
        instance.startUpload(paths,this);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urls) {
       // With an empty list nothing happens: no request is sent, and the progress dialog stays as
       // it is. Otherwise remote entries already in the list come first, in list order, followed
       // by each returned name with alyhead prepended. For example, [R, local, ""] with ["k1"]
       // gives [R, alyhead+"k1"].
       if (urls.size() > 0){
           if (upType == 0) {
               physician_qualification_imgs = "";
               List<String> imgs = new ArrayList<>();
               for (int i = 0; i < paths1.size(); i++) {
                   if (paths1.get(i).startsWith("http")) {
                       imgs.add(paths1.get(i));
                   }
               }
               for (int i = 0; i < urls.size(); i++) {
                   imgs.add(alyhead + urls.get(i));
               }
               physician_qualification_imgs = fromArrayToJsonStr(imgs);
               if (army_hospital.equals("0")) {// 常规
                   worked_imgs = "";
                   doPublish();
               } else {
                   upBackPicture();
               }
           } else {
               worked_imgs = "";
               List<String> imgs = new ArrayList<>();
               for (int i = 0; i < paths2.size(); i++) {
                   if (paths2.get(i).startsWith("http")) {
                       imgs.add(paths2.get(i));
                   }
               }
               for (int i = 0; i < urls.size(); i++) {
                   imgs.add(alyhead + urls.get(i));
               }
               worked_imgs = fromArrayToJsonStr(imgs);
               doPublish();
           }
       }
    }

    @Override
    public void onPicUploadFail() {
        // upType goes back to 0 and the progress dialog closes, so pressing submit restarts the
        // chain from the qualification photos.
        upType = 0;
        Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 图片list 数据转json 字符串
     */
    public String fromArrayToJsonStr(List<String> mList) {
        // A null list gives "[]". Otherwise each string becomes one JSON array element, in list
        // order.
        if (mList == null) {
            return "[]";
        }
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < mList.size(); i++) {
            mJsonArray.put(mList.get(i));
        }
        return mJsonArray.toString();
    }

    /**
     * HTTP请求 认证信息
     */
    private void doPublish() {
        // Runs on a worker thread. doctor_enlist_id is sent only when the earlier enlistment has
        // audit status 2. Status 0 in the reply finishes the screen; any other status shows the
        // server's msg. Unparseable reply text is reported as a network problem.
        new Thread(() -> {
            // 提交更改
            HashMap<String, String> map = new HashMap<>();
            map.put("version", version);
            map.put("source", "" + source);

            map.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
            map.put("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);

            map.put("user_id", userId + "");
            if (enlistInfo != null && enlistInfo.getAuditStatus() == 2) {
                map.put("doctor_enlist_id", enlistInfo.getId() + "");
            }

            map.put("doctor_type", doctor_type);// 职业类型
            map.put("hospital_name", hospital);// 医院名称
            map.put("province_name", provinceStr);
            map.put("city_name", cityStr);
            map.put("title_name", level);// 职称
            // The phone number comes from the user passed in the intent, not from a field on this
            // screen.
            map.put("user_mobile", user.getUserPhone());// 手机号
            map.put("user_real_name", username);// 真实姓名
            map.put("department_name", depart);// 科室

            map.put("army_hospital", army_hospital);
            map.put("physician_qualification_imgs", physician_qualification_imgs);//医生资格证图片
            map.put("worked_imgs", worked_imgs);//部队医院工作证图片
            map.put("doctor_enlist_type_id", enListId + "");
            map.put("specialization_field", "其他");//擅长领域
            // 连接
            String data = HttpDataUtil.getJSONData(forntUrl + afterUrl, map);
            try {
                JSONObject json = new JSONObject(data);
                if (json.getInt("status") == 0) {
                    dojump();
                } else {
                    dialog.dismiss();
                    String msg = json.optString("msg");
                    // The toast is shown on the main thread, so this worker thread can end.
                    runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    dialog.dismiss();
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();

    }

    /**
     * 提交成功，返回上一页
     */
    private void dojump() {
        // Returns RESULT_OK to the caller and closes the screen after a status-0 reply.
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 修改项目
     */
    private void optionChange(String pro) {
        // lastJobStr was saved when the profession popup opened. Picking the same profession keeps
        // department and job title, while switching from doctor to nurse clears both.
        if (!pro.equals(lastJobStr)) {
            section_spinner.setText("");
            jobTitle_spinner.setText("");
        }
    }
}
