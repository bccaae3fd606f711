/*
 * Collects the prescription cycles of one treatment stage and can either save them or save them
 * and then submit them. Each cycle holds a date, a count and proof photos, and there can be at
 * most six cycles. initInstance fills the state from Intent extras: either an existing stage to
 * edit or one fresh blank cycle. CaseCycleAdapter reports taps through the shared handler, and
 * processHandlerMessage then opens the date picker, count wheel, photo chooser or delete dialog
 * for the cycle at cyclePostion. Saving is a fixed chain: a worker thread fetches an upload token,
 * QiniuUploadHelper uploads photos not yet uploaded and calls back into success/failed/progress,
 * then dataMergence posts the whole stage as JSON and the reply either ends the screen or, for a
 * submission, continues with upLoadCase.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.CaseCycleAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CountAreaBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CycleBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.StageBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.DeleteCycleDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveSuccessDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements UpLoadFileCallback so that QiniuUploadHelper, registered as this listener in
 * initInstance, reports each photo's progress, success or failure back to this screen.
 */
public class PrescribingInformationActivity extends BaseActivity implements UpLoadFileCallback {

    TextView tvSave, tvTitle, tvStage, tvAdd, tvUpload;
    LinearLayout llOpt;
    RelativeLayout relAdd, relTitle, relAddCycle;
    LinearLayout llUpload, llBack, llSave;
    ExpandFullListView mMylistview;
    ScrollView scrollview;
    /**
     * Worker threads, the adapter, the timer and the dialogs all send the message codes that
     * processHandlerMessage switches on through this one handler.
     */
    private final Handler handler = new WeakHandler(this);
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();

    private StageBean caseInfo;
    /**
     * True when the caseInfo extra describes an existing stage; it chooses copy-and-compare on
     * start and a save prompt on back.
     */
    private boolean isEdit = false;
    private boolean isAddStage = false;
    /**
     * Set when at least one incoming cycle has ispay 1; such a stage takes the stricter 3-cycle,
     * 16-count submission rule.
     */
    private boolean isPay = false;
    /**
     * Number of paid cycles; if it equals the whole cycle count, initWidget appends one blank
     * cycle.
     */
    private int paynum = 0;
    private String patid = "";
    /**
     * Server ids of deleted cycles, each followed by a comma; it is cleared only by a successful
     * save (message 3).
     */
    private String delid = "";
    /**
     * Cycles being edited. In each cycle the last PicBean has an empty file path and acts as the
     * add-photo slot, so real photos are inserted before it and a cycle with only one pic has no
     * photo.
     */
    private final List<CycleBean> cycleList = new ArrayList<>();
    /**
     * Separate copies of the cycles as they were on entry (new CycleBean and PicBean objects).
     * WhetherEditor compares them to cycleList, so later edits to cycleList do not change them.
     */
    private final List<CycleBean> originalList = new ArrayList<>();
    private CaseCycleAdapter caseCycleAdapter;
    private int isOld;
    private int selecton;
    private int windowHeight;   //屏幕高度
    /**
     * Count options such as "3支", filled by initData on a worker thread and shown by the count
     * wheel.
     */
    private final List<String> cfCountList = new ArrayList<>();
    private TimePickerView pvTime;
    private final String checkData = "";
    /**
     * Dates already taken by prescriptions, from the timelist extra. The picker rejects a date
     * found here, and deleting a cycle removes its date.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Index of the cycle that the next date pick, count pick or photo result applies to; it must
     * be set before those pickers open.
     */
    private int cyclePostion = 0;
    private int gridPostion = 0;
    private PopupWindowBottom popupWindowBottom;
    private boolean isSave = true;//处理第一次保存，第二次上传
    private final boolean isReady = true;
    private int stageIndex = 1;
    private int step;  //阶段数
    private String fileName;
    private String imagePath;
    /**
     * Toggles on each upload failure, so failures alternate between UploadFailedDialog and a plain
     * toast.
     */
    private boolean isFirstNotice = true;
    /**
     * Latest save reply. Its case id is read by upLoadCase and when opening CaseDetailActivity, so
     * those paths depend on a save having finished first.
     */
    private CommonBean bean;                  //保存处方信息接口
    /**
     * Cycle that progress() searches for the file being uploaded; failed() resets it to 0.
     */
    private int upCycleIndex = 0;
    private String stageId = "";
    private String acid = "";
    private String uploadToken = "";
    private UploadingDialog uploadingDialog;

