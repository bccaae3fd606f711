/*
 * Collects an enlistment form for a medical worker and posts it to a server. The form holds
 * occupation, real name, province and city, hospital, department, title and one or two sets of
 * certificate photos. onCreate reads the extras, builds the two photo lists and their adapters,
 * binds the views and prefills them from a prior enlistment record or a saved snapshot. Most rows
 * open one shared bottom popup list, and the shared `arg` field tells popOnItemClick which list a
 * tap belongs to. Hospitals are picked in HospitalSearchActivity through a result launcher.
 * Submitting validates the fields, uploads any local photos in one or two stages tracked by
 * `upType`, then doPublish sends everything on a worker thread.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttesConn;
import com.solvezo.zhenlipai.activity.me.AttestationtemActivity;
import com.solvezo.zhenlipai.activity.me.HospitalSearchActivity;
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
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance listens for view clicks, for item taps from both photo grids and the popup list,
 * for attestation-submit results and for photo-upload results, so each handler first works out
 * which source or stage it is serving.
 */
public class MulitSignUpInformation2Activity extends BaseActivity implements View.OnClickListener,
                                                                             AdapterView.OnItemClickListener,
                                                                             AttestationSubmit.AttestationSubmitListener,
                                                                             UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Same key that getIntentData reads as a literal to fetch the prior enlistment record.
     */
    public static final String ENLIST_INFO = "enlist_info";
    /**
     * Request code passed to CaptureActivity.startTakePhoto and matched in onActivityResult; it
     * must stay distinct from 2 (album), 3 and 4 (photo previews), which share that switch.
     */
    public static final int CODE_CAPTURE_CAMERA = 98;
    /**
     * Matches the literal key getIntentData reads the user from, so the static starters and
     * getIntentData agree.
     */
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_RESET = "reset";
    public static final String EXTRA_ATTESTATION_TYPE = "attesType";
    /**
     * Read into attesType with this value as the default when the caller sets nothing.
     */
    public static final int ATTESTATION_TYPE_NORMAL = 0;
    public static final int ATTESTATION_TYPE_FOR_OTHER = 3;
    public static final int ATTESTATION_TYPE_FOR_SELF = 4;

    /**
     * 认证类型字符串
     */
    public static final String EXTRA_CERT_SOURCE = "certSource";
    /**
     * 医生id
     */
    public static final String EXTRA_DOCTOR_ID = "doctorId";
    /**
     * These three extras are read into isAddskill, skilltopnum and skillnum, defaulting to false,
     * 0 and 0.
     */
    public static final String EXTRA_IS_ADD_SKILL = "isAddSkill";
    public static final String EXTRA_SKILL_TOP_NUM = "skilltopnum";
    public static final String EXTRA_SKILL_NUM = "skillnum";
    /**
     * Prefix joined to every object key the upload utility returns, so the stored value is a full
     * image URL beginning with "http"; the upload step later tells uploaded entries from local
     * paths by that prefix.
     */
    private final String alyhead = "https://community-img.meditool.cn/";
    private boolean isAddskill;
    private int skillnum;
    private int skilltopnum;
    private doctorZc doctorZc;
    /**
     * picIndex picks the photo grid a dialog or result applies to (0 is paths1, any other value
     * paths2), and upType marks the upload stage (0 for paths1 images, 1 for paths2 images) that
     * onPicUploadSuccessFul is finishing.
     */
    private int doctorId, picIndex = 0, upType = 0;
    private int attesType;
    /**
     * Registered in onCreate; it opens HospitalSearchActivity and copies the picked hospital name
     * back into address_spinner.
     */
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private String mCertSource;

    /**
     * Prior enlistment record passed by the caller; when present it prefills the form, and if its
     * audit status is 2 its id is sent again so the server treats the post as a resubmission.
     */
    private DoctorEnlistInfo enlistInfo;

    //type代表职业分类
    private String username, address, hospital, depart, level;
    /**
     * Province and city chosen in the two-step cascade; while both are null, tapping the hospital
     * row shows the province list instead of hospitals.
     */
    private Province province;
    private City city;
    private String lastJobStr;
    /**
     * Province whose cities are being offered; null means the next tap in the province/city popup
     * picks a province, non-null means it picks a city.
     */
    private ProvinceCity provinceCity;
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();
    /**
     * Selects which list the shared popup is showing: 0 occupation, 1 province or city, 2
     * hospital, 3 department, 4 title, 7 field. Each opener sets it before the popup appears, and
     * popOnItemClick switches on it.
     */
    private int arg;
    /**
     * Occupation code: the occupation popup maps positions 0 to 3 to codes 0, 1, 8 and 9, and
     * setInfo may copy it from the user's type instead. It gates the hospital, department and
     * title lookups.
     */
    private int type;
    private final int source = 2;
    private int enListId;
    /**
     * army_hospital is sent as the string "0" or "1"; "1" also requires the second photo set and
     * shows its section.
     */
    private String doctor_type, provinceStr = "", cityStr = "",army_hospital="0";
    /**
     * The two image fields hold JSON array text built by fromArrayToJsonStr just before doPublish
     * sends them.
     */
    private String path, physician_qualification_imgs = "", worked_imgs = "";

    private boolean reset;//true为重新认证

    private TextView mTextFailReason;
    private User user;
    private UserBusiness userBusiness;
    /**
     * forntUrl comes from the "requestAddress" extra; doPublish posts to forntUrl followed by
     * afterUrl.
     */
    private String version, forntUrl = "";
    private final String afterUrl = "api/multiProject/user/doctorRegisterVersionTwo?";
    private TextView project_spinner;
    private EditText name_edit;
    private TextView city_spinner;
    private TextView address_spinner;
    private EditText address_edit;
    private LinearLayout section_lay;
    private EditText section_edit;
    private Button submit;
    private TextView section_spinner;


    private ScrollView scrollView;
    private TextView attes_upload_text, tv_routine_describe, tv_troops_describe, attes_routine_temp_btn, attes_troops_temp_btn,upload_text;
    private TextView jobTitle_spinner;
    private TextView jobTitle_edit;
    private TextView address_text;
    private LinearLayout field_lay, jobTitle_lay;
    private TextView attes_field_spinner;
    private TextView jobTitle_text;
    private TextView section_text;
    private LayoutInflater inflater;
    private ImageView attes_address_img, attes_section_img, imgbc;
    /**
     * Single popup shared by all list rows; it is set back to null on every dismiss so the next
     * popupWindow call wraps the new list in a fresh window.
     */
    private PopupWindow pouWindow;
    private PopupWindowBottom popup;
    private ImageView poup_img;
    /**
     * 70% of the screen height, set in initInstance; the photo-source popup takes two fifths of
     * it, e.g. a 2000 px screen gives 1400 and a 560 px popup.
     */
    private int windowHeight;

    /**
     * Filled from fieldarray in initInstance and shown when arg is 7.
     */
    private ArrayList<String> fielditems;
    private final String fieldStr = "其他";
    private String[] workItems;
    private final String[] fieldarray = new String[]{"肝癌", "肺癌", "肠癌", "妇瘤", "胶质瘤", "其他"};
    /**
     * Photo lists behind the two grids: local file paths or "http" URLs, followed by a blank ""
     * entry acting as the add tile while fewer than six photos are present. So a size of 1 means
     * no photo, and six photos leave no add tile.
     */
    private final ArrayList<String> paths1 = new ArrayList<>();
    private final ArrayList<String> paths2 = new ArrayList<>();
    /**
     * Occupation labels from a string array resource; list positions 0 to 3 map to occupation
     * codes in popOnItemClick.
     */
    private final ArrayList<String> workers = new ArrayList<>();
    /**
     * Rebuilt on each tap of the title row, and read by index when a title is picked.
     */
    private final ArrayList<String> mJobTitles = new ArrayList<>();
    private GridView attes_routine_upload_grid, attes_troops_upload_grid;
    private AttestationImagesAdapter adapter1, adapter2;
    private RadioGroup radiogroup;
    private RadioButton rb_routine, rb_troops;
    private RelativeLayout rel_troops;

    private DefineProgressDialog dialog;
    private UserDetailViewModel mUserDetailViewModel;
    private TextView tvtli;
    /**
     * success posts its result codes through this handler; processHandlerMessage switches on those
     * codes.
     */
    private final Handler handler = new WeakHandler(this);

    /**
     * Each start helper adds FLAG_ACTIVITY_CLEAR_TOP, puts the user only when non-null, always
     * puts the reset flag and puts certSource only when non-null; overloads without newRequest
     * pass false.
     */
    public static void startAttestation(Activity activity, User user) {
        startAttestation(activity, user, false);
    }

    public static void startAttestation(Activity activity, User user, String certSource) {
        startAttestation(activity, user, false, certSource);
    }

    /**
     * The result-returning variants let the caller's onActivityResult see RESULT_OK, which this
     * activity sets after a successful submit.
     */
    public static void startAttestationForResult(Activity activity, User user, String certSource,
            int requestCode) {
        startAttestationForResult(activity, user, false, certSource, requestCode);
    }

    public static void startAttestationForResult(Fragment fragment, User user, String certSource,
            int requestCode) {
        startAttestationForResult(fragment, user, false, certSource, requestCode);
    }

    public static void startAttestationForResult(Activity activity, User user, boolean newRequest,
            String certSource, int requestCode) {
        Intent intent = new Intent(activity, MulitSignUpInformation2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null){
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, newRequest);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAttestationForResult(Fragment fragment, User user, boolean newRequest,
            String certSource, int requestCode) {
        // requireActivity throws if the fragment is not attached, so this must be called while the
        // fragment is added.
        Intent intent = new Intent(fragment.requireActivity(), MulitSignUpInformation2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null){
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, newRequest);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startAttestation(Activity activity, User user, boolean newRequest) {
        startAttestation(activity, user, newRequest, null);
    }

    public static void startAttestation(Activity activity, User user, boolean newRequest,
            String certSource) {
        Intent intent = new Intent(activity, MulitSignUpInformation2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null){
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, newRequest);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        activity.startActivity(intent);
    }

    /**
     * Setup order matters: getIntentData may create userBusiness and load the user, initInstance
     * builds the lists and adapters that initWidget attaches to the grids, and initWidget's
     * prefill needs both the user and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signup_info2_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        // 获取当前应用的 Application 实例
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance( getApplication() );
        // Any later non-null user from the view model replaces the one read from the intent, so
        // doPublish sends the newest phone number.
        mUserDetailViewModel = new ViewModelProvider( this, factory ).get( UserDetailViewModel.class );
        mUserDetailViewModel.getUserDetail().observe( this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                if (user != null) {
                    MulitSignUpInformation2Activity.this.user = user;
                }
            }
        } );

        // Registered during onCreate because result launchers must be registered before the
        // activity reaches the started state.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled or failed hospital search leaves the current hospital text as it was.
            if (result == null || result.getResultCode() != RESULT_OK)
                return;
            Intent data = result.getData();
            if (data != null) {
                String sh =data.getStringExtra("selectHospital");
                address_spinner.setText(sh);

            }
        });

    }

    /**
     * A reason is shown only when the user exists, attestation is not 2, the text is not the
     * literal "null" and it has at least two characters; a one-character reason stays hidden.
     */
    private void refreshUI() {
        String failedReason = user == null ||
                user.getAttestation() == 2 ? null : user.getAttestationFaild();
        if (failedReason != null && !"null".equals(failedReason) &&
                failedReason.length() > 1) {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + failedReason);
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * The user comes from the intent, or else is loaded by userId; a failed load is only printed,
     * leaving user null. Missing extras fall back to defaults: enlist id -1, doctor id 0 and reset
     * false.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        if (user == null) {
            userBusiness = UserBusinessImpl.getInstance(context);
            try {
                user = userBusiness.getUserById(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        forntUrl=intent.getStringExtra("requestAddress");
        version = intent.getStringExtra("versionNumber");
        enListId=intent.getIntExtra("enlist_id",-1);
        enlistInfo=intent.getParcelableExtra("enlist_info");
        reset = intent.getBooleanExtra(EXTRA_RESET, false);
        attesType = intent.getIntExtra(EXTRA_ATTESTATION_TYPE, ATTESTATION_TYPE_NORMAL);
        doctorId = intent.getIntExtra(EXTRA_DOCTOR_ID, 0);
        isAddskill = intent.getBooleanExtra(EXTRA_IS_ADD_SKILL, false);
        skilltopnum = intent.getIntExtra(EXTRA_SKILL_TOP_NUM, 0);
        skillnum = intent.getIntExtra(EXTRA_SKILL_NUM, 0);
        mCertSource = intent.getStringExtra(EXTRA_CERT_SOURCE);
    }

    /**
     * Creates userBusiness only when getIntentData has not already done so.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        if (userBusiness == null) {
            userBusiness = UserBusinessImpl.getInstance(context);
        }
        // Each list gets its blank add tile before its adapter is built, so both grids start by
        // showing only the add tile.
        paths1.add("");
        adapter1 = new AttestationImagesAdapter(context, paths1);
        paths2.add("");
        adapter2 = new AttestationImagesAdapter(context, paths2);
        popup = new PopupWindowBottom();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辨率宽高
        windowHeight = (int) (dm.heightPixels * 0.7);
        workItems = getResources().getStringArray(R.array.attes_workers2);
        Collections.addAll(workers, workItems);
        fielditems = new ArrayList<>();
        Collections.addAll(fielditems, fieldarray);
    }

    /**
     * The prefill at the end reads values set earlier in this method, so it must run after every
     * view is bound.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        imgbc = (ImageView) findViewById(R.id.imgbc);
        imgbc.setOnClickListener(this);
        tvtli = (TextView) findViewById(R.id.tvtli);
        tvtli.setText("报名");

        project_spinner = (TextView) findViewById(R.id.attes_pro_spinner);
        name_edit = (EditText) findViewById(R.id.attes_name_edit);
        city_spinner = (TextView) findViewById(R.id.attes_city_spinner);
        address_text = (TextView) findViewById(R.id.attes_address_text);
        address_spinner = (TextView) findViewById(R.id.attes_address_spinner);
        address_edit = (EditText) findViewById(R.id.attes_address_edit);
        attes_address_img = (ImageView) findViewById(R.id.attes_address_img);
        section_lay = (LinearLayout) findViewById(R.id.attes_section_lay);
        section_text = (TextView) findViewById(R.id.attes_section_text);
        section_spinner = (TextView) findViewById(R.id.attes_section_spinner);
        section_edit = (EditText) findViewById(R.id.attes_section_edit);
        attes_section_img = (ImageView) findViewById(R.id.attes_section_img);
        jobTitle_lay = (LinearLayout) findViewById(R.id.attes_jobTitle_lay);
        jobTitle_text = (TextView) findViewById(R.id.attes_jobTitle_text);
        jobTitle_spinner = (TextView) findViewById(R.id.attes_jobTitle_spinner);
        jobTitle_edit = (TextView) findViewById(R.id.attes_jobTitle_edit);
        field_lay = (LinearLayout) findViewById(R.id.attes_field_lay);
        attes_field_spinner = (TextView) findViewById(R.id.attes_field_spinner);

        // 军医院和普通医院转换
        radiogroup = findViewById(R.id.radiogroup);
        // Falls back to a second layout id when the layout has no R.id.radiogroup.
        if (radiogroup == null) {
            radiogroup = findViewById( R.id.docip_signup_info2_hospital_type_bar );
        }
        rb_routine = findViewById(R.id.rb_routine);
        rb_troops = findViewById(R.id.rb_troops);

        tv_routine_describe = findViewById(R.id.tv_routine_describe);
        tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
        attes_routine_upload_grid = (GridView) findViewById(R.id.attes_routine_upload_grid);
        attes_routine_upload_grid.setAdapter(adapter1);
        attes_routine_upload_grid.setOnItemClickListener(this);
        attes_routine_temp_btn = findViewById(R.id.attes_routine_temp_btn);
        rel_troops = findViewById(R.id.rel_troops);
        tv_troops_describe = findViewById(R.id.tv_troops_describe);
        tv_troops_describe.setText("请上传医院挂墙照/医生工牌/医生挂号信息图片，三选一，必须上传");
        attes_troops_upload_grid = (GridView) findViewById(R.id.attes_troops_upload_grid);
        attes_troops_upload_grid.setAdapter(adapter2);
        attes_troops_upload_grid.setOnItemClickListener(this);
        attes_troops_temp_btn = findViewById(R.id.attes_troops_temp_btn);

        // Checking the routine button sets "0", hides the troops photo section and shows the
        // routine sample button; any other button sets "1" and does the reverse.
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_routine) {
                army_hospital="0";
                rel_troops.setVisibility(View.GONE);
                attes_routine_temp_btn.setVisibility(View.VISIBLE);
            }else {
                army_hospital="1";
                rel_troops.setVisibility(View.VISIBLE);
                attes_routine_temp_btn.setVisibility(View.GONE);
            }
        });


        upload_text = (TextView) findViewById(R.id.attes_upload_text);
        upload_text.setText("请上传医师执业证/职称证/资格证；或工作牌(需包含真实姓名、医院、科室等信息)");
        mTextFailReason = (TextView) findViewById(R.id.attes_failed);
        submit = (Button) findViewById(R.id.attres_submit);
        submit.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.attes_sroll);
        scrollView.scrollTo(0, 0);
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("正在处理");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        poup_img = (ImageView) findViewById(R.id.pop_bg);
        // A reset with a known user keeps only the first occupation label, so the occupation popup
        // offers one choice, then restores the saved snapshot through setInfo.
        if (user != null) {
            if (reset) {
                workers.clear();
                workers.add(workItems[0]);
                setInfo();
            }
        }
        // Without a prior record the failure line is hidden; with one, setIdentifyInfo decides its
        // visibility.
        if (enlistInfo!=null){
            setIdentifyInfo();
        }else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the prior record into the views and state. The occupation label maps to the same
     * codes as the occupation popup, and a label outside the four known ones leaves type
     * unchanged.
     */
    private void setIdentifyInfo() {
        project_spinner.setText(enlistInfo.getDoctorType());
        name_edit.setText(enlistInfo.getUserName());
        city_spinner.setText(enlistInfo.getProvince()+"/"+enlistInfo.getCity());
        address_spinner.setText(enlistInfo.getHospital());
        section_spinner.setText(enlistInfo.getDepart());
        jobTitle_spinner.setText(enlistInfo.getLevel());
        provinceStr=enlistInfo.getProvince();
        cityStr=enlistInfo.getCity();
        if (enlistInfo.getDoctorType().equals("医生")){type=0;}
        else if (enlistInfo.getDoctorType().equals("护士")){type=1;}
        else if (enlistInfo.getDoctorType().equals("技师")){type=8;}
        else if (enlistInfo.getDoctorType().equals("药师")){type=9;}
        // army_hospital and the visibility changes are set here as well as by check(), because no
        // checked-change callback fires when that button is already checked.
        if (enlistInfo.getArmyHospital() == 0) {
            army_hospital="0";
            radiogroup.check(R.id.rb_routine);
            rel_troops.setVisibility(View.GONE);
            attes_routine_temp_btn.setVisibility(View.VISIBLE);
        } else {
            army_hospital="1";
            radiogroup.check(R.id.rb_troops);
            rel_troops.setVisibility(View.VISIBLE);
            attes_routine_temp_btn.setVisibility(View.GONE);
        }
        // Server URLs replace the default list, and an add tile is appended when under six photos.
        // For example two URLs become [url1, url2, ""], while six URLs leave the grid full with no
        // add tile.
        if (enlistInfo.getnArmsImage().size()>0){
            paths1.clear();
            paths1.addAll(enlistInfo.getnArmsImage());
            if (paths1.size()<6){
                if (!"".equals(paths1.get(paths1.size()-1))){
                    paths1.add("");
                }
            }
            adapter1.setList(paths1);
            adapter1.notifyDataSetChanged();
        }
        if (enlistInfo.getyArmsImage().size()>0){
            paths2.clear();
            paths2.addAll(enlistInfo.getyArmsImage());
            if (paths2.size()<6){
                if (!"".equals(paths2.get(paths2.size()-1))){
                    paths2.add("");
                }
            }
            adapter2.setList(paths2);
            adapter2.notifyDataSetChanged();
        }
        // A non-empty audit reason is shown as the previous failure; an empty one hides the line.
        if (!enlistInfo.getAuditReason().equals("")){
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + enlistInfo.getAuditReason());
        }else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the title lists on a background thread; doctorZc stays null until that finishes or if
     * it fails, and the title row then uses resource arrays instead.
     */
    @Override
    protected void initData() {
        super.initData();
        // 获取职称列表
        new Thread(() -> doctorZc = AttesConn.getDocInfo(userId,token)).start();
    }

    /**
     * closeInput runs first so the keyboard does not cover the popup or dialog that follows.
     */
    @Override
    public void onClick(final View view) {
        closeInput();
        int id = view.getId();
        if (id == R.id.imgbc) {
            finish();
        } else if (id == R.id.attes_pro_lay) {
            arg = 0;
            lastJobStr=project_spinner.getText().toString().trim();
            if (workers.size() > 0) {
                popupWindow(view, workers);
            }
        } else if (id == R.id.attes_city_lay) {
            // note_Intent returning 0 is treated as no network. The province list is fetched off
            // the main thread, and the popup is built back on the UI thread.
            if (NetworkDetector.note_Intent(context)!=0){
                new Thread(() -> {
                    try {
                        provinceCities = userBusiness.getProvinceCities(userId, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so even after a failed fetch any list loaded earlier is
                        // still offered. It skips the UI work once the activity is finishing or
                        // destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                if (provinceCities != null && provinceCities.size() > 0) {
                                    arg = 1;
                                    // Cleared so the next popup tap is read as a province pick,
                                    // which starts the cascade over.
                                    provinceCity = null;
                                    ArrayList<String> list = new ArrayList<>();
                                    for (ProvinceCity pc : provinceCities) {
                                        list.add(pc.getProvince().getName());
                                    }
                                    if (list.size() > 0) {
                                        popupWindow(view, list);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.attes_address_lay) {
            if (NetworkDetector.note_Intent(context)!=0){
                // Occupation codes 2, 5 and 7 skip hospital selection entirely.
                if (type==2 || type==5 || type==7){
                    return;
                }
                new Thread(() -> {
                    try {
                        // With no province or city chosen, provinces are loaded and the popup
                        // starts the cascade. Codes 0, 1, 8 and 9 load hospitals for the city with
                        // mode 0; code 3 loads them for the province with mode 1.
                        if (province == null && city == null) {
                            provinceCities = userBusiness.getProvinceCities(userId, token);
                        } else if (type == 0 || type == 1 || type == 8 || type == 9) {
                            addresses.clear();
                            addresses = userBusiness.getAddresses(userId, token, 0, city.getId());
                            // A leading entry whose name starts with that prefix is dropped; a
                            // failure here, such as an empty result, is caught below and leaves
                            // the list as it is.
                            if (addresses.get(0).getName().startsWith("填写")) {
                                addresses.remove(0);
                            }
                        }
                        else if (type == 3) {
                            addresses = userBusiness.getAddresses(userId, token, 1, province.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                ArrayList<String> list = new ArrayList<>();
                                if (province == null && city == null) {
                                    if (provinceCities != null && provinceCities.size() > 0) {
                                        arg = 1;
                                        for (ProvinceCity pc : provinceCities) {
                                            list.add(pc.getProvince().getName());
                                        }
                                    }
                                    if (list.size() > 0) {
                                        popupWindow(view, list);
                                    }
                                } else {
                                    // Hospital names are gathered without any entry containing the
                                    // prefix, and the search screen opens even when the list is
                                    // empty.
                                    if (addresses != null && addresses.size() > 0) {
                                        arg = 2;
                                        for (Address ad : addresses) {
                                            if (!ad.getName().contains("填写")) {
                                                list.add(ad.getName());
                                            }
                                        }
                                    }
                                    Intent intent2 = new Intent(context,HospitalSearchActivity.class);
                                    intent2.putStringArrayListExtra("hospitals", list);
                                    mSignUpLauncher.launch(intent2);
                                }
                            });
                        }
                    }
                }).start();
            }else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.attes_section_lay) {
            if (NetworkDetector.note_Intent(context)!=0){
                // Departments are fetched only for occupation codes 0, 1, 8 and 9; for any other
                // code the tap does nothing.
                if (type == 0 || type == 1 || type == 8 || type == 9) {
                    new Thread(() -> {
                        try {
                            departments = userBusiness.getDepartments(userId, token);
                            // As with hospitals, a leading prompt-like entry is removed so list
                            // positions line up with real departments in popOnItemClick.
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
                                        ArrayList<String> list = new ArrayList<>();
                                        for (Department de : departments) {
                                            list.add(de.getDepartmentName());
                                        }
                                        if (list.size() > 0) {
                                            popupWindow(view, list);
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.attes_jobTitle_lay) {
            // Titles come from the fetched doctorZc lists for codes 0, 1, 8 and 9, or from the
            // jobTitle resource arrays when that fetch has not completed; any other code gives an
            // empty list and no popup.
            arg = 4;
            mJobTitles.clear();
            if (doctorZc != null) {
                if (type==0){
                    mJobTitles.addAll(doctorZc.getDoctorList());
                }else if (type==1){
                    mJobTitles.addAll(doctorZc.getNurseList());
                }else if (type==8){
                    mJobTitles.addAll(doctorZc.getJishiList());
                }else if (type==9){
                    mJobTitles.addAll(doctorZc.getYaoshiList());
                }
            } else {
                String[] workers;
                if (type == 0) {
                    workers = context.getResources().getStringArray(R.array.jobTitle_0);
                } else if (type == 1) {
                    workers = context.getResources().getStringArray(R.array.jobTitle_1);
                } else if (type == 8) {
                    workers = context.getResources().getStringArray(R.array.jobTitle_2);
                } else if (type == 9) {
                    workers = context.getResources().getStringArray(R.array.jobTitle_3);
                } else {
                    workers = null;
                }
                if (workers != null){
                    mJobTitles.addAll(Arrays.asList(workers));
                }
            }
            if (mJobTitles.size() > 0) {
                popupWindow(view, mJobTitles);
            }
        } else if (id == R.id.attres_submit) {
            verificationMessage();
        } else if (id == R.id.attes_troops_temp_btn||id == R.id.attes_routine_temp_btn) {
            // 查看认证示例
            Intent intent = new Intent(this, AttestationtemActivity.class);
            // The sample screen receives the current occupation code.
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (id == R.id.attes_field_lay) {
            arg = 7;
            if (fielditems.size() > 0) {
                popupWindow(view, fielditems);
            }
        }
    }

    /**
     * A new list view is inflated on each call, but a PopupWindow is created only when none is
     * held. Each selection path and the dismiss listener null the field, so a call normally gets a
     * new window. Height wraps up to four items and is a third of the screen beyond that, e.g. 800
     * px on a 2400 px screen.
     */
    private void popupWindow(View view, ArrayList<String> list) {
        View cc_menu = LayoutInflater.from(context).inflate(
                R.layout.create_cases_menu1, null);
        ListView listView = (ListView) cc_menu.findViewById(R.id.cc_menu_listView);
        listView.setDivider(new ColorDrawable(0x74585656));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        listView.setAdapter(new ListViewCenterAdapter(context, list, R.color.black));
        listView.setOnItemClickListener(this);
        if (pouWindow == null) {
            //获得屏幕高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辨率宽高
            int popHeight=ViewGroup.LayoutParams.WRAP_CONTENT;
            if (list.size()>4){
                popHeight = dm.heightPixels/3;
            }
            pouWindow = new PopupWindow(cc_menu,ViewGroup.LayoutParams.MATCH_PARENT, popHeight, true);
        }
        // The color has zero alpha, so the background is transparent.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // Dismissing also hides the dim overlay image shown while the list is open.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            poup_img.setVisibility(View.GONE);
        });
        // Shown full width at the bottom of the window, with the dim overlay made visible
        // alongside it.
        pouWindow.showAtLocation(view, Gravity.START | Gravity.BOTTOM, 0, 0);
        poup_img.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves both photo grids and the popup list, told apart by the parent view id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int listId = parent.getId();
        if (listId == R.id.attes_routine_upload_grid) {//底部选图弹窗
            closeInput();
            // picIndex is set before any dialog or preview so the later result updates the
            // matching list.
            picIndex = 0;
            // Only a tap on the trailing blank tile opens the photo-source dialog; a tap on any
            // photo opens the preview.
            if (((position == paths1.size() - 1) && "".equals(paths1.get(position)))) {
                showDialog();
            } else {
                // The preview gets only real photos; because the blank tile is always last, the
                // grid position is also the photo's index in this list.
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < paths1.size(); i++) {
                    if (!paths1.get(i).equals("")) {
                        photoList.add(paths1.get(i));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", photoList);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                // Request code 3 marks a preview of the routine grid and 4 one of the troops grid,
                // so onActivityResult knows which list to edit.
                startActivityForResult(intent, 3);
            }
        } else if (listId == R.id.attes_troops_upload_grid) {//底部选图弹窗
            closeInput();
            picIndex = 1;
            if (((position == paths2.size() - 1) && "".equals(paths2.get(position)))) {
                showDialog();
            } else {
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < paths2.size(); i++) {
                    if (!paths2.get(i).equals("")) {
                        photoList.add(paths2.get(i));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", photoList);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                startActivityForResult(intent, 4);
            }
        } else if (listId == R.id.cc_menu_listView) {
            popOnItemClick(view, position);
        }
    }

    /**
     * Acts on the popup tap according to arg. Occupation positions 0 to 3 set codes 0, 1, 8 and 9,
     * and optionChange then clears department and title if the label changed, e.g. from doctor to
     * nurse.
     */
    private void popOnItemClick(final View view, int position) {
        switch (arg) {
            case 0:
                if (position==0){type=0;project_spinner.setText("医生");}
                else if (position==1){type=1;project_spinner.setText("护士");}
                else if (position==2){type=8;project_spinner.setText("技师");}
                else if (position==3){type=9;project_spinner.setText("药师");}
                optionChange(project_spinner.getText().toString().trim());
                poup_img.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 1:
                // First pick chooses a province and reopens the popup with its cities. The second
                // pick sets the city, writes "Province/City" text, then loads hospitals for that
                // city and opens the search screen.
                if (provinceCity == null) {
                    provinceCity = provinceCities.get(position);
                    province = provinceCity.getProvince();
                    ArrayList<String> list = new ArrayList<>();
                    // The old popup is dismissed and nulled before popupWindow runs so the city
                    // list gets a new window.
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;
                    for (int i = 0; i < provinceCity.getCities().size(); i++) {
                        list.add(provinceCity.getCities().get(i).getName());
                    }
                    if (list.size() > 0) {
                        popupWindow(view, list);
                    }
                } else {
                    city = provinceCity.getCities().get(position);
                    city_spinner.setText(province.getName() + "/" + city.getName());

                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;
                    new Thread(() -> {
                        try {
                            addresses.clear();
                            addresses = userBusiness.getAddresses(userId, token, 0, city.getId());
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
                                        ArrayList<String> list = new ArrayList<>();
                                        for (Address ad : addresses) {
                                            list.add(ad.getName());
                                        }
                                        // The previous hospital is cleared so a hospital from
                                        // another city cannot be submitted.
                                        address_spinner.setText("");
                                        Intent intent2 = new Intent(context,HospitalSearchActivity.class);
                                        intent2.putStringArrayListExtra("hospitals", list);
                                        mSignUpLauncher.launch(intent2);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
            case 2:
                // Relies on the list shown having the same order as addresses.
                address_spinner.setText(addresses.get(position).getName());
                address_spinner.setVisibility(View.VISIBLE);
                address_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 3:
                // The department popup was built from departments in order, so the position
                // indexes it directly.
                String s = departments.get(position).getDepartmentName();
                section_spinner.setText(s);
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 4:
                // Title and field picks are bounds-checked before use; the popup closes either
                // way.
                if (position >= 0 && position < mJobTitles.size()) {
                    jobTitle_spinner.setText(mJobTitles.get(position));
                    jobTitle_spinner.setVisibility(View.VISIBLE);
                    jobTitle_edit.setVisibility(View.GONE);
                }
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 7:
                if (position >= 0 && position < fielditems.size()) {
                    attes_field_spinner.setText(fielditems.get(position));
                }
                pouWindow.dismiss();
                pouWindow = null;
                break;
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 2 is the album, the camera code is a capture,
     * and 3 or 4 come back from the preview of the routine or troops grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                ArrayList<String> selpaths = data.getStringArrayListExtra("selectedImgs");
                if (selpaths.size() > 0) {
                    int ct = picIndex;
                    if (ct == 0) {
                        // Picks are inserted before the blank tile and insertion stops once the
                        // list exceeds six. For example [a, ""] plus five picks stops at seven
                        // entries; the blank is then dropped, leaving six photos.
                        for (int i = 0; i < selpaths.size(); i++) {
                            paths1.add(paths1.size() - 1, selpaths.get(i));
                            if (paths1.size() > 6) {
                                break;
                            }
                        }
                        if (paths1.size() > 6) {
                            if ("".equals(paths1.get(paths1.size() - 1))) {
                                paths1.remove(paths1.size() - 1);
                            }
                        }
                        // Under six entries, the blank tile is added back if it is missing, so the
                        // grid keeps an add tile.
                        if (paths1.size() < 6) {
                            if (!"".equals(paths1.get(paths1.size() - 1))) {
                                paths1.add("");
                            }
                        }
                        // A new adapter is set instead of notifying the old one, so the grid
                        // rebuilds from the updated list.
                        adapter1 = new AttestationImagesAdapter(context, paths1);
                        attes_routine_upload_grid.setAdapter(adapter1);
                    } else {
                        for (int i = 0; i < selpaths.size(); i++) {
                            paths2.add(paths2.size() - 1, selpaths.get(i));
                            if (paths2.size() > 6) {
                                break;
                            }
                        }
                        if (paths2.size() > 6) {
                            if ("".equals(paths2.get(paths2.size() - 1))) {
                                paths2.remove(paths2.size() - 1);
                            }
                        }
                        if (paths2.size() < 6) {
                            if (!"".equals(paths2.get(paths2.size() - 1))) {
                                paths2.add("");
                            }
                        }
                        adapter2 = new AttestationImagesAdapter(context, paths2);
                        attes_troops_upload_grid.setAdapter(adapter2);
                    }
                }
                break;
            case CODE_CAPTURE_CAMERA:
                if (data != null) {
                    String imgPath = data.getStringExtra("imgcap.cap.result.path");
                    if (imgPath != null) {
                        path= imgPath;
                        // The captured file is compressed in place, with source and target both
                        // set to the same path.
                        PictureDecode.compressToFile(imgPath, imgPath, 100);

                        // The capture goes in before the blank tile; reaching seven entries means
                        // six photos plus the blank, so the blank is removed and the grid is full.
                        if (picIndex == 0) {
                            paths1.add(
                                    paths1.size() - 1, path);
                            if (paths1.size() > 6) {
                                if ("".equals(
                                        paths1.get(paths1.size() - 1))) {
                                    paths1.remove(
                                            paths1.size() - 1);
                                }
                            }
                            adapter1 = new AttestationImagesAdapter(
                                    context, paths1);
                            attes_routine_upload_grid
                                    .setAdapter(adapter1);
                        } else {
                            paths2.add(
                                    paths2.size() - 1, path);
                            if (paths2.size() > 6) {
                                if ("".equals(
                                        paths2.get(paths2.size() - 1))) {
                                    paths2.remove(
                                            paths2.size() - 1);
                                }
                            }
                            adapter2 = new AttestationImagesAdapter(
                                    context, paths2);
                            attes_troops_upload_grid
                                    .setAdapter(adapter2);
                        }

                    }
                }
                break;
            case 3:
                try {
                    // Removes every entry equal to a removed path. Any exception here, such as a
                    // missing result intent, is swallowed and the grid is left without a refresh.
                    ArrayList<String> celpaths =  data.getStringArrayListExtra("removedimgs");
                    if (celpaths != null && !celpaths.isEmpty()) {
                        paths1.removeAll(celpaths);
                    }
                    if (!paths1.isEmpty()) {
                        int idx = paths1.size() - 1;
                        String last = paths1.get(idx);
                        if (paths1.size() > 6 && "".equals(last)) {
                            paths1.remove(idx);
                        }
                    }
                    // An emptied list gets its blank tile back; otherwise a blank is appended only
                    // when under six and missing.
                    if (paths1.isEmpty()) {
                        paths1.add("");
                    } else if (paths1.size() < 6 && !"".equals(paths1.get(paths1.size() - 1))) {
                        paths1.add("");
                    }
                    adapter1 = new AttestationImagesAdapter(context, paths1);
                    attes_routine_upload_grid.setAdapter(adapter1);
                } catch (Exception ignored) { }
                break;
            case 4:
                // Same cleanup as the routine grid, for the troops list.
                ArrayList<String> delpaths = data.getStringArrayListExtra("removedimgs");
                if (delpaths != null && delpaths.size() > 0) {
                    paths2.removeAll(delpaths);
                }
                if (paths2.size() > 6) {
                    if ("".equals(paths2.get(paths2.size() - 1))) {
                        paths2.remove(paths2.size() - 1);
                    }
                }
                if (paths2.size() < 6) {
                    if (paths2.isEmpty() || !"".equals(paths2.get(paths2.size() - 1))) {
                        paths2.add("");
                    }
                }
                adapter2 = new AttestationImagesAdapter(context, paths2);
                attes_troops_upload_grid.setAdapter(adapter2);
                break;
        }
    }

    /**
     * Passes the submit result code to the handler instead of acting on it here.
     */
    @Override
    public void success(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Every code first closes the progress dialog and re-enables submit. Code 0 saves the
     * snapshot, stores Isattestation = 1, returns RESULT_OK and finishes. Codes 3, 7 and 9 only
     * show a toast; 4 shows one and finishes.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        dialog.dismiss();
        submit.setClickable(true);
        switch (msg.what) {
            case 0: //成功
                saveShare();
                Toast.makeText(context, "我们将尽快审核您的信息，审核结果会在消息中通知。", Toast.LENGTH_SHORT).show();
                SharedPreferenceUtil.getInstance(context).save("Isattestation", 1);
                setResult(Activity.RESULT_OK);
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
                // For code 8, a recode of 0 reopens the progress dialog; any other value shows the
                // phone-bound toast.
                int recode = msg.getData().getInt("recode");
                msg.getData().getString("phone");
                if (recode == 0) {
                    dialog.show();
                } else {
                    Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                Toast.makeText(context, "图片上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                // Code 10 normalizes the blank tile of the grid chosen by picIndex: it is dropped
                // above six entries and re-added below six when missing.
                if (picIndex == 0) {
                    if (paths1.size() > 6) {
                        if ("".equals(paths1.get(paths1.size() - 1))) {
                            paths1.remove(paths1.size() - 1);
                        }
                    }
                    if (paths1.size() < 6) {
                        if (!"".equals(paths1.get(paths1.size() - 1))) {
                            paths1.add("");
                        }
                    }
                    adapter1.setList(paths1);
                    adapter1.notifyDataSetChanged();
                } else {
                    if (paths2.size() > 6) {
                        if ("".equals(paths2.get(paths2.size() - 1))) {
                            paths2.remove(paths2.size() - 1);
                        }
                    }
                    if (paths2.size() < 6) {
                        if (!"".equals(paths2.get(paths2.size() - 1))) {
                            paths2.add("");
                        }
                    }
                    adapter2.setList(paths2);
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The snapshot is saved only for occupation codes 3 and 6, under the "attes_reset" key that
     * setInfo reads on a reset.
     */
    private void saveShare() {
        if (this.type == 3 || this.type == 6) {
            JSONObject json = new JSONObject();
            try {
                json.put("userId", userId);
                json.put("type", project_spinner.getText().toString());
                json.put("name", name_edit.getText());
                json.put("city", city_spinner.getText().toString());
                json.put("hospital", address_spinner.getText().toString());
                json.put("section", section_spinner.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            spu.save("attes_reset", json.toString());
        }
    }

    /**
     * No saved snapshot just takes the occupation code from the user. A snapshot is applied only
     * when its userId equals the current userId; otherwise type is left unchanged.
     */
    private void setInfo() {
        String string = spu.loadStrPrefer("attes_reset");
        if (string == null || "".equals(string)) {
            type = user.getUsertype();
            return;
        }
        int id;
        String name;
        String city;
        String hospital;
        String section;
        try {
            JSONObject json = new JSONObject(string);
            id = json.getInt("userId");
            name = json.getString("name");
            city = json.getString("city");
            hospital = json.getString("hospital");
            section = json.getString("section");
            if (id == userId) {
                name_edit.setText(name);
                city_spinner.setText(city);
                // Both branches take the user's type, but hospital and department are restored
                // only for types other than 3, and empty saved values are skipped.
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
            // A missing key or malformed snapshot ends the restore here; fields set before the
            // failing read keep their values.
            e.printStackTrace();
        }
    }

    /**
     * 提交认证信息
     */
    private void verificationMessage() {

        // Checks run in form order, and the first empty field shows its toast and stops the
        // submit. Each value is trimmed as it is captured.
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
        if ("".equals(city_spinner.getText().toString())) {
            Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
            return;
        }

        // City text "A/B" becomes "A,B" and splits into province "A" and city "B".
        address = city_spinner.getText().toString().trim();
        if(!address.equals("")){
            address = address.replace("/", ",");
        }
        String[] ares = address.split(",");
        provinceStr = ares[0];
        cityStr = ares[1];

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
        // A size of 1 or less means only the blank tile, i.e. no photo; the second set is required
        // only for army hospitals.
        if (paths1.size() <= 1) {
            Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (army_hospital.equals("1")) {
            if (paths2.size() <= 1) {
                Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The progress dialog stays up across the upload chain until processHandlerMessage, an
        // error path or dojump closes it.
        if (NetworkDetector.note_Intent(context)!=0){
            dialog.show();
            upFrontPicture();
        }else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传执业证照片
     */
    private void upFrontPicture() {
        // Entries that are neither blank nor "http" URLs are local files to upload. For example a
        // URL, a local path and the blank upload just the path. With none, the URLs are serialized
        // at once and the chain moves on to publish or the second set.
        upType=0;
        ArrayList<String> mTempImgs = new ArrayList<>();
        for (int i = 0; i < paths1.size(); i++) {
            if (!paths1.get(i).equals("") && !paths1.get(i).startsWith("http")) {
                mTempImgs.add(paths1.get(i));
            }
        }
        if (mTempImgs.size() > 0) {
            UploadPic(mTempImgs);
        } else {
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < paths1.size(); i++) {
                if (!paths1.get(i).equals("")) {
                    imgList.add(paths1.get(i));
                }
            }
            physician_qualification_imgs = fromArrayToJsonStr(imgList);
            if (army_hospital.equals("0")){
                worked_imgs = "";
                doPublish();
            }else {
                upBackPicture();
            }
        }
    }

    /**
     * 上传工作证照片
     */
    private void upBackPicture() {
        // Same as the first stage, for paths2; upType = 1 tells the upload callback to finish with
        // doPublish.
        upType=1;
        ArrayList<String> mTempImgs = new ArrayList<>();
        for (int i = 0; i < paths2.size(); i++) {
            if (!paths2.get(i).equals("") && !paths2.get(i).startsWith("http")) {
                mTempImgs.add(paths2.get(i));
            }
        }
        if (mTempImgs.size() > 0) {
            UploadPic(mTempImgs);
        } else {
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < paths2.size(); i++) {
                if (!paths2.get(i).equals("")) {
                    imgList.add(paths2.get(i));
                }
            }
            worked_imgs = fromArrayToJsonStr(imgList);
            doPublish();
        }
    }

    /**
     * 选择拍照和图库弹窗
     */
    private void showDialog() {
        // Dims the activity to 70% alpha while the picker is open and restores full alpha on
        // dismiss. Its height is two fifths of windowHeight.
        View contentView = LayoutInflater.from(MulitSignUpInformation2Activity.this).inflate(
                R.layout.me_personal_head_select, null);
        Button btn_photograph = contentView.findViewById(R.id.me_head_photograph);
        Button btn_album = contentView.findViewById(R.id.me_head_album);
        Button btn_cancel = contentView.findViewById(R.id.me_head_cancel);
        final PopupWindow popupwindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, windowHeight*2 / 5);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        popupwindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupwindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        });

        btn_photograph.setOnClickListener(v -> {
            try {
                // The capture result comes back under CODE_CAPTURE_CAMERA; if the camera cannot
                // start, only a toast is shown.
                CaptureActivity.startTakePhoto(MulitSignUpInformation2Activity.this,3,CODE_CAPTURE_CAMERA);
            }catch (Exception e){
                try {
                    Toast.makeText(context, "系统相机异常", Toast.LENGTH_SHORT).show();
                }catch (Exception e1){

                }
            }
            popupwindow.dismiss();

        });

        btn_album.setOnClickListener(v -> {
            String needPermission = PermissionManager.getReadImagesPermission();
            // Without the image-read permission, an explanation dialog offers to request it with
            // request code 2 and returns without opening the album; the user must tap album again
            // after granting.
            if (ContextCompat.checkSelfPermission(context, needPermission) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("提示").setMessage("使用相册选取功能需要访问“存储/相册”权限，是否允许?")
                        .setPositiveButton("允许", (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions((Activity) context,
                                                      new String[] { needPermission },
                                                      2);
                    PermissionDesDialogHelper.newInstance().showDialog(context, 2);
                });
                builder.setNegativeButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
                return;
            }
            Intent it = new Intent();
            // The album allows six in total, and selected_num is the current photo count, i.e.
            // list size minus the blank tile. Its result returns through onActivityResult with
            // request code 2.
            it.putExtra("amount_num", 6);
            if (picIndex == 0) {
                it.putExtra("selected_num", paths1.size() - 1);
            } else {
                it.putExtra("selected_num", paths2.size() - 1);
            }
            FeatureRouter.getInstance().startComponentForResult(this,
                                                                "/common/pic/folder",
                                                                2,
                                                                it.getExtras());
            popupwindow.dismiss();
        });
        btn_cancel.setOnClickListener(v -> popupwindow.dismiss());
        popupwindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // The permission description dialog is closed, and a single ApplyPermissionDialog appears
        // if any permission was denied.
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for(int i = 0; i < grantResults.length; i++){
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog alertDialog = new ApplyPermissionDialog(context, requestCode);
                alertDialog.show();
                break;
            }
        }
    }

    /**
     * 关闭输入法
     */
    private void closeInput() {
        // All three editable fields are closed because the focused one is not tracked.
        SoftInputManage.close(context, name_edit);
        SoftInputManage.close(context, address_edit);
        SoftInputManage.close(context, section_edit);
    }

    /**
     * 上传图片
     */
    private void UploadPic(List<String> imglist) {
        // Results arrive in onPicUploadSuccessFul or onPicUploadFail on this activity, and upType
        // tells the callback which stage it belongs to.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }

    /**
     * 图片上传完成回调
     */
    @Override
    public void onPicUploadSuccessFul(List<String> imgurl) {
        // Acts only when at least one key came back. Existing "http" entries come first, then each
        // new key with the prefix, so uploaded images follow the ones already on the server.
        if (imgurl.size() > 0) {
            if (upType==0){
                physician_qualification_imgs = "";
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < paths1.size(); i++) {
                    if (paths1.get(i).startsWith("http")) {
                        imgList.add( paths1.get(i));
                    }
                }
                for (int i = 0; i < imgurl.size(); i++) {
                    imgList.add(alyhead + imgurl.get(i));
                }
                physician_qualification_imgs = fromArrayToJsonStr(imgList);
                // Non-army submissions send an empty work-image value and publish; army ones go on
                // to upload the second set.
                if (army_hospital.equals("0")){
                    worked_imgs = "";
                    doPublish();
                } else {
                    upBackPicture();
                }
            }else{
                worked_imgs = "";
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < paths2.size(); i++) {
                    if (paths2.get(i).startsWith("http")) {
                        imgList.add(paths2.get(i));
                    }
                }
                for (int i = 0; i < imgurl.size(); i++) {
                    imgList.add(alyhead + imgurl.get(i));
                }
                worked_imgs = fromArrayToJsonStr(imgList);
                doPublish();
            }
        }
    }

    /**
     * 图片上传失败回调
     */
    @Override
    public void onPicUploadFail() {
        // Resetting upType means the next submit starts again from the first photo set.
        upType=0;
        Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
        if (dialog!=null){dialog.dismiss();}
    }

    /**
     * Null gives "[]"; otherwise each string becomes one array element in list order.
     */
    public String fromArrayToJsonStr(List<String> list) {
        if (list==null){
            return "[]";
        }
        JSONArray mJsonArray = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            mJsonArray.put(list.get(i));
        }
        return mJsonArray.toString();
    }


    /**
     * Builds the form and posts it on a new thread. The enlist id is added only for a prior record
     * with audit status 2. specialization_field is the fixed value also held in fieldStr, not the
     * field spinner's text.
     */
    private void doPublish() {
        new Thread(() -> {
            HashMap<String, String> params_str = new HashMap<>();
            // version comes from the "versionNumber" extra read in getIntentData.
            params_str.put("version", version);
            params_str.put("source", "2");
            params_str.put( "app_type", VideoServiceUserInfoInterceptor.sAppType );
            params_str.put( "app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode );
            params_str.put("user_id", ""+userId);
            if (enlistInfo!=null){
                if (enlistInfo.getAuditStatus()==2){
                    params_str.put("doctor_enlist_id", ""+enlistInfo.getId());
                }
            }
            params_str.put("doctor_type", doctor_type);
            params_str.put("hospital_name",hospital);
            params_str.put("province_name",provinceStr);
            params_str.put("city_name",cityStr);
            params_str.put("title_name",level);
            // The phone number is taken from the current user, which the view model observer may
            // have refreshed.
            params_str.put("user_mobile", user.getUserPhone());
            params_str.put("user_real_name", username);
            params_str.put("department_name", depart);
            params_str.put("army_hospital", army_hospital);
            params_str.put("physician_qualification_imgs", physician_qualification_imgs);
            params_str.put("worked_imgs", worked_imgs);
            params_str.put("doctor_enlist_type_id", ""+enListId);
            params_str.put("specialization_field", "其他");
            // Posts to forntUrl followed by afterUrl and returns the response body as text.
            String json = HttpDataUtil.getJSONData(forntUrl+afterUrl, params_str);
            try {
                JSONObject object = new JSONObject(json);
                // Status 0 counts as accepted; any other status shows the server's "msg". A body
                // that is not JSON closes the progress dialog and shows a network hint.
                if (object.getInt("status")==0){
                  dojump();
                }else {
                    dialog.dismiss();
                    String errorMsg=object.optString("msg");
                    // The toast is shown on the main thread, so this worker thread can end.
                    runOnUiThread(() -> Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show());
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
     * Returns RESULT_OK and finishes, but unlike code 0 in processHandlerMessage it neither saves
     * the snapshot nor stores the attestation flag.
     */
    private void dojump() {
        dialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 职业类型改变时清空科室和职称
     */
    private void optionChange(String str) {
        // Compares with lastJobStr, captured when the occupation popup opened; re-picking the same
        // label keeps the department and title.
        if (!str.equals(lastJobStr)){
            section_spinner.setText("");
            jobTitle_spinner.setText("");
        }
    }
}
