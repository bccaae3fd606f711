/*
 * Collects a user's certification details (job type, name, city, hospital, department, job title
 * and up to three photos in each of two image groups) and submits them to the server. The picker
 * popups share one PopupWindow, and `arg` decides what a tapped row means. Hospital lists are
 * handed to HospitalSearchActivity. `paths1` and `paths2` hold image paths, with a trailing empty
 * string standing for the add cell. Submission runs verificationMessage, then upFrontPicture and,
 * for troops hospitals, upBackPicture. Each of these uploads local files through
 * UploadPicToAliyunUtil before doPublish posts the form on a worker thread.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionManager;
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
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AttestationSubmit;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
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
 * @desc 提交认证信息
 */
public class YluAttestationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AttestationSubmit.AttestationSubmitListener, UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Values for the attesType extra. getIntentData falls back to ATTESTATION_TYPE_NORMAL when the
     * caller sends none.
     */
    public static final int ATTESTATION_TYPE_NORMAL = 0;
    public static final int ATTESTATION_TYPE_FOR_OTHER = 3;
    public static final int ATTESTATION_TYPE_FOR_SELF = 4;


    /**
     * Request code passed to CaptureActivity. onActivityResult matches it to read the captured
     * file path from the result intent.
     */
    public static final int CODE_CAPTURE_CAMERA = 98;

    /**
     * Value of `arg` while the shared popup lists provinces or cities. popOnItemClick reads it to
     * run the two-step choice: province first, then city.
     */
    private static final int POP_CONTENT_TYPE_CITIES = 1;

    /**
     * Intent extra keys shared by the static starters and getIntentData. A key renamed on only one
     * side makes the value arrive as its default.
     */
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_RESET = "reset";
    public static final String EXTRA_ATTESTATION_TYPE = "attesType";
    public static final String EXTRA_DOCTOR_ID = "doctorId";
    public static final String EXTRA_IS_ADD_SKILL = "isAddSkill";
    public static final String EXTRA_SKILL_TOP_NUM = "skilltopnum";
    public static final String EXTRA_SKILL_NUM = "skillnum";
    public static final String EXTRA_CERT_SOURCE = "certSource";

    /**
     * Extra key for a DoctorIdentify parcel. When it is present, initWidget prefills the whole
     * form from it through setIdentifyInfo.
     */
    public static final String IDNTIFY_INFO = "identifyDipInfo";

    /**
     * The short overloads pass reset false and/or a null certSource down to the four-argument
     * form, which builds the intent.
     */
    public static void startAttestation(Activity context, User user) {
        startAttestation(context, user, false, null);
    }

    public static void startAttestation(Activity context, User user, String certSource) {
        startAttestation(context, user, false, certSource);
    }

    public static void startAttestationForResult(Activity context, User user, String certSource, int requestCode) {
        startAttestationForResult(context, user, false, certSource, requestCode);
    }

    public static void startAttestationForResult(Fragment fragment, User user, String certSource, int requestCode) {
        startAttestationForResult(fragment, user, false, certSource, requestCode);
    }

    /**
     * Builds the same intent as startAttestation but delivers a result to the caller's
     * requestCode. processHandlerMessage code 0 and dojump set RESULT_OK after a successful
     * submission. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this
     * screen. A null user or certSource is left out of the intent, so getIntentData then loads the
     * user itself and mCertSource stays null.
     */
    public static void startAttestationForResult(Activity context, User user, boolean reset, String certSource, int requestCode) {
        Intent intent = new Intent(context, YluAttestationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_RESET, reset);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant. The intent is built from requireActivity(), but the result returns to the
     * fragment's own onActivityResult under the given requestCode.
     */
    public static void startAttestationForResult(Fragment fragment, User user, boolean reset, String certSource, int requestCode) {
        Intent intent = new Intent(fragment.requireActivity(), YluAttestationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_RESET, reset);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startAttestation(Activity context, User user, boolean reset) {
        startAttestation(context, user, reset, null);
    }

    /**
     * Starts without expecting a result. reset is always written, while user and certSource are
     * added only when they are non-null.
     */
    public static void startAttestation(Activity context, User user, boolean reset, String certSource) {
        Intent intent = new Intent(context, YluAttestationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_RESET, reset);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        context.startActivity(intent);
    }


    /**
     * The *_spinner TextViews hold the chosen values that verificationMessage reads. An empty text
     * counts as not chosen and blocks submission.
     */
    private TextView project_spinner, city_spinner, address_spinner, section_spinner, jobTitle_spinner, tvtli;
    private TextView jobTitle_text, section_text, address_text;
    private TextView jobTitle_edit;
    private EditText name_edit, address_edit, section_edit;
    private ImageView attes_address_img, attes_section_img;
    private TextView upload_text, attes_routine_temp_btn, attes_troops_temp_btn;
    private LinearLayout section_lay, jobTitle_lay;
    private Button submit;
    private ImageView imgbc;
    private ScrollView scrollView;
    /**
     * workItems is the full job-type list from R.array.attes_workers2. workers is the list
     * actually shown in the job-type popup, and initWidget cuts it to its first entry when reset
     * is set for a known user.
     */
    private String[] workItems;
    /**
     * Image paths of the routine grid (paths1) and troops grid (paths2). Each list shows up to
     * three images. While fewer than three exist, the last entry is the empty string, which the
     * adapter shows as the add cell. Entries may be local files or URLs that start with alyhead.
     */
    private final ArrayList<String> paths1 = new ArrayList<>();
    private final ArrayList<String> paths2 = new ArrayList<>();
    private GridView attes_routine_upload_grid;
    private GridView attes_troops_upload_grid;
    private final ArrayList<String> workers = new ArrayList<>();
    private DefineProgressDialog dialog;
    private ImageView poup_img;
    private PopupWindow pouWindow;
    /**
     * Set in initInstance to 70 percent of the screen height. showDialog sizes its photo menu to
     * two fifths of this value.
     */
    private int windowHeight;

    /**
     * Which content the shared popup currently shows: 0 job types, 1 provinces or cities, 2
     * hospitals, 3 departments, 4 job titles. popOnItemClick interprets the tapped position by
     * this value.
     */
    private int arg;
    private LayoutInflater inflater;
    private AttestationImagesAdapter adapter1;
    private AttestationImagesAdapter adapter2;
    private PopupWindowBottom popup;
    private UserBusiness userBusiness;
    /**
     * Server lists behind the pickers. Worker threads replace them, and the runOnUiThread
     * callbacks and popOnItemClick index into them by tapped position. The popup rows must
     * therefore stay in the same order as these lists.
     */
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();
    /**
     * Current province and city choice. A null provinceCity means the next tap in the city popup
     * picks a province; otherwise it picks a city of that province.
     */
    private ProvinceCity provinceCity;
    private Province province;
    private City city;
    private User user;
    private DoctorIdentify identify;
    private RadioGroup radiogroup;
    private RadioButton rb_routine;
    private RadioButton rb_troops;
    private TextView tv_routine_describe, tv_troops_describe;
    private RelativeLayout rel_troops;
    private TextView mTextFailReason;

    String ysEdit = "";
    private boolean isAddskill;
    private int skilltopnum;
    private int skillnum;

    private String mCertSource;
    private UserDetailViewModel mUserDetailViewModel;
    private ActivityResultLauncher<Intent> mSignUpLauncher;

    private final ArrayList<String> mEducateLays = new ArrayList<>();
    /**
     * success() posts AttestationSubmit result codes through this handler as msg.what.
     */
    private final Handler handler = new WeakHandler(this);

    /**
     * Builds the form and wires the hospital search result. getIntentData runs first because
     * initInstance reuses the userBusiness it may create, and initWidget needs user, reset and
     * identify. initInstance must run before initWidget so that adapter1, adapter2 and workItems
     * exist when the grids and setInfo use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_certification_confirm_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();

        // Each non-null user emitted by the view model replaces the user taken from the intent or
        // loaded by id. A null emission keeps the current one.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        mUserDetailViewModel = new ViewModelProvider(this, factory).get(UserDetailViewModel.class);
        mUserDetailViewModel.getUserDetail().observe(this, user -> {
            if (user != null) {
                YluAttestationActivity.this.user = user;
            }
        });

        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started. HospitalSearchActivity answers with a selectHospital extra, which
        // becomes the hospital field. Any other result leaves the field as it is.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String hospital = data.getStringExtra("selectHospital");
                            address_spinner.setText(hospital);
                        }
                    }
                });
    }


    /**
     * Shows the previous failure reason unless getAttestation() is 2. A null reason, the text
     * "null", or a reason of at most one character counts as none. For example, "x" hides the
     * banner while "ab" shows it.
     */
    private void refreshUI() {
        String reasonText = null;
        if (user != null && user.getAttestation() != 2) {
            reasonText = user.getAttestationFaild();
        }
        if (reasonText == null || "null".equals(reasonText) || reasonText.length() <= 1) {
            mTextFailReason.setVisibility(View.GONE);
        } else {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + reasonText);
        }
    }

    private String forntUrl = "";
    private String version;

    /**
     * Reads every launch extra. If no User was passed, it is loaded by the inherited userId. A
     * failure there is printed and user stays null, and initWidget then skips setInfo.
     */
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra(EXTRA_USER);
        if (user == null) {
            userBusiness = UserBusinessImpl.getInstance(context);
            try {
                user = userBusiness.getUserById(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // doPublish joins forntUrl with afterUrl to form the submit address and sends version as a
        // form field.
        forntUrl = intent.getStringExtra("requestAddress");
        version = intent.getStringExtra("versionNumber");
        identify = intent.getParcelableExtra(IDNTIFY_INFO);
        // Missing extras default to false for the booleans, ATTESTATION_TYPE_NORMAL for attesType
        // and 0 for the numbers.
        reset = intent.getBooleanExtra(EXTRA_RESET, false);
        attesType = intent.getIntExtra(EXTRA_ATTESTATION_TYPE, ATTESTATION_TYPE_NORMAL);
        doctorId = intent.getIntExtra(EXTRA_DOCTOR_ID, 0);
        isAddskill = intent.getBooleanExtra(EXTRA_IS_ADD_SKILL, false);
        skilltopnum = intent.getIntExtra(EXTRA_SKILL_TOP_NUM, 0);
        skillnum = intent.getIntExtra(EXTRA_SKILL_NUM, 0);
        mCertSource = intent.getStringExtra(EXTRA_CERT_SOURCE);
    }

    /**
     * Prepares non-view state: the business object, the two image adapters, the popup helper,
     * windowHeight and the job-type list.
     */
    protected void initInstance() {
        super.initInstance();
        if (userBusiness == null) {
            userBusiness = UserBusinessImpl.getInstance(context);
        }
        // Each image list starts as the single add-cell placeholder, so an empty grid still shows
        // one tappable cell. adapter1 and adapter2 are built on these same list objects.
        paths1.add("");
        adapter1 = new AttestationImagesAdapter(context, paths1);
        paths2.add("");
        adapter2 = new AttestationImagesAdapter(context, paths2);
        popup = new PopupWindowBottom();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 2000-pixel-high screen gives 1400, and showDialog then uses 1400 * 2 / 5 =
        // 560.
        windowHeight = (int) (dm.heightPixels * 0.7);
        workItems = getResources().getStringArray(R.array.attes_workers2);
        Collections.addAll(workers, workItems);
    }

    /**
     * Binds views and listeners. It then either restores the saved draft, for a reset with a known
     * user, or prefills the form from the identify parcel.
     */
    protected void initWidget() {
        super.initWidget();
        imgbc = findViewById(R.id.imgbc);
        imgbc.setOnClickListener(this);
        tvtli = findViewById(R.id.tvtli);
        tvtli.setText("实名认证");
        project_spinner = findViewById(R.id.attes_pro_spinner);
        name_edit = findViewById(R.id.attes_name_edit);
        city_spinner = findViewById(R.id.attes_city_spinner);
        address_text = findViewById(R.id.attes_address_text);
        address_spinner = findViewById(R.id.attes_address_spinner);
        address_edit = findViewById(R.id.attes_address_edit);
        attes_address_img = findViewById(R.id.attes_address_img);
        section_lay = findViewById(R.id.attes_section_lay);
        section_text = findViewById(R.id.attes_section_text);
        section_spinner = findViewById(R.id.attes_section_spinner);
        section_edit = findViewById(R.id.attes_section_edit);
        attes_section_img = findViewById(R.id.attes_section_img);
        jobTitle_lay = findViewById(R.id.attes_jobTitle_lay);
        jobTitle_text = findViewById(R.id.attes_jobTitle_text);
        jobTitle_spinner = findViewById(R.id.attes_jobTitle_spinner);
        jobTitle_edit = findViewById(R.id.attes_jobTitle_edit);

        radiogroup = findViewById(R.id.radiogroup);
        rb_routine = findViewById(R.id.rb_routine);
        rb_troops = findViewById(R.id.rb_troops);
        tv_routine_describe = findViewById(R.id.tv_routine_describe);
        tv_routine_describe.setText("①带有身份证编码页的执业证原件(需包含盖章页和详情页)+卫健委截图，②带有身份证编码页的职业医师资格证原件(包含盖章页和详情页)+卫健委截图，以上二选一，必须上传");
        attes_routine_upload_grid = findViewById(R.id.attes_routine_upload_grid);
        attes_routine_upload_grid.setAdapter(adapter1);
        attes_routine_upload_grid.setOnItemClickListener(this);
        attes_routine_temp_btn = findViewById(R.id.attes_routine_temp_btn);

        rel_troops = findViewById(R.id.rel_troops);
        tv_troops_describe = findViewById(R.id.tv_troops_describe);
        tv_troops_describe.setText("②医院挂墙照/医生工牌/医生挂号信息图片，三选一，必选上传");
        attes_troops_upload_grid = findViewById(R.id.attes_troops_upload_grid);
        attes_troops_upload_grid.setAdapter(adapter2);
        attes_troops_upload_grid.setOnItemClickListener(this);
        attes_troops_temp_btn = findViewById(R.id.attes_troops_temp_btn);

        // Keeps army_hospital in step with the selected radio button. "0" hides the troops grid
        // and shows the routine template button. "1" shows the troops grid, whose images
        // verificationMessage then requires and upBackPicture uploads.
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_routine) {
                army_hospital = "0";
                tv_routine_describe.setText("①带有身份证编码页的执业证原件(需包含盖章页和详情页)+卫健委截图，②带有身份证编码页的职业医师资格证原件(包含盖章页和详情页)+卫健委截图，以上二选一，必须上传");
                rel_troops.setVisibility(View.GONE);
                attes_routine_temp_btn.setVisibility(View.VISIBLE);
            } else {
                tv_routine_describe.setText("①带有身份证编码页的职业医师资格证书原件或执业证原件(包含盖章页和详情页)，二选一，必须上传");
                army_hospital = "1";
                rel_troops.setVisibility(View.VISIBLE);
                attes_routine_temp_btn.setVisibility(View.GONE);
            }
        });

        upload_text = findViewById(R.id.attes_upload_text);
        mTextFailReason = findViewById(R.id.attes_failed);
        submit = findViewById(R.id.attres_submit);
        submit.setOnClickListener(this);
        scrollView = findViewById(R.id.attes_sroll);
        scrollView.scrollTo(0, 0);
        // One progress dialog is shared by submission, upload failure and the handler messages,
        // and each of these dismisses it. Back can cancel it, but a tap outside cannot.
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("正在处理");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        poup_img = findViewById(R.id.pop_bg);

        // On a reset with a known user, the job-type list is cut to its first entry and setInfo
        // restores the draft that saveShare stored.
        if (user != null && reset) {
            workers.clear();
            workers.add(workItems[0]);

            setInfo();
        }

        // An identify parcel prefills every field and decides whether the failure banner shows.
        // Without one, the banner is hidden.
        if (identify != null) {
            setIdentifyInfo();
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from the identify parcel: text fields, the hospital kind, both image lists
     * and the failure reason.
     */
    private void setIdentifyInfo() {
        project_spinner.setText(identify.getDoctorType());
        name_edit.setText(identify.getUserName());
        String cityStr = "";
        // Joins the address parts with "/" and drops the trailing separator, so [A, B] gives
        // "A/B". verificationMessage later turns each "/" into ",". No parts leaves the city field
        // empty.
        if (identify.getAddress().size() > 0) {
            for (int i = 0; i < identify.getAddress().size(); i++) {
                cityStr += identify.getAddress().get(i) + "/";
            }
        }
        // 去掉末尾的分隔符
        if (cityStr.length() > 0) {
            cityStr = cityStr.substring(0, cityStr.length() - 1);
        }
        city_spinner.setText(cityStr);
        address_spinner.setText(identify.getHospital());
        section_spinner.setText(identify.getDepart());
        jobTitle_spinner.setText(identify.getLevel());
        // radiogroup.check also fires the listener set in initWidget whenever the checked button
        // changes. That listener sets the same army_hospital value and visibility.
        if (identify.getArmyHospital() == 0) {
            army_hospital = "0";
            radiogroup.check(R.id.rb_routine);
            rel_troops.setVisibility(View.GONE);
            attes_routine_temp_btn.setVisibility(View.VISIBLE);
        } else {
            army_hospital = "1";
            radiogroup.check(R.id.rb_troops);
            rel_troops.setVisibility(View.VISIBLE);
            attes_routine_temp_btn.setVisibility(View.GONE);
        }
        // Server images replace the placeholder list. An add cell is appended only when fewer than
        // three arrived and the last entry is not already empty: two URLs give [u1, u2, ""], three
        // give [u1, u2, u3]. URLs starting with alyhead are later skipped by the upload step.
        if (identify.getPhysicianQualificationImgs().size() > 0) {
            paths1.clear();
            paths1.addAll(identify.getPhysicianQualificationImgs());
            if (paths1.size() < 3) {
                if (!"".equals(paths1.get(paths1.size() - 1))) {
                    paths1.add("");
                }
            }
            adapter1.setList(paths1);
            adapter1.notifyDataSetChanged();
        }
        if (identify.getWorkedImgs().size() > 0) {
            paths2.clear();
            paths2.addAll(identify.getWorkedImgs());
            if (paths2.size() < 3) {
                if (!"".equals(paths2.get(paths2.size() - 1))) {
                    paths2.add("");
                }
            }
            adapter2.setList(paths2);
            adapter2.notifyDataSetChanged();
        }
        // Any non-empty audit reason shows the failure banner with that reason.
        if (!identify.getAuditReason().equals("")) {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + identify.getAuditReason());
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }

    }

    private doctorZc doctorZc;

    /**
     * Loads the job-title lists on a background thread. Until doctorZc is set, the job-title popup
     * falls back to the string arrays in resources.
     */
    protected void initData() {
        super.initData();
        new Thread(() -> doctorZc = AttesConn.getDocInfo(userId, token)).start();
    }

    /**
     * Job-type text captured when the job-type popup opens. optionChange compares the new choice
     * against it.
     */
    private String lastJobStr;

    /**
     * Every click hides the keyboard first. Pickers that need the network fetch on a new thread
     * and build the popup inside runOnUiThread. That step is skipped if the activity is finishing
     * or destroyed by then. Because it sits in a finally block, it still runs when the fetch
     * throws.
     */
    @Override
    public void onClick(View v) {
        closeInput();
        int id = v.getId();
        if (id == R.id.imgbc) {
            finish();
        } else if (id == R.id.attes_pro_lay) {
            arg = 0;
            lastJobStr = project_spinner.getText().toString().trim();
            if (workers.size() > 0) {
                popupWindow(v, workers);
            }
        } else if (id == R.id.attes_city_lay) {
            // A return value of 0 from note_Intent is treated as no network, and a toast is shown
            // instead of fetching.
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
                                    arg = POP_CONTENT_TYPE_CITIES;
                                    ArrayList<String> provinces = new ArrayList<>();
                                    // Clearing provinceCity makes the next popup tap pick a
                                    // province again, which restarts the two-step choice.
                                    provinceCity = null;
                                    for (ProvinceCity provinceCity : provinceCities) {
                                        provinces.add(provinceCity.getProvince().getName());
                                    }
                                    if (provinces.size() > 0) {
                                        popupWindow(v, provinces);
                                    }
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
                // Job types 2, 5 and 7 get no hospital picker. With neither a province nor a city
                // chosen, the tap first opens the province list. Otherwise hospitals are fetched
                // by city id (type 0) for job types 0, 1, 8 and 9, or by province id (type 1) for
                // job type 3.
                if (jobType != 2 && jobType != 5 && jobType != 7) {
                    new Thread(() -> {
                        try {
                            if (province == null && city == null) {
                                provinceCities = userBusiness.getProvinceCities(userId, token);
                            } else {
                                if (jobType == 0 || jobType == 1 || jobType == 8 || jobType == 9) {
                                    addresses.clear();
                                    addresses = userBusiness.getAddresses(userId, token, 0, city.getId());

                                    // The first entry is dropped when its name starts with 填写.
                                    // Exceptions from the fetch or from this check are printed,
                                    // and the finally block still runs.
                                    if (addresses.get(0).getName().startsWith("填写")) {
                                        addresses.remove(0);
                                    }
                                } else if (jobType == 3) {
                                    addresses = userBusiness.getAddresses(userId, token, 1, province.getId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    ArrayList<String> cityName = new ArrayList<>();
                                    if (province == null && city == null) {
                                        if (provinceCities != null && provinceCities.size() > 0) {
                                            arg = POP_CONTENT_TYPE_CITIES;
                                            for (ProvinceCity provinceCity : provinceCities) {
                                                cityName.add(provinceCity.getProvince().getName());
                                            }
                                        }
                                        if (cityName.size() > 0) {
                                            popupWindow(v, cityName);
                                        }
                                    } else {

                                        // Names containing 填写 are left out. HospitalSearchActivity
                                        // is launched even when no names remain, and its answer
                                        // arrives in mSignUpLauncher.
                                        if (addresses != null && addresses.size() > 0) {
                                            arg = 2;
                                            for (Address address : addresses) {
                                                if (!address.getName().contains("填写")) {
                                                    cityName.add(address.getName());
                                                }
                                            }
                                        }

                                        Intent intent = new Intent(context, HospitalSearchActivity.class);
                                        intent.putStringArrayListExtra("hospitals", cityName);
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
                // Departments are offered only for job types 0, 1, 8 and 9. The first entry is
                // dropped when it starts with 填写, so popup positions match departments indices in
                // popOnItemClick.
                if (jobType == 0 || jobType == 1 || jobType == 8 || jobType == 9) {
                    new Thread(() -> {
                        try {
                            departments = userBusiness.getDepartments(userId, token);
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
                                        ArrayList<String> departmentsList = new ArrayList<>();
                                        for (Department department : departments) {
                                            departmentsList.add(department.getDepartmentName());
                                        }
                                        if (departmentsList.size() > 0) {
                                            popupWindow(v, departmentsList);
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.attes_jobTitle_lay) {
            // Job titles come from the server lists in doctorZc when loaded, otherwise from
            // resources: 0 uses jobTitle_0, 1 uses jobTitle_1, 8 uses jobTitle_2 and 9 uses
            // jobTitle_3. Any other job type yields an empty list and no popup.
            arg = 4;
            mJobTitles.clear();
            if (doctorZc != null) {
                if (jobType == 0) mJobTitles.addAll(doctorZc.getDoctorList());
                else if (jobType == 1) mJobTitles.addAll(doctorZc.getNurseList());
                else if (jobType == 8) mJobTitles.addAll(doctorZc.getJishiList());
                else if (jobType == 9) mJobTitles.addAll(doctorZc.getYaoshiList());
            } else {
                String[] jobs = null;
                if (jobType == 0) jobs = context.getResources().getStringArray(R.array.jobTitle_0);
                else if (jobType == 1) jobs = context.getResources().getStringArray(R.array.jobTitle_1);
                else if (jobType == 8) jobs = context.getResources().getStringArray(R.array.jobTitle_2);
                else if (jobType == 9) jobs = context.getResources().getStringArray(R.array.jobTitle_3);
                if (jobs != null) {
                    mJobTitles.addAll(Arrays.asList(jobs));
                }
            }
            if (mJobTitles.size() > 0) {
                popupWindow(v, mJobTitles);
            }
        } else if (id == R.id.attres_submit) {
            verificationMessage();
        } else if (id == R.id.attes_troops_temp_btn || id == R.id.attes_routine_temp_btn) {
            Intent intent = new Intent(this, AttestationtemActivity.class);
            if (jobType == 0)
                intent.putExtra("type", 10);
            else
                intent.putExtra("type", jobType);
            startActivity(intent);
        }
    }

    private final ArrayList<String> mJobTitles = new ArrayList<>();

    /**
     * Shows the given strings in the shared bottom popup. Row taps reach onItemClick, which sends
     * cc_menu_listView taps to popOnItemClick.
     */
    private void popupWindow(View view, ArrayList<String> strings) {
        View layout = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
        ListView listView = layout.findViewById(R.id.cc_menu_listView);
        listView.setDivider(new ColorDrawable(0x74585656));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        ListViewCenterAdapter locationPopupAdapter = new ListViewCenterAdapter(context, strings, R.color.black);
        listView.setAdapter(locationPopupAdapter);
        listView.setOnItemClickListener(this);

        // The window is created only when none exists. Its height is a third of the screen for
        // more than four items, otherwise wrap content. Callers that switch content null pouWindow
        // first, so a new window is built around the new list.
        if (pouWindow == null) {
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (strings.size() > 4) {
                h = dm.heightPixels / 3;
            }
            pouWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, h, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // Dismissal by any route clears pouWindow and hides the dimming view poup_img, so the next
        // call builds a fresh window.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            poup_img.setVisibility(View.GONE);
        });
        pouWindow.showAtLocation(view, Gravity.START | Gravity.BOTTOM, 0, 0);
        poup_img.setVisibility(View.VISIBLE);
    }

    //记录当前操作的是哪一组图片
    private int picIndex = 0;

    /**
     * Job category code: 0, 1, 8 or 9 from the job-type popup, or user.getUsertype() through
     * setInfo. It selects which hospital, department, job-title and template sources apply.
     */
    private int jobType;

    /**
     * Prefix of images already stored remotely. The upload steps skip paths that start with it,
     * and onPicUploadSuccessFul puts it in front of each returned name.
     */
    private final String alyhead = "https://community-img.example/";

    /**
     * Handles taps on both image grids and on the shared popup list, telling them apart by the
     * parent view id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.attes_routine_upload_grid) {
            closeInput();
            picIndex = 0;
            // Only the trailing empty cell opens the photo menu; any other cell opens the preview.
            // Because the placeholder is always last, the grid position of a real image equals its
            // index in fromPath.
            if (position == paths1.size() - 1 && "".equals(paths1.get(position))) {
                showDialog();
            } else {
                ArrayList<String> fromPath = new ArrayList<>();
                for (int j = 0; j < paths1.size(); j++) {
                    if ((paths1.get(j)).equals("")) {
                    } else {
                        fromPath.add(paths1.get(j));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", fromPath);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                // Request code 3 returns a removedimgs list for paths1, which onActivityResult
                // applies.
                startActivityForResult(intent, 3);
            }
        } else if (parent.getId() == R.id.attes_troops_upload_grid) {
            closeInput();
            picIndex = 1;
            if (position == paths2.size() - 1 && "".equals(paths2.get(position))) {
                showDialog();
            } else {
                ArrayList<String> fromPath = new ArrayList<>();
                for (int j = 0; j < paths2.size(); j++) {
                    if ((paths2.get(j)).equals("")) {
                    } else {
                        fromPath.add(paths2.get(j));
                    }
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", fromPath);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                // Request code 4 returns a removedimgs list for paths2.
                startActivityForResult(intent, 4);
            }
        } else if (parent.getId() == R.id.cc_menu_listView) {
            popOnItemClick(view, position);
        }
    }

    /**
     * Applies a popup row tap according to `arg`, then closes the popup or opens the next step.
     */
    private void popOnItemClick(View v, int position) {
        switch (arg) {
            case 0:
                // Positions follow the attes_workers2 order: 0 gives jobType 0, 1 gives 1, 2 gives
                // 8 and 3 gives 9. A position past 3 keeps the old type but still runs
                // optionChange.
                switch (position) {
                    case 0:
                        jobType = 0;
                        project_spinner.setText("医生");
                        break;
                    case 1:
                        jobType = 1;
                        project_spinner.setText("护士");
                        break;
                    case 2:
                        jobType = 8;
                        project_spinner.setText("技师");
                        break;
                    case 3:
                        jobType = 9;
                        project_spinner.setText("药师");
                        break;
                }
                optionChange(project_spinner.getText().toString().trim());
                poup_img.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case POP_CONTENT_TYPE_CITIES:
                // The first tap picks a province. Its window is dismissed and nulled before
                // popupWindow, so a new window shows that province's cities. The second tap picks
                // a city, writes "Province/City" into the city field and fetches that city's
                // hospitals.
                if (provinceCity == null) {
                    provinceCity = provinceCities.get(position);
                    province = provinceCity.getProvince();
                    ArrayList<String> citysName = new ArrayList<>();
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;
                    for (int i = 0; i < provinceCity.getCities().size(); i++) {
                        citysName.add(provinceCity.getCities().get(i).getName());
                    }
                    if (citysName.size() > 0) {
                        popupWindow(city_spinner, citysName);
                    }
                } else {
                    city = provinceCity.getCities().get(position);
                    city_spinner.setText(province.getName() + "/" + city.getName());
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;

                    // Hospitals for the chosen city. address_spinner is cleared before
                    // HospitalSearchActivity opens, so cancelling there leaves the hospital empty.
                    // Nothing is launched when the list is empty.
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
                                        ArrayList<String> cityName = new ArrayList<>();
                                        for (Address address : addresses) {
                                            cityName.add(address.getName());
                                        }
                                        address_spinner.setText("");
                                        Intent intent = new Intent(context, HospitalSearchActivity.class);
                                        intent.putStringArrayListExtra("hospitals", cityName);
                                        mSignUpLauncher.launch(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
            case 2:
                // A hospital picked from the popup is shown in the spinner text, and the free-text
                // field is hidden.
                address_spinner.setText(addresses.get(position).getName());
                address_spinner.setVisibility(View.VISIBLE);
                address_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 3:
                Department department = departments.get(position);
                String departmentName = department.getDepartmentName();
                section_spinner.setText(departmentName);
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            // Positions outside mJobTitles are ignored, but the popup still closes.
            case 4:
                if (position >= 0 && position < mJobTitles.size()) {
                    String jobTitle = mJobTitles.get(position);
                    jobTitle_spinner.setText(jobTitle);
                    jobTitle_spinner.setVisibility(View.VISIBLE);
                    jobTitle_edit.setVisibility(View.GONE);
                }
                pouWindow.dismiss();
                pouWindow = null;
                break;
        }
    }

    /**
     * Merges camera, album and preview results into the image list chosen by picIndex. The
     * add-cell rule is kept: at most three images, and a trailing empty string only while fewer
     * than three exist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CODE_CAPTURE_CAMERA:// 拍照后压缩保存图片得到路径
                if (data != null) {
                    String path = data.getStringExtra("imgcap.cap.result.path");
                    if (path != null) {
                        this.path = path;
                        // compressToFile is given the same path as source and target, so the
                        // compressed photo overwrites the original file before it is listed.
                        PictureDecode.compressToFile(path, path, 100);

                        // Inserts the photo before the trailing add cell. When the list reaches
                        // four entries, the now-final empty cell is removed: [a, b, ""] plus c
                        // gives [a, b, c]. A new adapter is then set on the grid.
                        if (picIndex == 0) {
                            paths1.add(paths1.size() - 1, this.path);
                            if (paths1.size() > 3) {
                                if ("".equals(paths1.get(paths1.size() - 1))) {
                                    paths1.remove(paths1.size() - 1);
                                }
                            }
                            adapter1 = new AttestationImagesAdapter(context, paths1);
                            attes_routine_upload_grid.setAdapter(adapter1);
                        } else {
                            paths2.add(paths2.size() - 1, this.path);
                            if (paths2.size() > 3) {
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
            case 2:
                //从相册选择返回的图片集合
                ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
                // Selected images are inserted before the add cell until the list exceeds three
                // entries. The trailing empty cell is then dropped, or re-added when fewer than
                // three images remain. Example: [a, ""] with s1, s2, s3 becomes [a, s1, ""] and
                // then [a, s1, s2, ""], the loop stops, and the list ends as [a, s1, s2] with s3
                // unused.
                if (selectedImgs.size() > 0) {
                    if (picIndex == 0) {
                        for (int i = 0; i < selectedImgs.size(); i++) {
                            paths1.add(paths1.size() - 1, selectedImgs.get(i));
                            //界面容纳不下三张以外的选择的图片
                            if (paths1.size() > 3) {
                                break;
                            }
                        }
                        if (paths1.size() > 3) {
                            if ("".equals(paths1.get(paths1.size() - 1))) {
                                paths1.remove(paths1.size() - 1);
                            }
                        }
                        if (paths1.size() < 3) {
                            if (!"".equals(paths1.get(paths1.size() - 1))) {
                                paths1.add("");
                            }
                        }
                        adapter1 = new AttestationImagesAdapter(context, paths1);
                        attes_routine_upload_grid.setAdapter(adapter1);
                    } else {
                        for (int i = 0; i < selectedImgs.size(); i++) {
                            paths2.add(paths2.size() - 1, selectedImgs.get(i));
                            //界面容纳不下三张以外的选择的图片
                            if (paths2.size() > 3) {
                                break;
                            }
                        }
                        if (paths2.size() > 3) {
                            if ("".equals(paths2.get(paths2.size() - 1))) {
                                paths2.remove(paths2.size() - 1);
                            }
                        }
                        if (paths2.size() < 3) {
                            if (!"".equals(paths2.get(paths2.size() - 1))) {
                                paths2.add("");
                            }
                        }
                        adapter2 = new AttestationImagesAdapter(context, paths2);
                        attes_troops_upload_grid.setAdapter(adapter2);
                    }
                }
                break;
            case 3:
                try {
                    //医执照
                    ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                    // Removes the images deleted in the preview, then restores the add-cell rule.
                    // An emptied list becomes [""], and a list under three whose last entry is
                    // real gets "" appended. Any exception in this branch is swallowed.
                    if (removedimgs != null && !removedimgs.isEmpty()) {
                        paths1.removeAll(removedimgs);
                    }

                    if (!paths1.isEmpty()) {
                        int lastIndex = paths1.size() - 1;
                        String lastPhoto = paths1.get(lastIndex);
                        if (paths1.size() > 3 && "".equals(lastPhoto)) {
                            paths1.remove(lastIndex);
                        }
                    }

                    if (paths1.isEmpty()) {
                        paths1.add("");
                    } else if (paths1.size() < 3) {
                        if (!"".equals(paths1.get(paths1.size() - 1))) {
                            paths1.add("");
                        }
                    }

                    adapter1 = new AttestationImagesAdapter(context, paths1);
                    attes_routine_upload_grid.setAdapter(adapter1);
                } catch (Exception ignored) {
                }
                break;
            case 4:
                //挂墙照
                ArrayList<String> removedimgs2 = data.getStringArrayListExtra("removedimgs");
                // The same rule applied to paths2 for request code 4, without a try block.
                if (removedimgs2 != null && removedimgs2.size() > 0) {
                    paths2.removeAll(removedimgs2);
                }

                if (paths2.size() > 3) {
                    if ("".equals(paths2.get(paths2.size() - 1))) {
                        paths2.remove(paths2.size() - 1);
                    }
                }
                if (paths2.isEmpty()) {
                    paths2.add("");
                } else if (paths2.size() < 3) {
                    if (!"".equals(paths2.get(paths2.size() - 1))) {
                        paths2.add("");
                    }
                }
                adapter2 = new AttestationImagesAdapter(context, paths2);
                attes_troops_upload_grid.setAdapter(adapter2);
                break;
        }
    }

    /**
     * Called with AttestationSubmit's result code, which becomes msg.what for
     * processHandlerMessage.
     */
    @Override
    public void success(int result) {
        handler.sendEmptyMessage(result);
    }

    /**
     * Every message first dismisses the progress dialog and makes submit clickable again, then
     * acts on its code.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        dialog.dismiss();
        submit.setClickable(true);
        switch (msg.what) {
            case 9://图片上传失败
                Toast.makeText(context, "图片上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Bundle data = msg.getData();
                int recode = data.getInt("recode");
                String phone = data.getString("phone");
                // A recode of 0 shows the progress dialog again. Any other value reports that the
                // phone number belongs to another account.
                if (recode == 0) {
                    dialog.show();
                } else {
                    Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                }
                break;

            case 7:
                Toast.makeText(context, "手机号码不合法", Toast.LENGTH_SHORT).show();
                break;
            // Code 0 saves the draft, stores Isattestation as 1, returns RESULT_OK to a caller
            // that asked for a result, and closes the screen.
            case 0:
                saveShare();
                Toast.makeText(context, "我们将尽快审核您的信息，审核结果会在消息中通知。", Toast.LENGTH_SHORT).show();
                SharedPreferenceUtil.getInstance(context).save("Isattestation", 1);
                setResult(RESULT_OK);
                finish();
                break;
            case 3:
                Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                break;

            case 4://你已提交过认证信息
                Toast.makeText(context, "您已提交过认证信息", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Code 10 re-applies the add-cell rule to the list that picIndex points at and
            // refreshes its existing adapter.
            case 10:
                if (picIndex == 0) {
                    if (paths1.size() > 3) {
                        if ("".equals(paths1.get(paths1.size() - 1))) {
                            paths1.remove(paths1.size() - 1);
                        }
                    }
                    if (paths1.size() < 3) {
                        if (!"".equals(paths1.get(paths1.size() - 1))) {
                            paths1.add("");
                        }
                    }

                    adapter1.setList(paths1);
                    adapter1.notifyDataSetChanged();
                } else {
                    if (paths2.size() > 3) {
                        if ("".equals(paths2.get(paths2.size() - 1))) {
                            paths2.remove(paths2.size() - 1);
                        }
                    }
                    if (paths2.size() < 3) {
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
     * Only job types 3 and 6 store a draft under attes_reset. The draft is JSON holding userId,
     * type, name, city, hospital and section, and setInfo reads it back when the screen opens with
     * reset set. A JSONException leaves a partial object, which is still saved.
     */
    private void saveShare() {
        if (jobType == 3 || jobType == 6) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
                jsonObject.put("type", project_spinner.getText().toString());
                jsonObject.put("name", name_edit.getText());
                jsonObject.put("city", city_spinner.getText().toString());
                jsonObject.put("hospital", address_spinner.getText().toString());
                jsonObject.put("section", section_spinner.getText().toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            spu.save("attes_reset", jsonObject.toString());
        }
    }

    /**
     * Restores the draft only if its userId equals the current one. Name and city are always
     * restored; hospital and section only when they are non-empty and the user type is not 3.
     * jobType comes from user.getUsertype() with a matching draft or with no draft at all. A draft
     * of another user, or one that fails to parse, leaves jobType as it was.
     */
    private void setInfo() {
        String reset = spu.loadStrPrefer("attes_reset");
        if (reset != null && !"".equals(reset)) {
            try {
                JSONObject json = new JSONObject(reset);
                int mUserId = json.getInt("userId");
                String name = json.getString("name");
                String city = json.getString("city");
                String hospital = json.getString("hospital");
                String section = json.getString("section");
                if (mUserId == userId) {
                    name_edit.setText(name);
                    city_spinner.setText(city);
                    if (user.getUsertype() == 3) {
                        jobType = user.getUsertype();
                    } else {
                        jobType = user.getUsertype();
                        if (hospital == null || "".equals(hospital)) ;
                        else address_spinner.setText(hospital);
                        if (section == null || "".equals(section)) ;
                        else section_spinner.setText(section);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            jobType = user.getUsertype();
        }
    }


    private String username;
    private String address;
    private String hospital;
    private String depart;
    private String doctor_type;
    private String level;

    private int doctorId;
    private boolean reset;
    private int attesType;

    /**
     * Checks the fields in form order and stops at the first empty one with a toast. Each checked
     * value is copied into the fields that doPublish sends.
     */
    private void verificationMessage() {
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
        address = city_spinner.getText().toString().trim();
        // The city text "A/B" is sent as "A,B".
        if (!address.equals("")) {
            address = address.replace("/", ",");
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

        // A size of one or less means only the add cell remains, so at least one routine image is
        // required. Troops images are also required when army_hospital is "1".
        if (paths1.size() <= 1) {
            Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (army_hospital.equals("1") && paths2.size() <= 1) {
            Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // With a network, the progress dialog shows and the upload chain starts; onPicUploadFail,
        // a server error or a handler message dismisses it.
        if (NetworkDetector.note_Intent(context) != 0) {
            dialog.show();
            upFrontPicture();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * army_hospital is "0" for routine and "1" for troops, and it decides whether paths2 is
     * uploaded and sent. The two *_imgs fields hold JSON arrays of the final image URLs.
     */
    private String army_hospital = "0";
    private String physician_qualification_imgs = "";//----医执照
    private String worked_imgs = "";//----挂墙照

    /**
     * Collects local paths (non-empty and not starting with alyhead) and uploads them;
     * onPicUploadSuccessFul continues the chain when the upload reports back. If every image is
     * already remote, the JSON array is built here and the chain continues directly. Example: [r,
     * /sdcard/a.jpg, ""] with r remote uploads only a.jpg.
     */
    private void upFrontPicture() {
        // Tells onPicUploadSuccessFul that the returned names belong to paths1.
        upType = 0;
        ArrayList<String> tempList = new ArrayList<>();
        for (int j = 0; j < paths1.size(); j++) {
            if ((paths1.get(j)).equals("") || paths1.get(j).startsWith(alyhead)) {
            } else {
                tempList.add(paths1.get(j));
            }
        }
        if (tempList.size() > 0) {
            UploadPic(tempList);
        } else {
            List<String> tempList1 = new ArrayList<>();
            for (int j = 0; j < paths1.size(); j++) {
                if ((paths1.get(j)).equals("")) {
                } else {
                    tempList1.add(paths1.get(j));
                }
            }
            physician_qualification_imgs = fromArrayToJsonStr(tempList1);
            if (army_hospital.equals("0")) {
                worked_imgs = "";
                doPublish();
            } else {
                upBackPicture();
            }
        }
    }

    /**
     * Does for paths2 what upFrontPicture does for paths1, using upType 1. It always ends in
     * doPublish, either directly or after the upload callback.
     */
    private void upBackPicture() {
        upType = 1;
        // 批量上传挂墙照
        ArrayList<String> tempList = new ArrayList<>();
        for (int j = 0; j < paths2.size(); j++) {
            if ((paths2.get(j)).equals("") || paths2.get(j).startsWith(alyhead)) {
            } else {
                tempList.add(paths2.get(j));
            }
        }
        if (tempList.size() > 0) {
            UploadPic(tempList);
        } else {
            List<String> tempList1 = new ArrayList<>();
            for (int j = 0; j < paths2.size(); j++) {
                if ((paths2.get(j)).equals("")) {
                } else {
                    tempList1.add(paths2.get(j));
                }
            }
            worked_imgs = fromArrayToJsonStr(tempList1);
            doPublish();
        }
    }

    /**
     * Shows the camera/album/cancel menu at two fifths of windowHeight and dims the window to
     * alpha 0.7 until it is dismissed. picIndex, set by onItemClick beforehand, decides which list
     * the result fills.
     */
    private void showDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.me_personal_head_select, null);

        Button photograph = contentView.findViewById(R.id.me_head_photograph);
        Button album = contentView.findViewById(R.id.me_head_album);
        Button cancel = contentView.findViewById(R.id.me_head_cancel);
        // 创建一个PopuWidow对象
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight * 2 / 5);
        // 使其聚集
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 设置动画效果
        pop.setAnimationStyle(R.style.leafpopupwindow_animation);
        // 背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        });
        // The capture result returns under CODE_CAPTURE_CAMERA. Any exception while starting the
        // camera shows a toast instead, and the menu closes either way.
        photograph.setOnClickListener(view -> {
            try {
                CaptureActivity.startTakePhoto(YluAttestationActivity.this, 3, CODE_CAPTURE_CAMERA);
            } catch (Exception e) {
                try {
                    Toast.makeText(context, "系统相机异常", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
            pop.dismiss();
        });
        album.setOnClickListener(view -> {
            String readImages = PermissionManager.getReadImagesPermission();
            // Without the read-images permission, an explanation dialog asks first. Allowing
            // requests the permission with code 2 and shows a description dialog, which
            // onRequestPermissionsResult dismisses. The menu stays open in this case.
            if (ContextCompat.checkSelfPermission(context, readImages) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示").setMessage("使用相册上传功能需要访问“相册/存储”权限，是否允许?")
                        .setPositiveButton("允许", (dialog1, which) -> {
                            dialog1.dismiss();
                            //申请相册权限
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{readImages}, 2);
                            PermissionDesDialogHelper.newInstance().showDialog(context, 2);
                        }).setNegativeButton("拒绝", (dialog12, which) -> dialog12.dismiss());
                dialog.show();
            } else {
                // With permission, the album picker opens through the router under request code 2.
                // It is limited to 3 images and told how many are already chosen, which is the
                // list size minus the add cell: [a, ""] sends 1.
                Intent intent = new Intent();
                intent.putExtra("amount_num", 3);
                if (picIndex == 0) {
                    intent.putExtra("selected_num", paths1.size() - 1);
                } else {
                    intent.putExtra("selected_num", paths2.size() - 1);
                }
                FeatureRouter.getInstance().startComponentForResult(this, "/common/pic/folder", 2, intent.getExtras());
                pop.dismiss();
            }
        });
        cancel.setOnClickListener(view -> pop.dismiss());
        pop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //用户权限被禁止后
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Always dismisses the description dialog. On the first denied permission,
        // ApplyPermissionDialog opens once for that request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) { //压根没权限
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(context, requestCode);
                dialog.show();
                break;
            }
        }
    }

    /**
     * Hides the keyboard for each of the three editable fields. onClick and the grid taps call
     * this first.
     */
    private void closeInput() {
        SoftInputManage.close(context, name_edit);
        SoftInputManage.close(context, address_edit);
        SoftInputManage.close(context, section_edit);
    }


    private String path;
    private final int source = 2;
    /**
     * Appended to forntUrl to form the submit address in doPublish.
     */
    private final String afterUrl = "api/doctor/submit?";

    //标记上传的是医生执照还是挂墙照
    private int upType = 0;

    /**
     * The upload reports back to onPicUploadSuccessFul or onPicUploadFail on this activity.
     */
    private void UploadPic(List<String> imgList) {
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imgList, this);
    }

    /**
     * Builds the final list from the remote entries already present, followed by the prefix plus
     * each returned name. Uploaded images therefore come after existing remote ones: [a.jpg, r,
     * ""] with returned name n gives [r, prefix + n]. It then continues with the troops upload or
     * doPublish, depending on upType and army_hospital. An empty result list stops the chain here.
     */
    @Override
    public void onPicUploadSuccessFul(List<String> imgUrlList) {
        if (imgUrlList.size() > 0) {
            if (upType == 0) {
                physician_qualification_imgs = "";
                List<String> paths = new ArrayList<>();
                for (int j = 0; j < paths1.size(); j++) {
                    if (paths1.get(j).startsWith(alyhead)) {
                        paths.add(paths1.get(j));
                    }
                }
                for (int i = 0; i < imgUrlList.size(); i++) {
                    String imgUrl = imgUrlList.get(i);
                    paths.add(alyhead + imgUrl);
                }
                physician_qualification_imgs = fromArrayToJsonStr(paths);

                if (army_hospital.equals("0")) {
                    worked_imgs = "";
                    doPublish();
                } else {
                    upBackPicture();
                }
            } else {
                worked_imgs = "";
                List<String> paths = new ArrayList<>();
                for (int j = 0; j < paths2.size(); j++) {
                    if (paths2.get(j).startsWith(alyhead)) {
                        paths.add(paths2.get(j));
                    }
                }
                for (int i = 0; i < imgUrlList.size(); i++) {
                    String imgUrl = imgUrlList.get(i);
                    paths.add(alyhead + imgUrl);
                }
                worked_imgs = fromArrayToJsonStr(paths);

                doPublish();
            }
        }
    }

    @Override
    public void onPicUploadFail() {
        // Resets upType to the routine list and dismisses the progress dialog after the failure
        // toast.
        upType = 0;
        Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 将List<String>转化为JsonArray形式的字符串
     */
    public String fromArrayToJsonStr(List<String> list) {
        // A null list gives "[]". Otherwise each string becomes an array element in the same
        // order, so [x, y] gives a two-element JSON array.
        if (list == null) {
            return "[]";
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        return jsonArray.toString();
    }

    /**
     * Sends the form collected by verificationMessage, together with both image arrays, to
     * forntUrl + afterUrl on a new thread. Status 0 goes to dojump. Any other status shows the
     * server's msg, and a response that fails to parse shows a generic failure toast.
     */
    private void doPublish() {
        new Thread(() -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("version", version);
            map.put("source", "2");
            map.put("user_id", userId + "");
            map.put("username", username);
            map.put("doctor_type", doctor_type);
            map.put("address", address);
            map.put("hospital", hospital);
            map.put("depart", depart);
            map.put("level", level);
            map.put("army_hospital", army_hospital);
            map.put("physician_qualification_imgs", physician_qualification_imgs);
            map.put("worked_imgs", worked_imgs);
            String jstring = HttpDataUtil.getJSONData(forntUrl + afterUrl, map);
            try {
                JSONObject object = new JSONObject(jstring);
                int status = object.getInt("status");
                if (status == 0) {
                    dojump();
                } else {
                    dialog.dismiss();
                    String msg = object.optString("msg");
                    // A Toast needs a Looper, so the message is shown on the main thread and this
                    // worker thread can end.
                    runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    dialog.dismiss();
                    Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Dismisses the dialog, returns RESULT_OK, finishes this screen and opens
     * IdentifyReviewActivity.
     */
    private void dojump() {
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
        startActivity(new Intent(this, IdentifyReviewActivity.class));
    }

    /**
     * Choosing a different job type from lastJobStr clears department and job title, because their
     * options depend on the job type. Choosing the same type keeps both.
     */
    private void optionChange(String str) {
        if (!str.equals(lastJobStr)) {
            section_spinner.setText("");
            jobTitle_spinner.setText("");
        }
    }

}
