/*
 * Collects and submits an identity verification form for medical and related occupations. The user
 * picks an occupation, then fills in name, birth date, city, workplace, department, job title or
 * student details, skills and certificate photos; the form is checked and passed to
 * AttestationSubmit. The integer type set from the occupation popup drives judgeOccupation, which
 * swaps rows, labels and hints. The same value decides which lists are fetched, which checks
 * verificationMessage runs and which fields encapsulationMessage fills. Network lookups run on
 * plain threads and return through runOnUiThread, and picks from the shared bottom popup come back
 * through onItemClick, routed by arg.
 */
package com.solvezo.zhenlipai.activity.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.TimePickerView;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.AttestationImagesAdapter;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Attestation;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AttestationSubmit;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.OnWheelScrollListener;
import com.speedven.pickview.widget.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 认证提交信息
 */
public class AttestationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AttestationSubmit.AttestationSubmitListener {
    /**
     * Values of arg for the occupation list and the province/city list; the other lists reuse arg
     * with bare numbers 2 (address), 3 (section), 4 (job title) and 5 (education) inside
     * popOnItemClick.
     */
    private static final int POP_CONTENT_TYPE_JOB = 0;
    private static final int POP_CONTENT_TYPE_CITIES =   1;
    private TextView title;// 标题栏
    private ImageView back;

    //基础
    private TextView project_spinner;// 职业类型
    private EditText name_edit;// 真实姓名
    private TextView city_spinner;// 城市
    private TextView address_text;//地址标题
    private TextView address_spinner;// 详细地址
    private EditText address_edit;// 详细地址编辑框
    private EditText section_edit;// 科室
    private ImageView attes_section_img;//箭头
    private TextView section_spinner; // (科室/延展选择科室)
    private ScrollView scrollView;
    private TextView upload_text;//提示
    private TextView tv_describe;//底部说明描述

    private TextView jobTitle_text;//职称标题
    private LinearLayout jobTitle_lay;//职称--医生/护士
    private TextView jobTitle_spinner;// 职称-选择
    private TextView jobTitle_edit;// 职称-手填自定义

    private ImageView attes_address_img;//箭头
    private TextView section_text;//科室标题
    private LinearLayout section_lay;//科室container

    //学生
    private LinearLayout studentId_lay;//学号container
    private EditText studentId_edit;// 学号
    private LinearLayout educational_lay;//学历container
    private TextView educational_spinner;//学历
    private LinearLayout date_lay;//入学时间container
    private TextView date;// 入学时间选择框
    private TextView attes_birthday_edit;
    private RelativeLayout attes_birthday_lay;
    LinearLayout ys_lay;
    EditText ys_edit;
    private LinearLayout skill_lay;//技能布局
    private TextView skill_tv;//技能
    private TimePickerView pvTime;//出生日期

    //上传图片
    private GridView gridView;
    private AttestationImagesAdapter adapter;
    /**
     * Photo list shown by the upload grid. Index 0 holds an empty string that acts as the
     * add-photo tile, added in initInstance and kept or removed by the message 10 branch of
     * processHandlerMessage. Code that reads real photos must skip the empty entry.
     */
    private final ArrayList<String> paths = new ArrayList<String>();//上传图片的地址列表
    /**
     * Occupation names offered by the job popup, filled from R.array.attes_workers. The list
     * position picked maps to a type code in popOnItemClick, so its order must match the jobArr
     * indexes used in judgeOccupation.
     */
    private final ArrayList<String> workers = new ArrayList<String>();
    private Button submit;// 提交按钮

    private TextView mTextFailReason;//认证失败原因
    private PopupWindow pouWindow;// 弹出选项窗口
    /**
     * Tells popOnItemClick which list the open popup shows: 0 occupation, 1 province or city, 2
     * address, 3 section or major, 4 job title, 5 education. Each click handler sets it just
     * before calling popupWindow.
     */
    private int arg;// 区别弹出按钮标志
    /**
     * Read from EXTRA_RESET. When true and a user is known, initWidget narrows the occupation
     * choices and setInfo refills the form from saved preferences.
     */
    private boolean reset;//重新提交的标志
    /**
     * Path of the last captured photo; case 1 of onActivityResult compresses and adds this stored
     * path, and the camera case overwrites it first.
     */
    private String path;// 拍照的地址路径
    private PopupWindowBottom popup;//相册popu
    private ImageView poup_img;
    private PopupWindowBottom popupWindowBottom;

    private AttestationSubmit attestationSubmit;//保存网络访问对象
    private User user;// 登录用户
    private UserBusiness userBusiness;
    /**
     * Skills returned by the add-skill screen, split on spaces in onActivityResult.
     * verificationMessage requires it to be non-empty in some attestation modes, and
     * encapsulationMessage attaches it only when non-empty.
     */
    private final List<String> skillList = new ArrayList<>();

    // 编辑时间
    private LayoutInflater inflater;
    /**
     * Set from EXTRA_ATTESTATION_TYPE. It changes the title, shows or hides the skill row, picks
     * the skill rules in verificationMessage and is passed to AttestationSubmit.start.
     */
    private int attesType;//NORMAL=0;延展=3;重新实名认证=4
    public static final String EXTRA_ATTESTATION_TYPE = "attesType";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_RESET = "reset";
    public static final String EXTRA_DOCTOR_ID = "doctorId";
    public static final String EXTRA_CERT_SOURCE = "certSource";


    public static final int ATTESTATION_TYPE_NORMAL = 0;
    public static final int ATTESTATION_TYPE_FOR_OTHER = 3;
    public static final int ATTESTATION_TYPE_FOR_SELF = 4;
    public static final String EXTRA_SKILL_NUM="skillnum";
    public static final String EXTRA_SKILL_TOP_NUM = "skilltopnum";
    public static final String EXTRA_IS_ADD_SKILL = "isAddSkill";
    /**
     * Read from the launching intent; doctorId and attesType are forwarded to
     * AttestationSubmit.start, while the skill counters and isAddskill only affect the skill row
     * and the add-skill request.
     */
    private int doctorId;
    private int skilltopnum;
    private boolean isAddskill;
    private int skillnum;
    private String mCertSource;

    /**
     * 个人或延展实名认证入口
     */
    public static void startAttestation(Activity act, User user) {
        // Shorthand for a non-reset launch with no certificate source; it ends in
        // startAttestation(Activity, User, boolean, String) with reset false and source null.
        startAttestation(act, user, false);
    }

    /**
     * 个人或延展实名认证入口
     */
    public static void startAttestation(Activity act, User user, String certSouce) {
        startAttestation(act, user, false,certSouce);
    }

    /**
     * Result-returning launch without reset; the result code set after a successful submit is
     * Activity.RESULT_OK, see processHandlerMessage.
     */
    public static void startAttestationForResult(Activity act, User user,String certSouce, int requestCode) {
        startAttestationForResult(act, user, false,certSouce,requestCode);
    }

    public static void startAttestationForResult(Fragment frag, User user,String certSouce, int requestCode) {
        startAttestationForResult(frag, user, false,certSouce,requestCode);
    }

