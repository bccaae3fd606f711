/*
 * Runs one step form of a case record. It loads the step's field schema on a worker thread and
 * builds the section list allList that RecycleOptionsAdapter shows, then fills in saved answers
 * when editing or viewing. It also keeps a grid of up to 50 pictures. Adapter rows report edits as
 * EventBus events, which store the touched indices in partPostion, childPostion, groupPostion and
 * infoPostion for the later handlers and the date picker. Worker threads post result codes to
 * handler, and processHandlerMessage acts on them. After each change dataSearch recomputes which
 * buttons are enabled and compares the form with the snapshot oldList. Saving first uploads new
 * pictures, then serializes allList with fastjson and sends it through Conn.YlupdateCase.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter.OptionsAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter.RecycleOptionsAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.ArrayOptBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionsBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.StepOptions;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.SubmitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.DeleteDrugDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.DrrmainedDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.JumpNoticeDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.VisitDateDialog;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.casebook.util.KeyboardUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.SoftKeyBoardListener;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpLoadFileCallback so the upload helper can report each file's success, failure and
 * progress to the success, failed and progress methods near the end of the class.
 */
public class IrouacStepOptionsActivity extends BaseActivity implements UpLoadFileCallback {
    /**
     * Shared message channel: the worker threads in getFiekd, getQiniuToken and savePatInfo post
     * result codes here, and so do the dialogs and GridPicsAdapter that are built with it; every
     * code is routed to processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);
    //控件
    RelativeLayout relTitle;
    NestedScrollView nestedscrollview;
    RecyclerView recyclerView;
    LinearLayout llPic, llName, llBto, llBack, llAdvice, llAre;
    TextView tvOffer, tvSave, tvTitle, tvPicName, tvAdvice, isMustPic;
    MyGridView lzgridview;

    //适配器
    private OptionsAdapter optionsAdapter;
    private RecycleOptionsAdapter recycleOptionsAdapter;
    private GridPicsAdapter adapter;

    //数据实体
    private OptionsBean optionsBean;
    private SubmitBean submitBean;

    //标识
    private boolean isEdit;
    private boolean isView;
    private boolean canEdit = true;

    /**
     * Identifiers read from the launching intent in initInstance and passed unchanged to the
     * server calls and to the activities opened after a submit.
     */
    private String activityid = "";
    private String caseid = "";
    private String courseid = "";
    /**
     * When true, a successful save opens IrouacDetailActivity for result instead of simply
     * finishing.
     */
    private boolean isFromZq = false;
    /**
     * Filled in by savePatInfo from stepName just before the upload request; it stays "" if no
     * known step name matches.
     */
    private String datatype = "";
    private String stepName = "";
    private String advice = "";
    /**
     * Switches savePatInfo to the short payload (first item of section 0 plus the filled items of
     * section 1), and after a successful save opens a fresh instance of this screen on step
     * "治疗结束".
     */
    private boolean isJumpOver = false;


    //上报部位数据信息存储
    private final List<StepOptions> allList = new ArrayList<>();
    /**
     * Deep copy taken right after loading, in processHandlerMessage case 1 or in dataFilter.
     * isDataModify compares allList with it index by index, so both lists need the same section
     * and item layout.
     */
    private List<StepOptions> oldList = new ArrayList<>();
    /**
     * Used only when editing or viewing a "治疗期" step that ended in death or end of medication; it
     * keeps sections 0 and 1, which then replace allList.
     */
    private final List<StepOptions> overList = new ArrayList<>();
    /**
     * Indices of the item named by the last EventBus event: section, item, group inside a way-6
     * item, and item inside that group. They stay -1 until an event sets them, and the date picker
     * and handler cases 31 and 35 read them later.
     */
    private int partPostion = -1;
    private int childPostion = -1;
    private int groupPostion = -1;
    private int infoPostion = -1;
    /**
     * Result of the last baseline inclusion check. lastNrbz keeps the previous result so that
     * dataSearch only re-lays out the sections when the result changes.
     */
    private boolean isNrbz = true;
    private boolean lastNrbz = true;
    /**
     * Index of the "基线情况" section, set by IsNrstadRole; sections after it are hidden while the
     * inclusion check fails.
     */
    private int naruPostion = 0;

    /**
     * Same pair for the exclusion check made by IsPcstadRole; paichuPostion is the index of the
     * "排除标准" section.
     */
    private boolean isPcbz = true;
    private boolean lastPcbz = true;
    private int paichuPostion = 0;

    /**
     * Tells the date picker callback where to write: true means a field inside a way-6 group
     * (event -3), false means a top-level item (event 3).
     */
    private boolean isInnerTime = false;

    private final int maxSize = 50;
    /**
     * Pictures the user may still add. It is passed to the photo picker as MaxSize and recomputed
     * as 50 minus the real pictures; for example, 3 real pictures give 47.
     */
    private int residueSize = maxSize;
    /**
     * Model of the picture grid. While it holds fewer than 50 real pictures in edit or new mode,
     * its last entry is a placeholder with an empty filepath that acts as the add cell, so "size()
     * > 1" means at least one real picture.
     */
    private final List<PicBean> picsList = new ArrayList<>();  //图片数据集合
    /**
     * Pictures passed in by the caller when editing or viewing; oldpics is a deep copy of them,
     * used by isDataModify as the picture baseline.
     */
    private List<PicBean> pcList = new ArrayList<>();
    private List<PicBean> oldpics = new ArrayList<>();

    private PopupWindowBottom popupWindowBottom;

    private UploadingDialog uploadingDialog;
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();

    /**
     * Set by dataSearch from isDataModify; the back button and the back key ask to save through
     * SaveEditorDialog only while it is true.
     */
    private boolean hasEdit = false;
    /**
     * "1" means save and "2" means submit. It is sent to the server and chooses the toast shown
     * after success.
     */
    private String savetype = "";

    // 日期选择器
    private TimePickerView pvTime;
    /**
     * Two independent reasons, set by answers in step "治疗结束", that make pictures required. Message
     * 32 turns the requirement on if either is true, and message 33 turns it off only when both
     * are false.
     */
    private boolean isPm1 = false;
    private boolean isPm2 = false;
    private boolean isPicMust = false;

    /**
     * Saved answers as JSON, read in edit or view mode and parsed in processHandlerMessage case 1
     * to fill in allList.
     */
    private String infodata = "";
    /**
     * Alternates on every upload failure: the first failure shows UploadFailedDialog, the next
     * shows a toast, and then it starts over.
     */
    private boolean isFirstNotice = true;
    /**
     * Cached result of hasOpeMu, refreshed at the start of dataSearch and read by isDataComplete
     * for required multi-select items.
     */
    private boolean ischoseMu = false;

    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Becomes false when a "治疗期" step records death or end of medication. While false, hasData
     * reports nothing filled, the date picker submits at once, and the back button skips the save
     * prompt.
     */
    private boolean isLive = true;



