/*
 * Collects a patient's basic case information on one form, attaches up to 50 pictures, and sends
 * both to the server, either as a plain save or as the first step before the tumor-specific
 * screen. Every field change calls canCalculate, which posts a handler message; that message sets
 * the standard-dose answer and then refreshes the buttons through dataSearch. A save runs the
 * duplicate-name check (hasSameBl) when name, sex, age and kind are filled, then the upload-token
 * fetch and picture upload, and finally savePatInfo. Each network step runs on a worker thread and
 * reports back by handler message. In edit mode the case comes in an Intent, fills the fields and
 * is recorded as a baseline so isDataModify can detect changes.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OrigoBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.TumorBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.IsRepeatBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu;
import com.solvezo.zhenlipai.activity.home.question.utils.InputFilterMinMax;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.AkdisRepeatDialog;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the upload listener registered with QiniuUploadHelper: success, failed and
 * progress receive per-file results and drive the grid display and the final save.
 */
public class BasicCaseInformationActivity extends BaseActivity implements UpLoadFileCallback {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one tap window is shared by every instance of this screen; isFastClick reads and
     * overwrites it on each call.
     */
    private static long lastClickTime;
    private GridPicsAdapter adapter;
    private CommonBean commonBean;
    private DetailBean detailBean;
    EditText editAge;
    EditText editDepartments;
    EditText editName;
    EditText editWeight;
    private String imagePath;
    private IsRepeatBean isRepeatBean;
    LinearLayout llAge;
    LinearLayout llBack;
    LinearLayout llCftime;
    LinearLayout llCycle;
    LinearLayout llDepartments;
    LinearLayout llDosage;
    LinearLayout llHospitalLevel;
    LinearLayout llIsatfirst;
    LinearLayout llIsbzjl;
    LinearLayout llLiuzhong;
    LinearLayout llName;
    LinearLayout llNation;
    LinearLayout llNatru;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    ImageView img7;
    ImageView img8;
    ImageView img9;
    ImageView img10;
    ImageView img11;
    ImageView img12;
    ImageView img13;
    LinearLayout llOrigo;
    LinearLayout llReason;
    LinearLayout llSex;
    LinearLayout llWeight;
    private OrigoBean origoBean;
    MyGridView patMygridview;
    private PopupWindowBottom popupWindowBottom;
    private TimePickerView pvTime;
    RelativeLayout relCycle;
    RelativeLayout relDepartments;
    RelativeLayout relReason;
    RelativeLayout relTitle;
    TextView tvCftime;
    TextView tvCycle;
    TextView tvDepartments;
    TextView tvDosage;
    TextView tvHospitalLevel;
    TextView tvIsatfirst;
    TextView tvIsbzjl;
    TextView tvLiuzhong;
    TextView tvNation;
    TextView tvNatru;
    TextView tvNext;
    TextView tvOrigo;
    TextView tvReason;
    TextView tvSave;
    TextView tvSex;
    TextView tvTitle;
    private UploadingDialog uploadingDialog;
    private int windowHeight;
    /**
     * Read once from the Intent in initInstance. When true, detailBean comes from the "detail"
     * extra and the form starts from it; initWidget, getTumorInfo and case 8 all branch on it.
     */
    private boolean isEdit = false;
    /**
     * Recomputed by dataSearch from isDataModify; the back row asks before leaving only when it is
     * true.
     */
    private boolean hasEdit = false;
    private String activityid = "";
    /**
     * The strings from patname to unreason hold the values the form started with. They stay empty
     * for a new case and are filled from detailBean in edit mode, and isDataModify compares the
     * current field texts against them.
     */
    private String patname = "";
    private String patsex = "";
    private String patage = "";
    private String patminzu = "";
    private String patjiguan = "";
    private String patxingzhi = "";
    private String patweight = "";
    private String patisfirst = "";
    private String patdepart = "";
    private String pathospitallevel = "";
    private String jiliang = "";
    private String chufangtime = "";
    private String liuzhong = "";
    private String cycle = "";
    private String unreason = "";
    /**
     * Sent with both the duplicate check and the save; only edit mode sets it from the "patid"
     * extra.
     */
    private String patid = "";
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();
    private final Handler handler = new WeakHandler(this);
    /**
     * Alternates across upload failures: the first failure opens UploadFailedDialog, the next only
     * shows a toast and sets it back.
     */
    private boolean isFirstNotice = true;
    private boolean isEditDepart = false;
    /**
     * Last value confirmed in any wheel picker. setChosse and setChosseDepart both compare against
     * it and update it, so a confirm with that same string leaves the field untouched.
     */
    private String lastLz = "";
    /**
     * 0 marks the save path and 1 the next path. Case 8 of processHandlerMessage reads it to
     * choose between opening TumorInfoActivity and closing after a plain save.
     */
    private int operateType = 0;
    /**
     * Option lists for the wheel pickers. sexlist, isOrno and cycleList are filled in
     * initInstance, and the others by the getOrigoInfo and getTumorInfo worker threads.
     */
    private final List<String> sexlist = new ArrayList();
    private final List<String> origoList = new ArrayList();
    private final List<String> nationList = new ArrayList();
    private final List<String> departList = new ArrayList();
    private final List<String> typeList = new ArrayList();
    private final List<String> tumors = new ArrayList();
    private final List<String> cycleList = new ArrayList();
    private final List<String> reasonList = new ArrayList();
    private final List<String> levleList = new ArrayList();
    private final List<String> isOrno = new ArrayList();
    private final List<String> cfCountList = new ArrayList();
    /**
     * Replaced wholesale by getTumorInfo. Case 8 looks up the TumorBean whose name matches the
     * chosen kind here and passes it to the next screen.
     */
    private List<TumorBean> tumorList = new ArrayList();
    /**
     * Picture cells shown in the grid. Real pictures come first, and while there are fewer than 50
     * entries the last one is a placeholder with an empty file path that acts as the add button.
     * So size() > 1 means at least one real picture.
     */
    private final List<PicBean> picsList = new ArrayList();
    /**
     * Baseline pictures for edit mode, taken through DeepCopyUtil.deepCopy; isDataModify compares
     * the real pictures in picsList against it by count and path.
     */
    private List<PicBean> oldpics = new ArrayList();
    /**
     * Tumor kind as loaded in edit mode; case 8 compares it with the chosen kind to tell
     * TumorInfoActivity whether the kind changed.
     */
    private String onlineKind = "";
    /**
     * Free-text department typed after picking "其他". It is kept so that switching back to "其他"
     * restores it; savePatInfo sends the edit field's own text.
     */
    private String otherText = "";
    /**
     * 0 shows the picked department in tvDepartments and 1 shows the free-text editDepartments.
     * savePatInfo, isDataComplete, hasData and isDataModify all branch on it.
     */
    private int departtype = 0;
    private final int maxSize = 50;
    /**
     * How many more pictures may be added: 50 minus the real pictures. It goes to the album picker
     * as MaxSize.
     */
    private int residueSize = 50;
    private final String notice = "与已有病例重名，是否继续上传？";
    private final String notice1 = "与已有病例重名，是否继续保存？";
    private final String cancel = "继续上传";
    private final String cancel1 = "继续保存";
    private final String affirm = "取消";
    // Limits the input to 200 GB18030 bytes (100 Chinese characters or 200 letters)
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The current text is counted without any range the insertion would replace.
                int destLen = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                int sourceLen = src.toString().getBytes("GB18030").length;
                Log.i("tag", "String.valueOf(destLen + sourceLen)=" + (destLen + sourceLen));
                // The limit is counted in GB18030 bytes, where a common Chinese character takes
                // two bytes and a letter one. With 199 bytes present, typing one Chinese character
                // gives 201 and is dropped with a toast, while one letter reaching 200 is kept.
                if (destLen + sourceLen > 200) {
                    Toast.makeText(context, "最多可以输入100个汉字字符或者200个英文字母", Toast.LENGTH_SHORT).show();
                    return "";
                } else if (src.length() < 1 && dend - dstart >= 1) {
                    return "";
                } else {
                    return src;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound first because initInstance hands patMygridview to an
        // adapter. initWidget reads the detailBean that initInstance sets, and getTumorInfo reads
        // isEdit and detailBean, so the fetch threads start last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_case_information);
        _initViews_gen();
        initInstance();
        initWidget();
        initTimePicker();
        getTumorInfo();
        getOrigoInfo();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 5 is the sixth month. The picker then allows dates
        // from that first day up to the current time, which endDate holds.
        startDate.set(2022, 5, 1);
        Calendar endDate = Calendar.getInstance();
        this.pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked date counts as a field change, so the checks run again and the buttons
                // follow.
                BasicCaseInformationActivity.this.tvCftime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                BasicCaseInformationActivity.this.canCalculate();
            }
        }).setTitleText("选择处方日期").setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDividerColor(Color.DKGRAY).setCancelColor(Color.parseColor("#000000")).setSubmitColor(Color.parseColor("#2280ff")).setContentSize(14).setSubCalSize(14).setTitleSize(14).setDate(selectedDate).setRangDate(startDate, endDate).setBackgroundId(16777215).setDecorView(null).setOutSideCancelable(true).build();
        this.pvTime.setOnDismissListener(o -> {
        });
    }

    /**
     * Fetches the lists behind the origin, nation, department, type, level and reason pickers on a
     * worker thread and appends them to the final lists. Until the thread finishes, those pickers
     * open empty. The prescription-count list is built from a range: a count list of [1, 6] yields
     * the strings "1" to "6", both ends included.
     */
    private void getOrigoInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BasicCaseInformationActivity.this.origoBean = CsConn.getjgmz(BasicCaseInformationActivity.this.userId, BasicCaseInformationActivity.this.token);
                // A null reply leaves every list empty and the pickers show nothing to choose.
                if (BasicCaseInformationActivity.this.origoBean != null) {
                    BasicCaseInformationActivity.this.origoList.addAll(BasicCaseInformationActivity.this.origoBean.getOrigoList());
                    BasicCaseInformationActivity.this.nationList.addAll(BasicCaseInformationActivity.this.origoBean.getNationList());
                    BasicCaseInformationActivity.this.departList.addAll(BasicCaseInformationActivity.this.origoBean.getDepartList());
                    BasicCaseInformationActivity.this.typeList.addAll(BasicCaseInformationActivity.this.origoBean.getTypeList());
                    BasicCaseInformationActivity.this.levleList.addAll(BasicCaseInformationActivity.this.origoBean.getLevleList());
                    BasicCaseInformationActivity.this.reasonList.addAll(BasicCaseInformationActivity.this.origoBean.getReasonList());
                    if (BasicCaseInformationActivity.this.origoBean.getCountList().size() > 0) {
                        int count1 = BasicCaseInformationActivity.this.origoBean.getCountList().get(0).intValue();
                        int count2 = BasicCaseInformationActivity.this.origoBean.getCountList().get(1).intValue();
                        for (int i = count1; i <= count2; i++) {
                            BasicCaseInformationActivity.this.cfCountList.add("" + i);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Loads the tumor definitions on a worker thread and rebuilds the names for the kind picker.
     * In edit mode it also writes the saved answers back into the matching option definitions, so
     * TumorInfoActivity, which receives the TumorBean in case 8, starts from them.
     */
    private void getTumorInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BasicCaseInformationActivity.this.tumorList.clear();
                // The fetched list replaces the field, so the clear on the line before only
                // empties the old list object.
                BasicCaseInformationActivity.this.tumorList = CsConn.AkdTumorInfo(BasicCaseInformationActivity.this.userId, BasicCaseInformationActivity.this.token);
                if (BasicCaseInformationActivity.this.tumorList.size() > 0) {
                    BasicCaseInformationActivity.this.tumors.clear();
                    for (int i = 0; i < BasicCaseInformationActivity.this.tumorList.size(); i++) {
                        BasicCaseInformationActivity.this.tumors.add(BasicCaseInformationActivity.this.tumorList.get(i).getTumorName());
                    }
                    if (BasicCaseInformationActivity.this.isEdit) {
                        List<String> tuors = new ArrayList<>();
                        for (int i2 = 0; i2 < BasicCaseInformationActivity.this.tumorList.size(); i2++) {
                            tuors.add(BasicCaseInformationActivity.this.tumorList.get(i2).getTumorName());
                        }
                        for (int i3 = 0; i3 < BasicCaseInformationActivity.this.tumorList.size(); i3++) {
                            // Only the tumor whose name equals the saved kind is prepared; the
                            // other tumors keep the values the server sent.
                            if (BasicCaseInformationActivity.this.detailBean.getPatBean().getKind().equals(BasicCaseInformationActivity.this.tumorList.get(i3).getTumorName())) {
                                for (int i4 = 0; i4 < BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().size(); i4++) {
                                    int j = 0;
                                    while (true) {
                                        if (j >= BasicCaseInformationActivity.this.detailBean.getCancerList().size()) {
                                            break;
                                        } else if (BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getKey().equals(BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOptionName())) {
                                            List<String> list = new ArrayList<>();
                                            for (int i5 = 0; i5 < BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().size(); i5++) {
                                                list.add(BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().get(i5).getTitle());
                                            }
                                            // defaltWay 0 means the saved value is one of the
                                            // preset titles or is empty. 1 means it was typed by
                                            // hand, so it is also kept as editContent.
                                            if (list.contains(BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal()) || BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal().equals("")) {
                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).setDefaltWay(0);
                                            } else {
                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).setDefaltWay(1);
                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).setEditContent(BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal());
                                            }
                                            // For the "肠癌" kind the "基因类型" entry is treated as a
                                            // preset answer, whatever its value.
                                            if (BasicCaseInformationActivity.this.detailBean.getPatBean().getKind().equals("肠癌") && BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getKey().equals("基因类型")) {
                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).setDefaltWay(0);
                                            }
                                            // initInstance has already removed "其他-" from every
                                            // value except those under "选择安可达原因", so only that
                                            // entry can still start with the prefix here.
                                            if (BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal().startsWith("其他-")) {
                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).setResultContent(BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal().replace("其他-", ""));
                                            } else {
                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).setResultContent(BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal());
                                            }
                                            if (BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getKey().equals("选择安可达原因")) {
                                                // This entry is a comma-separated multi-choice: each
                                                // preset title found in it gets status 1, and an
                                                // "其他-text" part marks the option titled "其他" and
                                                // keeps the text. For the part "其他-abc", split("-")
                                                // gives ["其他", "abc"], and substring(3) drops the
                                                // three characters "其他-" to leave "abc" as the
                                                // comment.
                                                String[] split = BasicCaseInformationActivity.this.detailBean.getCancerList().get(j).getVal().split(",");
                                                for (int i6 = 0; i6 < BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().size(); i6++) {
                                                    for (int i7 = 0; i7 < split.length; i7++) {
                                                        if (split[i7].startsWith("其他")) {
                                                            String s = split[i7];
                                                            String[] others = s.split("-");
                                                            if (others.length > 1 && others[0].equals(BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().get(i6).getTitle())) {
                                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().get(i6).setStatus(1);
                                                                BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().get(i6).setComment(split[i7].substring(3, s.length()));
                                                            }
                                                        } else if (split[i7].equals(BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().get(i6).getTitle())) {
                                                            BasicCaseInformationActivity.this.tumorList.get(i3).getOptions().get(i4).getOpts().get(i6).setStatus(1);
                                                            // A plain title match ends the scan of parts for
                                                            // this option, while an "其他" part does not, so later
                                                            // parts are still checked.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        } else {
                                            j++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Copies a list by writing it through Java serialization and reading it back. Every OptionBean
     * and everything it references must therefore be Serializable, and the result shares no
     * objects with the input.
     */
    public List<OptionBean> ArraryListDepthCopy(List<OptionBean> list) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        new ObjectOutputStream(baos).writeObject(list);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return (List) new ObjectInputStream(bais).readObject();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        this.activityid = getIntent().getStringExtra("activityid");
        boolean booleanExtra = getIntent().getBooleanExtra("isEdit", false);
        this.isEdit = booleanExtra;
        if (booleanExtra) {
            this.patid = getIntent().getStringExtra("patid");
            this.detailBean = (DetailBean) getIntent().getSerializableExtra("detail");
            this.isEditDepart = getIntent().getBooleanExtra("isEditDepart", false);
            // A department stored as "其他-xyz" is shown as "xyz". savePatInfo adds the prefix back
            // when the department is saved in free-text mode.
            if (this.detailBean.getPatBean().getDepart().startsWith("其他")) {
                String patDepartId = this.detailBean.getPatBean().getDepart().replace("其他-", "");
                this.detailBean.getPatBean().setDepart(patDepartId);
            }
            // Single answers lose their "其他-" prefix the same way. The "选择安可达原因" entry keeps its
            // prefixes because getTumorInfo parses them to mark the chosen options.
            for (int j = 0; j < this.detailBean.getCancerList().size(); j++) {
                if (!this.detailBean.getCancerList().get(j).getKey().equals("选择安可达原因") && this.detailBean.getCancerList().get(j).getVal().startsWith("其他")) {
                    String val = this.detailBean.getCancerList().get(j).getVal().replace("其他-", "");
                    this.detailBean.getCancerList().get(j).setVal(val);
                }
            }
        } else {
            this.adapter = new GridPicsAdapter(context, this.picsList, this.patMygridview, this.handler);
        }
        QiniuUploadHelper.init();
        // Registers this activity for the per-file success, failed and progress callbacks.
        this.qiniuUploadHelper.setUpLoadListener(this);
        // Screen height, passed to each WheelViewPopu that setChosse and setChosseDepart open.
        this.windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        this.sexlist.add("男");
        this.sexlist.add("女");
        this.isOrno.add("是");
        this.isOrno.add("否");
        this.cycleList.add("双周方案");
        this.cycleList.add("三周方案");
        this.uploadingDialog = new UploadingDialog(context);
        this.uploadingDialog.setCancelable(true);
        this.uploadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.tvNext.setClickable(false);
        this.tvNext.setFocusable(true);
        this.tvNext.setFocusableInTouchMode(true);
        this.tvNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isFastClick drops a tap that comes within a second of the previous one.
                // operateType 1 makes a successful save continue to TumorInfoActivity in case 8.
                if (BasicCaseInformationActivity.isFastClick()) {
                    BasicCaseInformationActivity.this.operateType = 1;
                    BasicCaseInformationActivity.this.uploadingDialog.show();
                    BasicCaseInformationActivity.this.uploadingDialog.setMessage("上传中...");
                    // With name, sex, age and kind filled, the duplicate-name check runs first,
                    // and its reply (case 3 or 4) continues to upload or save. Otherwise the token
                    // is fetched directly and the upload-then-save chain starts without the check.
                    if (BasicCaseInformationActivity.this.isInfoSatisfy()) {
                        BasicCaseInformationActivity.this.hasSameBl();
                    } else {
                        BasicCaseInformationActivity.this.getQiniuToken();
                    }
                }
            }
        });
        // Edit mode copies each saved value into its snapshot field and its view, so isDataModify
        // starts out reporting no change.
        if (this.isEdit) {
            this.tvTitle.setText("编辑基础信息");
            this.patname = this.detailBean.getPatBean().getPatname();
            this.patsex = this.detailBean.getPatBean().getGender();
            this.patage = this.detailBean.getPatBean().getAge();
            this.patminzu = this.detailBean.getPatBean().getNation();
            this.patjiguan = this.detailBean.getPatBean().getNative_place();
            this.patxingzhi = this.detailBean.getPatBean().getProperty();
            this.patweight = this.detailBean.getPatBean().getWeight();
            this.patisfirst = this.detailBean.getPatBean().getIsfirst();
            this.patdepart = this.detailBean.getPatBean().getDepart();
            // When the caller passes isEditDepart, the department opens in free-text mode
            // (departtype 1), and otherText holds the saved value so the "其他" choice can restore
            // it.
            if (this.isEditDepart) {
                this.departtype = 1;
            }
            this.pathospitallevel = this.detailBean.getPatBean().getHosp_level();
            this.jiliang = this.detailBean.getPatBean().getDosage();
            this.chufangtime = this.detailBean.getPatBean().getCf_time();
            this.liuzhong = this.detailBean.getPatBean().getKind();
            this.onlineKind = this.detailBean.getPatBean().getKind();
            this.cycle = this.detailBean.getPatBean().getPlan_period();
            this.unreason = this.detailBean.getPatBean().getReason();
            this.editName.setText(this.detailBean.getPatBean().getPatname());
            this.tvSex.setText(this.detailBean.getPatBean().getGender());
            this.editAge.setText(this.detailBean.getPatBean().getAge());
            this.tvNation.setText(this.detailBean.getPatBean().getNation());
            this.tvOrigo.setText(this.detailBean.getPatBean().getNative_place());
            this.tvNatru.setText(this.detailBean.getPatBean().getProperty());
            this.editWeight.setText(this.detailBean.getPatBean().getWeight());
            this.tvLiuzhong.setText(this.detailBean.getPatBean().getKind());
            this.tvIsatfirst.setText(this.detailBean.getPatBean().getIsfirst());
            if (this.departtype == 0) {
                this.tvDepartments.setVisibility(View.VISIBLE);
                this.editDepartments.setVisibility(View.GONE);
                this.tvDepartments.setText(this.detailBean.getPatBean().getDepart());
            } else {
                this.tvDepartments.setVisibility(View.GONE);
                this.editDepartments.setVisibility(View.VISIBLE);
                this.editDepartments.setText(this.detailBean.getPatBean().getDepart());
                this.otherText = this.detailBean.getPatBean().getDepart();
            }
            this.tvHospitalLevel.setText(this.detailBean.getPatBean().getHosp_level());
            this.tvDosage.setText(this.detailBean.getPatBean().getDosage());
            this.tvCftime.setText(this.detailBean.getPatBean().getCf_time());
            this.tvIsbzjl.setText(this.detailBean.getPatBean().getIsstandard());
            this.tvReason.setText(this.detailBean.getPatBean().getReason());
            // The cycle row exists only for the "肠癌" kind; for any other kind it is hidden and
            // emptied, which dataSearch repeats on each check.
            if (this.detailBean.getPatBean().getKind().equals("肠癌")) {
                this.relCycle.setVisibility(View.VISIBLE);
                this.tvCycle.setText(this.detailBean.getPatBean().getPlan_period());
            } else {
                this.relCycle.setVisibility(View.GONE);
                this.tvCycle.setText("");
            }
            this.oldpics.clear();
            // The baseline is taken before picsList receives the same pictures, so the placeholder
            // added below never enters oldpics.
            this.oldpics = DeepCopyUtil.deepCopy(this.detailBean.getPatPics());
            this.picsList.addAll(this.detailBean.getPatPics());
            // Example: 48 saved pictures give residueSize 2 and, with the placeholder added, 49
            // cells. With 50 saved pictures there is no placeholder and the grid offers no add
            // button.
            this.residueSize = 50 - this.detailBean.getPatPics().size();
            if (this.picsList.size() < 50) {
                PicBean bean = new PicBean();
                bean.setFilepath("");
                this.picsList.add(bean);
            }
        } else {
            // A new case starts with only the placeholder cell, so residueSize keeps its initial
            // 50.
            this.tvTitle.setText("基础信息");
            PicBean bean2 = new PicBean();
            bean2.setFilepath("");
            this.picsList.add(bean2);
        }
        this.tvSave.setClickable(false);
        // The same 200-byte filter guards the name and the free-text department.
        this.editName.setFilters(new InputFilter[]{this.inputFilter});
        this.editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BasicCaseInformationActivity.this.canCalculate();
            }
        });
        this.editDepartments.setFilters(new InputFilter[]{this.inputFilter});
        this.editDepartments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that equals an existing department option is refused and the field is
                // cleared, so that value must be picked from the list. Clearing re-enters this
                // watcher with empty text.
                BasicCaseInformationActivity.this.otherText = s.toString().trim();
                if (BasicCaseInformationActivity.this.departList.contains(BasicCaseInformationActivity.this.otherText)) {
                    BasicCaseInformationActivity.this.hide();
                    Toast.makeText(BasicCaseInformationActivity.this.context, "已存在本选项，请重新输入或选择", Toast.LENGTH_SHORT).show();
                    BasicCaseInformationActivity.this.editDepartments.setText("");
                }
                BasicCaseInformationActivity.this.canCalculate();
            }
        });
        // TYPE_CLASS_NUMBER keeps Double.parseDouble in isStandard fed with digits.
        this.editAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.editAge.setFilters(new InputFilter[]{new InputFilterMinMax(1, 120)});
        this.editAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BasicCaseInformationActivity.this.canCalculate();
            }
        });
        this.editWeight.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.editWeight.setFilters(new InputFilter[]{new InputFilterMinMax(1, 100)});
        this.editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BasicCaseInformationActivity.this.canCalculate();
            }
        });
        // The adapter is built over picsList itself, so later list changes show after
        // notifyDataSetChanged. The handler lets the adapter post to processHandlerMessage.
        this.adapter = new GridPicsAdapter(context, this.picsList, this.patMygridview, this.handler);
        this.patMygridview.setAdapter(this.adapter);
        // Runs the check chain once so the save and next buttons reflect the prefilled values.
        canCalculate();
    }

    /**
     * Refreshes the derived UI after each check: cycle row visibility, the save button (enabled
     * when hasData), the next button (enabled when isDataComplete) and hasEdit. It runs only from
     * the -4, -3 and -2 messages, so each canCalculate that completes reaches it one message
     * later.
     */
    private void dataSearch() {
        if (this.tvLiuzhong.getText().toString().trim().equals("肠癌")) {
            this.relCycle.setVisibility(View.VISIBLE);
        } else {
            this.relCycle.setVisibility(View.GONE);
            // Emptying the cycle for other kinds keeps a plan chosen under "肠癌" from being saved
            // with a different kind.
            this.tvCycle.setText("");
        }
        if (hasData()) {
            this.tvSave.setEnabled(true);
            this.tvSave.setClickable(true);
            this.tvSave.setTextColor(Color.parseColor("#2280ff"));
        } else {
            this.tvSave.setEnabled(false);
            this.tvSave.setClickable(false);
            this.tvSave.setTextColor(Color.parseColor("#b2b2b2"));
        }
        if (isDataComplete()) {
            this.tvNext.setEnabled(true);
            this.tvNext.setClickable(true);
            this.tvNext.setFocusable(true);
            this.tvNext.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        } else {
            this.tvNext.setEnabled(false);
            this.tvNext.setClickable(false);
            this.tvNext.setFocusable(false);
            this.tvNext.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
        }
        this.hasEdit = isDataModify();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            // -4 means weight, dosage or kind (or, for "肠癌", the cycle) is missing, so the
            // standard-dose answer is cleared and the reason row hidden.
            case -4:
                this.tvIsbzjl.setText("");
                this.relReason.setVisibility(View.GONE);
                dataSearch();
                return;
            // -3 means the dosage is at or below the threshold. The answer becomes "否", the reason
            // row appears, and isDataComplete then requires a reason.
            case -3:
                this.tvIsbzjl.setText("否");
                this.relReason.setVisibility(View.VISIBLE);
                dataSearch();
                return;
            case -2:
                this.tvIsbzjl.setText("是");
                this.relReason.setVisibility(View.GONE);
                dataSearch();
                return;
            // -1 carries an error text in obj, posted by getQiniuToken when no token comes back.
            case -1:
                if (this.uploadingDialog != null) {
                    this.uploadingDialog.dismiss();
                }
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            // 1 carries the upload token in obj. Every cell's progress is reset to 0 before the
            // new upload starts.
            case 1:
                String upToken = (String) msg.obj;
                for (int i = 0; i < this.picsList.size(); i++) {
                    this.picsList.get(i).setUpStatus(0);
                }
                this.adapter.notifyDataSetChanged();
                UpLoadIamgeToQiniu(upToken);
                return;
            // 3 means the duplicate check answered. A repeat opens a confirmation worded for
            // saving (operateType 0) or for uploading. Otherwise more than one cell means there is
            // a picture to upload, and a lone placeholder means the save goes out directly.
            case 3:
                if (this.isRepeatBean.getIsrepeat() == 1) {
                    if (this.operateType == 0) {
                        new AkdisRepeatDialog(context, "与已有病例重名，是否继续保存？", "继续保存", "取消", -1, this.handler).show();
                        return;
                    } else {
                        new AkdisRepeatDialog(context, "与已有病例重名，是否继续上传？", "继续上传", "取消", -1, this.handler).show();
                        return;
                    }
                } else if (this.picsList.size() > 1) {
                    getQiniuToken();
                    return;
                } else {
                    savePatInfo();
                    return;
                }
            // 4 means the duplicate check returned nothing, and the flow goes on as if there were
            // no repeat.
            case 4:
                if (this.picsList.size() > 1) {
                    getQiniuToken();
                    return;
                } else {
                    savePatInfo();
                    return;
                }
            // 7 means the save reply had a non-zero status; the server's message is shown.
            case 7:
                if (this.uploadingDialog != null) {
                    this.uploadingDialog.dismiss();
                }
                Toast.makeText(context, this.commonBean.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            // 8 means the save succeeded. On the next path, the chosen kind's TumorBean (null if
            // no name matches) goes to TumorInfoActivity with the new patid and caseid, and
            // request code 1 makes its OK result close this screen too.
            case 8:
                if (this.uploadingDialog != null) {
                    this.uploadingDialog.dismiss();
                }
                if (this.operateType != 0) {
                    TumorBean bean = null;
                    String lz = this.tvLiuzhong.getText().toString().trim();
                    int j = 0;
                    while (true) {
                        if (j >= this.tumorList.size()) {
                            break;
                        } else if (lz.equals(this.tumorList.get(j).getTumorName())) {
                            bean = this.tumorList.get(j);
                            break;
                        } else {
                            j++;
                        }
                    }
                    Intent intent = new Intent(this, TumorInfoActivity.class);
                    intent.putExtra("patid", this.commonBean.getPatid());
                    intent.putExtra("caseid", this.commonBean.getCaseid());
                    intent.putExtra("acid", this.activityid);
                    intent.putExtra("lz", lz);
                    // Only the kind "其他" passes the full list of tumor names to the next screen.
                    if (lz.equals("其他")) {
                        intent.putStringArrayListExtra("tumors", (ArrayList) this.tumors);
                    }
                    intent.putExtra("isEdit", this.isEdit);
                    if (this.isEdit) {
                        intent.putExtra("detail", this.detailBean);
                        // lzisChange tells the next screen whether the chosen kind differs from
                        // the one loaded for editing.
                        intent.putExtra("lzisChange", !this.onlineKind.equals(this.tvLiuzhong.getText().toString().trim()));
                    }
                    intent.putExtra("option", bean);
                    startActivityForResult(intent, 1);
                    return;
                }
                // On the save path an edited case simply closes. A new case opens its detail page
                // and reports RESULT_OK to the caller before closing.
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                if (this.isEdit) {
                    finish();
                    return;
                }
                Intent intent2 = new Intent(this, CaseDetailActivity.class);
                intent2.putExtra("caseid", this.commonBean.getCaseid());
                intent2.putExtra("acid", this.activityid);
                startActivity(intent2);
                setResult(RESULT_OK);
                finish();
                return;
            // 87 closes the screen. 88 reruns the save path exactly as the save button does. 98
            // only hides the progress dialog. 99 retries the upload-or-save step without the
            // duplicate check.
            case 87:
                finish();
                return;
            case 88:
                this.operateType = 0;
                this.uploadingDialog.show();
                this.uploadingDialog.setMessage("保存中...");
                if (isInfoSatisfy()) {
                    hasSameBl();
                    return;
                } else if (this.picsList.size() > 1) {
                    getQiniuToken();
                    return;
                } else {
                    savePatInfo();
                    return;
                }
            case 98:
                if (this.uploadingDialog != null) {
                    this.uploadingDialog.dismiss();
                    return;
                }
                return;
            case 99:
                if (this.picsList.size() > 1) {
                    getQiniuToken();
                    return;
                } else {
                    savePatInfo();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Uploads only cells that have a file path and are still marked not uploaded (isupload == -1),
     * so pictures uploaded in an earlier attempt are skipped. With nothing to upload it saves at
     * once; otherwise the success callback starts the save after the last file.
     */
    private void UpLoadIamgeToQiniu(String upToken) {
        List<PicBean> uploadlispathlist = new ArrayList<>();
        for (int i = 0; i < this.picsList.size(); i++) {
            if (!this.picsList.get(i).getFilepath().equals("") && this.picsList.get(i).getIsupload() == -1) {
                uploadlispathlist.add(this.picsList.get(i));
            }
        }
        if (uploadlispathlist.size() > 0) {
            try {
                QiniuUploadHelper.uploadPicsWithProgress(uploadlispathlist, upToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            savePatInfo();
        }
    }

    /**
     * Returns true as soon as any main field has text. Only when all of them are empty does the
     * department decide, read from the picker text or from otherText according to departtype. The
     * save button is enabled on this result.
     */
    private boolean hasData() {
        if (this.editName.getText().toString().trim().equals("") && this.tvSex.getText().toString().trim().equals("") && this.editAge.getText().toString().trim().equals("") && this.tvNation.getText().toString().trim().equals("") && this.tvOrigo.getText().toString().trim().equals("") && this.tvNatru.getText().toString().trim().equals("") && this.editWeight.getText().toString().trim().equals("") && this.tvIsatfirst.getText().toString().trim().equals("") && this.tvHospitalLevel.getText().toString().trim().equals("") && this.tvDosage.getText().toString().trim().equals("") && this.tvCftime.getText().toString().trim().equals("") && this.tvLiuzhong.getText().toString().trim().equals("")) {
            if (this.departtype == 0) {
                return !this.tvDepartments.getText().toString().trim().equals("");
            }
            return !this.otherText.equals("");
        }
        return true;
    }

    /**
     * Requires every main field, the standard-dose answer and at least one real picture (more than
     * one cell, one being the placeholder). It also requires the cycle for "肠癌", a reason when the
     * answer is "否", and a department in whichever mode departtype selects.
     */
    private boolean isDataComplete() {
        if (this.editName.getText().toString().trim().equals("") || this.tvSex.getText().toString().trim().equals("") || this.editAge.getText().toString().trim().equals("") || this.tvNation.getText().toString().trim().equals("") || this.tvOrigo.getText().toString().trim().equals("") || this.tvNatru.getText().toString().trim().equals("") || this.editWeight.getText().toString().trim().equals("") || this.tvIsatfirst.getText().toString().trim().equals("") || this.tvHospitalLevel.getText().toString().trim().equals("") || this.tvDosage.getText().toString().trim().equals("") || this.tvCftime.getText().toString().trim().equals("") || this.tvLiuzhong.getText().toString().trim().equals("") || this.tvIsbzjl.getText().toString().trim().equals("") || this.picsList.size() <= 1) {
            return false;
        }
        if (this.tvLiuzhong.getText().toString().trim().equals("肠癌") && this.tvCycle.getText().toString().trim().equals("")) {
            return false;
        }
        if (this.tvIsbzjl.getText().toString().trim().equals("否") && this.tvReason.getText().toString().trim().equals("")) {
            return false;
        }
        int i = this.departtype;
        if (i == 0) {
            return !this.tvDepartments.getText().toString().trim().equals("");
        }
        if (i == 1) {
            return !this.otherText.equals("");
        }
        return true;
    }

    /**
     * Compares each field with its snapshot, then the pictures. It reports a change when the count
     * of real pictures differs from oldpics or when any path differs at the same index. In a new
     * case every snapshot is empty, so any typed text counts as a change.
     */
    private boolean isDataModify() {
        if (!this.patname.equals(this.editName.getText().toString().trim())) {
            return true;
        }
        if (!this.patsex.equals(this.tvSex.getText().toString().trim())) {
            return true;
        }
        if (!this.patage.equals(this.editAge.getText().toString().trim())) {
            return true;
        }
        if (!this.patminzu.equals(this.tvNation.getText().toString().trim())) {
            return true;
        }
        if (!this.patjiguan.equals(this.tvOrigo.getText().toString().trim())) {
            return true;
        }
        if (!this.patweight.equals(this.editWeight.getText().toString().trim())) {
            return true;
        }
        if (!this.patxingzhi.equals(this.tvNatru.getText().toString().trim())) {
            return true;
        }
        if (!this.patisfirst.equals(this.tvIsatfirst.getText().toString().trim())) {
            return true;
        }
        if (!this.pathospitallevel.equals(this.tvHospitalLevel.getText().toString().trim())) {
            return true;
        }
        if (!this.jiliang.equals(this.tvDosage.getText().toString().trim())) {
            return true;
        }
        if (!this.chufangtime.equals(this.tvCftime.getText().toString().trim())) {
            return true;
        }
        if (!this.liuzhong.equals(this.tvLiuzhong.getText().toString().trim())) {
            return true;
        }
        if (!this.cycle.equals(this.tvCycle.getText().toString().trim())) {
            return true;
        }
        if (!this.unreason.equals(this.tvReason.getText().toString().trim())) {
            return true;
        }
        // The department is compared in whichever view departtype makes visible.
        if (this.departtype == 0) {
            if (!this.patdepart.equals(this.tvDepartments.getText().toString().trim())) {
                return true;
            }
        } else if (!this.patdepart.equals(this.editDepartments.getText().toString().trim())) {
            return true;
        }
        // The placeholder is left out so that only real pictures are compared.
        List<PicBean> enablePicList = new ArrayList<>();
        for (int i = 0; i < this.picsList.size(); i++) {
            if (!this.picsList.get(i).getFilepath().equals("")) {
                enablePicList.add(this.picsList.get(i));
            }
        }
        if (this.oldpics.size() != enablePicList.size()) {
            return true;
        }
        // Order matters: swapping two pictures, or replacing one with another, keeps the count but
        // changes a path at some index, so it still counts as modified.
        for (int i2 = 0; i2 < enablePicList.size(); i2++) {
            if (!enablePicList.get(i2).getFilepath().equals(this.oldpics.get(i2).getFilepath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point after every field change. With weight, dosage and kind present (and the cycle
     * too for "肠癌") it runs the dose comparison; otherwise it posts -4. Either way a handler
     * message follows and ends in dataSearch.
     */
    private void canCalculate() {
        String weight = this.editWeight.getText().toString().trim();
        String dosage = this.tvDosage.getText().toString().trim();
        String tumor = this.tvLiuzhong.getText().toString().trim();
        String plan = this.tvCycle.getText().toString().trim();
        if (tumor.equals("肠癌")) {
            if (weight.equals("") || dosage.equals("") || tumor.equals("") || plan.equals("")) {
                this.handler.sendEmptyMessage(-4);
                return;
            }
            isStandard(weight, dosage, tumor, plan);
        } else if (weight.equals("") || dosage.equals("") || tumor.equals("")) {
            this.handler.sendEmptyMessage(-4);
        } else {
            isStandard(weight, dosage, tumor, plan);
        }
    }

    // Compares the prescribed dosage with the weight-based standard dose of the tumor type
    private void isStandard(String weight, String dosage, String tumor, String plan) {
        double jiliang;
        double stand;
        // canCalculate has already excluded empty strings before these parses.
        double bodyweight = Double.parseDouble(weight);
        double jl = Double.parseDouble(dosage);
        if (tumor.equals("肠癌")) {
            if (plan.equals("双周方案")) {
                stand = 5.0d;
            } else {
                stand = 7.5d;
            }
            // The threshold is 75 percent of a weight-based standard. The factor is 5 for "双周方案"
            // and 7.5 for any other plan under "肠癌", 10 for "胶质瘤", and 15 for every other kind.
            jiliang = stand * bodyweight * 0.75d;
        } else if (tumor.equals("胶质瘤")) {
            jiliang = bodyweight * 10.0d * 0.75d;
        } else {
            jiliang = bodyweight * 15.0d * 0.75d;
        }
        // The dosage is multiplied by 100 before the comparison. Example: weight 60 under "双周方案"
        // gives 5 × 60 × 0.75 = 225. Dosage 3 gives 300 > 225 and posts -2 ("是"), while dosage 2
        // gives 200 and posts -3 ("否").
        if (jl * 100.0d > jiliang) {
            this.handler.sendEmptyMessage(-2);
        } else {
            this.handler.sendEmptyMessage(-3);
        }
    }

    /**
     * Tapping the trailing placeholder opens the camera-or-album choice, and any other cell opens
     * the picture viewer. Because the placeholder is always last, position indexes the
     * real-picture list the same way it indexes picsList. The viewer's removals come back under
     * request code 2.
     */
    public void onItemClick(int position) {
        if (this.picsList.get(position).getFilepath().equals("") && position == this.picsList.size() - 1) {
            ToastPopupWindow();
            return;
        }
        ArrayList<PicBean> enablePicList = new ArrayList<>();
        for (int i = 0; i < this.picsList.size(); i++) {
            if (!this.picsList.get(i).getFilepath().equals("")) {
                enablePicList.add(this.picsList.get(i));
            }
        }
        Intent intent = new Intent(context, CasePicDetailActivity.class);
        intent.putExtra("fourmPicPath", enablePicList);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        startActivityForResult(intent, 2);
    }

    /**
     * Fetches the upload token on a worker thread. It posts the token as message 1, or message -1
     * with an error text when the result is empty.
     */
    private void getQiniuToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = Conn.getQiniuToken2(BasicCaseInformationActivity.this.userId, BasicCaseInformationActivity.this.token);
                if (!token.equals("")) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = token;
                    BasicCaseInformationActivity.this.handler.sendMessage(message);
                    return;
                }
                Message message2 = new Message();
                message2.what = -1;
                message2.obj = "网络连接中断，请稍后再试";
                BasicCaseInformationActivity.this.handler.sendMessage(message2);
            }
        }).start();
    }

    /**
     * Shared click handler for the views bound in _initViews_gen. Each picker case first hides the
     * keyboard, then looks up the current value in its list to preselect it.
     */
    public void onClick(View v) {
        int i = 0;
        switch (v.getId()) {
            case R.id.img7:
            case R.id.rel_department:
            case R.id.tv_departments:
                hide();
                // A value found in the list opens the wheel at its index; an empty value or one
                // not in the list starts at 0. With three departments and the second one shown,
                // the wheel opens at index 1.
                String depart = this.tvDepartments.getText().toString().trim();
                if (!depart.equals("")) {
                    while (true) {
                        if (i < this.departList.size()) {
                            if (depart.equals(this.departList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosseDepart("就诊科室", this.departList, i, 0);
                return;
            case R.id.ll_back:
                // With unsaved changes the back row opens SaveEditorDialog with this handler
                // instead of closing.
                if (this.hasEdit) {
                    new SaveEditorDialog(context, this.handler).show();
                    return;
                } else {
                    finish();
                    return;
                }
            case R.id.tv_cftime:
                // The date picker's own listener writes the date and reruns the checks, so no
                // lookup is needed here.
                this.pvTime.show();
                return;
            case R.id.tv_cycle:
                hide();
                String cycle2 = this.tvCycle.getText().toString().trim();
                if (!cycle2.equals("")) {
                    while (true) {
                        if (i < this.cycleList.size()) {
                            if (cycle2.equals(this.cycleList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvCycle, "选择方案周期", this.cycleList, i, 0);
                return;
            case R.id.tv_dosage:
                hide();
                String com2 = this.tvDosage.getText().toString().trim();
                if (!com2.equals("")) {
                    while (true) {
                        if (i < this.cfCountList.size()) {
                            if (com2.equals(this.cfCountList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvDosage, "选择处方支数", this.cfCountList, i, 0);
                return;
            case R.id.tv_hospital_level:
                hide();
                String com3 = this.tvHospitalLevel.getText().toString().trim();
                if (!com3.equals("")) {
                    while (true) {
                        if (i < this.levleList.size()) {
                            if (com3.equals(this.levleList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvHospitalLevel, "就诊医院级别", this.levleList, i, 0);
                return;
            case R.id.tv_isatfirst:
                hide();
                String com4 = this.tvIsatfirst.getText().toString().trim();
                if (!com4.equals("")) {
                    while (true) {
                        if (i < this.isOrno.size()) {
                            if (com4.equals(this.isOrno.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvIsatfirst, "是否为初治患者", this.isOrno, i, 0);
                return;
            case R.id.tv_liuzhong:
                hide();
                String com5 = this.tvLiuzhong.getText().toString().trim();
                if (!com5.equals("")) {
                    while (true) {
                        if (i < this.tumors.size()) {
                            if (com5.equals(this.tumors.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvLiuzhong, "选择瘤种", this.tumors, i, 0);
                return;
            case R.id.tv_nation:
                hide();
                String nation = this.tvNation.getText().toString().trim();
                if (!nation.equals("")) {
                    while (true) {
                        if (i < this.nationList.size()) {
                            if (nation.equals(this.nationList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvNation, "选择民族", this.nationList, i, 0);
                return;
            case R.id.tv_natru:
                hide();
                String com6 = this.tvNatru.getText().toString().trim();
                if (!com6.equals("")) {
                    while (true) {
                        if (i < this.typeList.size()) {
                            if (com6.equals(this.typeList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvNatru, "请选择患者性质", this.typeList, i, 0);
                return;
            case R.id.tv_origo:
                hide();
                String com7 = this.tvOrigo.getText().toString().trim();
                if (!com7.equals("")) {
                    while (true) {
                        if (i < this.origoList.size()) {
                            if (com7.equals(this.origoList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvOrigo, "选择籍贯", this.origoList, i, 0);
                return;
            case R.id.tv_reason:
                hide();
                String com8 = this.tvReason.getText().toString().trim();
                if (!com8.equals("")) {
                    while (true) {
                        if (i < this.reasonList.size()) {
                            if (com8.equals(this.reasonList.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvReason, "非标准剂量原因", this.reasonList, i, 0);
                return;
            case R.id.tv_save:
                // Same chain as the next button, but with operateType 0 and no picture
                // requirement. When the four duplicate-check fields are not all filled, it uploads
                // if a real picture exists and otherwise saves directly.
                if (isFastClick()) {
                    this.operateType = 0;
                    this.uploadingDialog.show();
                    this.uploadingDialog.setMessage("保存中...");
                    if (isInfoSatisfy()) {
                        hasSameBl();
                        return;
                    } else if (this.picsList.size() > 1) {
                        getQiniuToken();
                        return;
                    } else {
                        savePatInfo();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.tv_sex:
                hide();
                String sex = this.tvSex.getText().toString().trim();
                if (!sex.equals("")) {
                    while (true) {
                        if (i < this.sexlist.size()) {
                            if (sex.equals(this.sexlist.get(i))) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                }
                setChosse(this.tvSex, "选择性别", this.sexlist, i, 0);
                return;
            default:
                return;
        }
    }

    /**
     * Sends name, gender, age and kind to the duplicate-name check on a worker thread. A non-null
     * reply posts 3 and a null one posts 4, and processHandlerMessage continues the chain from
     * there.
     */
    private void hasSameBl() {
        JSONObject object = new JSONObject();
        object.put("patname", this.editName.getText().toString().trim());
        object.put("gender", this.tvSex.getText().toString().trim());
        object.put("age", this.editAge.getText().toString().trim());
        object.put("kind", this.tvLiuzhong.getText().toString().trim());
        final String patJson = object.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isRepeatBean is written before message 3 is posted, so case 3 reads the reply of
                // this check.
                BasicCaseInformationActivity.this.isRepeatBean = CsConn.caseIsrepeat(BasicCaseInformationActivity.this.userId, BasicCaseInformationActivity.this.token, BasicCaseInformationActivity.this.activityid, BasicCaseInformationActivity.this.patid, patJson);
                if (BasicCaseInformationActivity.this.isRepeatBean != null) {
                    BasicCaseInformationActivity.this.handler.sendEmptyMessage(3);
                } else {
                    BasicCaseInformationActivity.this.handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * True only when name, sex, age and kind all have text, the four fields the duplicate check
     * sends.
     */
    private boolean isInfoSatisfy() {
        if (this.editName.getText().toString().trim().equals("") || this.tvSex.getText().toString().trim().equals("") || this.editAge.getText().toString().trim().equals("") || this.tvLiuzhong.getText().toString().trim().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Builds the patient JSON from the visible fields and a JSON array of the real pictures, then
     * posts both on a worker thread. Status 0 in the reply posts 8 and any other status posts 7.
     */
    private void savePatInfo() {
        JSONObject object = new JSONObject();
        object.put("patname", this.editName.getText().toString().trim());
        object.put("gender", this.tvSex.getText().toString().trim());
        object.put("age", this.editAge.getText().toString().trim());
        object.put("nation", this.tvNation.getText().toString().trim());
        object.put("native_place", this.tvOrigo.getText().toString().trim());
        object.put("property", this.tvNatru.getText().toString().trim());
        object.put("weight", this.editWeight.getText().toString().trim());
        object.put("kind", this.tvLiuzhong.getText().toString().trim());
        object.put("plan_period", this.tvCycle.getText().toString().trim());
        object.put("isfirst", this.tvIsatfirst.getText().toString().trim());
        if (this.departtype == 0) {
            object.put("depart", this.tvDepartments.getText().toString().trim());
        } else {
            // A free-text department is stored with the "其他-" prefix, e.g. "xyz" becomes "其他-xyz",
            // which initInstance strips again when the case is edited.
            object.put("depart", "其他-" + this.editDepartments.getText().toString().trim());
        }
        object.put("hosp_level", this.tvHospitalLevel.getText().toString().trim());
        object.put("dosage", this.tvDosage.getText().toString().trim());
        object.put("cf_time", this.tvCftime.getText().toString().trim());
        object.put("isstandard", this.tvIsbzjl.getText().toString().trim());
        object.put("reason", this.tvReason.getText().toString().trim());
        final String patJson = object.toString();
        JSONArray array = new JSONArray();
        for (int i = 0; i < this.picsList.size(); i++) {
            if (!this.picsList.get(i).getFilepath().equals("")) {
                JSONObject item = new JSONObject();
                item.put("id", this.picsList.get(i).getPicId());
                // picname is the server path that success stores on each uploaded cell.
                item.put("picname", this.picsList.get(i).getQiniuPath());
                array.add(item);
            }
        }
        final String picInfoJson = array.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BasicCaseInformationActivity.this.commonBean = CsConn.savePatinfo(BasicCaseInformationActivity.this.userId, BasicCaseInformationActivity.this.token, patJson, BasicCaseInformationActivity.this.activityid, BasicCaseInformationActivity.this.patid, picInfoJson);
                if (BasicCaseInformationActivity.this.commonBean != null) {
                    if (BasicCaseInformationActivity.this.commonBean.getStatus() == 0) {
                        BasicCaseInformationActivity.this.handler.sendEmptyMessage(8);
                    } else {
                        BasicCaseInformationActivity.this.handler.sendEmptyMessage(7);
                    }
                }
            }
        }).start();
    }

    /**
     * Opens a wheel popup for one text field. On confirm it writes the value and reruns the
     * checks, but only when the value differs from lastLz.
     */
    public void setChosse(final TextView tv, String title, List<String> data, int choosse, int wheel) {
        WheelViewPopu popu = new WheelViewPopu(this.context, this.windowHeight, title, choosse, data);
        popu.setConfirmListener(new WheelViewPopu.ConfirmListener() {
            public void onClick(String tvstr) {
                if (!BasicCaseInformationActivity.this.lastLz.equals(tvstr)) {
                    BasicCaseInformationActivity.this.lastLz = tvstr;
                    tv.setText(tvstr);
                    BasicCaseInformationActivity.this.canCalculate();
                }
            }
        });
        popu.setPopupWindow();
    }

    /**
     * Department variant of setChosse: picking "其他" switches to the free-text field and restores
     * any earlier otherText, while any other choice returns to picker mode and shows that choice.
     */
    public void setChosseDepart(String title, List<String> data, int choosse, int wheel) {
        WheelViewPopu popu = new WheelViewPopu(this.context, this.windowHeight, title, choosse, data);
        popu.setConfirmListener(new WheelViewPopu.ConfirmListener() {
            public void onClick(String tvstr) {
                if (!BasicCaseInformationActivity.this.lastLz.equals(tvstr)) {
                    if (tvstr.equals("其他")) {
                        BasicCaseInformationActivity.this.departtype = 1;
                        BasicCaseInformationActivity.this.lastLz = tvstr;
                        BasicCaseInformationActivity.this.tvDepartments.setVisibility(View.GONE);
                        BasicCaseInformationActivity.this.editDepartments.setVisibility(View.VISIBLE);
                        if (BasicCaseInformationActivity.this.otherText.equals("")) {
                            BasicCaseInformationActivity.this.editDepartments.setText("");
                        } else {
                            BasicCaseInformationActivity.this.editDepartments.setText(BasicCaseInformationActivity.this.otherText);
                        }
                    } else {
                        BasicCaseInformationActivity.this.departtype = 0;
                        BasicCaseInformationActivity.this.lastLz = tvstr;
                        BasicCaseInformationActivity.this.tvDepartments.setVisibility(View.VISIBLE);
                        BasicCaseInformationActivity.this.editDepartments.setVisibility(View.GONE);
                        BasicCaseInformationActivity.this.tvDepartments.setText(tvstr);
                    }
                    // Rerunning the checks updates the buttons, because the department counts
                    // toward both hasData and isDataComplete.
                    BasicCaseInformationActivity.this.canCalculate();
                }
            }
        });
        popu.setPopupWindow();
    }

    /**
     * Position 0 starts the camera with request code 66, and position 1 starts the album picker
     * with request code 88, limited to residueSize more pictures. onActivityResult inserts what
     * they return in front of the placeholder.
     */
    private void ToastPopupWindow() {
        List<String> dateList = new ArrayList<>();
        dateList.add("相机拍摄");
        dateList.add("手机相册");
        int windowheight = getWindowManager().getDefaultDisplay().getHeight();
        this.popupWindowBottom = new PopupWindowBottom();
        this.popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, dateList, windowheight);
        this.popupWindowBottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int position) {
                if (position != 0) {
                    if (position == 1) {
                        Intent intent2 = new Intent(BasicCaseInformationActivity.this.context, PhotoPickerActivity.class);
                        intent2.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(BasicCaseInformationActivity.this, BasicCaseInformationActivity.this.userId, null));
                        intent2.putExtra("isJump", false);
                        intent2.putExtra("isCaseAcFrg", false);
                        intent2.putExtra("gid", 0);
                        intent2.putExtra("gname", "");
                        intent2.putExtra("MaxSize", BasicCaseInformationActivity.this.residueSize);
                        BasicCaseInformationActivity.this.startActivityForResult(intent2, 88);
                        return;
                    }
                    return;
                }
                CaptureActivity.startTakePhoto(BasicCaseInformationActivity.this, 3, 66);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request codes 0, 1, 7 and 8 all pass RESULT_OK on to the caller and close this screen.
        // Code 1 is TumorInfoActivity, started in case 8.
        if (requestCode != 0) {
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 2) {
                List<PicBean> ddpl = new ArrayList<>();
                // The viewer returns the removed pictures. Each one is matched by file path, and
                // the first match is taken out of picsList.
                ArrayList<PicBean> removedImgs = (ArrayList) data.getSerializableExtra("removedimgs");
                ddpl.addAll(this.picsList);
                if (removedImgs != null && removedImgs.size() > 0) {
                    for (int i = 0; i < removedImgs.size(); i++) {
                        Iterator<PicBean> iterator = this.picsList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else if (removedImgs.get(i).getFilepath().equals(iterator.next().getFilepath())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                // When removals freed room and the last cell is a real picture, as in a previously
                // full grid, the placeholder is added back. Example: 50 pictures with one removed
                // leave 49 and a new placeholder.
                if (this.picsList.size() < 50 && !this.picsList.get(this.picsList.size() - 1).getFilepath().equals("")) {
                    PicBean bean = new PicBean();
                    bean.setFilepath("");
                    this.picsList.add(bean);
                }
                List<PicBean> enablePicList = new ArrayList<>();
                for (int j = 0; j < this.picsList.size(); j++) {
                    if (!this.picsList.get(j).getFilepath().equals("")) {
                        enablePicList.add(this.picsList.get(j));
                    }
                }
                // The remaining allowance follows the real-picture count, so the next album pick
                // is limited to the freed slots.
                this.residueSize = 50 - enablePicList.size();
                this.adapter.notifyDataSetChanged();
                canCalculate();
            } else if (requestCode != 7 && requestCode != 8) {
                if (requestCode != 66) {
                    if (requestCode == 88) {
                        // Album pictures are inserted before the placeholder. Beyond 50 entries
                        // the last one, the placeholder, is dropped: 49 pictures, the placeholder
                        // and one new picture make 51 cells, and removing the last leaves 50
                        // pictures.
                        ArrayList<String> imgList = data.getStringArrayListExtra("selectedImgs");
                        if (imgList != null && imgList.size() > 0) {
                            for (int i2 = 0; i2 < imgList.size(); i2++) {
                                PicBean bean2 = new PicBean();
                                bean2.setFilepath(imgList.get(i2));
                                List<PicBean> list = this.picsList;
                                list.add(list.size() - 1, bean2);
                            }
                        }
                        if (this.picsList.size() > 50) {
                            List<PicBean> list2 = this.picsList;
                            list2.remove(list2.size() - 1);
                        }
                        List<PicBean> enablePicList2 = new ArrayList<>();
                        for (int k = 0; k < this.picsList.size(); k++) {
                            if (!this.picsList.get(k).getFilepath().equals("")) {
                                enablePicList2.add(this.picsList.get(k));
                            }
                        }
                        this.residueSize = 50 - enablePicList2.size();
                        this.adapter = new GridPicsAdapter(context, this.picsList, this.patMygridview, this.handler);
                        this.patMygridview.setAdapter(this.adapter);
                        canCalculate();
                    }
                } else if (data != null) {
                    String filePath = null;
                    // The camera returns its file under the "imgcap.cap.result.path" extra; a
                    // missing or empty path adds nothing.
                    if (!(data == null || !data.hasExtra("imgcap.cap.result.path") || TextUtils.isEmpty(data.getStringExtra("imgcap.cap.result.path")))) {
                        filePath = data.getStringExtra("imgcap.cap.result.path");
                    }
                    if (filePath != null) {
                        PicBean bean3 = new PicBean();
                        bean3.setFilepath(filePath);
                        List<PicBean> list3 = this.picsList;
                        list3.add(list3.size() - 1, bean3);
                        // Same 50-entry rule as the album branch: a full grid loses its
                        // placeholder.
                        if (this.picsList.size() > 50) {
                            List<PicBean> list4 = this.picsList;
                            list4.remove(list4.size() - 1);
                        }
                        this.adapter = new GridPicsAdapter(context, this.picsList, this.patMygridview, this.handler);
                        this.patMygridview.setAdapter(this.adapter);
                        List<PicBean> enablePicList3 = new ArrayList<>();
                        for (int k2 = 0; k2 < this.picsList.size(); k2++) {
                            if (!this.picsList.get(k2).getFilepath().equals("")) {
                                enablePicList3.add(this.picsList.get(k2));
                            }
                        }
                        this.residueSize = 50 - enablePicList3.size();
                        canCalculate();
                    }
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Hides the soft keyboard before a picker opens; any exception from the call is ignored.
     */
    private void hide() {
        try {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int count, int index, String fileName, String newFilePath) {
        for (int i = 0; i < this.picsList.size(); i++) {
            if (fileName.equals(this.picsList.get(i).getFilepath())) {
                this.picsList.get(i).setIsupload(1);
                this.picsList.get(i).setQiniuPath(newFilePath);
            }
        }
        this.adapter.notifyDataSetChanged();
        if (index == count - 1) {
            savePatInfo();
        }
    }

    @Override
    public void failed(int count, int index, String fileName, String key) {
        UploadingDialog uploadingDialog2 = this.uploadingDialog;
        if (uploadingDialog2 != null) {
            uploadingDialog2.dismiss();
        }
        QiniuUploadHelper.setCancle(true);
        if (this.isFirstNotice) {
            this.isFirstNotice = false;
            new UploadFailedDialog(context, this.handler).show();
            return;
        }
        this.isFirstNotice = true;
        Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void progress(int count, int index, String fileName, double percent) {
        for (int i = 0; i < this.picsList.size(); i++) {
            if (fileName.equals(this.picsList.get(i).getFilepath())) {
                this.picsList.get(i).setUpStatus((int) percent);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any explanation dialog shown by PermissionDesDialogHelper is dismissed before the
        // results are checked.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // The first denied permission shows the dialog and stops the scan.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                return;
            }
        }
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call, and records the
     * current time either way. A tap 600 ms after the last one is rejected and also restarts the
     * window.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isOk = time - lastClickTime >= 1000;
        lastClickTime = time;
        return isOk;
    }

    /**
     * Binds every view by id. Clicks on the picker fields, the department row, img7, the back row
     * and the save text go to onClick, and grid item clicks go to onItemClick. tvNext gets its own
     * listener in initWidget.
     */
    private void _initViews_gen() {
        this.relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        this.llWeight = (LinearLayout) findViewById(R.id.ll_weight);
        this.tvHospitalLevel = (TextView) findViewById(R.id.tv_hospital_level);
        TextView textView = this.tvHospitalLevel;
        if (textView != null) {
            // Each listener is attached only when findViewById found the view, so a layout without
            // that id leaves the field without a click action.
            textView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llHospitalLevel = (LinearLayout) findViewById(R.id.ll_hospital_level);
        this.tvCycle = (TextView) findViewById(R.id.tv_cycle);
        TextView textView2 = this.tvCycle;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llCycle = (LinearLayout) findViewById(R.id.ll_cycle);
        this.llDepartments = (LinearLayout) findViewById(R.id.ll_departments);
        this.relDepartments = (RelativeLayout) findViewById(R.id.rel_department);
        RelativeLayout relativeLayout = this.relDepartments;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.tvIsatfirst = (TextView) findViewById(R.id.tv_isatfirst);
        TextView textView3 = this.tvIsatfirst;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llCftime = (LinearLayout) findViewById(R.id.ll_cftime);
        this.llSex = (LinearLayout) findViewById(R.id.ll_sex);
        this.llName = (LinearLayout) findViewById(R.id.ll_name);
        this.tvSex = (TextView) findViewById(R.id.tv_sex);
        TextView textView4 = this.tvSex;
        if (textView4 != null) {
            textView4.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llDosage = (LinearLayout) findViewById(R.id.ll_dosage);
        this.tvNation = (TextView) findViewById(R.id.tv_nation);
        TextView textView5 = this.tvNation;
        if (textView5 != null) {
            textView5.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.img6 = (ImageView) findViewById(R.id.img6);
        this.tvLiuzhong = (TextView) findViewById(R.id.tv_liuzhong);
        TextView textView6 = this.tvLiuzhong;
        if (textView6 != null) {
            textView6.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.tvDepartments = (TextView) findViewById(R.id.tv_departments);
        TextView textView7 = this.tvDepartments;
        if (textView7 != null) {
            textView7.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llAge = (LinearLayout) findViewById(R.id.ll_age);
        this.img8 = (ImageView) findViewById(R.id.img8);
        this.llIsatfirst = (LinearLayout) findViewById(R.id.ll_isatfirst);
        this.llIsbzjl = (LinearLayout) findViewById(R.id.ll_isbzjl);
        this.llBack = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout linearLayout = this.llBack;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llNatru = (LinearLayout) findViewById(R.id.ll_natru);
        this.img7 = (ImageView) findViewById(R.id.img7);
        ImageView imageView = this.img7;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.tvReason = (TextView) findViewById(R.id.tv_reason);
        TextView textView8 = this.tvReason;
        if (textView8 != null) {
            textView8.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.img4 = (ImageView) findViewById(R.id.img4);
        this.tvSave = (TextView) findViewById(R.id.tv_save);
        TextView textView9 = this.tvSave;
        if (textView9 != null) {
            textView9.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.tvNatru = (TextView) findViewById(R.id.tv_natru);
        TextView textView10 = this.tvNatru;
        if (textView10 != null) {
            textView10.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.img2 = (ImageView) findViewById(R.id.img2);
        this.llLiuzhong = (LinearLayout) findViewById(R.id.ll_liuzhong);
        this.img11 = (ImageView) findViewById(R.id.img11);
        this.editWeight = (EditText) findViewById(R.id.edit_weight);
        this.img9 = (ImageView) findViewById(R.id.img9);
        this.tvNext = (TextView) findViewById(R.id.tv_next);
        this.img3 = (ImageView) findViewById(R.id.img3);
        this.img10 = (ImageView) findViewById(R.id.img10);
        this.llNation = (LinearLayout) findViewById(R.id.ll_nation);
        this.tvOrigo = (TextView) findViewById(R.id.tv_origo);
        TextView textView11 = this.tvOrigo;
        if (textView11 != null) {
            textView11.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.editAge = (EditText) findViewById(R.id.edit_age);
        this.llOrigo = (LinearLayout) findViewById(R.id.ll_origo);
        this.editName = (EditText) findViewById(R.id.edit_name);
        this.relCycle = (RelativeLayout) findViewById(R.id.rel_cycle);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.img5 = (ImageView) findViewById(R.id.img5);
        this.tvIsbzjl = (TextView) findViewById(R.id.tv_isbzjl);
        TextView textView12 = this.tvIsbzjl;
        if (textView12 != null) {
            textView12.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.relReason = (RelativeLayout) findViewById(R.id.rel_reason);
        this.tvCftime = (TextView) findViewById(R.id.tv_cftime);
        TextView textView13 = this.tvCftime;
        if (textView13 != null) {
            textView13.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.img12 = (ImageView) findViewById(R.id.img12);
        this.patMygridview = (MyGridView) findViewById(R.id.pat_mygridview);
        MyGridView myGridView = this.patMygridview;
        if (myGridView != null) {
            // The grid position goes straight to onItemClick, which treats the last empty-path
            // cell as the add button.
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    BasicCaseInformationActivity.this.onItemClick(i);
                }
            });
        }
        this.tvDosage = (TextView) findViewById(R.id.tv_dosage);
        TextView textView14 = this.tvDosage;
        if (textView14 != null) {
            textView14.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BasicCaseInformationActivity.this.onClick(view);
                }
            });
        }
        this.llReason = (LinearLayout) findViewById(R.id.ll_reason);
        this.editDepartments = (EditText) findViewById(R.id.edit_departments);
        this.img13 = (ImageView) findViewById(R.id.img13);
    }
}