    /**
     * Builds the same intent as startAttestation but starts it for a result. User and certSouce
     * are added only when non-null; a missing user makes getIntentData load one by the inherited
     * userId.
     */
    public static void startAttestationForResult(Activity act, User user,boolean añreset, String certSouce, int requestCode) {
        Intent intent = new Intent(act, AttestationActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this screen forward and removes
        // activities above it in the task, instead of stacking a second form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, añreset);
        if(certSouce!=null){
            intent.putExtra(AttestationActivity.EXTRA_CERT_SOURCE,certSouce);
        }
        act.startActivityForResult(intent, requestCode);
    }
    /**
     * Fragment variant: the intent is built from the host activity, but the request is started on
     * the fragment, so the result is delivered to the fragment's own result handling.
     */
    public static void startAttestationForResult(Fragment frag, User user,boolean añreset, String certSouce, int requestCode) {
        Intent intent = new Intent(frag.requireActivity(), AttestationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, añreset);
        if(certSouce!=null){
            intent.putExtra(AttestationActivity.EXTRA_CERT_SOURCE,certSouce);
        }
        frag.startActivityForResult(intent, requestCode);
    }

    /**
     * @param añreset  是否重设
     */
    public static void startAttestation(Activity activity, User user, boolean añreset) {
       startAttestation(activity,user,añreset,null);
    }

    /**
     * None of the static starters put EXTRA_ATTESTATION_TYPE or EXTRA_DOCTOR_ID, so screens opened
     * through them run with ATTESTATION_TYPE_NORMAL and doctorId 0.
     */
    public static void startAttestation(Activity activity, User user, boolean añreset, String certSource) {
        Intent intent = new Intent(activity, AttestationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, añreset);

        if(certSource!=null){
            intent.putExtra(AttestationActivity.EXTRA_CERT_SOURCE,certSource);
        }

        activity.startActivity(intent);
    }
    private WheelView w_day;
    private WheelView w_month;
    private WheelView w_year;
    /**
     * Enrollment date chosen in getDataPick. year stays 0 until the first pick, which getDataPick
     * uses to seed the wheels with today's date.
     */
    private int year;// 入学时间-年
    private int month;// 入学时间-月
    private int day;// 入学时间-日
    /**
     * Occupation code driving the whole form. Code comments label 0 doctor, 1 nurse, 8 technician,
     * 9 pharmacist, 7 village doctor, 3 student, 2 industry person; popOnItemClick also sets 5 for
     * any later position, and judgeOccupation shows the "other" layout for it.
     */
    private int type = 0;
    /**
     * Remaining photo slots passed to the album picker as MaxSize. It is recomputed on every grid
     * refresh (message 10) as 6 minus the list size while the placeholder is present, otherwise 0.
     */
    private int maxlen = 5;
    /**
     * Receives both submit results from success and internal grid refresh requests (message 10);
     * processHandlerMessage switches on the same what values.
     */
    private final Handler handler = new WeakHandler(this);
    private String[] workItems;
    private String[] specialties;
    private DefineProgressDialog dialog;
    /**
     * Job title and education lists loaded in the background by initData. Until the load finishes,
     * or if it fails, the pickers fall back to the string arrays in resources.
     */
    private doctorZc doctorZc;
    /**
     * Shared by the year and month wheels of getDataPick so that scrolling either one rebuilds the
     * day wheel for the new month length.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The year wheel's adapter starts at 1980, so index 0 is 1980 and the index is offset
            // back into a calendar year.
            int n_year = w_year.getCurrentItem() + 1980;
            int n_month = w_month.getCurrentItem() + 1;// 默认月份是从0开始
            initDay(n_year, n_month);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attestation);// 加载布局
        // The order matters: getIntentData sets user, reset and attesType; initInstance creates
        // the grid adapter and worker list; and initWidget reads all of them while binding views.
        getIntentData();
        inflater = this.getLayoutInflater();
        initInstance();
        initWidget();
        initData();
        initTimePicker();
        // The view model's user detail stream can replace the user taken from the intent; each
        // non-null update refreshes only the failure reason banner.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        mUserDetailViewModel = new ViewModelProvider(this, factory).get(UserDetailViewModel.class);
        mUserDetailViewModel.getUserDetail().observe(this, user -> {
            if (user != null) {
                this.user = user;
                refreshUI();
            }
        });
        // registerForActivityResult has to be called before the activity reaches STARTED, so it
        // sits in onCreate. The launcher opens HospitalSearchActivity, and the chosen name comes
        // back in the "selectHospital" extra.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    String hospitalName = intent.getStringExtra("selectHospital");
                    address_spinner.setText(hospitalName);
                }
            }
        });
    }

    private UserDetailViewModel mUserDetailViewModel;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    /**
     * Builds the birth date picker once; it is shown from the birthday row click, and its
     * selection is written as yyyy-MM-dd into attes_birthday_edit, which verificationMessage
     * requires to be non-empty.
     */
    private void initTimePicker() {
//时间选择器

        Calendar selectedDate = Calendar.getInstance();

        //开始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is January; the picker allows dates from
        // the start of 1900 up to the moment the picker is built (endDate).
        startDate.set(1900, 0, 01);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String mBirthday = formatter.format(date);
                attes_birthday_edit.setText(mBirthday);
            }
        }).setTitleText("选择出生日期")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setCancelColor(Color.parseColor("#000000"))
                .setSubmitColor(Color.parseColor("#2280ff"))
                .setContentSize(14)
                .setSubCalSize(14)
                .setTitleSize(14)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();

        pvTime.setOnDismissListener(o -> {
        });
    }

    /**
     * Shows the previous failure reason only when the attestation status is not 2 and the reason
     * is non-null, not the literal text "null" and longer than one character; otherwise the banner
     * is hidden. initWidget applies the same test once at startup.
     */
    private void refreshUI() {
        String failureReason = (user != null && user.getAttestation() != 2) ? user.getAttestationFaild() : null;
        if (failureReason != null && !"null".equals(failureReason) && failureReason.length() > 1) {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + failureReason);
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * Loads launch options. When no user extra is present it fetches the user by the inherited
     * userId through UserBusiness; a failure there only prints the stack trace and leaves user
     * null.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra(EXTRA_USER);
        if(user==null){
            userBusiness = UserBusinessImpl.getInstance(context);
            try {
                user = userBusiness.getUserById(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reset = intent.getBooleanExtra(EXTRA_RESET, false);
        attesType = intent.getIntExtra(EXTRA_ATTESTATION_TYPE, ATTESTATION_TYPE_NORMAL);
        doctorId = intent.getIntExtra(EXTRA_DOCTOR_ID, 0);
        isAddskill = intent.getBooleanExtra(EXTRA_IS_ADD_SKILL, false);
        // These literal keys equal EXTRA_SKILL_TOP_NUM and EXTRA_SKILL_NUM, so they match the
        // extras sent back out in the skill click branch.
        skilltopnum = intent.getIntExtra("skilltopnum", 0);
        skillnum = intent.getIntExtra("skillnum", 0);
        mCertSource = intent.getStringExtra(EXTRA_CERT_SOURCE);

    }

    /**
     * Creates shared helpers before initWidget binds the views. It registers this activity as the
     * AttestationSubmit listener, seeds paths with the add-tile placeholder and loads the worker
     * and specialty string arrays.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        attestationSubmit = AttestationSubmit.getInstance(context);
        attestationSubmit.setListener(this);
        if (userBusiness == null) {
            userBusiness = UserBusinessImpl.getInstance(context);
        }
        // The empty entry becomes grid position 0, which onItemClick treats as the add-photo
        // button.
        paths.add("");
        adapter = new AttestationImagesAdapter(context, paths);
        popup = new PopupWindowBottom();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // windowHeight is 70 percent of the screen height in pixels; for example a 2000 px tall
        // display gives 1400.
        windowHeight = (int) (dm.heightPixels * 0.7);

        workItems = getResources().getStringArray(R.array.attes_workers);
        Collections.addAll(workers, workItems);
        specialties = getResources().getStringArray(R.array.stu_specialty);
    }

    /**
     * Binds views, shows the failure banner, sets up the progress dialog and then picks the layout
     * for the current type. judgeOccupation runs last because it depends on type, which setInfo or
     * the attesType branch may change.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.title);
        title.setText(attesType == ATTESTATION_TYPE_FOR_OTHER ? "实名认领" : "实名认证");
        title.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        project_spinner = (TextView) findViewById(R.id.attes_pro_spinner);
        name_edit = (EditText) findViewById(R.id.attes_name_edit);
        attes_birthday_lay = (RelativeLayout) findViewById(R.id.attes_birthday_lay);
        attes_birthday_lay.setOnClickListener(this);
        attes_birthday_edit = (TextView) findViewById(R.id.attes_birthday_edit);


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
        studentId_lay = (LinearLayout) findViewById(R.id.attes_stuId_lay);
        studentId_edit = (EditText) findViewById(R.id.attes_stuId_edit);
        educational_lay = (LinearLayout) findViewById(R.id.attes_educational_lay);
        educational_spinner = (TextView) findViewById(R.id.attes_educational_spinner);
        date_lay = (LinearLayout) findViewById(R.id.attes_date_lay);
        date = (TextView) findViewById(R.id.attes_date_spinner);
        upload_text = (TextView) findViewById(R.id.attes_upload_text);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        gridView = (GridView) findViewById(R.id.attes_upload_grid);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);
        mTextFailReason = (TextView) findViewById(R.id.attes_failed);

//        failedReason检测,不为空或不为null,则显示失败原因

        //否则,显示为null或空
        String failedReason = (user != null && user.getAttestation() != 2) ? user.getAttestationFaild() : null;

        // Same rule as refreshUI, applied to the user known at creation, before the view model has
        // delivered anything.
        if (failedReason != null && !"null".equals(failedReason) && failedReason.length() > 1) {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + failedReason);
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }

        submit = (Button) findViewById(R.id.attres_submit);
        submit.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.attes_sroll);
        scrollView.scrollTo(0, 0);
        // The progress dialog is shown on submit and dismissed by processHandlerMessage for every
        // message; it can be cancelled with back but not by touching outside.
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("正在处理");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        poup_img = (ImageView) findViewById(R.id.pop_bg);
        skill_lay = (LinearLayout) findViewById(R.id.attes_skill_lay);
        skill_lay.setOnClickListener(this);

        skill_tv = (TextView) findViewById(R.id.attes_skill_tv);
        ys_lay = (LinearLayout) findViewById(R.id.ys_lay);
        ys_edit = (EditText) findViewById(R.id.ys_edit);

        // On a reset the occupation list is cut down to its first entry, so the job popup can only
        // return position 0, which popOnItemClick maps to type 0. setInfo then restores saved
        // values.
        if (user != null && reset) {

            workers.clear();
            workers.add(workItems[0]);

            setInfo();
        }

        // In both extension modes the skill row is shown, except for ATTESTATION_TYPE_FOR_OTHER
        // launched without EXTRA_IS_ADD_SKILL. type is then forced to 0, replacing any type
        // setInfo loaded from the user.
        if (attesType == ATTESTATION_TYPE_FOR_OTHER || attesType == ATTESTATION_TYPE_FOR_SELF) {

            ys_lay.setVisibility(View.GONE);
            if (attesType == ATTESTATION_TYPE_FOR_OTHER && !isAddskill) {
                skill_lay.setVisibility(View.GONE);
            } else {
                skill_lay.setVisibility(View.VISIBLE);
            }
            type = 0;
        } else {
            skill_lay.setVisibility(View.GONE);
            ys_lay.setVisibility(View.VISIBLE);

        }
        // Applies the layout for the final type; it also clears addresses and the job title
        // fields.
        judgeOccupation();
    }

    /**
     * Starts the background load of doctorZc. The field is read later by the job title and
     * education clicks, which fall back to resource arrays while it is still null.
     */
    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> doctorZc = AttesConn.getDocInfo(userId, token)).start();


    }

    /**
     * Central click handler; closing the soft keyboard first keeps it from covering the popups and
     * dialogs opened below. Each list branch sets arg before calling popupWindow so that
     * popOnItemClick knows how to read the picked position.
     */
    @Override
    public void onClick(View v) {
        closeInput();
        int id = v.getId();
        if (id == R.id.btn1_iv) {// 编辑标题的取消按钮
            finish();
        } else if (id == R.id.attes_pro_lay) {
            arg = 0;
            popupWindow(v, workers);
        } else if (id == R.id.attes_birthday_lay) {
                pvTime.show();
        } else if (id == R.id.attes_city_lay) {// 地址
            // note_Intent returning 0 is treated as no network. The province list is fetched on a
            // plain thread, and the popup is built on the UI thread only if the activity is still
            // alive.
            if (NetworkDetector.note_Intent(context) != 0) {
                new Thread(() -> {

                    try {
                        provinceCities = userBusiness.getProvinceCities(userId, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                if (provinceCities != null && provinceCities.size() > 0) {
                                    arg = 1;
                                    ArrayList<String> cities = new ArrayList<>();
                                    // Clearing provinceCity makes the next pick in popOnItemClick
                                    // count as a province; the pick after that counts as a city.
                                    provinceCity = null;
                                    for (ProvinceCity item : provinceCities) {
                                        cities.add(item.getProvince().getName());
                                    }
                                    popupWindow(v, cities);
                                }
                            });
                        }
                    }
                }).start();
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.attes_address_lay) {
            if (NetworkDetector.note_Intent(context) != 0) {
                // Types 2 and 5 type their workplace as free text, so tapping the address row does
                // nothing for them.
                if (type != 2 && type != 5) {
                    new Thread(() -> {
                        try {
                            // With no province or city chosen yet, the province list is loaded and
                            // shown instead of hospitals. Otherwise medical types look up
                            // addresses by city id with mode 0, and students by province id with
                            // mode 1.
                            if (province == null && city == null) {
                                provinceCities = userBusiness.getProvinceCities(userId, token);
                            } else {
                                if (type == 0 || type == 1 || type == 8 || type == 9 || type == 7) {
                                    addresses = userBusiness.getAddresses(userId, token, 0, city.getId());
                                } else if (type == 3) {
                                    addresses = userBusiness.getAddresses(userId, token, 1, province.getId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    ArrayList<String> items = new ArrayList<>();
                                    if (province == null && city == null) {
                                        if (provinceCities != null && provinceCities.size() > 0) {
                                            arg = 1;
                                            for (ProvinceCity item : provinceCities) {
                                                items.add(item.getProvince().getName());
                                            }
                                        }
                                        if (items.size() > 0) {
                                            popupWindow(v, items);
                                        }
                                    } else {
                                        if (addresses != null && addresses.size() > 0) {
                                            arg = 2;
                                            for (Address item : addresses) {
                                                // Entries whose name contains "填写" are left out of
                                                // the search list, and the remaining names are
                                                // handed to HospitalSearchActivity. The search
                                                // screen opens even when the list is empty.
                                                if(!item.getName().contains("填写")) {
                                                    items.add(item.getName());
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(context, HospitalSearchActivity.class);
                                        intent.putStringArrayListExtra("hospitals", items);
                                        mSignUpLauncher.launch(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.attes_section_lay) {
            if (NetworkDetector.note_Intent(context) != 0) {
                // Medical types load departments from the server. Students get the static
                // specialty array, which popOnItemClick case 3 indexes with the same position.
                // Other types have no picker here because they use the free-text field.
                if (type == 0 || type == 1 || type == 8 || type == 9 || type == 7) {
                    new Thread(() -> {
                        try {
                            departments = userBusiness.getDepartments(userId, token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    if (departments != null && !departments.isEmpty()) {
                                        arg = 3;
                                        ArrayList<String> items = new ArrayList<>();
                                        for (Department department : departments) {
                                            items.add(department.getDepartmentName());
                                        }
                                        popupWindow(v, items);
                                    }
                                });
                            }
                        }
                    }).start();
                } else if (type == 3) {
                    arg = 3;
                    popupWindow(v, new ArrayList<>(Arrays.asList(specialties)));
                }
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.attes_jobTitle_lay) {
            arg = 4;
            // The list is rebuilt on every tap from doctorZc when loaded, else from jobTitle_0 to
            // jobTitle_3 for types 0, 1, 8 and 9. Type 7 gets no popup because judgeOccupation
            // pre-fills its title.
            mJobTitles.clear();
            if (doctorZc != null) {
                if (type == 0) {
                    mJobTitles.addAll(doctorZc.getDoctorList());
                } else if (type == 1) {
                    mJobTitles.addAll(doctorZc.getNurseList());
                } else if (type == 8) {
                    mJobTitles.addAll(doctorZc.getJishiList());
                } else if (type == 9) {
                    mJobTitles.addAll(doctorZc.getYaoshiList());
                }

            } else {
                String[] jobTitles = null;
                if (type == 0) {
                    jobTitles = context.getResources().getStringArray(R.array.jobTitle_0);
                } else if (type == 1) {
                    jobTitles = context.getResources().getStringArray(R.array.jobTitle_1);
                } else if (type == 8) {
                    jobTitles = context.getResources().getStringArray(R.array.jobTitle_2);
                } else if (type == 9) {
                    jobTitles = context.getResources().getStringArray(R.array.jobTitle_3);
                }
                if (jobTitles != null && jobTitles.length > 0) {
                    mJobTitles.addAll(Arrays.asList(jobTitles));
                }
            }
            if (type != 7) {
                if (!mJobTitles.isEmpty()) {
                    popupWindow(v, mJobTitles);
                }
            }
        } else if (id == R.id.attes_educational_lay) {
            arg = 5;
            // Education choices come from doctorZc's list when loaded, else from
            // R.array.stu_educational; arg 5 sends the pick to educational_spinner.
            mEducateLays.clear();
            if (doctorZc != null) {
                mEducateLays.addAll(doctorZc.getYixueshengList());
            } else {
                String[] educate = context.getResources().getStringArray(R.array.stu_educational);
                mEducateLays.addAll(Arrays.asList(educate));
            }
            popupWindow(v, mEducateLays);

        } else if (id == R.id.attes_date_lay) {
            getDataPick();// 日历
        } else if (id == R.id.attres_submit) {
            verificationMessage();
        } else if (id == R.id.attes_temp_btn) {
            Intent it = new Intent(this, AttestationtemActivity.class);
            it.putExtra("type", type);
            startActivity(it);

        } else if (id == R.id.attes_skill_lay) {//添加技能按钮
            String skills = skill_tv.getText().toString();
            Intent it = new Intent();
            it.putExtra("skillstr", skills);
            // The add-skill component gets the current skill text plus a datatype of 2 for
            // attesType 3 (with the skill counters) or 1 for attesType 4. Its result comes back as
            // request 4 in onActivityResult.
            if (attesType == 3) {
                it.putExtra(EXTRA_SKILL_TOP_NUM, skilltopnum);
                it.putExtra(EXTRA_SKILL_NUM, skillnum);
                it.putExtra("datatype", 2);
            } else if (attesType == 4) {
                it.putExtra("datatype", 1);
            }
            FeatureRouter.getInstance().startComponentForResult(this, "/gdl/nomainte/addskill", 4, it.getExtras());
        }
    }

    /**
     * Shows a list of strings in a full-width popup anchored to the bottom of the screen and shows
     * the dim overlay poup_img while it is open. Item clicks reach onItemClick through
     * cc_menu_listView.
     */
    private void popupWindow(View v, ArrayList<String> items) {
        //填充布局提前初始化
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.create_cases_menu1, null);
        ListView mListView = (ListView) contentView
                .findViewById(R.id.cc_menu_listView);
        mListView.setDivider(new ColorDrawable(0x74585656));// 设置灰色
        mListView.setDividerHeight(1);// 设置分割线高度
        mListView.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        ListViewCenterAdapter adapter = new ListViewCenterAdapter(context,
                items, R.color.black);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The window is built only when none is open; closePopuwindow and the dismiss listener
        // both reset pouWindow to null so that the next call creates a fresh window.
        if (pouWindow == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Lists longer than four items are capped at one third of the screen height; for
            // example 34 provinces on a 1800 px display get a 600 px window, and the list scrolls
            // inside it.
            if (items.size() > 4) {
                h = dm.heightPixels / 3;
            }
            pouWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, h, true);
        }

        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);

        // Handles dismissal from any source, such as an outside tap or back, so the overlay never
        // stays visible after the window closes.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            poup_img.setVisibility(View.GONE);
        });
        pouWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, 0);
        poup_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // One handler serves two sources: the upload grid and the popup list, told apart by the
        // parent view id.
        int pid = parent.getId();
        if (pid == R.id.attes_upload_grid) {// 上传图片
            closeInput();
            // Position 0 with an empty path is the add tile and opens the camera/album chooser;
            // any other tile opens the image viewer with only the real photo paths.
            if (position == 0 && "".equals(paths.get(position))) {// 添加图片
                ToastPopupWindow();
            } else {// 查看图片
                ArrayList<String> gridimgs = new ArrayList<String>();
                for (int i = 0; i < paths.size(); i++) {
                    if (!paths.get(i).equals("")) {
                        gridimgs.add(paths.get(i));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", gridimgs);
                intent.putExtra("fromflag", "publish");
                // 图片的位置
                if (paths.size() > gridimgs.size()) {
                    intent.putExtra("position", position - 1);
                } else {
                    intent.putExtra("position", position);
                }
                startActivityForResult(intent, 3);
            }
        } else if (pid == R.id.cc_menu_listView) {

            popOnItemClick(view, position);

        }
    }

    /**
     * Province and city state for the two-step city picker and the hospital lookup. province and
     * city stay set after a pick, and the address click uses them to choose between showing
     * provinces and looking up hospitals.
     */
    private int windowHeight;
    private ProvinceCity provinceCity;
    private Province province;//用于city的查询
    private City city;
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();

    // popu选项的点击事件处理
    @SuppressLint("SetTextI18n")
    private void popOnItemClick(View view, int position) {
        // Routes a popup pick by arg. Every branch closes the popup, and the province branch opens
        // a second popup for the cities, so pouWindow must be non-null on entry.
        switch (arg) {
            case POP_CONTENT_TYPE_JOB:
                // List position maps to type: 0 to 0, 1 to 1, 2 to 8, 3 to 9, 4 to 3, 5 to 7, 6 to
                // 2, and any later position to 5. judgeOccupation reads jobArr at the same index,
                // so both tables must change together.
                switch (position) {// 职位
                    case 0: {
                        type = 0;
                    }
                    break;
                    case 1: {
                        type = 1;
                    }
                    break;
                    case 2: {
                        type = 8;
                    }
                    break;
                    case 3: {
                        type = 9;
                    }
                    break;
                    case 4: {
                        type = 3;
                    }
                    break;
                    case 5: {
                        type = 7;
                    }
                    break;
                    case 6: {
                        type = 2;
                    }
                    break;
                    default: {
                        type = 5;
                    }
                    break;
                }
                poup_img.setVisibility(View.GONE);
                closePopuwindow();
                judgeOccupation();
                break;
            case POP_CONTENT_TYPE_CITIES: {
                // First pick of the two-step flow: store the province and replace the popup with
                // that province's city names, anchored at city_spinner. arg stays 1, so the next
                // pick lands in the else branch.
                if (provinceCity == null) {
                    provinceCity = provinceCities.get(position);
                    pouWindow.dismiss();
                    pouWindow = null;
                    ArrayList<String> cs = new ArrayList<String>();
                    poup_img.setVisibility(View.GONE);
                    ProvinceCity selectedProvince = provinceCity;
                    province = selectedProvince.getProvince();
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        cs.add(selectedProvince.getCities().get(i).getName());

                    }
                    popupWindow(city_spinner, cs);

                } else {
                    // Second pick: the city is shown as "Province/City", and the hospital or
                    // school list for it is fetched right away, using the same type rules as the
                    // address row click.
                    city = provinceCity.getCities().get(position);
                    city_spinner.setText(province.getName() + "/"
                            + city.getName());

                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;
                    new Thread(() -> {
                        try {
                            if (type == 0 || type == 1 || type == 8 || type == 9 || type == 7) {
                                addresses = userBusiness.getAddresses(userId, token, 0, city.getId());
                            } else if (type == 3) {
                                addresses = userBusiness.getAddresses(userId, token, 1, province.getId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {

                                    // arg becomes 2 even if no addresses came back; in that case
                                    // the search screen is not opened and address_spinner keeps
                                    // its previous text.
                                    arg = 2;
                                    if (addresses != null && !addresses.isEmpty()) {
                                        ArrayList<String> items = new ArrayList<>();
                                        for (Address address : addresses) {
                                            if (!address.getName().contains("填写")) {
                                                items.add(address.getName());
                                            }
                                        }
                                        address_spinner.setText("");
                                        Intent intent = new Intent(context, HospitalSearchActivity.class);
                                        intent.putStringArrayListExtra("hospitals", items);
                                        mSignUpLauncher.launch(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
            break;
            case 2: {
                // Position 0 switches the address row to free text, with a hint for school,
                // employer or hospital chosen by type. Any other position copies the matching
                // entry from addresses.
                if (position == 0) {
                    address_spinner.setVisibility(View.GONE);
                    address_edit.setVisibility(View.VISIBLE);
                    if (type == 3) {
                        address_edit.setHint("填写所在学校");
                    } else if (type == 2 || type == 5) {
                        address_edit.setHint("填写所在单位");
                    } else {
                        address_edit.setHint("填写所在医院");
                    }
                } else {
                    address_spinner.setText(addresses.get(position)
                            .getName());
                    address_spinner.setVisibility(View.VISIBLE);
                    address_edit.setVisibility(View.GONE);
                }
                closePopuwindow();
            }
            break;
            case 3: {
                {
                    String sectionName = null;
                    // Position 0 switches to free text. Any other position reads departments for
                    // medical types or specialties for students at that same index, so the popup
                    // list must come from the same source in the same order.
                    if (position == 0) {
                        section_spinner.setVisibility(View.GONE);
                        section_edit.setVisibility(View.VISIBLE);
                        if (type == 3) {
                            section_edit.setHint("填写所学专业");
                        } else if (type == 2 || type == 5) {
                            section_edit.setHint("填写所在部门");
                        } else {
                            section_edit.setHint("填写所在科室");
                        }

                    } else {
                        if (type == 0 || type == 1 || type == 8 || type == 9 || type == 7) {
                            sectionName = departments.get(position).getDepartmentName();
                        } else if (type == 3) {
                            sectionName = specialties[position];
                        }
                        section_spinner
                                .setText(sectionName);
                        section_spinner.setVisibility(View.VISIBLE);
                        section_edit.setVisibility(View.GONE);
                    }
                closePopuwindow();
                }

            }
            break;
            case 4: {
                // The position is bounds-checked against mJobTitles, which the job title click
                // rebuilds each time. Picking "其他" swaps to an empty editable title field instead
                // of the spinner.
                if (position >= 0 && position < mJobTitles.size()) {
                    String title = mJobTitles.get(position);
                    if (title.equals("其他")) {
                        jobTitle_edit.setVisibility(View.VISIBLE);
                        jobTitle_edit.setText("");
                        jobTitle_spinner.setVisibility(View.GONE);
                    } else {
                        jobTitle_spinner.setText(title);
                        jobTitle_spinner.setVisibility(View.VISIBLE);
                        jobTitle_edit.setVisibility(View.GONE);
                    }
                }
                closePopuwindow();
            }
            break;
            case 5:
                // Education picks are bounds-checked against mEducateLays, the list that was last
                // shown.
                if (position >= 0 && position < mEducateLays.size()) {
                    educational_spinner.setText(mEducateLays.get(position));
                }
                closePopuwindow();


        }
    }

    //关闭弹出框
    private void closePopuwindow() {
        // Requires an open popup. dismiss also runs the listener set in popupWindow, which hides
        // the overlay and clears pouWindow.
        pouWindow.dismiss();
        pouWindow = null;
    }


    // 回调方法处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, including a cancelled camera or picker, so
        // paths is left unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 3:
                // Request 3 is the image viewer opened from the grid; the paths it reports as
                // removed are dropped, and the grid is rebuilt through message 10 so that the
                // placeholder rule is applied again.
                ArrayList<String> removedPaths = data.getStringArrayListExtra("removedimgs");
                if (removedPaths != null && removedPaths.size() > 0) {
                    paths.removeAll(removedPaths);
                }
                handler.sendEmptyMessage(10);
                break;

            case 4:
                if (data != null) {
                    // Request 4 is the add-skill component; the returned text replaces both the
                    // skill label and skillList.
                    String skillStr = data.getStringExtra("skillstr");
                    skill_tv.setText(skillStr);
                    // skillstr is split on single spaces, and the pieces replace skillList.
                    String[] s = skillStr.split(" ");
                    skillList.clear();
                    Collections.addAll(skillList, s);
                }
                break;
            case CODE_CAPTURE_CAMERA:// 系统相机拍照回调
                if (data == null) {
                    return;
                }
                String path = data.getStringExtra("imgcap.cap.result.path");
                if (path == null) {
                    return;
                }
                // The captured file is compressed in place with PictureDecode.compressToFile,
                // using the same path as input and output, and then added to paths. Message 10
                // then refreshes the grid and maxlen.
                String tmppath = path;
                this.path = tmppath;
                PictureDecode.compressToFile(tmppath, tmppath,
                        100);
                paths.add(this.path);
                handler.sendEmptyMessage(10);
                break;
            case 1:
                // Request 1 reuses the stored path field, so it only adds a photo if path was set
                // earlier.
                if (this.path != null) {
                    PictureDecode.compressToFile(this.path, this.path,
                            100);
                    paths.add(this.path);
                    handler.sendEmptyMessage(10);
                }

                break;
            case 2:
                // Request 2 is the album picker started from ToastPopupWindow; every selected path
                // is appended, and message 10 settles the placeholder and maxlen.
                ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
                paths.addAll(selectedImgs);
                handler.sendEmptyMessage(10);
                break;
            default:
                break;

        }
    }

    /**
     * AttestationSubmit result callback; the code is posted to handler, and processHandlerMessage
     * switches on it.
     */
    @Override
    public void success(int code) {
        handler.sendEmptyMessage(code);
    }

    // 消息处理
    @Override
    public void processHandlerMessage(Message msg) {
        // Every message, including the grid refresh 10, dismisses the progress dialog and
        // re-enables submit before the switch runs.
        dialog.dismiss();
        submit.setClickable(true);

        switch (msg.what) {
            // Code 200 asks for confirmation through InconsistentDialog, whose confirm button
            // sends message 11. That message then follows the same success path as code 0.
            case 200:
                new InconsistentDialog(context, handler, StringConstant.remindInfo).show();
                break;
            case -1:
            case 1:
            case 2:
            case 5:
                Toast.makeText(context, StringConstant.remindInfo, Toast.LENGTH_SHORT).show();
                break;
            case 0:// 提交成功
            case 11:
                // Success path: save the student form for a later reset, delete the local photo
                // files, mark attestation in preferences, set RESULT_OK, then route on by the
                // user's ID-card and bank flags and finish.
                saveShare();

                for (int i = 0; i < paths.size(); i++) {//删除图片
                    File file = new File(paths.get(i));
                    file.delete();
                }
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                SharedPreferenceUtil.getInstance(context).save("Isattestation", 1);//设置认证状态
                setResult(Activity.RESULT_OK);
                // Routing: ID card "1" and bank "1" opens review_audit; ID card "1" with any other
                // bank value opens bank_card_audit; any other ID-card value opens
                // identity_card_audit. Each branch finishes this screen.
                if (user.getIsIdCard().equals("1")) {
                    if (user.getIsBank().equals("1")) {
                        FeatureRouter.getInstance().startFeatureComponent(this, "/identity/review_audit");
                        finish();
                    }else {
                        FeatureRouter.getInstance().startFeatureComponent(this, "/identity/bank_card_audit");
                        finish();
                    }
                } else {
                    FeatureRouter.getInstance().startFeatureComponent(this, "/identity/identity_card_audit");
                    finish();
                }
                break;

            case 3:// 手机号存在
                Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                break;
            // A repeat submission closes the screen after the toast.
            case 4:// 已提交过认证信息
                Toast.makeText(context, "您已提交过认证信息", Toast.LENGTH_SHORT).show();

                finish();
                break;
            case 7:
                Toast.makeText(context, "手机号码不合法", Toast.LENGTH_SHORT).show();
                break;
            case 8:
            {
                // Code 8 carries a "recode" in its data bundle. 0 reopens the progress dialog, and
                // any other value reports the phone number as bound to another account.
                int recode = msg.getData().getInt("recode");
                msg.getData().getString("phone");
                if (recode == 0) {

                    dialog.show();
                } else {
                    Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case 9:// 图片上传失败
                Toast.makeText(context, "图片上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                break;
            case 10:// 更新grid
                // After the camera adds a fifth photo, paths is the placeholder plus five photos
                // (size 6), so the placeholder is removed. After the viewer removes one, four
                // photos remain with a non-empty head (size 4 < 5), so the placeholder returns at
                // index 0.
                if (paths.size() > 5 && "".equals(paths.get(0))) {//移除添加照片按钮
                    paths.remove(0);
                }
                if (paths.size() == 0 || (paths.size() < 5 && !"".equals(paths.get(0)))) {
                    paths.add(0, "");
                }
                // Free slots while the add tile shows: with the placeholder and two photos the
                // size is 3, so maxlen is 3; with the placeholder only it is 5. Without the
                // placeholder maxlen is 0.
                if (paths.get(0).equals("")) {
                    maxlen = 6 - paths.size();
                } else {
                    maxlen = 0;
                }
                adapter.setList(paths);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Only types 3 and 6 save the form to preferences under "attes_reset"; setInfo reads this JSON
     * back when the screen is reopened in reset mode.
     */
    private void saveShare() {
        if (type == 3 || type == 6) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("userId", userId);
                jsonObject.put("type", project_spinner.getText().toString());
                jsonObject.put("name", name_edit.getText());
                jsonObject.put("city", city_spinner.getText().toString());
                jsonObject.put("hospital", address_spinner.getText().toString());
                jsonObject.put("section", section_spinner.getText().toString());
            } catch (JSONException e) {

                e.printStackTrace();
            }
            spu.save("attes_reset", jsonObject.toString());
        }
    }

    private void setInfo() {


        // Restores a saved form only if its userId matches the current one. type always comes from
        // the user's usertype, and hospital and section are restored only for non-student types. A
        // missing key throws JSONException, which stops the restore after the fields already set.
        String attes_reset = spu.loadStrPrefer("attes_reset");

        if (attes_reset != null && !"".equals(attes_reset)) {

            try {

                JSONObject attes_jsonObject = new JSONObject(attes_reset);

                int uid = attes_jsonObject.getInt("userId");
                String name = attes_jsonObject.getString("name");
                String city = attes_jsonObject.getString("city");
                String hospital = attes_jsonObject.getString("hospital");
                String section = attes_jsonObject.getString("section");
                if (uid == userId) {
                    name_edit.setText(name);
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
            // With nothing saved, only the occupation type is taken from the user record.
            type = user.getUsertype();

        }
    }

    /**
     * Backing lists for the job title and education popups; they are rebuilt on each tap, and
     * popOnItemClick indexes into them by position.
     */
    private final ArrayList<String> mJobTitles = new ArrayList<>();
    private final ArrayList<String> mEducateLays = new ArrayList<>();
    /**
     * Practice text entered for doctors in normal mode; verificationMessage sets it, and
     * encapsulationMessage sends it for every type, so it stays "" unless that check ran.
     */
    String ysEdit = "";

    /**
     * Hides the keyboard for each editable field, since any one of them might hold focus when a
     * click arrives.
     */
    private void closeInput() {
        SoftInputManage.close(context, name_edit);
        SoftInputManage.close(context, address_edit);
        SoftInputManage.close(context, section_edit);
        SoftInputManage.close(context, studentId_edit);
    }

    /**
     * Reconfigures the form for the current type: the occupation label from jobArr, the address
     * and section labels and hints, whether those rows are pickers or free text, which of job
     * title or student rows show, and the upload and footer texts.
     */
    private void judgeOccupation() {
        String[] jobArr = getResources().getStringArray(R.array.attes_workers);
        //职业  城市 医院
        ys_lay.setVisibility(View.GONE);
        ys_edit.setVisibility(View.GONE);
        // Clearing addresses keeps a list fetched for a previous type from being read by
        // popOnItemClick case 2.
        if (addresses != null) {
            addresses.clear();
        }
        switch (type) {
            // Only the doctor layout shows the ys row; every other case keeps it hidden from the
            // reset at the top of this method.
            case 0://医生
                ys_lay.setVisibility(View.VISIBLE);
                ys_edit.setVisibility(View.VISIBLE);
                project_spinner.setText(jobArr[0]);
                attes_address_img.setVisibility(View.VISIBLE);
                address_text.setText("医院");
                address_spinner.setVisibility(View.VISIBLE);
                address_spinner.setHint("请选择医院");
                address_edit.setVisibility(View.GONE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.VISIBLE);
                section_text.setText("科室");
                section_spinner.setHint("请选择科室");
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                jobTitle_lay.setVisibility(View.VISIBLE);
                jobTitle_text.setText("职称");
                jobTitle_edit.setText("");
                jobTitle_edit.setVisibility(View.GONE);
                jobTitle_spinner.setVisibility(View.VISIBLE);
                jobTitle_spinner.setText("");
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传医师执业证/职称证/资格证；或工作牌(需包含真实姓名、医院、科室等信息)");
                tv_describe.setText("您需要完成实名认证才能使用良医榜、获取文献、参与面向医务人员的活动、获取官方认证身份标识");
                break;
            case 1://护士
                project_spinner.setText(jobArr[1]);
                attes_address_img.setVisibility(View.VISIBLE);
                address_text.setText("医院");
                address_spinner.setVisibility(View.VISIBLE);
                address_spinner.setHint("请选择医院");
                address_edit.setVisibility(View.GONE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.VISIBLE);
                section_text.setText("科室");
                section_spinner.setHint("请选择科室");
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                jobTitle_lay.setVisibility(View.VISIBLE);
                jobTitle_text.setText("职称");
                jobTitle_edit.setText("");
                jobTitle_edit.setVisibility(View.GONE);
                jobTitle_spinner.setVisibility(View.VISIBLE);
                jobTitle_spinner.setText("");
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传护士执业证/职称证/资格证；或工作牌+身份证(需包含真实姓名、医院、科室等信息)");
                tv_describe.setText("您需要完成实名认证才能参与面向医务人员的活动、获取官方认证身份标识");
                break;
            case 8://技师
                project_spinner.setText(jobArr[2]);
                attes_address_img.setVisibility(View.VISIBLE);
                address_text.setText("医院");
                address_spinner.setVisibility(View.VISIBLE);
                address_spinner.setHint("请选择医院");
                address_edit.setVisibility(View.GONE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.VISIBLE);
                section_text.setText("科室");
                section_spinner.setHint("请选择科室");
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                jobTitle_lay.setVisibility(View.VISIBLE);
                jobTitle_text.setText("职称");
                jobTitle_edit.setText("");
                jobTitle_edit.setVisibility(View.GONE);
                jobTitle_spinner.setVisibility(View.VISIBLE);
                jobTitle_spinner.setText("");
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传技师执业证/职称证/资格证；或工作牌+身份证(需包含真实姓名、医院、科室等信息)");
                tv_describe.setText("您需要完成实名认证才能参与面向医务人员的活动、获取官方认证身份标识");
                break;
            case 3://学生
                project_spinner.setText(jobArr[4]);
                attes_address_img.setVisibility(View.VISIBLE);
                address_text.setText("学校");
                address_spinner.setVisibility(View.VISIBLE);
                address_spinner.setHint("请选择学校");
                address_edit.setVisibility(View.GONE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.VISIBLE);
                section_text.setText("专业");
                section_spinner.setHint("请选择专业");
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                jobTitle_lay.setVisibility(View.GONE);
                studentId_lay.setVisibility(View.VISIBLE);
                educational_lay.setVisibility(View.VISIBLE);
                date_lay.setVisibility(View.VISIBLE);
                upload_text.setText("请上传学生证+身份证；或校牌+身份证(需包含真实姓名、学校、专业等信息)");
                tv_describe.setText("您需要完成实名认证才能参与面向医务人员的活动、获取官方认证身份标识");
                break;
            case 9://药师
                project_spinner.setText(jobArr[3]);
                attes_address_img.setVisibility(View.VISIBLE);
                address_text.setText("医院/单位");
                address_spinner.setVisibility(View.VISIBLE);
                address_spinner.setHint("请选择医院/单位");
                address_edit.setVisibility(View.GONE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.VISIBLE);
                section_text.setText("科室/部门");
                section_spinner.setHint("请选择科室/部门");
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                jobTitle_lay.setVisibility(View.VISIBLE);
                jobTitle_text.setText("职称");
                jobTitle_edit.setText("");
                jobTitle_edit.setVisibility(View.GONE);
                jobTitle_spinner.setVisibility(View.VISIBLE);
                jobTitle_spinner.setText("");
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传药师执业证/职称证/资格证；或工作牌+身份证(需包含真实姓名、医院/单位、科室/部门等信息)");
                tv_describe.setText("您需要完成实名认证才能参与面向医务人员的活动、获取官方认证身份标识");
                break;
            case 7://村医
                project_spinner.setText(jobArr[5]);
                attes_address_img.setVisibility(View.VISIBLE);
                address_text.setText("医院");
                address_spinner.setVisibility(View.VISIBLE);
                address_spinner.setHint("请选择医院");
                address_edit.setVisibility(View.GONE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.VISIBLE);
                section_text.setText("科室");
                section_spinner.setHint("请选择科室");
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                jobTitle_lay.setVisibility(View.VISIBLE);
                // Village doctors get a fixed editable title "村医" instead of the spinner, which is
                // why the job title click skips its popup for type 7.
                jobTitle_edit.setVisibility(View.VISIBLE);
                jobTitle_edit.setText("村医");
                jobTitle_spinner.setVisibility(View.GONE);
                jobTitle_text.setText("职称");
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传医师执业证/职称证/资格证；或工作牌(需包含真实姓名、医院、科室等信息)");
                tv_describe.setText("您需要完成实名认证才能使用良医榜、获取文献、参与面向医务人员的活动、获取官方认证身份标识");
                break;
            case 2://行业人士
                project_spinner.setText(jobArr[6]);
                // Industry and other occupations hide both pickers and their arrows; workplace and
                // position are typed in address_edit and section_edit, which verificationMessage
                // checks directly.
                attes_address_img.setVisibility(View.GONE);
                address_text.setText("单位");
                address_spinner.setVisibility(View.GONE);
                address_edit.setHint("请填写单位");
                address_edit.setVisibility(View.VISIBLE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.GONE);
                section_text.setText("职位");
                section_spinner.setVisibility(View.GONE);
                section_edit.setHint("请填写职位");
                section_edit.setVisibility(View.VISIBLE);
                jobTitle_lay.setVisibility(View.GONE);
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传工作证明+身份证，或其他证件(需包含真实姓名、单位、职位等信息)");
                tv_describe.setText("您需要完成实名认证才能参与面向医务人员的活动、获取官方认证身份标识");
                break;
            default://其他
                project_spinner.setText(jobArr[7]);
                attes_address_img.setVisibility(View.GONE);
                address_text.setText("单位");
                address_spinner.setVisibility(View.GONE);
                address_edit.setHint("请填写单位");
                address_edit.setVisibility(View.VISIBLE);
                section_lay.setVisibility(View.VISIBLE);
                attes_section_img.setVisibility(View.GONE);
                section_text.setText("职位");
                section_spinner.setVisibility(View.GONE);
                section_edit.setHint("请填写职位");
                section_edit.setVisibility(View.VISIBLE);
                jobTitle_lay.setVisibility(View.GONE);
                studentId_lay.setVisibility(View.GONE);
                educational_lay.setVisibility(View.GONE);
                date_lay.setVisibility(View.GONE);
                upload_text.setText("请上传工作证明+身份证，或其他证件(需包含真实姓名、单位、职位等信息)");
                tv_describe.setText("您需要完成实名认证才能参与面向医务人员的活动、获取官方认证身份标识");
                break;
        }
    }

    // 消息提交验证
    private void verificationMessage() {
        // Checks run in order and stop at the first failure with a toast, so only one message
        // shows per tap. Empty strings are tested exactly, so whitespace-only input passes every
        // check except birth date, which is trimmed.
        if ("".equals(project_spinner.getText().toString())) {
            Toast.makeText(context, "请选择职业类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(name_edit.getText().toString())) {
            Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if("".equals(attes_birthday_edit.getText().toString().trim())){

            Toast.makeText(context, " 请选择出生日期", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("".equals(city_spinner.getText().toString())) {
            Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
            return;
        }

        // Medical types accept either the picker text or the free-text field for hospital,
        // department and job title, since popOnItemClick can switch any of these to free text.
        if (type == 0 || type == 1 || type == 8 || type == 9 || type == 7) {//0医生 1护士 8技师 9药师 7村医
            if ("".equals(address_spinner.getText().toString())
                    && "".equals(address_edit.getText().toString())) {
                Toast.makeText(context, "请选择医院/单位", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(section_spinner.getText().toString())
                    && "".equals(section_edit.getText().toString())) {
                Toast.makeText(context, "请选择科室/部门", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(jobTitle_spinner.getText().toString())
                    && "".equals(jobTitle_edit.getText().toString())) {
                Toast.makeText(context, "请选择职称", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type == 3) {
            // Students must give school, major, student ID, education and enrollment date; the
            // last three fields exist only for type 3.
            if ("".equals(address_spinner.getText().toString())
                    && "".equals(address_edit.getText().toString())) {
                Toast.makeText(context, "请选择学校", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(section_spinner.getText().toString())
                    && "".equals(section_edit.getText().toString())) {
                Toast.makeText(context, "请选择专业", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(studentId_edit.getText().toString())) {
                Toast.makeText(context, "请填写学号", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(educational_spinner.getText().toString())) {
                Toast.makeText(context, "请选择学历", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(date.getText().toString())) {
                Toast.makeText(context, "请选择入学时间", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // All remaining types, including 2 and 5, are checked only on the free-text workplace
            // and position fields.
            if ("".equals(address_edit.getText().toString())) {
                Toast.makeText(context, "请填写单位", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(section_edit.getText().toString())) {
                Toast.makeText(context, "请填写职位", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 判断是否为延展
        if (attesType == ATTESTATION_TYPE_FOR_OTHER || attesType == ATTESTATION_TYPE_FOR_SELF) {//attesType=3为延展
            // ATTESTATION_TYPE_FOR_SELF always needs at least one skill, and
            // ATTESTATION_TYPE_FOR_OTHER only when opened with isAddskill. Normal mode skips this
            // and instead requires the doctor practice text below.
            if (skillList.size() <= 0) {
                if(attesType==ATTESTATION_TYPE_FOR_OTHER&&isAddskill){
                    Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(attesType==ATTESTATION_TYPE_FOR_SELF){
                    Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (type == 0) {
            // The practice text is captured here, so encapsulationMessage sees it only after this
            // check ran for a doctor in normal mode.
            ysEdit = ys_edit.getText().toString();
            if ("".equals(ysEdit)) {
                Toast.makeText(context, "请填写医术", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Size 1 means only the add-tile placeholder is left, so no photo has been chosen.
        if (paths.size() <= 1) {
            Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkDetector.note_Intent(context) != 0) {
            dialog.show();
            // The progress dialog stays up until the next handler message. paths is passed as it
            // is, including the empty placeholder entry when present.
            Attestation at = encapsulationMessage();
            attestationSubmit.start(userId, token, at, paths, attesType, doctorId);
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    // 验证完毕后封装认证信息
    private Attestation encapsulationMessage() {
        // Builds the submitted record from the checked form. Picker text wins over the matching
        // free-text field, and fields that do not apply to the type are sent as empty strings.
        final Attestation attestation = new Attestation();
        attestation.setCertificationSource(mCertSource);
        //type 为0='医生',1='护士',2='行业人士',3='学生'
        attestation.setType(type);
        attestation.setName(name_edit.getText().toString());
        attestation.setmBirthday(attes_birthday_edit.getText().toString().trim());
        attestation.setPhone(user.getUserPhone());
        attestation.setAddress(city_spinner.getText().toString());
        String address = address_spinner.getText().toString();
        String address_edit1 = address_edit.getText().toString();
        attestation.setYs(ysEdit);
        if (address != null && !"".equals(address)) {
            attestation.setAddress_detail(address);
        } else {
            attestation.setAddress_detail(address_edit1);
        }
        String section = section_spinner.getText().toString();
        String section_edit1 = section_edit.getText().toString();
        if (section != null && !"".equals(section)) {
            attestation.setAdministrative(section);
        } else {
            attestation.setAdministrative(section_edit1);
        }

        // 职称
        if (type == 0 || type == 1 || type == 7 || type == 8 || type == 9) {
            // A chosen title wins over the typed one; for type 7 the spinner is hidden and empty,
            // so the pre-filled "村医" text is sent.
            String jobTitle = jobTitle_spinner.getText().toString();
            String jobTitle_edit1 = jobTitle_edit.getText().toString();
            if (jobTitle != null && !"".equals(jobTitle)) {
                attestation.setTitle(jobTitle);
            } else {
                attestation.setTitle(jobTitle_edit1);
            }
            attestation.setStudentId("");
            attestation.setEducational("");
            attestation.setDate("");
        } else if (type == 3) {
            attestation.setTitle("");
            String studentId = studentId_edit.getText().toString();
            String educational = educational_spinner.getText().toString();
            String date1 = date.getText().toString();
            attestation.setStudentId(studentId);
            attestation.setEducational(educational);
            attestation.setDate(date1);
        } else {
            attestation.setTitle("");
            attestation.setStudentId("");
            attestation.setEducational("");
            attestation.setDate("");
        }
        // Skills are attached only when at least one was added, so normal-mode submissions carry
        // no skills.
        if (skillList != null && skillList.size() > 0) {
            // 医术技能
            attestation.setSkills(skillList);
        }
        return attestation;
    }

    /**
     * 选择入学时间
     */
    private void getDataPick() {
        // Builds a year/month/day wheel dialog for the enrollment date. The year wheel covers 1980
        // to 2099 and all wheels wrap around, and the day wheel is rebuilt whenever year or month
        // scrolling stops.
        View view = inflater.inflate(R.layout.popwindow_datapick, null);
        w_year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1980, 2099);
        w_year.setAdapter(numericWheelAdapter1);
        w_year.setLabel("年");
        w_year.setCyclic(true);
        w_year.addScrollingListener(scrollListener);

        w_month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        w_month.setAdapter(numericWheelAdapter2);
        w_month.setLabel("月");
        w_month.setCyclic(true);
        w_month.addScrollingListener(scrollListener);

        w_day = (WheelView) view.findViewById(R.id.day);
        // Before the first pick the wheels open on today's date; afterwards they reopen on the
        // last confirmed date.
        if (year == 0) {
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }
        initDay(year, month);
        w_day.setLabel("日");
        w_day.setCyclic(true);

        // Wheel indexes are zero-based, so each value is shifted back: year minus 1980, month
        // minus 1, day minus 1.
        w_year.setCurrentItem(year - 1980);
        w_month.setCurrentItem(month - 1);
        w_day.setCurrentItem(day - 1);

        AlertDialog dialog2 = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("确定", (dialog1, which) -> {
                    // The confirm button turns wheel indexes back into a date and writes it as
                    // year-month-day, with month and day formatted by CalendarUtils.valueofNum.
                    // Cancel leaves date and the fields unchanged.
                    year = w_year.getCurrentItem() + 1980;
                    month = w_month.getCurrentItem() + 1;
                    day = w_day.getCurrentItem() + 1;
                    date.setText(year + "-"
                            + CalendarUtils.valueofNum(month + "") + "-"
                            + CalendarUtils.valueofNum(day + ""));
                })
                .setNegativeButton("取消", null).create();
        dialog2.show();
    }

    // 初始化day时间
    private void initDay(Integer year, Integer month) {
        // Rebuilds the day wheel with CalendarUtils.getDaysOfMonth days, formatted as two digits.
        // w_day must already be bound, which getDataPick does before it first calls this method.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, CalendarUtils.getDaysOfMonth(year, month), "%02d");
        w_day.setAdapter(numericWheelAdapter);
    }

    /**
     * Shows a bottom chooser with camera as index 0 and album as index 1; each starts a screen
     * whose result comes back to onActivityResult.
     */
    private void ToastPopupWindow() {
        List<String> getList = new ArrayList<>();
        getList.add("相机拍摄");
        getList.add("手机相册");
        int totalPixels = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, getList, totalPixels);

        popupWindowBottom.setPopupWindowItemOnclick(index -> {
            if (index == 0) {
                try {
                    // The camera result comes back under CODE_CAPTURE_CAMERA. If the capture
                    // screen cannot start, a toast is shown, and any failure while showing that
                    // toast is ignored.
                    CaptureActivity.startTakePhoto(AttestationActivity.this, 3, CODE_CAPTURE_CAMERA);
                } catch (Exception e) {
                    try {
                        Toast.makeText(context, "系统相机异常", Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception ignored) {
                    }
                }
            } else if (index == 1) {
                // The album picker receives a cache folder for this user and MaxSize set to
                // maxlen, and it returns under request code 2.
                Intent it = new Intent();
                it.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(context, userId, null));
                it.putExtra("MaxSize", maxlen);
                FeatureRouter.getInstance().startComponentForResult((Activity) context, "/photo/picker", 2, it.getExtras());
            }
        });


    }


    /**
     * Request code for the capture screen; onActivityResult reads the captured path from the
     * "imgcap.cap.result.path" extra under this code.
     */
    public static final int CODE_CAPTURE_CAMERA = 98;


    /**
     * Closes any open permission description dialog first, then shows one ApplyPermissionDialog
     * for the request if any permission was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            // The first denied permission shows one dialog, and the loop stops.
            if (result == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }


    /**
     * Inner confirmation dialog shown for result code 200. It is an inner class, so it holds a
     * reference to this activity, and it posts back through the handler passed in.
     */
    public class InconsistentDialog extends Dialog {
        private final Context context;
        private final Handler handler;
        private TextView tv1, tv_content;
        private LinearLayout ll_sure;
        private final String msg;

        public InconsistentDialog(Context context, Handler handler, String msg) {
            super(context, R.style.MyDialogStyle);
            this.context = context;
            this.handler = handler;
            this.msg = msg;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.dialog_inconsistent);
            // Outside taps are ignored, so the dialog only closes through the confirm row or back.
            this.setCanceledOnTouchOutside(false);

            initWidget();
        }

        private void initWidget() {
            tv1 = (TextView) findViewById(R.id.tv1);
            tv_content = (TextView) findViewById(R.id.tv_content);
            tv_content.setText(msg);

            ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
            // Confirming posts message 11 before dismissing, so processHandlerMessage runs the
            // success flow.
            ll_sure.setOnClickListener(v -> {
                handler.sendEmptyMessage(11);
                dismiss();
            });

        }
    }
}
