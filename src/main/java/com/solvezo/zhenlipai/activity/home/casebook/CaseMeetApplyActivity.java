/*
 * Collects and submits a meeting application: meeting type, online or offline form, the
 * applicant's role, the chosen cases, up to two schedule images, start and end times and (unless
 * activityid is 300) representative, doctor and hospital codes. It can start empty or be prefilled
 * from a MeetApplyBean when editing. onCreate binds the views, then reads the intent extras and
 * prefills, then attaches the listeners, then builds the time picker; later steps use the views
 * and adapters that earlier steps create. Changing the type or the role reloads the case list on a
 * worker thread, and the result returns through the handler as message 1. Submitting runs
 * checkData, which validates the form and either uploads local images first (continuing in
 * onPicUploadSuccessFul) or goes straight to Apply, whose server result returns as message 3 or 4.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsApplyblAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.UploadInvoicesAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.MeetApplyBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.Creation;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView2;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the upload listener so that, after checkData starts an image upload, the uploaded
 * names come back to onPicUploadSuccessFul, which continues the submission.
 */
public class CaseMeetApplyActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvTitle;
    TextView tvOffer;
    View whiteview;
    EditText etMeetName;
    RadioButton rb1; //单刀会
    RadioButton rb2; //群英会
    RadioButton rb3; //巅峰会
    RadioButton rb11; //线上
    RadioButton rb22; //线下
    RadioButton rb111; //主席
    RadioButton rb222; //讲者
    RadioGroup rg1;
    TextView tvDecribe;
    RadioGroup rg2;
    EditText etDeputyInfo;
    EditText etDoctorCode;
    EditText etHospitalCode;
    RadioGroup rg3;
    MyGridView mygridview;
    LinearLayout llPernum;
    EditText etJionPernum;
    LinearLayout llIdentity;
    LinearLayout llDocinfo;
    TextView etStartTime; //会议开始时间
    TextView etEndTime;  //会议结束时间
    LinearLayout llBl;
    ExpandFullListView mMylistview;

    private UploadInvoicesAdapter adapter;
    private CsApplyblAdapter applyblAdapter;
    private DefineProgressDialog dialog;
    private PopupWindowBottom popupWindowBottom;
    /**
     * Worker threads in getBlList and Apply post result codes here instead of touching views; the
     * grid adapter also receives it. The codes are the ones processHandlerMessage switches on.
     */
    Handler handler = new WeakHandler(this);
    /**
     * 0 means no role is chosen yet; checkData rejects 0 for types 2 and 3 and does not read it
     * for type 1.
     */
    private int identity = 0;   //单选按钮的状态，职务身份  1:主席 ，2:讲者 ;

    /**
     * -1 means no type is chosen yet, and checkData rejects it; mtype is sent as a number, while
     * meetingtype holds the same value as a string for the case query.
     */
    private int mtype = -1;    //会议类型  1:单刀会，2：群英会，3:巅峰会
    private int mway = -1;    //会议形式状态，1：线上 ，2：线下;
    /**
     * Read from the count field only for online meetings; choosing offline resets it to 0, so an
     * offline application always sends 0.
     */
    private int mnum = 0; //线上的参会人数;

    /**
     * Comma-joined full image URLs that Apply sends; rebuilt on every submission, either from
     * oldPaths alone or from the new uploads followed by oldPaths.
     */
    private String mpic = ""; //会议日程图片
    private String caseids = "";//所选病例ID，多个逗号分割
    private String mname = "";       //会议名称
    private String deputyinfo = "";  //代表信息
    private String doctorcode = "";  //医生编码
    private String hospitalcode = "";//医院编码
    private String startTime = "";//会议开始时间
    private String endTime = "";//会议结束时间
    private int meetnum = 0;//累计参加会议次数
    private int meetnum_extra = 0;//额外赠送的参会次数
    private int activityid;
    private String meetingtype = "";  //会议类型(1:单刀会，2：群英会，3:巅峰会)（根据mtype 查询）字符串
    private int gid;    //科室表ID

    /**
     * Grid data. An empty string is the trailing "add" tile, present only while fewer than two
     * images are held: one image gives ["a", ""], two give ["a", "b"]. Every handler that edits
     * paths keeps this rule and then rebuilds the adapter.
     */
    private final ArrayList<String> paths = new ArrayList<>();    //本地地址，新拍的照片，图片选择器选择的图片
    private final ArrayList<String> rpaths = new ArrayList<>();    //本地地址，新拍的照片，图片选择器选择的图片（上传服务器）
    /**
     * Filled by checkData with the entries of paths that already start with Imagehead, so they are
     * sent as they are and not uploaded again.
     */
    private final ArrayList<String> oldPaths = new ArrayList<>(); //修改的时候，原地址(以图片服务器前缀开头)
    private final List<CsBean> list = new ArrayList<>();    //会议病例数据list，包括是否选中字段
    private final List<CsBean> checkedlist = new ArrayList<>();    //会议病例数据list,已经选中病例id
    /**
     * Incremented by each getBlList call; a finished load whose number is no longer the latest is
     * dropped.
     */
    private int blLoad = 0;    //最近一次病例加载的序号

    /**
     * The spans set in initWidget use fixed indices into this text: 0 to 51 is the whole text and
     * 45 to 51 is its last six characters, the link to the rules screen. Editing the text means
     * updating those indices.
     */
    private final String des = "说明：1个合格PPT可申请单刀会，3个合格PPT可申请群英会，9个合格PPT可申请巅峰会。查看详细说明";
    /**
     * Prefix that marks an image as already on the server. checkData uses it to tell old images
     * from local files, and onPicUploadSuccessFul prepends it to each uploaded name.
     */
    private final String Imagehead = "https://img-cdn.example/";

    private long lastClickTime = 0;
    /**
     * The submit button ignores a click that comes less than this many milliseconds after the last
     * accepted one.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    private boolean isEdit;//是否是编辑
    /**
     * Lets the cases from the edited application be pre-checked on the first case load only, so
     * later reloads after a type or role change do not check them again.
     */
    private boolean isFirst = true;//判断是否是第一次打开编辑页面
    private MeetApplyBean bean; //编辑页面的传入的数据
    private boolean isSingle = true;//病例是否单选
    /**
     * Empty for a new application; when editing, it holds the edited meeting's id, which Apply
     * sends.
     */
    private String meetID = "";
    private TimePickerView2 pvTime;
    /**
     * Set by the click handler before the picker is shown, so the shared picker callback knows
     * which time field to fill.
     */
    private int index; //1：开始时间，2：结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_apply_meet_activity);
        // initViews must run before initInstance, which writes into the views, and initInstance
        // must run before initWidget, which attaches the adapters it creates.
        initViews();
        initInstance();
        initWidget();
        initTimePicker();
    }

    // 时间选择器
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startdate = Calendar.getInstance();
        startdate.set(2022, 5 - 1 + 0, 1);//时间控件 的起始时间点
        Calendar enddate = Calendar.getInstance();
        enddate.set(2032, 11, 31);//时间控件 的结束时间点
        // The picker writes "yyyy-MM-dd HH:mm" into the start or end field according to index;
        // checkData parses that same pattern, so the two must stay in step.
        pvTime = new TimePickerView2.Builder(this, (date, v) -> {//选中事件回调
            String returnDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            if (index == 1) {
                etStartTime.setText(returnDate);
            } else {
                etEndTime.setText(returnDate);
            }
        }).setTitleText("选择处方日期")// 标题
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "点", "分", "")
                .isCenterLabel(false) // 是否只显示中间选中项的label 文字，false则每项item全部都带有 label。
                .setDividerColor(Color.DKGRAY).setCancelColor(Color.parseColor("#000000")).setSubmitColor(Color.parseColor("#2280ff"))
                .setContentSize(14).setSubCalSize(14).setTitleSize(14).setDate(selectedDate)
                .setRangDate(startdate, enddate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();
        pvTime.setOnDismissListener(o -> {});
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to -1 for activityid and gid and to 0 for the two meeting
        // counts.
        activityid = getIntent().getIntExtra("activityid", -1);
        meetnum = getIntent().getIntExtra("meetnum", 0);
        meetnum_extra = getIntent().getIntExtra("meetnum_extra", 0);
        gid = getIntent().getIntExtra("gid", -1);
        isEdit = getIntent().getBooleanExtra("idEdit", false); //是否编辑
        // This runs before initWidget adds the radio listeners, so setChecked here does not
        // trigger them. That is why each branch sets mtype and the other fields, shows the
        // sections and starts getBlList itself.
        if (isEdit) //如果是编辑，回复原来的信息
        {
            bean = (MeetApplyBean) getIntent().getSerializableExtra("meetInfo");
            if (bean != null) {
                meetID = bean.getId();
                etMeetName.setText(bean.getMeetingname());
                etDeputyInfo.setText(bean.getDeputyinfo());
                etDoctorCode.setText(bean.getDoctorcode());
                etHospitalCode.setText(bean.getHospitalcode());
                etStartTime.setText(formateTime(bean.getStartTime()));
                etEndTime.setText(formateTime(bean.getEndTime()));
                switch (bean.getMeetingtype()) {
                    case "单刀会":
                        mtype = 1;
                        meetingtype = "1";
                        rb1.setChecked(true);
                        llBl.setVisibility(View.VISIBLE);
                        showIdentity();
                        getBlList();
                        break;
                    case "群英会":
                        mtype = 2;
                        meetingtype = "2";
                        rb2.setChecked(true);
                        llBl.setVisibility(View.VISIBLE);
                        showIdentity();
                        getBlList();
                        break;
                    case "巅峰会":
                        mtype = 3;
                        meetingtype = "3";
                        rb3.setChecked(true);
                        llBl.setVisibility(View.VISIBLE);
                        showIdentity();
                        getBlList();
                        break;
                    default:
                        break;
                }
                switch (bean.getMeetingway()) {
                    case "线上":
                        mway = 1;
                        rb11.setChecked(true);
                        showAccout();
                        etJionPernum.setText(bean.getPopulation());
                        // The population text is parsed so that mnum matches the prefilled field
                        // before the user changes anything.
                        mnum = Integer.parseInt(bean.getPopulation());
                        break;
                    case "线下":
                        mway = 2;
                        rb22.setChecked(true);
                        showAccout();
                        break;
                    default:
                        break;
                }
                switch (bean.getIdentity()) {
                    case "主席":
                        identity = 1;
                        rb111.setChecked(true);
                        break;
                    case "讲者":
                        identity = 2;
                        rb222.setChecked(true);
                        break;
                    default:
                        break;
                }

                if (bean.getPics().size() > 0) {
                    for (int i = 0; i < bean.getPics().size(); i++) {
                        paths.add(bean.getPics().get(i));//编辑时的线上图片地址
                    }
                }
                // An edit with zero or one stored image gets the "add" tile appended; with two
                // images none is added.
                if (paths.size() < 2) {
                    paths.add("");
                }
            } else {
                paths.add("");
            }

        } else {
            paths.add("");
        }
        // The adapter is handed the paths list itself, and later edits to paths are followed by
        // building a fresh adapter.
        adapter = new UploadInvoicesAdapter(paths, context, handler);
        applyblAdapter = new CsApplyblAdapter(context, list, gid);
    }

    /**
     * Turns year, month and day markers into the hyphen form the picker writes: "Y年M月D日 10:30"
     * becomes "Y-M-D 10:30", which checkData can parse.
     */
    private String formateTime(String original) {
        return original.replace("年", "-").replace("月", "-").replace("日", "");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // When activityid is 300 the representative, doctor and hospital code section is hidden,
        // and checkData skips those three fields.
        if (activityid == 300) {
            llDocinfo.setVisibility(View.GONE);
        } else {
            llDocinfo.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(des);
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(new AbsoluteSizeSpan(35), 0, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体尺寸
        // The click span opens the rules screen. updateDrawState drops the underline, and
        // avoidHintColor removes the press highlight on the text.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                avoidHintColor(widget);
                Intent intent = new Intent(context, CaseMeetRuleActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 45, 51, 33);
        // Colours only the same 45 to 51 range as the clickable span. Without LinkMovementMethod
        // on the next line, clicks on the span would not be delivered.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDecribe.setMovementMethod(LinkMovementMethod.getInstance());
        tvDecribe.setText(builder);


        //设置 互斥 的监听事件
        rg1.setOnCheckedChangeListener((group, checkedId) -> {
            // Every type shows the case section, shows the role row only for types 2 and 3, and
            // reloads the cases, because the query depends on meetingtype and mtype.
            switch (checkedId) {
                case R.id.rb1: //单刀会
                    mtype = 1;
                    meetingtype = "1";
                    llBl.setVisibility(View.VISIBLE);
                    showIdentity();
                    getBlList();
                    break;
                case R.id.rb2: //群英会
                    mtype = 2;
                    meetingtype = "2";
                    llBl.setVisibility(View.VISIBLE);
                    showIdentity();
                    getBlList();
                    break;
                case R.id.rb3: //巅峰会
                    mtype = 3;
                    meetingtype = "3";
                    llBl.setVisibility(View.VISIBLE);
                    showIdentity();
                    getBlList();
                    break;
                default:
                    break;
            }
        });

        rg2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb11: //线上
                    mway = 1;
                    showAccout();
                    break;
                case R.id.rb22: //线下
                    mway = 2;
                    showAccout();
                    break;
                default:
                    break;
            }
        });

        rg3.setOnCheckedChangeListener((group, checkedId) -> {
            // A role change also reloads the cases, since identity is one of the query arguments.
            switch (checkedId) {
                case R.id.rb111: //主席
                    identity = 1;
                    getBlList();
                    break;
                case R.id.rb222: //讲者
                    identity = 2;
                    getBlList();
                    break;
                default:
                    break;
            }
        });


        mygridview.setAdapter(adapter);

        mygridview.setOnItemClickListener((parent, view, position, id) -> {
            // Only the empty last tile opens the camera or album chooser; any other tile opens the
            // viewer.
            if (paths.get(position).equals("") && position == paths.size() - 1) {
                ToastPopupWindow();
            } else {
                // The viewer gets only the real images, without the "add" tile. Its position is
                // the grid position, which matches because the tile is always last.
                rpaths.clear();
                for (int i = 0; i < paths.size(); i++) {
                    if (!paths.get(i).equals("")) {
                        rpaths.add(paths.get(i));
                    }
                }

                // 非加号的话就查看图片
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", rpaths);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                // The viewer returns the images removed there under "removedimgs", and
                // onActivityResult request 2 removes them from paths.
                startActivityForResult(intent, 2);
            }
        });

        mMylistview.setAdapter(applyblAdapter);

    }

    /**
     * Reloads the cases on a worker thread and refills the list on the main thread, unless a later
     * reload has started meanwhile. It sends message 1 when the result is non-empty and 2 when it
     * is empty.
     */
    private void getBlList() {
        // The number is taken on the main thread before the worker starts. If the user picks type
        // 1 and then type 2 quickly, loads 1 and 2 run; when load 1 finishes second, 1 differs
        // from blLoad (2) and its result is dropped.
        int load = ++blLoad;
        new Thread(() -> {
            List<CsBean> cases = CsConn.getCslst(userId, token, meetingtype, activityid, mtype, identity);
            runOnUiThread(() -> {
                // This check runs on the main thread, the same thread that increments blLoad, so
                // the comparison sees the latest value.
                if (load != blLoad) {
                    return;
                }
                // list is the same object as applyblAdapter's data, so it is cleared and refilled
                // rather than replaced, and the adapter is told at once.
                list.clear(); //清空再添加
                list.addAll(cases);
                applyblAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            });

        }).start();
    }

    /**
     * Runs handler messages. 7 removes an image, 1 follows a non-empty case load, 3 and 4 report
     * the submission result; 2 (empty case load) falls to default.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 7: {
                // arg1 is the grid position to remove. The tile is restored only if fewer than two
                // remain and none is already present, so a list at ["a", ""] becomes [""] without
                // a second empty entry.
                int pos = msg.arg1;
                paths.remove(pos);
                if (paths.size() < 2 && !paths.contains("")) {
                    paths.add("");
                }

                adapter = new UploadInvoicesAdapter(paths, context, handler);
                mygridview.setAdapter(adapter);
                break;
            }
            case 1: {
                // The first case's islight value decides the overlay: anything other than 1 shows
                // whiteview.
                if (list.get(0).getIslight() != 1) {
                    whiteview.setVisibility(View.VISIBLE);
                } else {
                    whiteview.setVisibility(View.GONE);
                }
                if (identity != 1 && mtype != 1) {
                    isSingle = true;
                } else {
                    isSingle = true;
                }
                // Marks each loaded case whose ID appears in the edited application's cases by
                // comparing every stored ID with every loaded one, then clears isFirst so this
                // happens once.
                if (isEdit && isFirst) {
                    if (list.size() > 0 && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).getID().equals(bean.getList().get(i).getID())) {
                                    list.get(k).setChecked(true);
                                }
                            }
                        }
                    }
                    isFirst = false;
                }
                // Passes the selection mode to the adapter after the check flags are set, so the
                // list redraws with the restored selection.
                applyblAdapter.setSingle(isSingle);
                break;
            }
            // The success screen is opened with request 5; when it returns RESULT_OK,
            // onActivityResult passes RESULT_OK to this screen's caller and closes it.
            case 3: //提交成功
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(context, CaseMeetSubmitSuccessful.class), 5);
                break;
            // msg.obj holds the server's message string from Apply, shown as it is.
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                String str = (String) msg.obj;
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }


    private void showIdentity() {
        // The role choice applies only to types 2 and 3; type 1 hides it.
        if (mtype == 2 || mtype == 3) {
            llIdentity.setVisibility(View.VISIBLE);
        } else {
            llIdentity.setVisibility(View.GONE);
        }
    }

    private void showAccout() {
        // Offline hides the count field and clears both the text and mnum. With mway still -1
        // nothing changes.
        if (mway == 1) {
            llPernum.setVisibility(View.VISIBLE);
        } else if (mway == 2) {
            llPernum.setVisibility(View.GONE);
            etJionPernum.setText("");
            mnum = 0;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer: //申报按钮
                // lastClickTime is updated after checkData whether or not validation passed. For
                // example, clicks at 0 ms and 400 ms run checkData once; a click at 1000 ms runs
                // it again.
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    checkData();
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.et_start_time:
                // Both time fields share one picker; index and the title are set before show so
                // the callback fills the right field.
                index = 1;
                pvTime.setTitle("选择会议开始时间");
                pvTime.show();

                break;
            case R.id.et_end_time:
                index = 2;
                pvTime.setTitle("选择会议结束时间");
                pvTime.show();
                break;
            default:
                break;
        }
    }


    private void checkData() {
        // Splits the images: entries starting with Imagehead go to oldPaths, other non-empty
        // entries are local files for upload in rpaths, and the "add" tile is skipped.
        oldPaths.clear();
        rpaths.clear();
        for (int i = 0; i < paths.size(); i++) {
            if (!paths.get(i).equals("")) {
                if (paths.get(i).startsWith(Imagehead))
                {
                    oldPaths.add(paths.get(i));
                } else {
                    rpaths.add(paths.get(i));
                }
            }
        }
        // Collects the checked cases from the adapter's list; the type and role rules below count
        // this list.
        checkedlist.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                checkedlist.add(list.get(i));
            }
        }
        mname = etMeetName.getText().toString().trim();
        if (mname.equals("")) {
            Toast.makeText(context, "请填写会议名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activityid != 300) {
            deputyinfo = etDeputyInfo.getText().toString().trim();
            if (deputyinfo.equals("")) {
                Toast.makeText(context, "请填写代表信息", Toast.LENGTH_SHORT).show();
                return;
            }
            doctorcode = etDoctorCode.getText().toString().trim();
            if (doctorcode.equals("")) {
                Toast.makeText(context, "请填写医生编码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Each code must start with "BA" and be at least five characters: "BA12" is
                // rejected, "BA123" passes.
                if (!doctorcode.startsWith("BA") || doctorcode.length() < 5) {
                    Toast.makeText(context, "请填写BA开头的医生编码", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            hospitalcode = etHospitalCode.getText().toString().trim();
            if (hospitalcode.equals("")) {
                Toast.makeText(context, "请填写医院编码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (!hospitalcode.startsWith("BA") || hospitalcode.length() < 5) {
                    Toast.makeText(context, "请填写BA开头的医院编码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        startTime = etStartTime.getText().toString().trim();
        if (startTime.equals("")) {
            Toast.makeText(context, "请选择会议开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        endTime = etEndTime.getText().toString().trim();
        if (endTime.equals("")) {
            Toast.makeText(context, "请选择会议结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both times are read with the full pattern for ordering and with the date-only pattern
        // for the same-day test; the date-only parse reads the leading date and ignores the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startTime1 = format.parse(startTime);
            Date endTime1 = format.parse(endTime);
            if (!format1.parse(startTime).equals(format1.parse(endTime))) {
                Toast.makeText(context, "会议日期请选择同一天", Toast.LENGTH_SHORT).show();
                return;
            }
            // after is strict, so an end time equal to the start time is rejected as well.
            if (!endTime1.after(startTime1)) {
                Toast.makeText(context, "会议结束时间必须晚于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // From here on, at least one image exists, either local or already uploaded.
        if (rpaths.size() == 0 && oldPaths.size() == 0) {
            Toast.makeText(context, "请上传会议日程图片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mway == -1) {
            Toast.makeText(context, "请选择会议方式", Toast.LENGTH_SHORT).show();
            return;
        } else if (mway == 1) //判断线上会议人数
        {
            if (etJionPernum.getText().toString().trim().equals("")) {
                Toast.makeText(context, "线上会议请填写参会人数", Toast.LENGTH_SHORT).show();
                return;
            }
            // An online count of 100 passes and 101 is rejected.
            mnum = Integer.parseInt(etJionPernum.getText().toString().trim());
            if (mnum > 100) {
                Toast.makeText(context, "线上会议参会人数最多不能超过100人", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Case rules by type and role: type 1 needs exactly one case; for types 2 and 3 a chair
        // may choose zero or one case and a speaker at least one; types 2 and 3 first require a
        // role.
        if (mtype == -1) {
            Toast.makeText(context, "请选择会议类型", Toast.LENGTH_SHORT).show();
            return;
        } else if (mtype == 1) //单刀会，验证是否选中病例
        {
            if (checkedlist.size() == 0) {
                Toast.makeText(context, "请选择病例", Toast.LENGTH_SHORT).show();
                return;
            }
            if (checkedlist.size() > 1) {
                Toast.makeText(context, "单刀会请选择单个病例", Toast.LENGTH_SHORT).show();
                return;
            } else if (checkedlist.size() == 1) {
                // With any local image, the images are uploaded first and the progress dialog
                // stays up until message 3 or 4 dismisses it; submission then continues in
                // onPicUploadSuccessFul.
                if (rpaths.size() > 0) {
                    // 上传本地图片
                    UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(rpaths, this);
                    dialog = new DefineProgressDialog(context);
                    dialog.setMessage("正在处理");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    mpic = "";
                    // With no local images, oldPaths is not empty because of the image check
                    // above, so the joined string has a trailing comma to cut: [u1, u2] gives
                    // "u1,u2".
                    for (int i = 0; i < oldPaths.size(); i++) {
                        mpic = mpic + oldPaths.get(i) + ",";
                    }
                    mpic = mpic.substring(0, mpic.length() - 1); //去除最后的逗号
                    Apply();
                }
            }

        } else if (mtype == 2)  //群英会
        {
            // Same image handling as type 1, after the role checks.
            if (identity == 0) {
                Toast.makeText(context, "请选择您的身份", Toast.LENGTH_SHORT).show();
                return;
            } else if (identity == 1) {   //主席
                if (checkedlist.size() != 0 && checkedlist.size() != 1) {
                    Toast.makeText(context, "群英会主席可单选或不选病例", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rpaths.size() > 0) {
                        // 上传本地图片
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(rpaths, this);
                        dialog = new DefineProgressDialog(context);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        mpic = "";
                        for (int i = 0; i < oldPaths.size(); i++) {
                            mpic = mpic + oldPaths.get(i) + ",";
                        }
                        mpic = mpic.substring(0, mpic.length() - 1); //去除最后的逗号
                        Apply();
                    }
                }
            } else if (identity == 2) //讲者
            {
                // A speaker must choose at least one case; more than one is allowed here.
                if (checkedlist.size() == 0) {
                    Toast.makeText(context, "请选择病例", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rpaths.size() > 0) {
                        // 上传本地图片
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(rpaths, this);
                        dialog = new DefineProgressDialog(context);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        mpic = "";
                        for (int i = 0; i < oldPaths.size(); i++) {
                            mpic = mpic + oldPaths.get(i) + ",";
                        }
                        mpic = mpic.substring(0, mpic.length() - 1); //去除最后的逗号
                        Apply();
                    }
                }

            }

        } else if (mtype == 3)  //巅峰会
        {
            // Type 3 follows the same rules as type 2.
            if (identity == 0) {
                Toast.makeText(context, "请选择您的身份", Toast.LENGTH_SHORT).show();
                return;
            } else if (identity == 1) {   //主席
                if (checkedlist.size() != 0 && checkedlist.size() != 1) {
                    Toast.makeText(context, "巅峰会主席可单选或不选病例", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rpaths.size() > 0) {
                        // 上传本地图片
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(rpaths, this);
                        dialog = new DefineProgressDialog(context);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        mpic = "";
                        for (int i = 0; i < oldPaths.size(); i++) {
                            mpic = mpic + oldPaths.get(i) + ",";
                        }
                        mpic = mpic.substring(0, mpic.length() - 1); //去除最后的逗号
                        Apply();
                    }
                }
            } else if (identity == 2) //讲者
            {
                // A speaker must choose at least one case; more than one is allowed here.
                if (checkedlist.size() == 0) //必须选一个病例
                {
                    Toast.makeText(context, "请选择病例", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rpaths.size() > 0) {
                        // 上传本地图片
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(rpaths, this);
                        dialog = new DefineProgressDialog(context);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        mpic = "";
                        for (int i = 0; i < oldPaths.size(); i++) {
                            mpic = mpic + oldPaths.get(i) + ",";
                        }
                        mpic = mpic.substring(0, mpic.length() - 1); //去除最后的逗号
                        Apply();
                    }

                }

            }

        }

    }

    // 底部选择框
    private void ToastPopupWindow() {
        // Option 0 is the camera and option 1 the album, matching the positions checked in the
        // click callback below.
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("手机相册选择");

        Display display = getWindowManager().getDefaultDisplay();
        int heightScreen = display.getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(context, list, heightScreen);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            if (position == 0) { //拍照
                // The camera result comes back in onActivityResult as request 66.
                CaptureActivity.startTakePhoto(this, 3, 66);
            } else if (position == 1) //选择手机相册，选择图片
            {
                // The album may fill only the free slots: with ["a", ""] one image is held, so
                // selectCount is 1; with [""] it is 2.
                int selectCount = 2;
                for (int i = 0; i < paths.size(); i++) {
                    if (!paths.get(i).equals("")) {
                        selectCount--;
                    }
                }
                Intent intent2 = new Intent(context, PhotoPickerActivity.class);
                intent2.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(context, userId, null));
                intent2.putExtra("isJump", false);
                intent2.putExtra("isCaseAcFrg", false);
                intent2.putExtra("gid", 0);
                intent2.putExtra("gname", "");
                // The picker returns its choice under "selectedImgs" to request 88.
                intent2.putExtra("MaxSize", selectCount);
                startActivityForResult(intent2, 88);
            }
        });
    }


    /**
     * Sets TextView's HightColor As TransParent To Avoid Color Change.
     *
     * @param view the view which needs to setTextview hight color in order to avoid color change.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is closed first; if any permission was denied,
        // ApplyPermissionDialog is shown once, because the loop stops at the first denial.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
                applyPermissionDialog.show();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves paths unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The success screen reported OK, so this screen reports OK to its caller and closes.
            case 5:
                setResult(Activity.RESULT_OK, new Intent());
                this.finish();
                break;
            case 66: //拍照
                String path = null;
                if (data != null) {
                    if (data.hasExtra("imgcap.cap.result.path")) {
                        path = data.getStringExtra("imgcap.cap.result.path");
                        if (TextUtils.isEmpty(path)) {
                            path = null;
                        }
                    }
                }
                // The camera is offered only from the "add" tile, which is always last, so
                // removing the last entry removes that tile before the photo is added; a second
                // photo fills both slots and no tile comes back.
                if (!TextUtils.isEmpty(path)) {
                    paths.remove(paths.size() - 1);// 移除末尾的加号
                    paths.add(path);
                    if (paths.size() < 2) {
                        paths.add("");
                    }
                    adapter = new UploadInvoicesAdapter(paths, context, handler);
                    mygridview.setAdapter(adapter);
                }
                break;
            case 88: //选择图片
                // The picker's MaxSize limits the selection to the free slots, so after the tile
                // is removed the total stays at two or fewer.
                ArrayList<String> tmppaths = data.getStringArrayListExtra("selectedImgs");
                if (tmppaths != null) {
                    paths.remove(paths.size() - 1);// 移除末尾的加号
                    for (int i = 0; i < tmppaths.size(); i++) {
                        paths.add(tmppaths.get(i));
                    }
                }
                if (paths.size() < 2) {
                    paths.add("");
                }
                adapter = new UploadInvoicesAdapter(paths, context, handler);
                mygridview.setAdapter(adapter);
                break;
            case 2: //查看图片返回
                // Removes every entry equal to a removed path, then restores the "add" tile if
                // there is room and none is present.
                ArrayList<String> paths2 = data.getStringArrayListExtra("removedimgs");
                if (paths2 != null && paths2.size() > 0) {
                    paths.removeAll(paths2);
                }
                if (paths.size() < 2 && !paths.contains("")) {
                    paths.add("");
                }
                adapter = new UploadInvoicesAdapter(paths, context, handler);
                mygridview.setAdapter(adapter);
                break;
            default:
                break;
        }
    }



    /**
     * Builds mpic from the uploaded names with Imagehead prepended, followed by the unchanged
     * oldPaths. For urlList ["x.jpg"] and oldPaths [u1], mpic becomes Imagehead + "x.jpg," + u1
     * after the trailing comma is cut.
     */
    @Override
    public void onPicUploadSuccessFul(final List<String> urlList) {
        mpic = "";
        for (int i = 0; i < urlList.size(); i++) {
            String pic = Imagehead + urlList.get(i);
            mpic = mpic + pic + ",";
            Log.e("picurllist", "picurllist " + i + "=" + urlList.get(i));
        }
        if (oldPaths.size() > 0) {
            for (int i = 0; i < oldPaths.size(); i++) {
                mpic = mpic + oldPaths.get(i) + ",";
            }
        }
        mpic = mpic.substring(0, mpic.length() - 1); //去除最后的逗号
        Apply();
    }

    /**
     * Joins the checked case IDs with commas, for example "12" and "15" give "12,15", or sends an
     * empty string when no case is checked, then submits every field on a worker thread.
     */
    private void Apply() {
        caseids = "";
        if (checkedlist.size() > 0) {
            for (int i = 0; i < checkedlist.size(); i++) {
                caseids = caseids + checkedlist.get(i).getID() + ",";
            }
            caseids = caseids.substring(0, caseids.length() - 1); //去除最后的逗号
        } else {
            caseids = "";
        }
        new Thread(() -> {
            Creation creation = CsConn.getCsmapply(userId, token, mname, deputyinfo, doctorcode, hospitalcode,
                    startTime, endTime, mpic, mtype, mway, mnum, caseids, identity, activityid, meetID);
            // Status 0 counts as success and sends message 3; any other status sends message 4
            // with the server's message for the toast.
            if (creation.getStatus() == 0) {
                handler.sendEmptyMessage(3);
            } else {
                Message message = new Message();
                message.what = 4;
                message.obj = creation.getMsg();
                handler.sendMessage(message);
            }

        }).start();
    }

    // 查找控件并设置点击事件
    private void initViews() {
        // Listeners are attached only when the view is found; otherwise that click is never
        // handled.
        llPernum = (LinearLayout) findViewById(R.id.ll_pernum);
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
        llDocinfo = (LinearLayout) findViewById(R.id.ll_docinfo);
        rb22 = (RadioButton) findViewById(R.id.rb22);
        rg1 = (RadioGroup) findViewById(R.id.rg1);
        llBl = (LinearLayout) findViewById(R.id.ll_bl);
        etStartTime = (TextView) findViewById(R.id.et_start_time);
        if (etStartTime != null) {
            etStartTime.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        etMeetName = (EditText) findViewById(R.id.et_meet_name);
        whiteview = findViewById(R.id.whiteview);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb11 = (RadioButton) findViewById(R.id.rb11);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        etDeputyInfo = (EditText) findViewById(R.id.et_deputy_info);
        tvDecribe = (TextView) findViewById(R.id.tv_decribe);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rg3 = (RadioGroup) findViewById(R.id.rg3);
        rb222 = (RadioButton) findViewById(R.id.rb222);
        llIdentity = (LinearLayout) findViewById(R.id.ll_identity);
        mygridview = (MyGridView) findViewById(R.id.mygridview);
        etJionPernum = (EditText) findViewById(R.id.et_jion_pernum);
        rg2 = (RadioGroup) findViewById(R.id.rg2);
        etDoctorCode = (EditText) findViewById(R.id.et_doctor_code);
        etHospitalCode = (EditText) findViewById(R.id.et_hospital_code);
        rb111 = (RadioButton) findViewById(R.id.rb111);
        etEndTime = (TextView) findViewById(R.id.et_end_time);
        if (etEndTime != null) {
            etEndTime.setOnClickListener(this::onViewClicked);
        }
    }

    @Override
    public void onPicUploadFail() {

    }

}