    //第一个执行的方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initInstance builds GridPicsAdapter on
        // lzgridview, initWidget needs both views and adapters, and getFiekd runs last because its
        // result fills recycleOptionsAdapter and uses the picker built in initTimePicker.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_step_option_activity);
        _initViews_gen();
        initInstance();
        //键盘遮挡监听
        setSoftKeyBoardListener();
        initWidget();
        initTimePicker();
        getFiekd();
    }

    private void setSoftKeyBoardListener() {
        // Both callbacks below are empty, so showing or hiding the keyboard triggers no action
        // here.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        //软件盘弹起后所占空间高度的回调监听(参数为软件盘高度)
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) { }
            @Override
            public void keyBoardHide(int height) { }
        });
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        // advice and stepName are later compared with equals, so callers are expected to pass both
        // extras, even if as empty strings.
        activityid = getIntent().getStringExtra("activityid");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isView = getIntent().getBooleanExtra("isView", false);
        isFromZq = getIntent().getBooleanExtra("isFromZq", false);
        stepName = getIntent().getStringExtra("stepName");
        advice = getIntent().getStringExtra("advice");
        caseid = getIntent().getStringExtra("caseid");
        courseid = getIntent().getStringExtra("courseid");

        // In edit or view mode, the passed pictures seed the grid and residueSize. Only edit mode
        // appends the add-cell placeholder, and only below 50 pictures, so a view grid has no add
        // cell. For example, 3 pictures in edit mode give picsList 4 entries and residueSize 47.
        if (isEdit || isView) {
            oldpics.clear();
            infodata = getIntent().getStringExtra("infodata");
            pcList = (List<PicBean>) getIntent().getSerializableExtra("piccinfo");
            oldpics = DeepCopyUtil.deepCopy(pcList);
            picsList.addAll(pcList);
            residueSize = maxSize - pcList.size();
            if (isEdit) {
                if (picsList.size() < 50) {
                    PicBean picBean = new PicBean();
                    picBean.setFilepath("");
                    picsList.add(picBean);
                }
            }
        } else {
            // A new entry starts with only the placeholder, so the grid shows just the add cell.
            PicBean lastpic = new PicBean();
            lastpic.setFilepath("");
            picsList.add(lastpic);
        }


        // View mode makes the option rows read-only through the canEdit flag given to
        // RecycleOptionsAdapter in initWidget.
        if (isView) {
            canEdit = false;
        } else {
            canEdit = true;
        }

        // Registers this activity with the upload helper, so its upload callbacks reach success,
        // failed and progress.
        QiniuUploadHelper.init();
        qiniuUploadHelper.setUpLoadListener(this);
        uploadingDialog = new UploadingDialog(context);
        // The progress dialog can be dismissed with back but not by touching outside it.
        uploadingDialog.setCancelable(true);// 是否可以按"返回键"消失
        uploadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
        // The grid adapter shares picsList, so changes to the list show up after
        // notifyDataSetChanged or after a new adapter is set.
        adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Both buttons start disabled and grey; dataSearch enables them once the loaded data
        // qualifies.
        tvSave.setClickable(false);
        tvOffer.setClickable(false);

        if (!advice.equals("")) {
            llAdvice.setVisibility(View.VISIBLE);
            tvAdvice.setText(advice);
        } else {
            llAdvice.setVisibility(View.GONE);
        }

        // View mode hides the bottom bar with the save and submit buttons.
        if (isView) {
            llBto.setVisibility(View.GONE);
        } else {
            llBto.setVisibility(View.VISIBLE);
        }

        // The adapter gets allList now, while it is still empty; processHandlerMessage case 1 or
        // dataFilter later supplies the filled list through setList.
        recycleOptionsAdapter = new RecycleOptionsAdapter(context, allList, canEdit);
        FocusLinearLayoutManager manager = new FocusLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // No item animator and no nested scrolling, so full refreshes redraw without animation and
        // the outer NestedScrollView scrolls the whole page.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(recycleOptionsAdapter);

        lzgridview.setAdapter(adapter);

        // The extra block llAre appears only for the "随访期" step.
        if (stepName.equals("随访期")) {
            llAre.setVisibility(View.VISIBLE);
        } else {
            llAre.setVisibility(View.GONE);
        }
    }

    //初始化时间选择器
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the range begins on 1 January 1900; endDate is the
        // current day, so future dates cannot be picked.
        startDate.set(1900, 00, 1);
        Calendar endDate = Calendar.getInstance();

        // Only year, month and day are shown, and the chosen date is written as text in the
        // "yyyy-MM-dd" pattern.
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String s = format.format(date);
            // While the patient is live, the date goes to the item named by the last event.
            // Otherwise it goes to partPostion/childPostion and the short "jump over" submit
            // starts at once.
            if (isLive) {
                if (isInnerTime) {
                    // Group field path from event -3: section partPostion, item childPostion,
                    // group groupPostion, field infoPostion.
                    allList.get(partPostion).getOptionBeanList().get(childPostion).getArrayOptBeanList().get(groupPostion).getKeyarrayList().get(infoPostion).setResultContent(s);

                } else {
                    allList.get(partPostion).getOptionBeanList().get(childPostion).setResultContent(s);
                    //增加随访期判断
                    if (stepName.equals("随访期")) {
                        // Filling "随访日期" makes every "生存状态" item required; the inner break stops
                        // at the first such item in each section.
                        if (allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("随访日期")) {
                            //设置生存状态必填
                            for (int i = 0; i < allList.size(); i++) {
                                for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                                    if (allList.get(i).getOptionBeanList().get(j).getKey().equals("生存状态")) {
                                        allList.get(i).getOptionBeanList().get(j).setIsmust(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                //执行逻辑联动
                doShowHide(partPostion, childPostion);
            } else {
                // After death or end of medication was chosen, picking the date submits the two
                // leading sections right away through savePatInfo.
                allList.get(partPostion).getOptionBeanList().get(childPostion).setResultContent(s);
                isJumpOver = true;
                savetype = "2";
                savePatInfo();
            }

        })

                .setTitleText("选择日期")
                .setType(new boolean[]{true, true, true, false, false, false})//分别代表 年月日 时分秒
                .setLabel("年", "月", "日", "", "", "")//分别代表 年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setCancelColor(Color.parseColor("#000000"))
                .setSubmitColor(Color.parseColor("#2280ff"))
                .setContentSize(14)
                .setSubCalSize(14)
                .setTitleSize(14)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();

        // The list is refreshed whenever the picker closes, so a picked date appears in its row;
        // any exception during the refresh is ignored.
        pvTime.setOnDismissListener(dialogInterface -> {
            try {
                recycleOptionsAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        });
    }
    //获取当前步骤字段
    private void getFiekd() {
        // Runs the network call off the UI thread; optionsBean is written here and read later in
        // processHandlerMessage, which receives 1 on status 0 and 2 otherwise.
        new Thread(() -> {
            optionsBean = Conn.getField(userId, token, activityid);
            if (optionsBean.getStatus() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }




    /**
     * 将新图片上传七牛
     *
     * @param uploadToken //七牛上传token
     */
    private void UpLoadIamgeToQiniu(String uploadToken) {
        // Collects only real pictures whose isupload is -1; pictures that already have an upload
        // result are kept as they are and keep their qiniuPath.
        List<PicBean> upPics = new ArrayList<>();
        for (int i = 0; i < picsList.size(); i++) {
            if (!picsList.get(i).getFilepath().equals("") && picsList.get(i).getIsupload() == -1) {
                upPics.add(picsList.get(i));
            }
        }


        // With something to upload, the save continues from success() after the last file. With
        // nothing to upload, the data is saved at once.
        if (upPics.size() > 0) {
            try {
                QiniuUploadHelper.uploadPicsWithProgress(upPics, uploadToken);
            } catch (Exception e) {
                // An exception here is only logged, and the progress dialog stays open.
                e.printStackTrace();
            }
        } else {
            savePatInfo();
        }

    }

    //统一使用 Handler 来处理 Activity 响应
    @SuppressLint("SetTextI18n")
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Codes 1, 2, 3, 4, -1, -2, 32 and 33 are sent from this class. The other codes arrive
        // through the dialogs and GridPicsAdapter that were given handler.
        switch (msg.what) {
            //图片必传
            case 32:
                // Shows the picture section as required and rechecks the buttons, but only while
                // at least one reason flag is set.
                if (isPm1 || isPm2) {
                    llPic.setVisibility(View.VISIBLE);
                    isMustPic.setVisibility(View.VISIBLE);
                    isPicMust = true;
                    dataSearch();
                }
                break;
            //检测图片校验
            case 33:
                // Clears the requirement only when neither reason remains. For example, isPm1
                // false with isPm2 still true leaves pictures required.
                if (!isPm1 && !isPm2) {
                    llPic.setVisibility(View.VISIBLE);
                    isMustPic.setVisibility(View.GONE);
                    isPicMust = false;
                    dataSearch();
                }
                break;
            case 35:
                // Undoes the answer at the last touched item: its text is cleared, no option is
                // marked, and the patient is treated as live again.
                allList.get(partPostion).getOptionBeanList().get(childPostion).setResultContent("");
                allList.get(partPostion).getOptionBeanList().get(childPostion).setPickPostion(-1);
                recycleOptionsAdapter.notifyDataSetChanged();
                isLive = true;
                dataSearch();
                break;
            case 1://获取字段成功
                // Pictures are required for "治疗期" and "基线期", optional but shown for steps
                // containing "治疗结束", and hidden for all other steps.
                if (!stepName.contains("治疗期") && !stepName.equals("基线期")) {
                    if (stepName.contains("治疗结束")) {
                        llPic.setVisibility(View.VISIBLE);
                        isMustPic.setVisibility(View.GONE);
                        isPicMust = false;
                    } else {
                        llPic.setVisibility(View.GONE);
                        isMustPic.setVisibility(View.GONE);
                        isPicMust = false;
                    }
                } else {
                    llPic.setVisibility(View.VISIBLE);
                    isMustPic.setVisibility(View.VISIBLE);
                    isPicMust = true;
                }


                // Edit or view: pick the schema step, assign synthetic keys, fill in the saved
                // answers, then apply the cross-field rules below before taking the baseline
                // snapshot.
                if (isEdit || isView) {
                    allList.clear();
                    for (int i = 0; i < optionsBean.getOptionslist().size(); i++) {
                        // A step matches if its name equals stepName or is contained in it, so a
                        // longer stepName that includes a schema name also matches; the first
                        // match wins.
                        if (optionsBean.getOptionslist().get(i).getStepName().equals(stepName) || stepName.contains(optionsBean.getOptionslist().get(i).getStepName())) {
                            tvTitle.setText(stepName);
                            allList.addAll(optionsBean.getOptionslist().get(i).getStepOptionsList());
                            break;
                        }
                    }

                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            // Items without a key get a synthetic key, Ykey:
                            // "linkAgeKey-linkAgeContent" when they depend on another item, or
                            // else the section's typeName. Saved JSON refers to keyless items by
                            // this Ykey.
                            if (allList.get(i).getOptionBeanList().get(j).getKey().equals("")) {
                                if (!allList.get(i).getOptionBeanList().get(j).getLinkAgeKey().equals("")) {
                                    allList.get(i).getOptionBeanList().get(j).setYkey(allList.get(i).getOptionBeanList().get(j).getLinkAgeKey() + "-" + allList.get(i).getOptionBeanList().get(j).getLinkAgeContent());
                                } else {
                                    allList.get(i).getOptionBeanList().get(j).setYkey(allList.get(i).getTypeName());
                                }
                            }
                        }
                    }

                    //回填已保存的数据
                    try {
                        // infodata maps each section typeName to an array of {key, val}; for way-6
                        // items val is an array with one object per group. A JSONException stops
                        // the rest of the fill-in and is only logged.
                        JSONObject jsonObject = new JSONObject(infodata);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String sect = iterator.next();
                            for (int i = 0; i < allList.size(); i++) {
                                if (allList.get(i).getTypeName().equals(sect)) {
                                    JSONArray jsonArray = jsonObject.getJSONArray(sect);
                                    for (int z = 0; z < jsonArray.length(); z++) {
                                        JSONObject jo = (JSONObject) jsonArray.get(z);
                                        String key = jo.optString("key");
                                        //匹配item
                                        for (int n = 0; n < allList.get(i).getOptionBeanList().size(); n++) {
                                            // Keyless items are matched through Ykey and keyed
                                            // items through key; each branch then handles the
                                            // item's way in the same manner.
                                            if (allList.get(i).getOptionBeanList().get(n).getKey().equals("")) {
                                                if (allList.get(i).getOptionBeanList().get(n).getYkey().equals(key)) {
                                                    //分单选和数组去设置重新的值
                                                    if (allList.get(i).getOptionBeanList().get(n).getWay() == 6) {
                                                        List<ArrayOptBean> optBeanList = new ArrayList<>();
                                                        JSONArray jsonArray3 = jo.getJSONArray("val");
                                                        for (int a = 0; a < jsonArray3.length(); a++) {
                                                            ArrayOptBean arrayOptBean = new ArrayOptBean();
                                                            List<OptionBean> optionBeanList = DeepCopyUtil.deepCopy(allList.get(i).getOptionBeanList().get(n).getKeyarrayList());
                                                            for (int k = 0; k < optionBeanList.size(); k++) {
                                                                if (optionBeanList.get(k).getKey().equals("")) {
                                                                    optionBeanList.get(k).setYkey(optionBeanList.get(k).getLinkAgeKey() + "-" + optionBeanList.get(k).getLinkAgeContent());
                                                                }
                                                            }

                                                            JSONObject jo3 = (JSONObject) jsonArray3.get(a);
                                                            Iterator<String> it = jo3.keys();
                                                            while (it.hasNext()) {
                                                                String key2 = it.next();
                                                                String value = jo3.optString(key2);
                                                                // A saved field can fill several template fields if
                                                                // their keys repeat, because the loop does not stop
                                                                // at the first match.
                                                                for (int x = 0; x < optionBeanList.size(); x++) {
                                                                    if (optionBeanList.get(x).getKey().equals("")) {
                                                                        if (optionBeanList.get(x).getYkey().equals(key2)) {
                                                                            optionBeanList.get(x).setResultContent(value);
                                                                        }
                                                                    } else {
                                                                        if (optionBeanList.get(x).getKey().equals(key2)) {
                                                                            optionBeanList.get(x).setResultContent(value);
                                                                        }
                                                                    }


                                                                    // An option is marked as picked only on keyed fields
                                                                    // whose key equals the saved name and whose option
                                                                    // text equals the saved value; keyless fields get
                                                                    // the text only.
                                                                    for (int y = 0; y < optionBeanList.get(x).getOptions().size(); y++) {
                                                                        if (optionBeanList.get(x).getOptions().get(y).equals(value)) {
                                                                            if (optionBeanList.get(x).getKey().equals(key2)) {
                                                                                optionBeanList.get(x).setPickPostion(y);
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            }

                                                            arrayOptBean.setKeyarrayList(optionBeanList);
                                                            optBeanList.add(arrayOptBean);
                                                        }
                                                        allList.get(i).getOptionBeanList().get(n).setArrayOptBeanList(optBeanList);

                                                    } else if (allList.get(i).getOptionBeanList().get(n).getWay() == 10) {
                                                        // Way 10 holds two halves saved as "a/b". For
                                                        // example, "120/80" gives ssy "120" and szy "80";
                                                        // with limit -1, "120/" still splits into two parts,
                                                        // giving szy "", while a value with no slash clears
                                                        // both halves.
                                                        String val = jo.optString("val");
                                                        if (val.split("/", -1).length > 1) {
                                                            allList.get(i).getOptionBeanList().get(n).setSsy(val.split("/", -1)[0]);
                                                            allList.get(i).getOptionBeanList().get(n).setSzy(val.split("/", -1)[1]);
                                                        } else {
                                                            allList.get(i).getOptionBeanList().get(n).setSsy("");
                                                            allList.get(i).getOptionBeanList().get(n).setSzy("");
                                                        }
                                                    } else if (allList.get(i).getOptionBeanList().get(n).getWay() == 14) {
                                                        // Way 14 keeps its checked flag in step with the
                                                        // value: any non-empty saved value means checked.
                                                        String value = jo.optString("val");
                                                        allList.get(i).getOptionBeanList().get(n).setResultContent(value);
                                                        allList.get(i).getOptionBeanList().get(n).setCheck(!value.equals(""));

                                                    } else {
                                                        String value = jo.optString("val");
                                                        allList.get(i).getOptionBeanList().get(n).setResultContent(value);
                                                    }
                                                }
                                            } else {
                                                //分单选和数组去设置重新的值
                                                if (allList.get(i).getOptionBeanList().get(n).getKey().equals(key)) {
                                                    // Same way-6 rebuild as the keyless branch above,
                                                    // here for items matched by their own key.
                                                    if (allList.get(i).getOptionBeanList().get(n).getWay() == 6) {
                                                        List<ArrayOptBean> optBeanList = new ArrayList<>();
                                                        JSONArray jsonArray2 = jo.getJSONArray("val");
                                                        for (int m = 0; m < jsonArray2.length(); m++) {
                                                            ArrayOptBean arrayOptBean = new ArrayOptBean();
                                                            List<OptionBean> optionBeanList = DeepCopyUtil.deepCopy(allList.get(i).getOptionBeanList().get(n).getKeyarrayList());

                                                            for (int k = 0; k < optionBeanList.size(); k++) {
                                                                if (optionBeanList.get(k).getKey().equals("")) {
                                                                    optionBeanList.get(k).setYkey(optionBeanList.get(k).getLinkAgeKey() + "-" + optionBeanList.get(k).getLinkAgeContent());
                                                                }
                                                            }

                                                            JSONObject jo2 = (JSONObject) jsonArray2.get(m);
                                                            Iterator<String> it = jo2.keys();
                                                            while (it.hasNext()) {
                                                                String key2 = it.next();
                                                                String value = jo2.optString(key2);

                                                                for (int x = 0; x < optionBeanList.size(); x++) {
                                                                    if (optionBeanList.get(x).getKey().equals("")) {
                                                                        if (optionBeanList.get(x).getYkey().equals(key2)) {
                                                                            optionBeanList.get(x).setResultContent(value);
                                                                        }
                                                                    } else {
                                                                        if (optionBeanList.get(x).getKey().equals(key2)) {
                                                                            optionBeanList.get(x).setResultContent(value);
                                                                        }
                                                                    }

                                                                    for (int y = 0; y < optionBeanList.get(x).getOptions().size(); y++) {
                                                                        if (optionBeanList.get(x).getOptions().get(y).equals(value)) {
                                                                            if (optionBeanList.get(x).getKey().equals(key2)) {
                                                                                optionBeanList.get(x).setPickPostion(y);
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            }

                                                            arrayOptBean.setKeyarrayList(optionBeanList);
                                                            optBeanList.add(arrayOptBean);
                                                        }

                                                        allList.get(i).getOptionBeanList().get(n).setArrayOptBeanList(optBeanList);

                                                    } else if (allList.get(i).getOptionBeanList().get(n).getWay() == 10) {
                                                        // Same way-10 split as above: the part before "/"
                                                        // goes to ssy and the part after it to szy.
                                                        String val = jo.optString("val");
                                                        if (val.split("/", -1).length > 1) {
                                                            allList.get(i).getOptionBeanList().get(n).setSsy(val.split("/", -1)[0]);
                                                            allList.get(i).getOptionBeanList().get(n).setSzy(val.split("/", -1)[1]);
                                                        } else {
                                                            allList.get(i).getOptionBeanList().get(n).setSsy("");
                                                            allList.get(i).getOptionBeanList().get(n).setSzy("");
                                                        }

                                                    } else if (allList.get(i).getOptionBeanList().get(n).getWay() == 14) {
                                                        String value = jo.optString("val");
                                                        allList.get(i).getOptionBeanList().get(n).setResultContent(value);
                                                        allList.get(i).getOptionBeanList().get(n).setCheck(!value.equals(""));
                                                    } else {
                                                        String value = jo.optString("val");
                                                        allList.get(i).getOptionBeanList().get(n).setResultContent(value);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    //tnm 单独
                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            if (allList.get(i).getOptionBeanList().get(j).getKey().equals("临床分期")) {
                                for (int k = 0; k < allList.get(i).getOptionBeanList().size(); k++) {
                                    if (allList.get(i).getOptionBeanList().get(k).getKey().equals("T")) {
                                        allList.get(i).getOptionBeanList().get(j).setTtt(allList.get(i).getOptionBeanList().get(k).getResultContent());
                                    } else if (allList.get(i).getOptionBeanList().get(k).getKey().equals("N")) {
                                        allList.get(i).getOptionBeanList().get(j).setNnn(allList.get(i).getOptionBeanList().get(k).getResultContent());
                                    } else if (allList.get(i).getOptionBeanList().get(k).getKey().equals("M")) {
                                        allList.get(i).getOptionBeanList().get(j).setMmm(allList.get(i).getOptionBeanList().get(k).getResultContent());
                                    }
                                }
                            }
                        }
                    }


                    //单选设置选中项
                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            if (allList.get(i).getOptionBeanList().get(j).getWay() == 0) {
                                for (int k = 0; k < allList.get(i).getOptionBeanList().get(j).getOptions().size(); k++) {
                                    if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals(allList.get(i).getOptionBeanList().get(j).getOptions().get(k))) {
                                        allList.get(i).getOptionBeanList().get(j).setPickPostion(k);
                                    }
                                }
                            }
                        }
                    }


                    //隐藏逻辑
                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            if (!allList.get(i).getOptionBeanList().get(j).getLinkAgeKey().equals("")) {
                                String linkagekey = allList.get(i).getOptionBeanList().get(j).getLinkAgeKey();
                                String onlinkagecontent = allList.get(i).getOptionBeanList().get(j).getLinkAgeContent();
                                for (int k = 0; k < allList.size(); k++) {
                                    for (int l = 0; l < allList.get(k).getOptionBeanList().size(); l++) {
                                        if (allList.get(k).getOptionBeanList().get(l).getKey().equals(linkagekey)) {
                                            allList.get(i).getOptionBeanList().get(j).setShow(allList.get(k).getOptionBeanList().get(l).getResultContent().equals(onlinkagecontent));
                                        }
                                    }
                                }
                            }
                        }
                    }


                    //隐藏数组里的逻辑
                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            if (allList.get(i).getOptionBeanList().get(j).getWay() == 6) {
                                for (int k = 0; k < allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().size(); k++) {
                                    ArrayOptBean arrayOptBean = allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(k);
                                    for (int z = 0; z < arrayOptBean.getKeyarrayList().size(); z++) {
                                        if (!arrayOptBean.getKeyarrayList().get(z).getLinkAgeKey().equals("")) {
                                            String linkagekey = arrayOptBean.getKeyarrayList().get(z).getLinkAgeKey();
                                            String onlinkagecontent = arrayOptBean.getKeyarrayList().get(z).getLinkAgeContent();
                                            for (int w = 0; w < arrayOptBean.getKeyarrayList().size(); w++) {
                                                if (arrayOptBean.getKeyarrayList().get(w).getKey().equals(linkagekey)) {
                                                    arrayOptBean.getKeyarrayList().get(z).setShow(arrayOptBean.getKeyarrayList().get(w).getResultContent().equals(onlinkagecontent));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //视图加工之生存状态有去世的情况
                    if (stepName.contains("治疗期")) {
                        if (allList.get(1).getOptionBeanList().get(0).getKey().equals("生存状态") && allList.get(1).getOptionBeanList().get(0).getResultContent().equals("已经去世")) {
                            overList.add(allList.get(0));
                            overList.add(allList.get(1));
                            //移除逻辑
                            overList.get(1).getOptionBeanList().remove(1);

                            allList.clear();
                            allList.addAll(overList);

                            llPic.setVisibility(View.GONE);
                        } else if (allList.get(1).getOptionBeanList().get(1).getKey().equals("用药") && allList.get(1).getOptionBeanList().get(1).getResultContent().equals("结束用药")) {
                            overList.add(allList.get(0));
                            overList.add(allList.get(1));

                            allList.clear();
                            allList.addAll(overList);
                            llPic.setVisibility(View.GONE);
                        }
                    }

                    // In "治疗结束", either end reason holding a matching answer makes pictures
                    // required; isPicMust was set to false above for this step, so only these
                    // answers can turn it on.
                    if (stepName.equals("治疗结束")) {
                        for (int i = 0; i < allList.size(); i++) {
                            for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                                if (allList.get(i).getOptionBeanList().get(j).getKey().equals("结束用药原因")) {
                                    if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("疾病进展（影像学）") || allList.get(i).getOptionBeanList().get(j).getResultContent().equals("临床症状恶化")) {
                                        isPicMust = true;
                                        break;
                                    }
                                } else if (allList.get(i).getOptionBeanList().get(j).getKey().equals("最新ALK检测")) {
                                    if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("有")) {
                                        isPicMust = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isPicMust) {
                            llPic.setVisibility(View.VISIBLE);
                            isMustPic.setVisibility(View.VISIBLE);
                        } else {
                            llPic.setVisibility(View.VISIBLE);
                            isMustPic.setVisibility(View.GONE);
                        }
                    }

                    // In "随访期", each of "随访日期" and "生存状态" becomes required once the other is
                    // filled.
                    if (stepName.equals("随访期")) {
                        boolean isstauts = false;
                        boolean istime = false;
                        for (int i = 0; i < allList.size(); i++) {
                            for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                                if (allList.get(i).getOptionBeanList().get(j).getKey().equals("随访日期")) {
                                    if (!allList.get(i).getOptionBeanList().get(j).getResultContent().equals("")) {
                                        istime = true;
                                    }
                                } else if (allList.get(i).getOptionBeanList().get(j).getKey().equals("生存状态")) {
                                    if (!allList.get(i).getOptionBeanList().get(j).getResultContent().equals("")) {
                                        isstauts = true;
                                    }
                                }
                            }
                        }

                        for (int i = 0; i < allList.size(); i++) {
                            for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                                if (allList.get(i).getOptionBeanList().get(j).getKey().equals("生存状态") && istime) {
                                    allList.get(i).getOptionBeanList().get(j).setIsmust(1);
                                } else if (allList.get(i).getOptionBeanList().get(j).getKey().equals("随访日期") && isstauts) {
                                    allList.get(i).getOptionBeanList().get(j).setIsmust(1);
                                }
                            }
                        }
                    }


                    // The snapshot is taken after every rule above, so the rules' own changes do
                    // not count as user edits; dataSearch then enables the buttons based on the
                    // restored data.
                    recycleOptionsAdapter.setList(allList);
                    oldList = DeepCopyUtil.deepCopy(allList);

                    dataSearch();

                } else {

                    // An empty stepName means the first schema step is used, and its name replaces
                    // stepName so later rules and datatype can use it.
                    if (stepName.equals("")) {
                        tvTitle.setText(optionsBean.getOptionslist().get(0).getStepName());
                        allList.addAll(optionsBean.getOptionslist().get(0).getStepOptionsList());
                        stepName = optionsBean.getOptionslist().get(0).getStepName();
                    } else {
                        for (int i = 0; i < optionsBean.getOptionslist().size(); i++) {
                            if (optionsBean.getOptionslist().get(i).getStepName().equals(stepName) || stepName.contains(optionsBean.getOptionslist().get(i).getStepName())) {
                                tvTitle.setText(stepName);
                                allList.addAll(optionsBean.getOptionslist().get(i).getStepOptionsList());
                                break;
                            }
                        }
                    }

                    // The picture rule is run again here because stepName may have just been
                    // filled in from the schema.
                    if (!stepName.contains("治疗期") && !stepName.equals("基线期")) {
                        if (stepName.contains("治疗结束")) {
                            llPic.setVisibility(View.VISIBLE);
                            isMustPic.setVisibility(View.GONE);
                            isPicMust = false;
                        } else {
                            llPic.setVisibility(View.GONE);
                            isMustPic.setVisibility(View.GONE);
                            isPicMust = false;
                        }
                    } else {
                        llPic.setVisibility(View.VISIBLE);
                        isMustPic.setVisibility(View.VISIBLE);
                        isPicMust = true;
                    }


                    //公共数据填充
                    dataFilter(allList);

                }

                // Sets the picture section label from every picture message whose key is contained
                // in stepName; the last such entry wins.
                for (int k = 0; k < optionsBean.getPicMsgBeanList().size(); k++) {
                    if (stepName.contains(optionsBean.getPicMsgBeanList().get(k).getKey())) {
                        tvPicName.setText(optionsBean.getPicMsgBeanList().get(k).getValue());
                    }
                }
                break;
            case 2://获取字段失败
                // Shows the server's message; allList stays empty, so the form has no rows.
                Toast.makeText(context, optionsBean.getMsg(), Toast.LENGTH_SHORT).show();

                break;

            case 3://保存或提交成功

                // Save or submit succeeded: the progress dialog closes and savetype chooses the
                // toast text.
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                if (savetype.equals("1")) {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                }

                // After a "jump over" submit, a new form opens for step "治疗结束" with the same
                // activity and case, an empty course and no saved data, and this screen closes.
                if (isJumpOver) {
                    Intent intencet = new Intent(this, IrouacStepOptionsActivity.class);
                    intencet.putExtra("activityid", activityid);
                    intencet.putExtra("caseid", caseid);
                    intencet.putExtra("courseid", "");
                    intencet.putExtra("isEdit", false);
                    intencet.putExtra("isView", false);
                    intencet.putExtra("stepName", "治疗结束");
                    intencet.putExtra("courseid", "");
                    intencet.putExtra("advice", "");
                    intencet.putExtra("infodata", "");
                    intencet.putExtra("piccinfo", "");
                    startActivity(intencet);
                    finish();
                } else {
                    // With isFromZq, the case detail opens with request code 0, and its OK result
                    // closes this screen in onActivityResult.
                    if (isFromZq) {

                        Intent intent = new Intent(context, IrouacDetailActivity.class);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", submitBean.getCaseid());
                        startActivityForResult(intent, 0);

                    } else {
                        finish();
                    }
                }

                break;

            case 4://保存或提交失败

                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                // submitBean was set by the save thread before it posted 4, so its message is
                // ready here.
                Toast.makeText(context, submitBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;

            case -2://获取七牛token失败

                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                // msg.obj carries the text built in getQiniuToken.
                String failmsg = msg.obj.toString();
                Toast.makeText(context, failmsg, Toast.LENGTH_SHORT).show();
                break;

            case -1://获取七牛token成功

                // All progress values go back to 0 before the upload, so the grid shows fresh
                // progress; progress() then updates each file as it goes.
                String QiniuToken = msg.obj.toString();

                for (int i = 0; i < picsList.size(); i++) {
                    picsList.get(i).setUpStatus(0);
                }
                adapter.notifyDataSetChanged();
                UpLoadIamgeToQiniu(QiniuToken);
                break;


            case 31:
                //删除一组数组数据
                allList.get(partPostion).getOptionBeanList().get(childPostion).getArrayOptBeanList().remove(groupPostion);
                recycleOptionsAdapter.notifyDataSetChanged();
                dataSearch();
                break;

            case 87:
                // Leaves without saving and reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case 88://保存
                // Same as tapping save, but without the isFastClick guard.
                savetype = "1";
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                if (picsList.size() > 1) {
                    getQiniuToken();
                } else {
                    savePatInfo();
                }
                break;


            case 30://直接提交
                // Submits only the two leading sections through the short payload, with no picture
                // upload and no progress dialog.
                isJumpOver = true;
                savetype = "2";
                savePatInfo();
                break;
            //访视日期弹框业务逻辑
            case 34:
                // Both arg1 values run the same search for "访视日期". If the date is empty, the
                // sections are laid out again by isLive and a VisitDateDialog asks for it;
                // otherwise the short submit starts, once for each such item found.
                if (msg.arg1 == 1) {
                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            if (allList.get(i).getOptionBeanList().get(j).getKey().equals("访视日期")) {
                                if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("")) {
                                    doHideZlq(partPostion, childPostion);
                                    new VisitDateDialog(context, "请选择访视日期", handler).show();
                                    break;
                                } else {
                                    isJumpOver = true;
                                    savetype = "2";
                                    savePatInfo();
                                }
                            }
                        }
                    }
                } else {

                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            if (allList.get(i).getOptionBeanList().get(j).getKey().equals("访视日期")) {
                                if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("")) {
                                    doHideZlq(partPostion, childPostion);
                                    new VisitDateDialog(context, "请选择访视日期", handler).show();
                                    break;
                                } else {
                                    isJumpOver = true;
                                    savetype = "2";
                                    savePatInfo();
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    //activity回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 0 is the case detail screen opened after submit; its OK result ends this screen
        // too.
        if (requestCode == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 2) {// 返回替换的图片list

            // Request 2 is the picture detail screen. It returns the pictures the user deleted,
            // and these are removed from picsList by matching filepath.
            ArrayList<PicBean> removeimgs = (ArrayList<PicBean>) data.getSerializableExtra("removedimgs");
            List<PicBean> temppics = new ArrayList<>();
            temppics.addAll(picsList);

            if (removeimgs != null && removeimgs.size() > 0) {
                for (int i = 0; i < removeimgs.size(); i++) {
                    // Each removed picture takes out only the first entry with the same filepath,
                    // so duplicates are removed one per returned entry.
                    Iterator iterator = picsList.iterator();
                    while (iterator.hasNext()) {
                        if (removeimgs.get(i).getFilepath().equals(((PicBean) iterator.next()).getFilepath())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }

            // Adds the add-cell placeholder back when under 50 entries and the last entry is a
            // real picture.
            if (picsList.size() < 50) {
                if (!picsList.get(picsList.size() - 1).getFilepath().equals("")) {
                    PicBean picBean = new PicBean();
                    picBean.setFilepath("");
                    picsList.add(picBean);
                }
            }


            //过滤最后一条空数据
            List<PicBean> filtrlist = new ArrayList<>();
            // Counts only real pictures; for example, 5 pictures plus the placeholder give
            // residueSize 45.
            for (int i = 0; i < picsList.size(); i++) {
                if (!picsList.get(i).getFilepath().equals("")) {
                    filtrlist.add(picsList.get(i));
                }
            }

            residueSize = this.maxSize - filtrlist.size();
            adapter.notifyDataSetChanged();

            dataSearch();
        } else if (requestCode == 88) { //相册选择
            // Request 88 is the photo picker. New paths are inserted before the last entry so the
            // placeholder stays at the end.
            ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
            if (selectedImgs != null && selectedImgs.size() > 0) {

                for (int i = 0; i < selectedImgs.size(); i++) {
                    PicBean picBean = new PicBean();
                    picBean.setFilepath(selectedImgs.get(i));
                    picsList.add(picsList.size() - 1, picBean);
                }
            }

            // With 49 pictures plus the placeholder, one more selection makes 51 entries; the last
            // entry, the placeholder, is then dropped, which leaves 50 pictures and no add cell.
            if (picsList.size() > 50) {
                picsList.remove(picsList.size() - 1);
            }

            //过滤最后一条空数据
            List<PicBean> filtrlist = new ArrayList<>();
            for (int i = 0; i < picsList.size(); i++) {
                if (!picsList.get(i).getFilepath().equals("")) {
                    filtrlist.add(picsList.get(i));
                }
            }

            residueSize = this.maxSize - filtrlist.size();
            // 刷新数据源
            adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
            lzgridview.setAdapter(adapter);

            dataSearch();
        } else if (requestCode == 66) {//拍照
            // Request 66 is the camera. Its path extra, if present and non-empty, becomes a new
            // picture inserted before the placeholder, with the same 50-entry cap as the picker.
            if (data != null) {
                String filepath = null;
                if (data.hasExtra("imgcap.cap.result.path")) {
                    filepath = data.getStringExtra("imgcap.cap.result.path");
                    if (TextUtils.isEmpty(filepath)) {
                        filepath = null;
                    }
                }
                if (filepath != null) {
                    PicBean picBean = new PicBean();
                    picBean.setFilepath(filepath);
                    picsList.add(picsList.size() - 1, picBean);

                    if (picsList.size() > 50) {
                        picsList.remove(picsList.size() - 1);
                    }

                    adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
                    lzgridview.setAdapter(adapter);

                    //过滤最后一条空数据
                    List<PicBean> filtrlist = new ArrayList<>();
                    for (int i = 0; i < picsList.size(); i++) {
                        if (!picsList.get(i).getFilepath().equals("")) {
                            filtrlist.add(picsList.get(i));
                        }
                    }

                    residueSize = this.maxSize - filtrlist.size();

                    dataSearch();
                }
            }
        } else if (requestCode == 7) {
            setResult(RESULT_OK);
            finish();
        }else if (requestCode == 8) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //数据公共加工 只作一些约定的赋值
    private void dataFilter(List<StepOptions> datalist) {


        // Prepares a new form: synthetic keys, visibility (only items without a linkAgeKey start
        // visible), patient number and centre filled in from optionsBean, and single-choice marks.
        for (int i = 0; i < datalist.size(); i++) {
            for (int j = 0; j < datalist.get(i).getOptionBeanList().size(); j++) {
                if (datalist.get(i).getOptionBeanList().get(j).getKey().equals("")) {
                    if (!datalist.get(i).getOptionBeanList().get(j).getLinkAgeKey().equals("")) {
                        datalist.get(i).getOptionBeanList().get(j).setYkey(datalist.get(i).getOptionBeanList().get(j).getLinkAgeKey() + "-" + datalist.get(i).getOptionBeanList().get(j).getLinkAgeContent());
                    } else {
                        datalist.get(i).getOptionBeanList().get(j).setYkey(datalist.get(i).getTypeName());
                    }
                }
                datalist.get(i).getOptionBeanList().get(j).setShow(datalist.get(i).getOptionBeanList().get(j).getLinkAgeKey().equals(""));


                if (datalist.get(i).getOptionBeanList().get(j).getKey().equals("患者编号")) {
                    datalist.get(i).getOptionBeanList().get(j).setResultContent(optionsBean.getPatnum());
                } else if (datalist.get(i).getOptionBeanList().get(j).getKey().equals("中心号")) {
                    datalist.get(i).getOptionBeanList().get(j).setResultContent(optionsBean.getHospitalid());
                }

                // A way-0 item whose prefilled value equals an option text gets that option
                // marked; the last matching option wins.
                if (datalist.get(i).getOptionBeanList().get(j).getWay() == 0) {
                    for (int k = 0; k < datalist.get(i).getOptionBeanList().get(j).getOptions().size(); k++) {
                        if (datalist.get(i).getOptionBeanList().get(j).getOptions().get(k).equals(datalist.get(i).getOptionBeanList().get(j).getResultContent())) {
                            datalist.get(i).getOptionBeanList().get(j).setPickPostion(k);
                        }
                    }
                }

                // Every field in every group gets visibility by the same rule, and keyless fields
                // get the "linkAgeKey-linkAgeContent" key.
                if (datalist.get(i).getOptionBeanList().get(j).getWay() == 6) {
                    for (int w = 0; w < datalist.get(i).getOptionBeanList().get(j).getArrayOptBeanList().size(); w++) {
                        ArrayOptBean arrayOptBean = datalist.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(w);
                        for (int z = 0; z < arrayOptBean.getKeyarrayList().size(); z++) {
                            arrayOptBean.getKeyarrayList().get(z).setShow(arrayOptBean.getKeyarrayList().get(z).getLinkAgeKey().equals(""));
                            if (arrayOptBean.getKeyarrayList().get(z).getKey().equals("")) {
                                arrayOptBean.getKeyarrayList().get(z).setYkey(arrayOptBean.getKeyarrayList().get(z).getLinkAgeKey() + "-" + arrayOptBean.getKeyarrayList().get(z).getLinkAgeContent());
                            }
                        }
                    }
                }
            }
        }

        // The snapshot is taken after the prefill, so the patient number and centre do not count
        // as user edits.
        oldList = DeepCopyUtil.deepCopy(datalist);
        recycleOptionsAdapter.setList(datalist);


    }

    //TNM 的联动
    private void TNM(int part, int child, String val, int tnm) {
        // Finds every item in section part whose option list contains "TNM" and stores val in its
        // T, N or M part (tnm 1, 2 or 3); child plays no part in the result.
        for (int i = 0; i < allList.get(part).getOptionBeanList().size(); i++) {
            if (allList.get(part).getOptionBeanList().get(i).getOptions().contains("TNM")) {
                switch (tnm) {
                    case 1:
                        allList.get(part).getOptionBeanList().get(i).setTtt(val);
                        break;
                    case 2:
                        allList.get(part).getOptionBeanList().get(i).setNnn(val);
                        break;
                    case 3:
                        allList.get(part).getOptionBeanList().get(i).setMmm(val);
                        break;
                }
            }
        }

        // Rechecks buttons and edit state; rows are not redrawn here, unlike doShowHide.
        dataSearch();
    }

    //一级的隐藏显示逻辑控制
    private void doShowHide(int part, int child) {
        //显示
        if (allList.get(part).getOptionBeanList().get(child).getIslink() == 1) {
            String key = allList.get(part).getOptionBeanList().get(child).getKey();
            String customvalue = allList.get(part).getOptionBeanList().get(child).getResultContent();

            for (int i = 0; i < allList.get(part).getOptionBeanList().size(); i++) {
                if (allList.get(part).getOptionBeanList().get(i).getLinkAgeKey().equals(key)) {
                    if (allList.get(part).getOptionBeanList().get(i).getLinkAgeContent().equals(customvalue)) {

                        allList.get(part).getOptionBeanList().get(i).setShow(true);
                    } else {
                        // A hidden dependant loses its text, option mark, check flag and both
                        // halves, so stale answers are not saved or counted as complete.
                        allList.get(part).getOptionBeanList().get(i).setShow(false);

                        //设置关联项为隐藏的应该为空
                        allList.get(part).getOptionBeanList().get(i).setResultContent("");
                        allList.get(part).getOptionBeanList().get(i).setPickPostion(-1);
                        allList.get(part).getOptionBeanList().get(i).setCheck(false);
                        allList.get(part).getOptionBeanList().get(i).setSsy("");
                        allList.get(part).getOptionBeanList().get(i).setSzy("");
                        //在这里隐藏了还需把关联项里面的数组那一块也重置了

                        if (allList.get(part).getOptionBeanList().get(i).getKeyarrayList().size() > 0) {
                            allList.get(part).getOptionBeanList().get(i).getArrayOptBeanList().clear();

                            List<OptionBean> storeList = DeepCopyUtil.deepCopy(allList.get(part).getOptionBeanList().get(i).getKeyarrayList());

                            for (int w = 0; w < storeList.size(); w++) {
                                if (storeList.get(w).getKey().equals("")) {
                                    storeList.get(w).setYkey(storeList.get(w).getLinkAgeKey() + "-" + storeList.get(w).getLinkAgeContent());
                                }

                                storeList.get(w).setShow(storeList.get(w).getLinkAgeKey().equals(""));

                            }

                            ArrayOptBean arrayOptBean = new ArrayOptBean();
                            arrayOptBean.setKeyarrayList(storeList);

                            allList.get(part).getOptionBeanList().get(i).getArrayOptBeanList().add(arrayOptBean);

                        }


                        //如果有关联项则也需要隐藏 而且里面的值也应该为空。
                        String refkey = allList.get(part).getOptionBeanList().get(i).getKey();
                        // One more level: items depending on the hidden item are also hidden and
                        // cleared. Their check flag and halves are left as they are, and deeper
                        // levels are not visited.
                        if (!refkey.equals("")) {

                            for (int j = 0; j < allList.get(part).getOptionBeanList().size(); j++) {
                                if (allList.get(part).getOptionBeanList().get(j).getLinkAgeKey().equals(refkey)) {
                                    allList.get(part).getOptionBeanList().get(j).setShow(false);

                                    allList.get(part).getOptionBeanList().get(j).setResultContent("");
                                    allList.get(part).getOptionBeanList().get(j).setPickPostion(-1);

                                    //如果里面有数组那么里面的值需要重置
                                    if (allList.get(part).getOptionBeanList().get(j).getKeyarrayList().size() > 0) {

                                        allList.get(part).getOptionBeanList().get(j).getArrayOptBeanList().clear();

                                        List<OptionBean> storeList = DeepCopyUtil.deepCopy(allList.get(part).getOptionBeanList().get(j).getKeyarrayList());

                                        for (int w = 0; w < storeList.size(); w++) {
                                            if (storeList.get(w).getKey().equals("")) {
                                                storeList.get(w).setYkey(storeList.get(w).getLinkAgeKey() + "-" + storeList.get(w).getLinkAgeContent());
                                            }
                                            storeList.get(w).setShow(storeList.get(w).getLinkAgeKey().equals(""));
                                        }

                                        ArrayOptBean arrayOptBean = new ArrayOptBean();
                                        arrayOptBean.setKeyarrayList(storeList);

                                        allList.get(part).getOptionBeanList().get(j).getArrayOptBeanList().add(arrayOptBean);
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // Rows are redrawn only when a linkage rule ran, but dataSearch below runs after every
            // call.
            recycleOptionsAdapter.notifyDataSetChanged();
        }

        dataSearch();
    }

    //二级的隐藏显示
    private void doInnerShowHide(int part, int child, int outer, int inner) {
        // The same two-level show and hide rule as doShowHide, limited to the fields of one group
        // (outer) of item child; hidden fields lose only their text and option mark.
        if (allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(inner).getIslink() == 1) {
            String key = allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(inner).getKey();
            String customvalue = allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(inner).getResultContent();
            for (int i = 0; i < allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().size(); i++) {
                if (allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).getLinkAgeKey().equals(key)) {
                    if (allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).getLinkAgeContent().equals(customvalue)) {
                        allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).setShow(true);
                    } else {
                        allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).setShow(false);

                        allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).setResultContent("");
                        allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).setPickPostion(-1);


                        //如果有关联项则也需要隐藏 而且里面的值也应该为空。
                        String refkey = allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(i).getKey();
                        if (!refkey.equals("")) {

                            for (int j = 0; j < allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().size(); j++) {
                                if (allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(j).getLinkAgeKey().equals(refkey)) {
                                    allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(j).setShow(false);

                                    allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(j).setResultContent("");
                                    allList.get(part).getOptionBeanList().get(child).getArrayOptBeanList().get(outer).getKeyarrayList().get(j).setPickPostion(-1);
                                }
                            }

                        }
                    }
                }
            }

            recycleOptionsAdapter.notifyDataSetChanged();
        }

        // Runs whether or not the field controls others, so buttons and edit state follow every
        // group change.
        dataSearch();

    }

    //比对数据是否有新变化
    private void dataSearch() {

        // ischoseMu is refreshed first because isDataComplete reads it.
        ischoseMu = hasOpeMu();
        //数据是否填写
        if (hasData()) {
            tvSave.setClickable(true);
            tvSave.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        } else {
            tvSave.setClickable(false);
            tvSave.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        }

        //数据是否完整
        if (isDataComplete()) {
            tvOffer.setClickable(true);
            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        } else {
            tvOffer.setClickable(false);
            tvOffer.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        }

        //数据是否有修改
        hasEdit = isDataModify();

        //只有基线期做了以下的逻辑
        if (stepName.equals("基线期")) {

            // Besides returning their result, both checks record the index of their section in
            // naruPostion and paichuPostion.
            isNrbz = IsNrstadRole();
            isPcbz = IsPcstadRole();

            // Sections are re-laid out only when the result changes. For example, a "否" in a
            // "基线情况" section at index 2 shows sections 0 to 2, hides the rest and hides the
            // picture and button areas; removing it shows everything again.
            if (isNrbz != lastNrbz) {
                if (isNrbz) {
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setShow(true);
                    }

                    recycleOptionsAdapter.notifyDataSetChanged();
                    llPic.setVisibility(View.VISIBLE);
                    llBto.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setShow(i <= naruPostion);
                    }
                    recycleOptionsAdapter.setList(allList);
                    llPic.setVisibility(View.GONE);
                    llBto.setVisibility(View.GONE);
                }

                lastNrbz = isNrbz;
            }

            //排除标准
            if (isPcbz != lastPcbz) {
                if (isPcbz) {
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setShow(true);
                    }

                    recycleOptionsAdapter.notifyDataSetChanged();
                    llPic.setVisibility(View.VISIBLE);
                    llBto.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setShow(i <= paichuPostion);
                    }
                    recycleOptionsAdapter.setList(allList);
                    llPic.setVisibility(View.GONE);
                    llBto.setVisibility(View.GONE);
                }

                lastPcbz = isPcbz;
            }

        }
    }

    /**
     * Returns false at the first "否" in any "基线情况" section, and true if there is none; naruPostion
     * keeps its old value when no such section exists.
     */
    private boolean IsNrstadRole() {
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getTypeName().equals("基线情况")) {
                naruPostion = i;
                for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                    if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("否")) {
                        return false;
                    }
                }
            }

        }


        return true;
    }

    /**
     * Returns false at the first "是" in any "排除标准" section, and true if there is none.
     */
    private boolean IsPcstadRole() {
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getTypeName().equals("排除标准")) {
                paichuPostion = i;
                for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                    if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("是")) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * The result is one flag for the whole form, so a single filled required multi-select counts
     * as filled for every required way-14 item in isDataComplete.
     */
    private boolean hasOpeMu() {
        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                if (allList.get(i).getOptionBeanList().get(j).getWay() == 14) {
                    // True when a required way-14 item has a value. 有一个选中即可
                    if (allList.get(i).getOptionBeanList().get(j).getIsmust() == 1
                            && !allList.get(i).getOptionBeanList().get(j).getResultContent().equals("")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 检测是否有数据的填写
     */

    private boolean hasData() {
        // Always false while isLive is false. Otherwise, any non-empty value counts, hidden items
        // included: a group field, either half of a way-10 item, or any other item except way 12.
        boolean hasData = false;
        if (isLive) {
            for (int k = 0; k < allList.size(); k++) {
                for (int j = 0; j < allList.get(k).getOptionBeanList().size(); j++) {
                    if (allList.get(k).getOptionBeanList().get(j).getWay() == 6) { //为数组
                        for (int q = 0; q < allList.get(k).getOptionBeanList().get(j).getArrayOptBeanList().size(); q++) {
                            for (int q1Index = 0; q1Index < allList.get(k).getOptionBeanList().get(j).getArrayOptBeanList().get(q).getKeyarrayList().size(); q1Index++) {
                                if (!allList.get(k).getOptionBeanList().get(j).getArrayOptBeanList().get(q).getKeyarrayList().get(q1Index).getResultContent().equals("")) {
                                    return true;
                                }
                            }
                        }
                    } else if (allList.get(k).getOptionBeanList().get(j).getWay() == 10) {

                        if (!allList.get(k).getOptionBeanList().get(j).getSzy().equals("") || !allList.get(k).getOptionBeanList().get(j).getSsy().equals("")) {
                            return true;
                        }

                    } else {
                        if (!allList.get(k).getOptionBeanList().get(j).getResultContent().equals("") && allList.get(k).getOptionBeanList().get(j).getWay() != 12) {
                            return true;
                        }
                    }
                }
            }

            //照片必须上传时有图片也算有数据
            if (isPicMust && picsList.size() > 1) {
                hasData = true;
            }
        }


        return hasData;
    }

    //数据是否填写完整
    private boolean isDataComplete() {
        // Only shown items are checked, and the method returns false at the first required gap.
        // Way-6 items need every shown required field in every group, way-10 items need both
        // halves, way 13 is skipped, and way 14 relies on ischoseMu.
        boolean isDataComplete = false;

        for (int i = 0; i < allList.size(); i++) {

            for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                if (allList.get(i).getOptionBeanList().get(j).isShow()) {

                    if (allList.get(i).getOptionBeanList().get(j).getWay() == 6) {
                        for (int a = 0; a < allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().size(); a++) {
                            for (int z = 0; z < allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(a).getKeyarrayList().size(); z++) {
                                if (allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(a).getKeyarrayList().get(z).getIsmust() == 1 && allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(a).getKeyarrayList().get(z).isShow()
                                ) {
                                    if (allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(a).getKeyarrayList().get(z).getResultContent().equals("")) {

                                        return false;
                                    }
                                }
                            }

                        }

                    } else if (allList.get(i).getOptionBeanList().get(j).getWay() == 10) {
                        if (allList.get(i).getOptionBeanList().get(j).getIsmust() == 1) {
                            if (allList.get(i).getOptionBeanList().get(j).getSzy().equals("") || allList.get(i).getOptionBeanList().get(j).getSsy().equals("")) {
                                return false;
                            }
                        }

                    } else if (allList.get(i).getOptionBeanList().get(j).getWay() == 13) {
                        //不参与校验
                    } else if (allList.get(i).getOptionBeanList().get(j).getWay() == 14) {
                        //多选填完一项即可
                        if (allList.get(i).getOptionBeanList().get(j).getIsmust() == 1 && !ischoseMu) {
                            return false;
                        }
                    } else {
                        if (allList.get(i).getOptionBeanList().get(j).getResultContent().equals("") && allList.get(i).getOptionBeanList().get(j).getIsmust() == 1) {
                            return false;
                        }
                    }

                }
            }

        }

        // Once the fields pass, required pictures need more than one entry; with only the
        // placeholder the form is incomplete even if every field is filled.
        if (isPicMust) {
            if (picsList.size() > 1) {
                isDataComplete = true;
            } else {
                isDataComplete = false;
            }
        } else {
            isDataComplete = true;
        }


        return isDataComplete;
    }

    //数据是否画面改动过
    private boolean isDataModify() {
        // Compares allList with oldList by position: both halves for way 10, the group count and
        // then each field's text for way 6, and the text for everything else. The first difference
        // returns true.
        boolean ismodify = false;

        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                if (allList.get(i).getOptionBeanList().get(j).getWay() == 10) {
                    if (!allList.get(i).getOptionBeanList().get(j).getSzy().equals(oldList.get(i).getOptionBeanList().get(j).getSzy())) {
                        return true;
                    }


                    if (!allList.get(i).getOptionBeanList().get(j).getSsy().equals(oldList.get(i).getOptionBeanList().get(j).getSsy())) {
                        return true;
                    }


                } else if (allList.get(i).getOptionBeanList().get(j).getWay() == 6) {

                    if (allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().size() != oldList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().size()) {
                        return true;
                    } else {
                        for (int z = 0; z < allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().size(); z++) {
                            for (int p = 0; p < allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(z).getKeyarrayList().size(); p++) {
                                if (!allList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(z).getKeyarrayList().get(p).getResultContent().equals(oldList.get(i).getOptionBeanList().get(j).getArrayOptBeanList().get(z).getKeyarrayList().get(p).getResultContent())) {
                                    return true;
                                }
                            }
                        }
                    }

                } else if (!allList.get(i).getOptionBeanList().get(j).getResultContent().equals(oldList.get(i).getOptionBeanList().get(j).getResultContent())) {
                    return true;
                }

            }
        }


//        修改后
        List<PicBean> newpics = new ArrayList<>();
        newpics.addAll(picsList);
        // Only the first placeholder is removed before the pictures are compared.
        for (int k = 0; k < newpics.size(); k++) {
            if (newpics.get(k).getFilepath().equals("")) {
                newpics.remove(k);
                break;
            }
        }
//        修改前
        if (newpics.size() != oldpics.size()) {
            ismodify = true;
            return ismodify;
        } else {
            for (int s = 0; s < newpics.size(); s++) {
                if (!newpics.get(s).getFilepath().equals(oldpics.get(s).getFilepath())) {
                    ismodify = true;
                    return ismodify;
                }
            }
        }

        return ismodify;
    }

    //获取七牛云key
    private void getQiniuToken() {
        // The token request runs on a worker thread. A non-empty token is posted as -1 and starts
        // the upload, and an empty one is posted as -2 with the message the user sees.
        new Thread(() -> {
            String token2 = Conn.getQiniuToken2(userId, token);
            if (!token2.equals("")) {
                Message message = new Message();
                message.what = -1;
                message.obj = token2;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = -2;
                message.obj = "网络连接中断，请稍后再试";
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 保存或提交病人数据
     */
    private void savePatInfo() {
        // The payload maps each section typeName to an array of {key, val}; keyless items use
        // Ykey, which is the same key processHandlerMessage case 1 reads back.
        com.alibaba.fastjson.JSONObject root = new com.alibaba.fastjson.JSONObject();
        if (isJumpOver) {
            com.alibaba.fastjson.JSONArray jsonArray2 = new com.alibaba.fastjson.JSONArray();
            com.alibaba.fastjson.JSONObject jo2 = new com.alibaba.fastjson.JSONObject();
            // The short path sends the first item of section 0 even when empty, and only the
            // non-empty items of section 1 under their own key; it needs at least two sections.
            jo2.put("key", allList.get(0).getOptionBeanList().get(0).getKey());
            jo2.put("val", allList.get(0).getOptionBeanList().get(0).getResultContent());
            jsonArray2.add(jo2);
            root.put(allList.get(0).getTypeName(), jsonArray2);


            com.alibaba.fastjson.JSONArray jsonArray3 = new com.alibaba.fastjson.JSONArray();

            for (int a = 0; a < allList.get(1).getOptionBeanList().size(); a++) {
                StepOptions stepOptions = allList.get(1);
                if (!stepOptions.getOptionBeanList().get(a).getResultContent().equals("")) {
                    com.alibaba.fastjson.JSONObject jo3 = new com.alibaba.fastjson.JSONObject();
                    jo3.put("key", allList.get(1).getOptionBeanList().get(a).getKey());
                    jo3.put("val", allList.get(1).getOptionBeanList().get(a).getResultContent());
                    jsonArray3.add(jo3);
                }
            }


            root.put(allList.get(1).getTypeName(), jsonArray3);
        } else {
            // The full path writes every item, hidden and empty ones included, so the server
            // receives the whole step's layout.
            for (int i = 0; i < allList.size(); i++) {
                StepOptions stepOptions = allList.get(i);
                com.alibaba.fastjson.JSONArray section = new com.alibaba.fastjson.JSONArray();

                for (int j = 0; j < stepOptions.getOptionBeanList().size(); j++) {
                    com.alibaba.fastjson.JSONObject jo2 = new com.alibaba.fastjson.JSONObject();

                    if (allList.get(i).getOptionBeanList().get(j).getWay() == 10) {
                        if (allList.get(i).getOptionBeanList().get(j).getKey().equals("")) {
                            jo2.put("key", allList.get(i).getOptionBeanList().get(j).getYkey());
                        } else {
                            jo2.put("key", allList.get(i).getOptionBeanList().get(j).getKey());
                        }
                        // Way-10 halves are joined by "/", and only when both are empty is ""
                        // sent; for example, ssy "120" with szy "" is sent as "120/".
                        if (allList.get(i).getOptionBeanList().get(j).getSsy().equals("") && allList.get(i).getOptionBeanList().get(j).getSzy().equals("")) {
                            jo2.put("val", "");
                        } else {
                            jo2.put("val", allList.get(i).getOptionBeanList().get(j).getSsy() + "/" + allList.get(i).getOptionBeanList().get(j).getSzy());

                        }

                    } else if (stepOptions.getOptionBeanList().get(j).getWay() == 6) {
                        //如果是数组那么值就显示分开来
                        if (allList.get(i).getOptionBeanList().get(j).getKey().equals("")) {
                            jo2.put("key", allList.get(i).getOptionBeanList().get(j).getYkey());
                        } else {
                            jo2.put("key", allList.get(i).getOptionBeanList().get(j).getKey());
                        }

                        // Way-6 values become an array with one object per group, mapping each
                        // field's key (or Ykey) to its text.
                        List<ArrayOptBean> optionBeen = stepOptions.getOptionBeanList().get(j).getArrayOptBeanList();

                        com.alibaba.fastjson.JSONArray jsonArray2 = new com.alibaba.fastjson.JSONArray();

                        for (int k = 0; k < optionBeen.size(); k++) {
                            com.alibaba.fastjson.JSONObject jo3 = new com.alibaba.fastjson.JSONObject();
                            ArrayOptBean arrayOptBean = optionBeen.get(k);
                            for (int a = 0; a < arrayOptBean.getKeyarrayList().size(); a++) {

                                if (arrayOptBean.getKeyarrayList().get(a).getKey().equals("")) {

                                    jo3.put(arrayOptBean.getKeyarrayList().get(a).getYkey(), arrayOptBean.getKeyarrayList().get(a).getResultContent());
                                } else {
                                    jo3.put(arrayOptBean.getKeyarrayList().get(a).getKey(), arrayOptBean.getKeyarrayList().get(a).getResultContent());
                                }


                            }


                            jsonArray2.add(jo3);
                        }

                        jo2.put("val", jsonArray2);

                    } else {

                        if (allList.get(i).getOptionBeanList().get(j).getKey().equals("")) {
                            jo2.put("key", allList.get(i).getOptionBeanList().get(j).getYkey());
                        } else {
                            jo2.put("key", allList.get(i).getOptionBeanList().get(j).getKey());
                        }
                        jo2.put("val", allList.get(i).getOptionBeanList().get(j).getResultContent());
                    }

                    section.add(jo2);
                }


                root.put(allList.get(i).getTypeName(), section);
            }
        }


        String myinfo = root.toString();


        com.alibaba.fastjson.JSONArray jr1 = new com.alibaba.fastjson.JSONArray();


        // Every real picture is sent with its id and the remote name set by success(); the
        // placeholder is skipped.
        for (int i = 0; i < picsList.size(); i++) {
            if (!picsList.get(i).getFilepath().equals("")) {
                com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                jo.put("id", picsList.get(i).getPicId());
                jo.put("picname", picsList.get(i).getQiniuPath());
                jr1.add(jo);
            }

        }
        String piccinfo = jr1.toString();


        // The first name fragment found decides the data type, checked in this order; with no
        // match the previous value of datatype is kept.
        if (stepName.contains("基线期")) {
            datatype = "2";
        } else if (stepName.contains("D8")) {
            datatype = "3";
        } else if (stepName.contains("D30")) {
            datatype = "4";
        } else if (stepName.contains("治疗期")) {
            datatype = "5";
        } else if (stepName.contains("治疗结束")) {
            datatype = "6";
        } else if (stepName.contains("随访期")) {
            datatype = "7";
        }

        // The request runs off the UI thread. submitBean is stored before the result code is
        // posted, and only a non-null result posts 3 (status 0) or 4.
        new Thread(() -> {
            SubmitBean zhidao = Conn.YlupdateCase(userId, token, activityid, caseid, courseid, datatype, savetype, myinfo, piccinfo);
            submitBean = zhidao;
            if (zhidao != null) {
                if (zhidao.getStatus() == 0)
                    handler.sendEmptyMessage(3);
                else
                    handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Click handler for the views bound in _initViews_gen.
        switch (view.getId()) {
            case R.id.ll_back:

                // While live, an edited form asks to save through SaveEditorDialog; otherwise the
                // screen closes with RESULT_OK.
                if (isLive) {
                    if (hasEdit) {
                        SaveEditorDialog saveEditorDialog = new SaveEditorDialog(context, handler);
                        saveEditorDialog.show();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }

                break;

            case R.id.tv_save:
                // A second tap within 1000 ms is ignored. With at least one real picture the
                // upload token is fetched first; otherwise the data is saved at once.
                if (isFastClick()) {
                    savetype = "1";
                    uploadingDialog.show();
                    uploadingDialog.setMessage("保存中...");
                    if (picsList.size() > 1) {
                        getQiniuToken();
                    } else {
                        savePatInfo();
                    }
                }
                break;

            case R.id.tv_offer:
                if (isFastClick()) {
                    // Same flow as save, with savetype "2" and the submit text on the dialog.
                    savetype = "2";
                    uploadingDialog.show();
                    uploadingDialog.setMessage("提交中...");
                    if (picsList.size() > 1) {
                        getQiniuToken();
                    } else {
                        savePatInfo();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed; other keys go to the default handling. Back asks to save only
        // when hasEdit is set, and unlike ll_back it does not check isLive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasEdit) {
                SaveEditorDialog saveEditorDialog = new SaveEditorDialog(context, handler);
                saveEditorDialog.show();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            // Returning true consumes the key, so this screen closes only through the finish calls
            // above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击图片
    public void onItemClick(int position) {
        // A tap on the trailing empty cell opens the camera or album menu; any other tap opens the
        // picture viewer with request code 2.
        if (picsList.get(position).getFilepath().equals("") && (position == picsList.size() - 1)) {
            ToastPopupWindow();
        } else {

            // The viewer gets only the real pictures. Because the placeholder is always last, the
            // grid position is also the right index into this list.
            List<PicBean> fourmPicPath = new ArrayList<>();
            for (int i = 0; i < picsList.size(); i++) {
                if (!picsList.get(i).getFilepath().equals("")) {
                    fourmPicPath.add(picsList.get(i));
                }
            }
            Intent intent = new Intent(context, CasePicDetailActivity.class);
            intent.putExtra("fourmPicPath", (ArrayList<PicBean>) fourmPicPath);
            if (isView) {
                intent.putExtra("fromflag", "");
            } else {
                intent.putExtra("fromflag", "publish");
            }
            intent.putExtra("position", position);
            startActivityForResult(intent, 2);
        }
    }

    //获取相册或者拍照窗口
    private void ToastPopupWindow() {
        // The menu has two entries: position 0 opens the camera with request code 66, and position
        // 1 opens the photo picker with request code 88.
        List<String> listAll = new ArrayList<>();

        listAll.add("相机拍摄");
        listAll.add("手机相册");

        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(IrouacStepOptionsActivity.this, listAll, screenHeight);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            Intent intent;
            switch (position) {
                case 0://相机拍摄
                    CaptureActivity.startTakePhoto(IrouacStepOptionsActivity.this, 3, 66);
                    break;
                case 1://手机相册
                    intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(context, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    // The picker is limited to residueSize, so together with the placeholder drop
                    // in onActivityResult the grid stays at 50 pictures or fewer.
                    intent.putExtra("MaxSize", residueSize);
                    startActivityForResult(intent, 88);
                    break;
            }
        });
    }



    //EventBus 注册与注销
    @Override
    protected void onStart() {
        // The registration check keeps repeated onStart calls from registering twice; since
        // unregistering happens only in onDestroy, events also arrive while the screen is stopped.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives row events from the adapters on the main thread. Almost every case first stores the
     * event's indices in the shared position fields, which later code reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventData event) {
        if (event != null) {
            switch (event.getOperateType()) {
                // If the soft keyboard is open, judged as taller than 200 px, it is hidden before
                // the picker is shown.
                case -3://数组内的时间选择
                    isInnerTime = true;
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    infoPostion = event.getInfoPostion();

                    if (KeyboardUtil.getCurrentSoftInputHeight(context) > 200)
                        hide();

                    pvTime.show();

                    break;
                case 3://一级的时间选择
                    isInnerTime = false;
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    if (KeyboardUtil.getCurrentSoftInputHeight(context) > 200)
                        hide();

                    pvTime.show();

                    break;
                // Stores the group to remove, then asks for confirmation; handler case 31 removes
                // the group at these indices.
                case -2:

                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    new DeleteDrugDialog(context, handler).show();

                    break;

                case 0://选择单选
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    // This option text opens the report dialog, and the linkage rules are not run
                    // for it.
                    if (event.getMessage().equals("重，指需住院治疗或延长住院时间、死亡")) {
                        DrrmainedDialog drrmainedDialog = new DrrmainedDialog(context, "请填写严重不良事件报告表", handler);
                        drrmainedDialog.show();

                    } else {

                        // In the baseline step, picking "未知" for "临床分期" clears the T, N and M
                        // items of the same section.
                        if (stepName.contains("基线期") && allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("临床分期")) {
                            //如果临床分期点击的是未知
                            if (allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("未知")) {
                                for (int i = 0; i < allList.get(partPostion).getOptionBeanList().size(); i++) {
                                    if (allList.get(partPostion).getOptionBeanList().get(i).getKey().equals("T") || allList.get(partPostion).getOptionBeanList().get(i).getKey().equals("N") || allList.get(partPostion).getOptionBeanList().get(i).getKey().equals("M")) {
                                        allList.get(partPostion).getOptionBeanList().get(i).setResultContent("");
                                    }
                                }
                            }
                        } else if (allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("不良事件")) {
                            if (allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("无")) {
                                DrrmainedDialog drrmainedDialog = new DrrmainedDialog(context, optionsBean.getTips(), handler);
                                drrmainedDialog.show();
                            }
                        } else if (stepName.contains("治疗期") && allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("生存状态")) {
                            if (allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("已经去世")) {

                                isLive = false;
                                JumpNoticeDialog jumpNoticeDialog = new JumpNoticeDialog(context, 1, handler);
                                jumpNoticeDialog.show();

                            } else {
                                isLive = true;
                                doHideZlq(partPostion, childPostion);
                            }
                        } else if (stepName.contains("治疗期") && allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("用药")) {
                            if (allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("结束用药")) {
                                isLive = false;
                                JumpNoticeDialog jumpNoticeDialog = new JumpNoticeDialog(context, 2, handler);
                                jumpNoticeDialog.show();
                            } else {
                                isLive = true;
                                doHideZlq(partPostion, childPostion);
                            }

                        } else if (stepName.equals("治疗结束") && allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("结束用药原因")) {
                            if (allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("疾病进展（影像学）") || allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("临床症状恶化")
                            ) {
                                isPm1 = true;
                                handler.sendEmptyMessage(32);
                            } else {
                                isPm1 = false;
                                handler.sendEmptyMessage(33);
                            }

                        } else if (stepName.equals("治疗结束") && allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("最新ALK检测")) {
                            if (allList.get(partPostion).getOptionBeanList().get(childPostion).getResultContent().equals("有")) {
                                isPm2 = true;
                                handler.sendEmptyMessage(32);
                            } else {
                                isPm2 = false;
                                handler.sendEmptyMessage(33);
                            }
                        } else if (stepName.equals("随访期") && allList.get(partPostion).getOptionBeanList().get(childPostion).getKey().equals("生存状态")) {
                            for (int i = 0; i < allList.size(); i++) {
                                for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                                    if (allList.get(i).getOptionBeanList().get(j).getKey().equals("随访日期")) {
                                        allList.get(i).getOptionBeanList().get(j).setIsmust(1);
                                    }
                                }
                            }
                        }

                        // The linkage rules run after every branch above, so dependent fields
                        // follow the new answer.
                        doShowHide(partPostion, childPostion);
                    }
                    break;
                case 1://重新选择单选的数组设置选中
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    infoPostion = event.getInfoPostion();

                    // For group fields the report dialog is shown, and the group's linkage rules
                    // still run afterwards.
                    if (event.getMessage().equals("重，指需住院治疗或延长住院时间、死亡")) {
                        DrrmainedDialog drrmainedDialog = new DrrmainedDialog(context, "请填写严重不良事件报告表", handler);
                        drrmainedDialog.show();

                    }
                    doInnerShowHide(partPostion, childPostion, groupPostion, infoPostion);
                    break;
                case 14://多选选择设置选中
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();

                    doShowHide(partPostion, childPostion);
                    break;

                case -1://添加一组数组数据
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();

                    // Adds one group built from a deep copy of the template, so the new group
                    // shares no objects with existing groups; its fields get keys and the default
                    // visibility.
                    List<OptionBean> copyOption = DeepCopyUtil.deepCopy(allList.get(partPostion).getOptionBeanList().get(childPostion).getKeyarrayList());

                    for (int i = 0; i < copyOption.size(); i++) {
                        if (copyOption.get(i).getKey().equals("")) {
                            copyOption.get(i).setYkey(copyOption.get(i).getLinkAgeKey() + "-" + copyOption.get(i).getLinkAgeContent());
                        }
                        copyOption.get(i).setShow(copyOption.get(i).getLinkAgeKey().equals(""));
                    }

                    ArrayOptBean pbean = new ArrayOptBean();
                    pbean.setKeyarrayList(copyOption);
                    allList.get(partPostion).getOptionBeanList().get(childPostion).getArrayOptBeanList().add(pbean);

                    recycleOptionsAdapter.notifyDataSetChanged();

                    dataSearch();
                    break;

                // These event types only record the touched indices and recheck the buttons and
                // edit state.
                case 7:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();

                    dataSearch();
                    break;

                case 9:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();

                    dataSearch();
                    break;
                case 8:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();


                    dataSearch();
                    break;
                case 10:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();


                    dataSearch();
                    break;
                case -7:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    infoPostion = event.getInfoPostion();
                    dataSearch();
                    break;
                case -8:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    infoPostion = event.getInfoPostion();
                    dataSearch();
                    break;
                case -9:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    infoPostion = event.getInfoPostion();
                    dataSearch();
                    break;
                case -10:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    infoPostion = event.getInfoPostion();
                    dataSearch();
                    break;
                case 21:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    String tt = event.getMessage();
                    // Stores the new T value in the section's first "T" item, then TNM copies it
                    // into every item that offers "TNM".
                    for (int i = 0; i < allList.get(partPostion).getOptionBeanList().size(); i++) {
                        if (allList.get(partPostion).getOptionBeanList().get(i).getKey().equals("T")) {
                            allList.get(partPostion).getOptionBeanList().get(i).setResultContent(tt);
                            break;
                        }
                    }

                    TNM(partPostion, childPostion, tt, 1);
                    break;
                case 22:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    String nn = event.getMessage();
                    // Same as above for the N part.
                    for (int i = 0; i < allList.get(partPostion).getOptionBeanList().size(); i++) {
                        if (allList.get(partPostion).getOptionBeanList().get(i).getKey().equals("N")) {
                            allList.get(partPostion).getOptionBeanList().get(i).setResultContent(nn);
                            break;
                        }
                    }

                    TNM(partPostion, childPostion, nn, 2);
                    break;
                case 23:
                    partPostion = event.getPartPostion();
                    childPostion = event.getChildPostion();
                    String mm = event.getMessage();
                    // Same as above for the M part.
                    for (int i = 0; i < allList.get(partPostion).getOptionBeanList().size(); i++) {
                        if (allList.get(partPostion).getOptionBeanList().get(i).getKey().equals("M")) {
                            allList.get(partPostion).getOptionBeanList().get(i).setResultContent(mm);
                            break;
                        }
                    }

                    TNM(partPostion, childPostion, mm, 3);
                    break;

            }
        }
    }

    //按生存状态/用药情况控制后续内容的显示
    private void doHideZlq(int part, int child) {
        // Live: every section is shown and pictures are visible; item visibility inside sections
        // is not restored here. Not live: sections after part are hidden, and in sections 0 to
        // part only items 0 to child are shown, so with part 1 and child 0 each of the first two
        // sections shows only its first item.
        if (isLive) {
            for (int i = 0; i < allList.size(); i++) {
                allList.get(i).setShow(true);
            }

            llPic.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < allList.size(); i++) {
                if (i > part) {
                    allList.get(i).setShow(false);
                } else {
                    allList.get(i).setShow(true);
                    for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                        allList.get(i).getOptionBeanList().get(j).setShow(j <= child);
                    }
                }
            }

            llPic.setVisibility(View.GONE);
        }

        recycleOptionsAdapter.notifyDataSetChanged();
    }

    //防止快速重复点击
    private static long lastClickTime;
    /**
     * Static, so all instances share one clock. Every call updates lastClickTime, even a rejected
     * one: calls at 1500, 1800 and 2500 ms give true, false, false, because each gap is under 1000
     * ms from the previous call.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = false;
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = time;
        return flag;
    }
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    //强制隐藏键盘
    private void hide() {
        // Hides the keyboard using the window's decor view token; any exception is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);// 强制隐藏键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

//文件上传接口回调
    @Override
    public void success(int total, int now, String keyName, String fileQiniuName) {
        // keyName is the local filepath. The matching picture is marked uploaded and gets its
        // remote name, which savePatInfo sends as picname.
        for (int i = 0; i < picsList.size(); i++) {
            if (keyName.equals(picsList.get(i).getFilepath())) {
                picsList.get(i).setIsupload(1);
                picsList.get(i).setQiniuPath(fileQiniuName);
            }
        }

        adapter.notifyDataSetChanged();

        // now is zero-based, so with total 3 the save starts when the callback with now 2 arrives.
        if (now == total - 1) {
            savePatInfo();
        }
    }

    @Override
    public void failed(int total, int now, String keyName, String info) {
        // Runs on the UI thread. The progress dialog closes and the upload helper is told to
        // cancel the rest, then the user gets either the retry dialog or a toast, following
        // isFirstNotice.
        runOnUiThread(() -> {
            try {
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();
                QiniuUploadHelper.setCancle(true);
                if (isFirstNotice) {
                    isFirstNotice = false;
                    UploadFailedDialog uploadFailedDialog = new UploadFailedDialog(context, handler);
                    uploadFailedDialog.show();
                } else {
                    isFirstNotice = true;
                    Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }

        });
    }

    @Override
    public void progress(int total, int now, String keyName, double percent) {
        // Every picture whose filepath equals keyName gets the percent, cut to an int, as its
        // displayed progress.
        for (int i = 0; i < picsList.size(); i++) {
            if (keyName.equals(picsList.get(i).getFilepath())) {
                picsList.get(i).setUpStatus((int) percent);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog closes first. If nothing was denied, or no results
        // came back, no further dialog is shown.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // One dialog is shown for the first denied permission.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog permissionDialog = new ApplyPermissionDialog(context, requestCode);
                permissionDialog.show();
                break;
            }
        }
    }
//所有控件声明
    @SuppressLint("WrongViewCast")
    private void _initViews_gen() {
        // Binds every view from the layout and wires the grid, back, save and submit clicks; a
        // view missing from the layout just gets no listener.
        relTitle = (RelativeLayout) this.findViewById(R.id.rel_title);
        tvPicName = (TextView) this.findViewById(R.id.tv_pic_name);
        nestedscrollview = (NestedScrollView) this.findViewById(R.id.nestedscrollview);
        llBto = (LinearLayout) this.findViewById(R.id.ll_bto);
        lzgridview = (MyGridView) this.findViewById(R.id.lzgridview);
        if (null != lzgridview) {
            lzgridview.setOnItemClickListener((parent, view, position, id) -> IrouacStepOptionsActivity.this.onItemClick(position));
        }
        tvOffer = (TextView) this.findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onClick);
        }
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        llAdvice = (LinearLayout) this.findViewById(R.id.ll_advice);
        llAre = (LinearLayout) this.findViewById(R.id.ll_are);
        tvAdvice = (TextView) this.findViewById(R.id.tv_advice);
        llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onClick);
        }
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        llPic = (LinearLayout) this.findViewById(R.id.ll_pic);
        isMustPic = (TextView) this.findViewById(R.id.isMust_pic);
        llName = (LinearLayout) this.findViewById(R.id.ll_name);
        tvSave = (TextView) this.findViewById(R.id.tv_save);
        if (null != tvSave) {
            tvSave.setOnClickListener(this::onClick);
        }
    }
}