    /**
     * Order matters: initInstance builds the adapter and reads selecton before initWidget and
     * initTimePicker use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prescribing_information_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initTimePicker();
        initData();
    }


    /**
     * Builds one reusable year-month-day picker. Its result overwrites the date of the cycle at
     * cyclePostion, after a check against timeList for duplicates.
     */
    private void initTimePicker() {
        //默认选中当前时间
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so selecton 0 allows dates from 2022-04-01 and any other
        // value from 2021-10-01, up to today.
        if (selecton == 0)
            startDate.set(2022, 3, 1);
        else
            startDate.set(2021, 9, 1);
        //结束时间为当前时间
        Calendar endDate = Calendar.getInstance();

//时间选择器
        (pvTime = new TimePickerView.Builder(this, (date, v) -> {
            //选中事件回调

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            // Dates are kept as yyyy-MM-dd strings, the same form compareTime parses and timeList
            // holds.
            String time = format.format(date);
            String originalTime = cycleList.get(cyclePostion).getDate();

            // Removes the cycle's previous date from timeList first, so re-picking the same date
            // for the same cycle is not reported as a duplicate.
            if (!originalTime.equals("")) {
                for (Iterator<String> it = timeList.iterator(); it.hasNext(); ) {
                    String iterator = it.next();
                    if (iterator.equals(originalTime)) {
                        it.remove();
                    }
                }
            }

            // A date equal to any entry in timeList is rejected with a toast and the cycle keeps
            // no new date. For example, timeList ["2022-05-01"] and a pick of 2022-05-01 for
            // another cycle is refused.
            if (timeList != null && timeList.size() > 0) {
                for (int i = 0; i < timeList.size(); i++) {
                    if (time.equals(timeList.get(i))) {
                        Toast.makeText(context, "处方日期重复，请重新选择", Toast.LENGTH_SHORT).show();
                        caseCycleAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else {
                timeList.add(time);
            }


            // An accepted date is stored on the cycle and recorded in timeList, so the other
            // cycles cannot take it.
            cycleList.get(cyclePostion).setDate(time);
            timeList.add(time);

            caseCycleAdapter.notifyDataSetChanged();
        })
                .setTitleText("选择处方日期")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)  //是否将中心label只显示在选中的item中

                .setDividerColor(Color.DKGRAY)
                .setCancelColor(Color.parseColor("#000000"))
                .setSubmitColor(Color.parseColor("#2280ff"))
                .setContentSize(14)  //设置内容文字字体大小(14)
                .setSubCalSize(14)   //  设置头部“取消” “确定”按钮的字体大小(14)
                .setTitleSize(14)   //标题文字大小(14)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)

                .setOutSideCancelable(true)
                .build()).setOnDismissListener(dialog -> {

            // Redraws the rows when the picker closes without a choice; any exception thrown by
            // the refresh is dropped.
            try {
                caseCycleAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        });

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Reads every launch parameter from the Intent; stageIndex, patid and step are read after
        // the cycle lists are built.
        timeList = this.getIntent().getStringArrayListExtra("timelist");
        isEdit = this.getIntent().getBooleanExtra("isEdit", false);
        isAddStage = this.getIntent().getBooleanExtra("isAddStage", false);
        isOld = this.getIntent().getIntExtra("isOld", 0);
        selecton = this.getIntent().getIntExtra("selecton", 1);
        acid = this.getIntent().getStringExtra("acid");


        // In edit mode the incoming cycles are copied field by field into originalList, so
        // originalList stays independent of the objects that cycleList will share with caseInfo.
        if (isEdit) {
            caseInfo = (StageBean) getIntent().getSerializableExtra("caseInfo");
            stageId = caseInfo.getStageId();
            if (caseInfo.getCycleList().size() > 0) {
                for (int i = 0; i < caseInfo.getCycleList().size(); i++) {
                    CycleBean cycleBean = new CycleBean();
                    cycleBean.setId(caseInfo.getCycleList().get(i).getId());
                    cycleBean.setDate(caseInfo.getCycleList().get(i).getDate());
                    cycleBean.setNumber(caseInfo.getCycleList().get(i).getNumber());
                    List<PicBean> picBeanList = new ArrayList<>();
                    // Copies each photo's upload flag, guid, picture id and path, which are the
                    // fields WhetherEditor and the upload steps rely on.
                    for (int j = 0; j < caseInfo.getCycleList().get(i).getPics().size(); j++) {
                        PicBean bean = new PicBean();
                        bean.setIsupload(caseInfo.getCycleList().get(i).getPics().get(j).getIsupload());
                        bean.setGuid(caseInfo.getCycleList().get(i).getPics().get(j).getGuid());
                        bean.setPicId(caseInfo.getCycleList().get(i).getPics().get(j).getPicId());
                        bean.setFilepath(caseInfo.getCycleList().get(i).getPics().get(j).getFilepath());
                        picBeanList.add(bean);
                    }

                    cycleBean.setPics(picBeanList);
                    originalList.add(cycleBean);
                    // For example, three incoming cycles with ispay 1, 0, 1 give isPay true and
                    // paynum 2.
                    if (caseInfo.getCycleList().get(i).getIspay() == 1) {
                        isPay = true;
                        paynum++;
                    }
                }

                // Adds the same empty add-photo slot that initWidget appends to cycleList, so the
                // picture counts match when nothing has changed.
                for (int i = 0; i < originalList.size(); i++) {
                    PicBean bean = new PicBean();
                    bean.setFilepath("");
                    originalList.get(i).getPics().add(bean);
                }
            }
        } else {
            // A new stage starts with one blank cycle holding only the add-photo slot.
            createCycle();
        }


        // 获取处方阶段
        stageIndex = this.getIntent().getIntExtra("stageIndex", 1);
        patid = this.getIntent().getStringExtra("patid");
        step = this.getIntent().getIntExtra("step", 1);
        // Screen height is handed to the count wheel popup in setChosse.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        QiniuUploadHelper.init();
        // Registers this activity for the upload callbacks success, failed and progress.
        qiniuUploadHelper.setUpLoadListener(this);

        // The adapter draws cycleList and sends row taps back as handler messages 5, 6, 7 and 8.
        caseCycleAdapter = new CaseCycleAdapter(context, cycleList, true, handler);
        uploadingDialog = new UploadingDialog(context);
        // The uploading dialog can be dismissed with back but not by touching outside it.
        uploadingDialog.setCancelable(true);
        uploadingDialog.setCanceledOnTouchOutside(false);

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // The adapter is attached here, after initInstance has created it.
        mMylistview.setAdapter(caseCycleAdapter);

        if (isEdit) {
            tvTitle.setText("编辑处方信息");
            // cycleList receives the caseInfo cycle objects themselves, not the copies made for
            // originalList.
            cycleList.addAll(caseInfo.getCycleList());

            // When every existing cycle is paid and fewer than six exist, a blank cycle is added
            // for the next prescription. For example, paynum 3 with 3 cycles gives a fourth, empty
            // cycle.
            if (paynum == cycleList.size() && paynum != 6) {
                CycleBean bean = new CycleBean();
                bean.setPics(new ArrayList<>());
                cycleList.add(bean);
            }

            caseCycleAdapter.setList(cycleList);
            // Six cycles is the maximum: the add controls are greyed out and made unclickable once
            // the list holds more than five.
            if (cycleList.size() > 5) {
                tvAdd.setClickable(false);
                relAddCycle.setClickable(false);
                tvAdd.setTextColor(Color.parseColor("#999999"));
            } else {
                tvAdd.setClickable(true);
                relAddCycle.setClickable(true);
                tvAdd.setTextColor(Color.parseColor("#2280ff"));
            }

            // Appends the trailing add-photo slot to every cycle, including an appended blank one.
            for (int i = 0; i < cycleList.size(); i++) {
                PicBean bean = new PicBean();
                bean.setFilepath("");
                cycleList.get(i).getPics().add(cycleList.get(i).getPics().size(), bean);
            }
        } else {
            tvTitle.setText("处方信息");
        }

        // When adding a stage, this title replaces the one set above; step is written as a Chinese
        // numeral.
        if (isAddStage) {
            tvTitle.setText("添加第" + NumberUtil.int2chineseNum("" + step) + "阶段");
        }

        tvStage.setText("第" + NumberUtil.int2chineseNum("" + step) + "阶段");
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the allowed count range without blocking the UI thread; cfCountList is filled
        // directly from the worker thread.
        new Thread(() -> {
            CountAreaBean bean2 = Conn.getCfCountArea();
            // Only a positive minimum below the maximum replaces the options, which are the values
            // strictly between the two. For example, a minimum of 2 and a maximum of 6 give "3支",
            // "4支" and "5支".
            if (bean2.getMim() > 0 && bean2.getMax() > bean2.getMim()) {
                cfCountList.clear();
                for (int i = bean2.getMim() + 1; i < bean2.getMax(); i++) {
                    cfCountList.add(i + "支");
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back behaves like the on-screen back control. An edited stage with changes shows
        // SaveEditorDialog, and a new stage always returns RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEdit) {
                if (WhetherEditor()) {
                    new SaveEditorDialog(context, handler).show();
                } else {
                    this.finish();
                }
            } else {
                setResult(RESULT_OK);
                this.finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler for the add, save, upload and back controls, wired up in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
            case R.id.rel_add_cycle:
                createCycle();
                caseCycleAdapter.setList(cycleList);

                // Same six-cycle cap as in initWidget, rechecked after each addition.
                if (cycleList.size() > 5) {
                    tvAdd.setClickable(false);
                    relAddCycle.setClickable(false);
                    tvAdd.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvAdd.setClickable(true);
                    relAddCycle.setClickable(true);
                    tvAdd.setTextColor(Color.parseColor("#2280ff"));
                }
                // A Timer thread sends message 76 after 500 ms, and handling that message scrolls
                // the page to its bottom, where the new cycle row is.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(76);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 500);
                break;

            // Save path: every cycle must be complete, then the token-upload-save chain runs with
            // isSave true, so it stops after the save.
            case R.id.ll_save:
                if (checkOut()) {
                    isSave = true;
                    uploadingDialog.show();
                    uploadingDialog.setMessage("保存中...");
                    getQiniuToken();
                }
                break;

            // Submit path: it runs the same chain with isSave false, and message 3 then continues
            // with upLoadCase. The first matching rule below sets the minimum the prescriptions
            // must meet.
            case R.id.ll_upload:
                if (checkOut()) {

                    // Rule 1: if any date in timeList is before 2022-04-01, at least 3 cycles
                    // totalling at least 16 are needed. For example, counts 5, 5 and 6 total 16
                    // and pass, while 5, 5 and 5 are refused.
                    if (ergodicTime()) {
                        int num = 0;
                        for (int i = 0; i < cycleList.size(); i++) {
                            num += cycleList.get(i).getNumber();
                        }
                        // isSave is set to false before the message is chosen, so the dialog shows
                        // the uploading text.
                        if (cycleList.size() > 2 && num >= 16) {
                            isSave = false;
                            uploadingDialog.show();
                            if (isSave) {
                                uploadingDialog.setMessage("保存中...");
                            } else {
                                uploadingDialog.setMessage("上传中...");
                            }
                            getQiniuToken();
                        } else {
                            Toast.makeText(context, "提交失败，需添加3-6周期且≥16支的处方", Toast.LENGTH_SHORT).show();
                        }
                    } else if (isPay) {
                        int num = 0;
                        for (int i = 0; i < cycleList.size(); i++) {
                            num += cycleList.get(i).getNumber();
                        }
                        if (cycleList.size() > 2 && num >= 16) {
                            isSave = false;
                            uploadingDialog.show();
                            if (isSave) {
                                uploadingDialog.setMessage("保存中...");
                            } else {
                                uploadingDialog.setMessage("上传中...");
                            }
                            getQiniuToken();
                        } else {
                            Toast.makeText(context, "提交失败，需添加3-6周期且≥16支的处方", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cycleList.size() == 6) {   //处方周期等于6周期时
                        int num = 0;
                        for (int i = 0; i < cycleList.size(); i++) {
                            num += cycleList.get(i).getNumber();
                        }
                        if (num >= 16) {
                            isSave = false;
                            uploadingDialog.show();
                            if (isSave) {
                                uploadingDialog.setMessage("保存中...");
                            } else {
                                uploadingDialog.setMessage("上传中...");
                            }
                            getQiniuToken();
                        } else {
                            Toast.makeText(context, "提交失败，需添加3-6周期且≥16支的处方", Toast.LENGTH_SHORT).show();
                        }
                    } else if (checkTime()) {  //如果周期时间小于2022-04-01时
                        int num = 0;
                        for (int i = 0; i < cycleList.size(); i++) {
                            num += cycleList.get(i).getNumber();
                        }
                        if (cycleList.size() > 2 && num >= 16) {
                            isSave = false;
                            uploadingDialog.show();
                            if (isSave) {
                                uploadingDialog.setMessage("保存中...");
                            } else {
                                uploadingDialog.setMessage("上传中...");
                            }
                            getQiniuToken();
                        } else {
                            Toast.makeText(context, "提交失败，需添加3-6周期且≥16支的处方", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cycleList.size() > 1) {
                        isSave = false;
                        uploadingDialog.show();
                        if (isSave) {
                            uploadingDialog.setMessage("保存中...");
                        } else {
                            uploadingDialog.setMessage("上传中...");
                        }
                        getQiniuToken();
                    } else {
                        Toast.makeText(context, "提交失败，至少需添加2个周期", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ll_back:
                if (isEdit) {
                    if (WhetherEditor()) {
                        new SaveEditorDialog(context, handler).show();
                    } else {
                        this.finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    this.finish();
                }

                break;
            default:
                break;

        }

    }

    /**
     * True when any date in timeList is before 2022-04-01.
     */
    private boolean ergodicTime() {

        for (int i = 0; i < timeList.size(); i++) {

            if (compareTime(timeList.get(i))) {
                return true;
            }

        }

        return false;

    }

    /**
     * True when any cycle's own date is before 2022-04-01.
     */
    private boolean checkTime() {

        for (int i = 0; i < cycleList.size(); i++) {
            if (compareTime(cycleList.get(i).getDate())) {
                return true;
            }
        }

        return false;

    }

    /**
     * Strict comparison against 2022-04-01: the date 2022-04-01 itself gives false, and so does a
     * string that fails to parse, such as an empty date, because the ParseException is caught.
     */
    private boolean compareTime(String time) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date time1 = null;
        try {
            time1 = df.parse("2022-04-01");
            Date time2 = df.parse(time);
            if (time2.before(time1)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;

    }


    /**
     * Checks the cycles in order and stops at the first one missing a date, a nonzero count or at
     * least one real photo. It then toasts and scrolls to that row; with no cycles it returns
     * true.
     */
    private boolean checkOut() {

        for (int i = 0; i < cycleList.size(); i++) {
            // Approximates the row position as the average row height times the index. For
            // example, a total height of 1200 with 3 cycles and i = 2 gives 400 * 2 = 800.
            int height = getTotalHeightofListView(mMylistview) / cycleList.size() * i;
            CycleBean cycleBean = cycleList.get(i);
            if (cycleBean.getDate().equals("")) {
                Toast.makeText(context, "请选择处方日期", Toast.LENGTH_SHORT).show();
                scrollview.scrollTo(0, height);
                return false;
            } else if (cycleBean.getNumber() == 0) {

                Toast.makeText(context, "请选择处方支数", Toast.LENGTH_SHORT).show();
                scrollview.scrollTo(0, height);
                return false;
            } else if (cycleBean.getPics().size() <= 1) {

                Toast.makeText(context, "请上传用药证明图片", Toast.LENGTH_SHORT).show();
                scrollview.scrollTo(0, height);
                return false;
            }
        }

        return true;
    }


    /**
     * Measures every row with unspecified constraints and returns the summed heights without
     * dividers. It also resizes the ListView to that sum plus the dividers between rows, and
     * returns 0 when no adapter is set.
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each call inflates a fresh row through the adapter, so calling it in a loop, as
            // checkOut does, measures all rows again each time.
            View listItem = mAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider space is added for count - 1 gaps, for example 3 rows and a 2-pixel divider give
        // 4 extra pixels.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }


    /**
     * First step of both save and submit. A worker thread fetches the upload token and sends
     * message 1 with it, or -1 with a network error text when the reply is empty.
     */
    private void getQiniuToken() {

        new Thread(() -> {
            String returnMessage = Conn.getQiniuToken2(userId, token);
            if (!returnMessage.equals("")) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = returnMessage;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = "网络连接中断，请稍后再试";
                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Uploads only photos that have a path and an isupload of -1, so photos already uploaded and
     * the empty slots are skipped. Once all uploads succeed, success() calls dataMergence.
     */
    private void UpLoadIamgeToQiniu(String token) {


        List<PicBean> list = new ArrayList<>();
        for (int i = 0; i < cycleList.size(); i++) {
            for (int j = 0; j < cycleList.get(i).getPics().size(); j++) {
                if (!cycleList.get(i).getPics().get(j).getFilepath().equals("") && cycleList.get(i).getPics().get(j).getIsupload() == -1) {
                    list.add(cycleList.get(i).getPics().get(j));
                }
            }
        }

        if (list.size() > 0) {
            try {
                QiniuUploadHelper.uploadPicsWithProgress(list, token);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With nothing to upload, the stage is saved at once.
            dataMergence();
        }

    }

    //合并数据
    private void dataMergence() {

        // Request body: stage id, stage number in "jieduan", and a "data" array with one entry per
        // cycle.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", stageId);
        jsonObject.put("jieduan", step);
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < cycleList.size(); i++) {

            CycleBean bean = cycleList.get(i);
            JSONObject json = new JSONObject();
            json.put("id", bean.getId());
            // Cycle numbers come from list position starting at 1, so after a deletion the
            // remaining cycles are renumbered, for example 1, 2, 3 instead of 1, 3, 4.
            json.put("zhouqi", i + 1);
            json.put("riqi", bean.getDate());
            json.put("zhishu", bean.getNumber());


            JSONArray jsonArray1 = new JSONArray();
            for (int j = 0; j < bean.getPics().size(); j++) {
                // The empty add-photo slot is left out; each real photo is sent as its picture id
                // and the storage key from the upload.
                if (!bean.getPics().get(j).getFilepath().equals("")) {
                    JSONObject json1 = new JSONObject();
                    json1.put("id", bean.getPics().get(j).getPicId());
                    json1.put("picname", bean.getPics().get(j).getQiniuPath());
                    jsonArray1.add(json1);
                }
            }

            json.put("picinfo", jsonArray1);
            jsonArray.add(json);

        }

        jsonObject.put("data", jsonArray);
        String sbuf = jsonObject.toString();
        // delid collects ids as "12,15,"; a copy without the trailing comma is sent, so "12,15"
        // goes out and delid stays whole until a save succeeds.
        String finalDelid = delid.length() > 0 ? delid.substring(0, delid.length() - 1) : delid;
        // The body is copied into a final local so the worker lambda can capture it.
        String finalSbuf = sbuf;
        new Thread(() -> {
            CommonBean result = Conn.savePrescriptionInfo(userId, token, patid, finalSbuf, finalDelid);
            // The reply is kept in the field bean for the case id used later. A status of 0 sends
            // message 3 and any other status sends message 4; a null reply sends no message.
            bean = result;
            if (result != null) {
                if (result.getStatus() == 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }


    /**
     * Handles the message codes from worker threads, the adapter, the timer and the dialogs; each
     * branch is a step of the UI or the save flow.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {

            case 76:  //添加周期后滚动到底部

                scrollview.fullScroll(View.FOCUS_DOWN);
                break;
            // The token fetch failed: the dialog closes and the error text passed in obj is shown.
            case -1: //获取上传凭证失败
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }

                String msg1 = (String) msg.obj;
                Toast.makeText(context, msg1, Toast.LENGTH_SHORT).show();
                break;

            case 1:  //获取上传凭证成功，开始上传图片

                // Resets every photo's upload progress to 0 before uploading starts, so the rows
                // show a fresh progress state.
                uploadToken = (String) msg.obj;

                for (int i = 0; i < cycleList.size(); i++) {
                    for (int j = 0; j < cycleList.get(i).getPics().size(); j++) {
                        cycleList.get(i).getPics().get(j).setUpStatus(0);
                    }
                }

                caseCycleAdapter.notifyDataSetChanged();

                UpLoadIamgeToQiniu(uploadToken);
                break;
            // Submits a stage that has already been saved, because upLoadCase reads the case id
            // from the last save reply.
            case 99:     //上传病例
                isSave = false;
                uploadingDialog.show();
                uploadingDialog.setMessage("上传中...");
                upLoadCase();

                break;

            // A new case goes on to its detail screen; an edited or added stage returns RESULT_OK
            // instead.
            case 100:   //提交病例
                if (!isEdit && !isAddStage) {
                    Intent intent = new Intent(this, CaseDetailActivity.class);
                    intent.putExtra("caseid", bean.getCaseid());
                    startActivityForResult(intent, 0);
                } else {
                    setResult(RESULT_OK);
                    this.finish();
                }
                break;

            case 101:  //点击删除周期的 Dialog  yes
                // Deletes the cycle at arg1. It frees its date in timeList and queues its server
                // id in delid if it has one, so the next save removes it on the server.
                int postion = msg.arg1;

                String delDate = cycleList.get(postion).getDate();

                for (Iterator<String> it = timeList.iterator(); it.hasNext(); ) {
                    String iterator = it.next();
                    if (iterator.equals(delDate)) {
                        it.remove();
                    }
                }


                if (!cycleList.get(postion).getId().equals("")) {
                    delid += cycleList.get(postion).getId() + ",";
                }

                cycleList.remove(postion);
                caseCycleAdapter.setList(cycleList);
                // Re-enables adding once the list drops back to five or fewer cycles.
                if (cycleList.size() > 5) {
                    tvAdd.setClickable(false);
                    tvAdd.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvAdd.setClickable(true);
                    tvAdd.setTextColor(Color.parseColor("#2280ff"));
                }

                break;
            case 105:
                dataMergence();
                break;

            case 5:     //删除周期
                // The delete dialog receives the row index and, when confirmed, sends it back as
                // message 101.
                int arg1 = msg.arg1;
                new DeleteCycleDialog(context, arg1, handler).show();
                break;

            case 7:     // timeadapter点击
                // Records which cycle the chosen date will be written to, before the picker opens.
                cyclePostion = msg.arg1;
                pvTime.show();
                break;

            case 8:    //选择处方支数
                cyclePostion = msg.arg1;
                // Preselects the wheel at the first option whose text contains the current count,
                // for example 5 finds "5支" at index 2 in "3支","4支","5支". An unset count or no
                // match starts at index 0.
                int fangCount = 0;
                int item = cycleList.get(cyclePostion).getNumber();
                if (item != 0) {
                    for (int i = 0; i < cfCountList.size(); i++) {
                        if (cfCountList.get(i).contains(item + "")) {
                            fangCount = i;
                            break;
                        }
                    }
                }
                setChosse("选择处方支数", cfCountList, fangCount);
                break;


            // The submit reply arrives as -3 or -4, and both end the same way: an edited stage
            // finishes, and a new one opens its detail screen with the case id and acid.
            case -3:
            case -4:
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                if (isEdit) {
                    setResult(RESULT_OK);
                    this.finish();
                } else {
                    Intent intent = new Intent(this, CaseDetailActivity.class);
                    intent.putExtra("caseid", bean.getCaseid());
                    intent.putExtra("acid", acid);
                    startActivityForResult(intent, 0);
                }


                break;
            case 87:
                this.finish();
                break;
            case 88:
                // 保存处方信息
                if (checkOut()) {
                    isSave = true;
                    uploadingDialog.show();
                    uploadingDialog.setMessage("保存中...");
                    getQiniuToken();
                }
                break;
            // Save succeeded. For a plain save, a stage with at least 3 cycles and a total of 16
            // or more gets SaveSuccessDialog; otherwise a toast is shown and the screen finishes
            // or opens the detail screen.
            case 3: //保存成功
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                // The deleted cycles are gone on the server, so a later save sends only new ones.
                delid = "";

                if (isSave) {
                    int num = 0;
                    for (int i = 0; i < cycleList.size(); i++) {
                        num += cycleList.get(i).getNumber();
                    }
                    if (cycleList.size() > 2 && num >= 16) {
                        new SaveSuccessDialog(context, handler).show();
                    } else {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        if (isEdit) {
                            setResult(RESULT_OK);
                            this.finish();
                        } else {
                            Intent intent = new Intent(this, CaseDetailActivity.class);
                            intent.putExtra("caseid", bean.getCaseid());
                            startActivityForResult(intent, 0);
                        }
                    }


                } else {
                    uploadingDialog.show();
                    uploadingDialog.setMessage("上传中...");
                    upLoadCase();
                }

                break;
            case 4:
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                // Shows the message text from the failed save reply.
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 6:  // 查看大图
                cyclePostion = msg.arg1;
                gridPostion = msg.arg2;

                // Tapping the empty add-photo slot opens the camera/album chooser; tapping a real
                // photo opens the viewer.
                if (cycleList.get(cyclePostion).getPics().get(gridPostion).getFilepath().equals("")) {
                    ToastPopupWindow();
                } else {

                    // The viewer receives only the real photos, and the tapped index is passed as
                    // position. Because the add-photo slot is last, this index is the same in the
                    // filtered list.
                    List<PicBean> ch = new ArrayList<>();
                    ch.addAll(cycleList.get(cyclePostion).getPics());

                    List<PicBean> list = new ArrayList<>();

                    for (int j = 0; j < ch.size(); j++) {
                        if (!ch.get(j).getFilepath().equals("")) {
                            list.add(ch.get(j));
                        }
                    }

                    // 传递本地图片集合
                    Intent intent = new Intent(context, CasePicDetailActivity.class);
                    intent.putExtra("fourmPicPath", (Serializable) list);
                    intent.putExtra("fromflag", "publish");
                    intent.putExtra("position", gridPostion);
                    startActivityForResult(intent, 2);
                }

                break;

        }


    }


    //上传病例
    private void upLoadCase() {

        // A worker thread submits the saved case for this stage; a status of 0 sends -3, any other
        // status sends -4, and a null reply sends nothing.
        new Thread(() -> {
            CommonBean result = Conn.uploadPrescriptionInfo(userId, token, bean.getCaseid(), step);
            if (result != null) {
                if (result.getStatus() == 0) {
                    handler.sendEmptyMessage(-3);
                } else {
                    handler.sendEmptyMessage(-4);
                }
            }
        }).start();

    }

    /**
     * Opens the count wheel. On confirm it removes "支", parses the number and stores it on the
     * cycle at cyclePostion; for example "12支" becomes 12, and text that does not parse is
     * ignored.
     */
    public void setChosse(String title, List<String> data, int position) {
        WheelViewPopu popu = new WheelViewPopu(context, windowHeight, title, position, data);
        popu.setConfirmListener(result -> {
            if (!TextUtils.isEmpty(result)) {
                String trim = result.replace("支", "").trim();
                try {
                    int number = Integer.parseInt(trim);
                    cycleList.get(cyclePostion).setNumber(number);
                    caseCycleAdapter.notifyDataSetChanged();
                } catch (NumberFormatException ignored) {
                }
            }
        });
        popu.setPopupWindow();
    }

    /**
     * Offers camera or album for the cycle at cyclePostion. The camera result returns with request
     * code 66 and the album result with request code 88.
     */
    private void ToastPopupWindow() {

        List<String> data = new ArrayList<>();
        data.add("相机拍摄");
        data.add("手机相册");
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, data, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            if (position == 0) {
                CaptureActivity.startTakePhoto(this, 3, 66);
            } else if (position == 1) {
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                intent.putExtra("isJump", false);
                intent.putExtra("isCaseAcFrg", false);
                intent.putExtra("gid", 0);
                intent.putExtra("gname", "");
                startActivityForResult(intent, 88);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result other than RESULT_OK is ignored, including a cancelled camera or album.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // These request codes come back from follow-on screens; a successful return there also
            // closes this screen with RESULT_OK.
            case 7:
            case 8:
            case 0:
                setResult(RESULT_OK);
                this.finish();
                break;
            case 2: // 删除图片
                // The viewer returns the photos deleted there. For each one, the first photo with
                // the same path is removed from the current cycle.
                ArrayList<PicBean> removedimgs = (ArrayList<PicBean>) data.getSerializableExtra("removedimgs");

                if (removedimgs != null && removedimgs.size() > 0) {
                    for (int i = 0; i < removedimgs.size(); i++) {
                        for (Iterator<PicBean> it = cycleList.get(cyclePostion).getPics().iterator(); it.hasNext(); ) {
                            PicBean iterator = it.next();
                            if (removedimgs.get(i).getFilepath().equals(iterator.getFilepath())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                caseCycleAdapter.notifyDataSetChanged();
                break;

            case 66: //处理手机拍照返回结果
                if (data != null) {
                    String res = null;
                    // The camera result path is read from the imgcap.cap.result.path extra; an
                    // empty path is ignored.
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        // 从Intent中提取拍摄结果
                        String path = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(path)) {
                            res = path; //返回拍摄成功的图片本地路径
                        }
                    }
                    if (res != null) {
                        PicBean bean = new PicBean();
                        bean.setFilepath(res);
                        // Inserting at size - 1 keeps the add-photo slot last: [slot] becomes
                        // [photo, slot].
                        cycleList.get(cyclePostion).getPics().add(cycleList.get(cyclePostion).getPics().size() - 1, bean);
                        caseCycleAdapter.setList(cycleList);
                    }
                }
                break;
            case 88:  //处理相册选择返回结果

                ArrayList<String> ImgsArr = data.getStringArrayListExtra("selectedImgs");

                if (ImgsArr != null && ImgsArr.size() > 0) {
                    // Each insert goes just before the slot, so the album order is kept: [slot],
                    // then [a, slot], then [a, b, slot].
                    for (int i = 0; i < ImgsArr.size(); i++) {
                        PicBean bean = new PicBean();
                        bean.setFilepath(ImgsArr.get(i));
                        cycleList.get(cyclePostion).getPics().add(cycleList.get(cyclePostion).getPics().size() - 1, bean);
                    }
                }

                caseCycleAdapter.setList(cycleList);
                break;

            default:
                break;
        }

    }

    /**
     * A new cycle holds no date or count yet and has only the add-photo slot, so checkOut refuses
     * it until it is filled in.
     */
    public void createCycle() {
        CycleBean addBean = new CycleBean();
        List<PicBean> picList = new ArrayList<>();
        PicBean p = new PicBean();
        p.setFilepath("");
        picList.add(p);
        addBean.setPics(picList);
        cycleList.add(addBean);
    }

    /**
     * Reports a change when the cycle counts differ or when, at any position, the id, date, count,
     * photo count or any photo path differs from originalList. An appended blank cycle makes the
     * counts differ, so it counts as a change.
     */
    private boolean WhetherEditor() {

        if (originalList.size() == cycleList.size()) {
            for (int i = 0; i < cycleList.size(); i++) {
                String id = cycleList.get(i).getId();
                if (!id.equals(originalList.get(i).getId())) {
                    return true;
                }

                String date = cycleList.get(i).getDate();
                if (!date.equals(originalList.get(i).getDate())) {
                    return true;
                }

                int number = cycleList.get(i).getNumber();
                if (number != originalList.get(i).getNumber()) {
                    return true;
                }


                // Comparing the photo counts first keeps the index j below inside both photo
                // lists.
                if (cycleList.get(i).getPics().size() != originalList.get(i).getPics().size()) {
                    return true;
                }

                for (int j = 0; j < cycleList.get(i).getPics().size(); j++) {
                    if (!cycleList.get(i).getPics().get(j).getFilepath().equals(originalList.get(i).getPics().get(j).getFilepath())) {
                        return true;

                    }
                }


            }

            return false;


        } else {

            return true;
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is closed before the results are checked.
        PermissionDesDialogHelper.newInstance().dismissDialog();

        // Stops at the first denied permission and shows a single ApplyPermissionDialog for
        // that request code.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                //权限被拒绝,则弹出启用对话框
                new ApplyPermissionDialog(context, requestCode).show();
                return;

            }
        }
    }


    /**
     * Marks every photo with the uploaded file's path as uploaded and stores its storage key,
     * which dataMergence sends as picname.
     */
    @Override
    public void success(int count, int current, String filePath, String qiniuKey) {
        for (int i = 0; i < cycleList.size(); i++) {
            for (int j = 0; j < cycleList.get(i).getPics().size(); j++) {
                if (filePath.equals(cycleList.get(i).getPics().get(j).getFilepath())) {
                    cycleList.get(i).getPics().get(j).setIsupload(1);
                    cycleList.get(i).getPics().get(j).setQiniuPath(qiniuKey);
                }
            }
        }

        caseCycleAdapter.notifyDataSetChanged();

        // current is zero-based, so for 3 files the save starts when current is 2.
        if (current == count - 1) {
            dataMergence();
        }


    }

    /**
     * Any failed file closes the dialog and cancels the rest of the batch, so no save follows.
     * isSave and the photos already marked uploaded stay as they are, so a retry uploads only the
     * rest.
     */
    @Override
    public void failed(int count, int current, String filePath, String error) {

        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
        }

        // Reset the cycle index for the next upload run and flag the helper to stop uploading.
        upCycleIndex = 0;
        QiniuUploadHelper.setCancle(true);

        // For example, a first failure shows UploadFailedDialog, the second a toast, and the third
        // the dialog again.
        if (isFirstNotice) {
            isFirstNotice = false;
            new UploadFailedDialog(context, handler).show();
        } else {
            isFirstNotice = true;
            Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Stores the progress value as the upload state of the matching photo, searching only the
     * cycle at upCycleIndex.
     */
    @Override
    public void progress(int count, int current, String filePath, double progress) {

        for (int i = 0; i < cycleList.get(upCycleIndex).getPics().size(); i++) {
            if (filePath.equals(cycleList.get(upCycleIndex).getPics().get(i).getFilepath())) {
                cycleList.get(upCycleIndex).getPics().get(i).setUpStatus((int) progress);
            }
        }

        caseCycleAdapter.notifyDataSetChanged();

    }

    /**
     * Binds the views. The add, save, upload and back controls get onViewClicked as their click
     * listener, and each is first checked for null.
     */
    private void _initViews_gen() {


        tvSave = (TextView) findViewById(R.id.tv_save);
        relAdd = (RelativeLayout) findViewById(R.id.rel_add);
        relAddCycle = (RelativeLayout) findViewById(R.id.rel_add_cycle);
        if (relAddCycle != null) {
            relAddCycle.setOnClickListener(this::onViewClicked);
        }
        llSave = (LinearLayout) findViewById(R.id.ll_save);
        if (llSave != null) {
            llSave.setOnClickListener(this::onViewClicked);
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llOpt = (LinearLayout) findViewById(R.id.ll_opt);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvStage = (TextView) findViewById(R.id.tv_stage);
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        if (llUpload != null) {
            llUpload.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvAdd = (TextView) findViewById(R.id.tv_add);
        if (tvAdd != null) {
            tvAdd.setOnClickListener(this::onViewClicked);
        }
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
    }


}
