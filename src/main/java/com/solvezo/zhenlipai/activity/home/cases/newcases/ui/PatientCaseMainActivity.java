/*
 * Shows a doctor's patient-case list, filtered by a chosen group and sort order and fetched one
 * page at a time. Network and database work runs on plain threads, which post numbered messages to
 * the handler; processHandlerMessage applies each result on the UI thread. A fetched page lands in
 * patientlist, judgeLocalData adds each row's count of local files not yet uploaded, and the rows
 * are appended to patientlist_all, which backs the list adapter. The groupId, cpage, sortId and
 * sortType fields form the parameters of every page request. The same message switch also runs the
 * withdrawal flow (codes 11 to 16 and 114) and single-row refreshes (88), and the QR callbacks
 * save or share a generated code image.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.chat.mypatients.ImMypatientMygroupActivity;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.PatientOpeBean;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.SinglePat;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCaseMainAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DocBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.widget.GuideDialog;
import com.solvezo.zhenlipai.activity.home.cases.newcases.widget.QrCodeDialog;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.AuthenticationActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.BatchWithdrawalActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.BindBankCardActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ChooseCaseActActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignature2Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignature3Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignature4Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignatureActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.InformedConsentActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.QualificationProofActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.WithdrawDepositDetailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.EleBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.ImgShareDialog;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyYListView;
import com.solvezo.zhenlipai.common.utils.widget.UpLoadingDialog;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.qcloud.ugckit.utils.AlbumSaverStatic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PatientCaseMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MyYListView.IXListViewListener, QrCodeDialog.QrCallback {

    private LinearLayout top_layout;
    private LinearLayout choice_layout;
    private LinearLayout tagLl;
    private ImageView tagIv1;
    private TextView tagTv;
    private ImageView tagIv2;
    private ImageView sortIv1;
    private TextView sortTv;
    private ImageView sortIv2;
    private LinearLayout sortLl;
    private MyYListView smartlistview;
    /**
     * Bound to pouAdapter when the adapter is created; cleared by getGroupData and refilled by
     * handler cases 2 and 3 in the same order as grouplist, so a popup position also indexes
     * grouplist.
     */
    private final List<String> tagStrList = new ArrayList<>();// 标签列表
    /**
     * Index of the group last picked in the tag popup; it is passed to popupWindow as the row to
     * highlight and scroll to.
     */
    private int tagId; //标签id
    /**
     * Group filter sent with each page request; 0 until a group is picked, or the launch extra gid
     * when isCaseAcFrg is true.
     */
    private int groupId = 0;
    /**
     * Group id forwarded to the add, collect and withdrawal screens; it is kept equal to groupId
     * whenever a group is picked from the popup.
     */
    private int gid;  //分组id
    private String gname; //分组名称
    /**
     * Holds two entries added in initInstance; a picked position becomes sortId.
     */
    private final List<String> sortStrList = new ArrayList<>();// 排序列表
    /**
     * Position picked in the sort popup; sent to the server as the sort parameter and used as the
     * highlighted row.
     */
    private int sortId; //排序id
    /**
     * Direction toggle for the sort popup; onItemClick converts it into sortType 1 (true) or 0
     * (false).
     */
    private boolean sortFlag; //排序标识
    private final DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();
    private GDLLVAdapter pouAdapter;//list的适配器
    private PopupWindow pouWindow;
    private ListView pou_lv;
    /**
     * Records which popup is open, 1 for tags and 2 for sort, because both popups share
     * onItemClick.
     */
    private int arg;
    private PatientCaseMainAdapter caseMainAdapter;
    private ProgressBar load_pg;
    private boolean isCaseAcFrg;
    /**
     * Launch extra that defaults to -1; any other value switches getGroupData to the limited group
     * list for that id.
     */
    private int activityid;
    private TextView tv_ele; //电子签署时长
    private DefineProgressDialog progress;
    /**
     * Page number of the next request; reset to 1 on refresh and on a filter change, incremented
     * by onLoadMore and decremented again when that load fails.
     */
    private int cpage = 1;  //请求页数
    /**
     * Case id of the last withdrawal request; written on the Tixian worker thread and read when
     * the step screens under message 114 open and when request code 8 returns.
     */
    private String TixianCaseid = "";
    /**
     * Replaced by the group-loading thread and then read on the UI thread by handler cases 2 and
     * 3, by the tag popup clicks, and by the group-management screen launch.
     */
    private List<MyPatientGroup> grouplist = new ArrayList<>();
    /**
     * Holds only the most recently fetched page; a null value is treated as an empty page.
     */
    private List<MyPatient> patientlist = new ArrayList<>();
    /**
     * Every row loaded since the last page-1 request, in display order; the adapter reads this
     * list, and positions stored elsewhere index into it.
     */
    private final List<MyPatient> patientlist_all = new ArrayList<>();
    private MyPatientBusiness myPatientBusiness;
    /**
     * Scratch value that judgeLocalData overwrites for each fetched row.
     */
    private MyPatient patient;
    private final boolean flcg = false;
    private User user;
    private EleBean eleBean;
    private PatientOpeBean patientOpeBean;
    private DocBean docBean; //医生信息
    /**
     * Per-row counter that judgeLocalData resets to 0 at the start of each row.
     */
    private int unloadNum = 0;
    /**
     * Set once an upload dialog is shown, so searchIslaod opens no second one; cleared by messages
     * 5 and 6.
     */
    private boolean isShowing = false;
    /**
     * Result of UpdataSingleCase that message 88 reads to patch a single row.
     */
    private SinglePat pat;
    private String blbFirst = "";
    private TextView collect_case_tv;
    private TextView collect_case_xc;
    /**
     * Sort direction sent with page requests: 1 when sortFlag is true, otherwise 0.
     */
    private int sortType;
    private final int delStatus = -1;
    /**
     * Created at field initialisation, before onCreate, so the picker is set up while the activity
     * is still being constructed.
     */
    private final ImagePicker imagePicker = new ImagePicker(this);
    /**
     * Registered in onCreate and used by saveQR to ask for the storage permission below API 33.
     */
    private ActivityResultLauncher<Intent> mWritePermissionLauncher; //权限更改
    /**
     * Worker threads post their result codes here; the codes match the cases handled in
     * processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initInstance creates the adapter that initWidget attaches, and
        // initWidget finds tagTv, which the isCaseAcFrg branch below writes to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_case_main_activity);//设置布局
        initInstance();
        initWidget();
        getDoctorInfo();
        getUserData();//获取用户
        // The launch extras are read before initData, so the first group and page requests already
        // use the passed activity id and group.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        // When isCaseAcFrg is true, the list starts filtered to the passed group and the tag label
        // shows its name instead of the default.
        if (isCaseAcFrg) {
            groupId = gid;
            tagTv.setText(gname);
        }
        // The signing-duration text is fetched only when the activity id equals 172; for any other
        // id tv_ele keeps its layout state.
        if (activityid == 172) {
            isAkd();
        }
        initData();
        //初始化权限更改事件
        mWritePermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Toast.makeText(this, "您已允许权限，请重新操作保存", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void isAkd() {
        // Runs the request off the UI thread; message 8 is posted only for a non-null result, so
        // tv_ele stays as laid out when the request returns nothing.
        new Thread(() -> {
            eleBean = Connection.getAkdEletime(userId, token);
            if (eleBean != null) {
                handler.sendEmptyMessage(8);
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // spu and context come from the base class, which sets them up in super.initInstance().
        myPatientBusiness = MypatientBusinessImpl.getInstance(context);
        // The guide dialog opens unless the stored preference already equals the marker string;
        // the marker is then saved right away, so the dialog appears only until the first save
        // succeeds.
        blbFirst = SharedPreferenceUtil.getInstance(this).loadStrPrefer("blbFirst");
        if (!blbFirst.equals("blbFirst")) {
            new GuideDialog(context, handler).show();
        }
        spu.save("blbFirst", "blbFirst");
        // The order of these entries defines the sort ids sent to the server: position 0 and
        // position 1.
        sortStrList.add("添加时间");
        sortStrList.add("患者姓名");
        // The adapter starts with tagStrList, but popupWindow swaps in whichever list is being
        // shown before each display.
        pouAdapter = new GDLLVAdapter(context, tagStrList);
        // The adapter gets patientlist_all and the handler, so it can post messages back to this
        // activity.
        caseMainAdapter = new PatientCaseMainAdapter(context, patientlist_all, null, handler);
        progress = new DefineProgressDialog(context);
        // The progress dialog can be cancelled with Back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_layout = findViewById(R.id.top_layout_1);
        ImageView topLeft = findViewById(R.id.btn1_iv);
        topLeft.setImageResource(R.drawable.icon_standard_back);
        topLeft.setVisibility(View.VISIBLE);

        TextView title = findViewById(R.id.title);
        title.setText("病例本");
        title.setTextColor(Color.parseColor("#333333"));
        title.setVisibility(View.VISIBLE);

        ImageView topRight = findViewById(R.id.btn2_iv);
        topRight.setImageResource(R.drawable.icon_blb_add);
        topRight.setVisibility(View.VISIBLE);
        tv_ele = findViewById(R.id.tv_ele);
        choice_layout = findViewById(R.id.choice_layout);

        tagLl = findViewById(R.id.tag_ll);
        tagIv1 = findViewById(R.id.tag_iv1);
        tagTv = findViewById(R.id.tag_tv);
        tagIv2 = findViewById(R.id.tag_iv2);

        sortLl = findViewById(R.id.sort_ll);
        sortIv1 = findViewById(R.id.sort_iv1);
        sortTv = findViewById(R.id.sort_tv);
        sortIv2 = findViewById(R.id.sort_iv2);

        tagLl.setOnClickListener(this);
        sortLl.setOnClickListener(this);
        smartlistview =  findViewById(R.id.smartlistview);
        smartlistview.setXListViewListener(this);
        smartlistview.setOnItemClickListener(this);
        smartlistview.setAdapter(caseMainAdapter);
        // Long-press deletion. The list position is shifted by the header count and
        // bounds-checked, so header or footer rows open nothing; returning true consumes the
        // press, so no item click follows.
        smartlistview.setOnItemLongClickListener((parent, view, position, id) -> {
            final int nposiont = position - smartlistview.getHeaderViewsCount();
            if (nposiont >= 0 && nposiont < patientlist_all.size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定要删除该患者及其病例信息？");
                // Choosing the "yes" label runs decideData with the captured row index and
                // patient; the other button only closes the dialog.
                builder.setNegativeButton("是", (dialog, which) ->
                        decideData(nposiont, patientlist_all.get(nposiont)));
                builder.setPositiveButton("否", (dialog, which) ->
                        dialog.dismiss());
                builder.show();
            }
            return true;
        });

        load_pg = findViewById(R.id.load_pg);
        collect_case_xc = findViewById(R.id.collect_case_xc);
        collect_case_xc.setOnClickListener(this);
        collect_case_tv = findViewById(R.id.collect_case_tv);
        collect_case_tv.setOnClickListener(this);
    }

    //判断患者当前状态是否可删除
    private void decideData(int nposiont, MyPatient myPatient) {
        // A patient whose group id list contains "-33" and whose isShow is 1, 3 or 5 is refused
        // with a toast. For example, groups containing "-33" with isShow 3 is refused, while the
        // same groups with isShow 2 are deleted.
        if (myPatient.getGroupIdList().contains("-33") && (myPatient.getIsShow() == 1
                || myPatient.getIsShow() == 3 || myPatient.getIsShow() == 5)) {
            Toast.makeText(context, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
        } else {
            deletePatient(nposiont, patientlist_all.get(nposiont));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getGroupData();
        getPatientCasesDataByGroupId();
    }

    /**
     * 获取标签列表
     */
    private void getGroupData() {
        // The labels are cleared on the UI thread before the fetch starts; if the device is
        // offline or both sources come back empty, the tag popup stays empty.
        tagStrList.clear();
        if(NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // A set activity id selects the limited group list for that activity;
                    // otherwise the full group list is requested.
                    if (activityid != -1) {
                        grouplist = CasesConn.getLimitGrouplistFromHttp(String.valueOf(userId), token, String.valueOf(activityid));
                    }else{
                        grouplist = CasesConn.getGrouplistFromHttp(String.valueOf(userId), token);
                    }
                    // A non-empty server result goes to message 2, which also refreshes the local
                    // cache. An empty or null result falls back to the cached groups and message
                    // 3. Exceptions are only printed.
                    if (grouplist != null && grouplist.size() > 0) {
                        handler.sendEmptyMessage(2);
                    } else {
                        grouplist = myPatientBusiness.queryMypatientGroupFromDb(userId, "");
                        if (grouplist != null && grouplist.size() > 0) {
                            handler.sendEmptyMessage(3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * 根据分组id获取病例首页列表数据
     */
    private void getPatientCasesDataByGroupId() {
        // When offline, only a toast appears: no request is made and message 1 is not posted, so a
        // pull-to-refresh started by the user is not stopped here.
        if(NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        }else{
            new Thread(() -> {
                try {
                    // The request parameters come from the fields as they are when the thread
                    // runs, so a filter change made before that moment affects this request.
                    patientlist = CasesConn.getPatientCasesListFromHttp(context, userId, token,
                            String.valueOf(groupId), String.valueOf(cpage), String.valueOf(sortId),
                            String.valueOf(sortType), "", 0);
                    // Posted even when the result is null; message 1 treats null as an empty page.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing() && !isDestroyed())
                        runOnUiThread(() -> {
                            smartlistview.stopRefresh();
                            smartlistview.stopLoadMore();
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; for example, a failed request for page 3 leaves
                            // cpage at 2.
                            if (cpage > 1) cpage--;
                        });
                } finally {
                    // The spinner is hidden whether the request succeeds or fails; the isFinishing
                    // and isDestroyed checks keep view updates from running after the activity has
                    // gone.
                    if (!isFinishing() && !isDestroyed())
                        runOnUiThread(() -> load_pg.setVisibility(View.GONE));
                }
            }).start();
        }
    }

    private void getUserData() {
        try {
            // On failure user stays null, and getPopupWindowData then falls back to the smallest
            // menu.
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getDoctorInfo() {
        // Fills docBean in the background; until that thread finishes, docBean is null, and
        // deletePatient fetches it again itself when needed.
        new Thread(() -> docBean = loadDocInfo()).start();
    }

    /**
     * Requests the doctor's details on the calling thread.
     */
    private DocBean loadDocInfo() {
        // Makes a network call, so it is only called from worker threads in this class; it sends
        // the same group, page and sort parameters as the case-list request.
        return CasesConn.getDocInfo(context, userId, token,
                String.valueOf(groupId), String.valueOf(cpage), String.valueOf(sortId),
                String.valueOf(sortType), "", 0);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        int arg1;
        int arg2;
        switch (msg.what) {
            case 1:
                // A first-page result replaces the list: old rows are cleared, and an empty first
                // page hides the list view entirely.
                if (cpage == 1) {
                    smartlistview.setVisibility(View.VISIBLE);
                    smartlistview.addFooterView();
                    smartlistview.stopRefresh();
                    patientlist_all.clear();
                    smartlistview.setPullLoadEnable(true, true);
                    if (patientlist != null && patientlist.size() > 0) {
                        judgeLocalData();
                    } else {
                        smartlistview.setVisibility(View.GONE);
                    }
                } else {
                    // A later page is appended; an empty page turns off load-more, so scrolling
                    // stops requesting pages past the end.
                    smartlistview.stopLoadMore();
                    if (patientlist != null && patientlist.size() > 0) {
                        smartlistview.setPullLoadEnable(true, true);
                        judgeLocalData();
                    } else {
                        smartlistview.setPullLoadEnable(false, true);
                    }
                }
                // The adapter is handed patientlist_all again before the refresh, and the upload
                // prompt is re-checked after each page.
                caseMainAdapter.setMyList(patientlist_all);
                caseMainAdapter.notifyDataSetChanged();
                searchIslaod();
                break;
            case 2:
                try {
                    // Removes the cached group with id -11 before the fresh groups are inserted,
                    // keeping a copy for the offline fallback in getGroupData.
                    myPatientBusiness.deleteMypatientGroupFromDb(userId, -11);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (MyPatientGroup group : grouplist) {
                    // A usable count gives a label such as name "A" with count "5" becoming
                    // "A（5）"; a null, empty or "null" count shows the name alone.
                    if (group.getGroupPatientNum()!= null && !group.getGroupPatientNum().equals("")
                            && !group.getGroupPatientNum().equals("null")) {
                        tagStrList.add(group.getGroupName() + "（" + group.getGroupPatientNum() + "）");
                    } else {
                        tagStrList.add(group.getGroupName());
                    }
                    try {
                        myPatientBusiness.insertMypatientGroupToDb(group, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                // These groups came from the cache, so they only become labels and are not written
                // back.
                for (MyPatientGroup group : grouplist) {
                    if (group.getGroupPatientNum()!= null && !group.getGroupPatientNum().equals("")
                            && !group.getGroupPatientNum().equals("null")) {
                        tagStrList.add(group.getGroupName() + "（" + group.getGroupPatientNum() + "）");
                    } else {
                        tagStrList.add(group.getGroupName());
                    }
                }
                break;
            case 5:
                // The upload dialog confirmed the row index passed in arg1; it is stored globally,
                // and the upload starts for that row's case GUID.
                isShowing = false;
                StringConstant.loadingIndex = msg.arg1;
                MyPatient patient = patientlist_all.get(StringConstant.loadingIndex);
                CConn.uploadfiles(context, userId, token, patient.getCaseGuid(), 0, null);
                break;
            case 6:
                isShowing = false;
                break;
            case 8:
                // An empty string hides the signing-duration view; any other text is shown as is.
                if (eleBean.getData().equals("")) {
                    tv_ele.setText("");
                    tv_ele.setVisibility(View.GONE);
                } else {
                    tv_ele.setText(eleBean.getData());
                    tv_ele.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                // The progress dialog stays up until Tixian posts one of messages 13 to 16, each
                // of which dismisses it. The case id arrives in obj and the activity id in arg2.
                progress.setMessage("提交中...");
                progress.show();
                Tixian((String) msg.obj, msg.arg2);
                break;
            case 12:
                String companyname = (String) msg.obj;
                Intent intent = new Intent(context, WithdrawDepositDetailActivity.class);
                intent.putExtra("caseid", companyname);
                startActivity(intent);
                break;
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                // Request code 8 makes the return refresh the row for TixianCaseid.
                startActivityForResult(new Intent(context, ApplySuccessActivity.class), 8);
                break;
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid = (String) msg.obj;
                int atvid = msg.arg2;
                Intent intent11 = new Intent(context, BindBankCardActivity.class);
                intent11.putExtra("caseid", caseid);
                intent11.putExtra("activityid", atvid);
                // The bank-card screen returns a case id under request code 7, which refreshes
                // that one row.
                startActivityForResult(intent11, 7);
                break;
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                String msg2 = (String) msg.obj;
                Intent appl = new Intent(context, ApplyFailActivity.class);
                appl.putExtra("message", msg2);
                startActivityForResult(appl, 8);

                break;
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                // The status that was not handled (arg1) and the activity id (arg2) go to the
                // dialog, which also gets the handler so it can post back here.
                int atiid = msg.arg1;
                int aid = msg.arg2;
                new MaterialLoseDialog(context, handler, atiid, aid).show();
                break;
            case 77:
                Intent intent1 = new Intent(context, CaseBookOperateGuideVideoActivity.class);
                startActivity(intent1);
                break;
            case 88:
                // Only the first row whose case id matches is updated, and only its status name;
                // if no row matches, the adapter is simply refreshed.
                for (int i = 0; i < patientlist_all.size(); i++) {
                    if (patientlist_all.get(i).getCaseId().equals(pat.getCaseid())) {
                        patientlist_all.get(i).setStatusName(pat.getStatusname());
                        break;
                    }
                }
                caseMainAdapter.notifyDataSetChanged();
                break;
            case 114:
                arg1 = msg.arg1;
                arg2 = msg.arg2;
                // arg1 picks the step screen and arg2 carries the activity id. Each screen gets
                // TixianCaseid and isBatch false; codes 531 to 536 open the signature screens with
                // waytype 1 to 6. Any other code opens nothing.
                switch (arg1) {
                    case 50:// 签署知情同意书
                        Intent intent50 = new Intent(context, InformedConsentActivity.class);
                        intent50.putExtra("isCaseAcFrg", false);
                        intent50.putExtra("gid", gid);
                        intent50.putExtra("gname", gname);
                        intent50.putExtra("activityid", arg2);
                        intent50.putExtra("isBatch", false);
                        intent50.putExtra("caseid", TixianCaseid);
                        startActivity(intent50);
                        break;
                    case 51://身份信息认证
                        Intent intent51 = new Intent(context, AuthenticationActivity.class);
                        intent51.putExtra("isCaseAcFrg", false);
                        intent51.putExtra("gid", gid);
                        intent51.putExtra("gname", gname);
                        intent51.putExtra("activityid", arg2);
                        intent51.putExtra("isBatch", false);
                        intent51.putExtra("caseid", TixianCaseid);
                        startActivity(intent51);
                        break;
                    case 52://上传资质证明材料
                        Intent intent52 = new Intent(context, QualificationProofActivity.class);
                        intent52.putExtra("isCaseAcFrg", false);
                        intent52.putExtra("gid", gid);
                        intent52.putExtra("gname", gname);
                        intent52.putExtra("activityid", arg2);
                        intent52.putExtra("isBatch", false);
                        intent52.putExtra("caseid", TixianCaseid);
                        startActivity(intent52);
                        break;
                    case 531:
                        Intent intent531 = new Intent(context, ElectronicSignatureActivity.class);
                        intent531.putExtra("waytype", 1);
                        intent531.putExtra("isCaseAcFrg", false);
                        intent531.putExtra("gid", gid);
                        intent531.putExtra("gname", gname);
                        intent531.putExtra("activityid", arg2);
                        intent531.putExtra("isBatch", false);
                        intent531.putExtra("caseid", TixianCaseid);
                        startActivity(intent531);
                        break;
                    case 532:
                        Intent intent532 = new Intent(context, ElectronicSignatureActivity.class);
                        intent532.putExtra("waytype", 2);
                        intent532.putExtra("isCaseAcFrg", false);
                        intent532.putExtra("gid", gid);
                        intent532.putExtra("gname", gname);
                        intent532.putExtra("activityid", arg2);
                        intent532.putExtra("isBatch", false);
                        intent532.putExtra("caseid", TixianCaseid);
                        startActivity(intent532);
                        break;
                    case 533:
                        Intent intent533 = new Intent(context, ElectronicSignature2Activity.class);
                        intent533.putExtra("waytype", 3);
                        intent533.putExtra("isCaseAcFrg", false);
                        intent533.putExtra("gid", gid);
                        intent533.putExtra("gname", gname);
                        intent533.putExtra("activityid", arg2);
                        intent533.putExtra("isBatch", false);
                        intent533.putExtra("caseid", TixianCaseid);
                        startActivity(intent533);
                        break;
                    case 534:
                        Intent intent534 = new Intent(context, ElectronicSignature2Activity.class);
                        intent534.putExtra("waytype", 4);
                        intent534.putExtra("isCaseAcFrg", false);
                        intent534.putExtra("gid", gid);
                        intent534.putExtra("gname", gname);
                        intent534.putExtra("activityid", arg2);
                        intent534.putExtra("isBatch", false);
                        intent534.putExtra("caseid", TixianCaseid);
                        startActivity(intent534);
                        break;
                    case 535:
                        Intent intent535 = new Intent(context, ElectronicSignature3Activity.class);
                        intent535.putExtra("waytype", 5);
                        intent535.putExtra("isCaseAcFrg", false);
                        intent535.putExtra("gid", gid);
                        intent535.putExtra("gname", gname);
                        intent535.putExtra("activityid", arg2);
                        intent535.putExtra("isBatch", false);
                        intent535.putExtra("caseid", TixianCaseid);
                        startActivity(intent535);
                        break;
                    case 536:
                        Intent intent536 = new Intent(context, ElectronicSignature4Activity.class);
                        intent536.putExtra("waytype", 6);
                        intent536.putExtra("isCaseAcFrg", false);
                        intent536.putExtra("gid", gid);
                        intent536.putExtra("gname", gname);
                        intent536.putExtra("activityid", arg2);
                        intent536.putExtra("isBatch", false);
                        intent536.putExtra("caseid", TixianCaseid);
                        startActivity(intent536);
                        break;
                }
                break;
        }
    }

    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            // Runs on a worker thread. The case id is stored before any message is posted, so
            // handler code and later activity results can read it.
            TxBean txBean = Connection.Tixian(userId, token, caseid);
            TixianCaseid = caseid;
            // Status 0 maps to message 13 (success screen), 3 to 14 (bind a bank card), and 4 to
            // 15 (failure screen with the server's message). Any other status goes to 16 with the
            // status in arg1; for example, status 2 posts what=16 with arg1=2.
            if (txBean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (txBean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (txBean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = txBean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = txBean.getStatus();
                handler.sendMessage(message);
            }

        }).start();
    }


    private void searchIslaod() {
        // Acts only on the first row that has files not yet uploaded, and only while no upload is
        // running; the break ensures at most one token request and one dialog per call.
        for (int i = 0; i < patientlist_all.size(); i++) {
            if (!StringConstant.isLoading && patientlist_all.get(i).getUnLoadNumber() > 0) {
                // The upload token is requested in the background whenever such a row is found,
                // even if a dialog is already showing.
                new Thread(() -> CConn.qiniutoken(userId, token)).start();
                if (!isShowing) {
                    // The dialog gets the row index, which it sends back through the handler as
                    // arg1 of message 5.
                    UpLoadingDialog dialog = new UpLoadingDialog(context, handler, i);
                    if(!((Activity)context).isFinishing()){
                        dialog.show();
                        isShowing = true;
                    }
                }
                break;
            }
        }
    }


    /**
     * 统计每个患者本地未上传的病例文件数并保存到数组
     */
    private void judgeLocalData() {
        // Counts, for each row of the fetched page, the locally stored case files whose isupload
        // is -1. For example, two cases whose files have isupload values [-1, 1] and [-1] give a
        // count of 2.
        for (int i = 0; i < patientlist.size(); i++) {
            unloadNum = 0;
            List<NewCase> newCases;
            try {
                // A row with no local record, or whose lookup throws, keeps a count of 0.
                patient = MypatientBusinessImpl.getInstance(context).getMypatientFromDb(patientlist.get(i), userId + "");
            } catch (Exception e) {
                e.printStackTrace();
                patient = null;
            }
            if (patient != null) {
                try {
                    // Any failure while reading local cases is ignored, and the count reached
                    // before the failure is kept.
                    newCases = (List) CConn.getSZ(context, userId, patient.getPatientGuid(), patient.getCaseGuid())
                            .get("firstcase");
                    if (newCases != null) {
                        for (NewCase nc : newCases) {
                            List<NewCaseFile> ncfs = new ArrayList<>();
                            ncfs = nc.getNewCaseFiles();
                            for (int m = 0; m < ncfs.size(); m++) {
                                if (ncfs.get(m).getIsupload() == -1) {
                                    unloadNum++;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // The count is always written, so a value left from an earlier load is overwritten
            // with 0 when nothing is pending.
            if (unloadNum > 0) {
                patientlist.get(i).setUnLoadNumber(unloadNum);
            } else {
                patientlist.get(i).setUnLoadNumber(0);
            }
        }
        // The page is appended only after every row has its count, so the adapter and searchIslaod
        // see finished counts.
        patientlist_all.addAll(patientlist);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.btn1_iv) {
            // Clears the global upload flag before leaving, so the next list screen can prompt for
            // uploads again.
            StringConstant.isLoading = false;
            finish();
        } else if (id == R.id.search_layout) {
            intent = new Intent(this, SearchPatientActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else if (id == R.id.ll_zn) {
            Intent intent1 = new Intent(this, CaseBookOperateGuideVideoActivity.class);
            startActivity(intent1);
        } else if (id == R.id.btn2_iv) {
            moreAction();
        } else if (id == R.id.tag_ll) {
            // arg tells onItemClick which list the popup shows; the current selection is
            // highlighted.
            arg = 1;
            popupWindow(true, tagStrList, tagId);
        } else if (id == R.id.sort_ll) {
            arg = 2;
            popupWindow(false, sortStrList, sortId);
        } else if (id == R.id.collect_case_tv) {
            //检查摄像的权限0:已授权 -1:拒绝
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("提示")
                        .setMessage("新建拍摄病例照片需要访问“相机”权限，是否允许?")
                        .setPositiveButton("允许", (dialog, which) -> {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
                        }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                intent = new Intent(this, CollectionCasesActivity.class);
                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                // Request code 4 makes a successful return reload the groups and the first page.
                startActivityForResult(intent, 4);
            }
        } else if (id == R.id.collect_case_xc) {
            // At most 9 images can be picked; an empty selection changes nothing.
            imagePicker.pickMultiple(9, list -> {
                if (list.isEmpty()) {
                    return;
                }
                jumpToAddNewPatient(list);
            });
        }
    }

    private void jumpToAddNewPatient(@NonNull List<Uri> uris) {
        // The picked URIs are copied into cache files first; if nothing could be copied, no case
        // is created.
        List<File> cacheFiles = ImagePicker.copyUrisToCacheFiles(context, uris);
        if (cacheFiles.isEmpty()) {
            return;
        }
        // The visit time is the stamp that CalendarUtils.dataToStamp returns for getDate() with a
        // "0:0:0" time, and every file in the new case shares it.
        String time = "" + CalendarUtils.dataToStamp(CalendarUtils.getDate() + " 0:0:0");
        // The case GUID is the user id followed by a random UUID; each file below is linked to the
        // case through this GUID.
        String newCaseGuid = userId + UUID.randomUUID().toString();
        NewCase newCase = new NewCase();
        newCase.setUserid(userId);
        newCase.setCaseguid(newCaseGuid);
        newCase.setItemid(2);
        newCase.setItemremark("");
        newCase.setCasename("");
        // isupload -1 is the value that judgeLocalData counts as pending, so these photos show as
        // not uploaded until an upload changes them.
        newCase.setIsupload(-1);
        newCase.setCtype(0);
        newCase.setVivsittime(time);

        List<NewCaseFile> newCaseFiles = new ArrayList<>();
        for (File cacheFile : cacheFiles) {
            String cacheFilePath = cacheFile.getAbsolutePath();
            NewCaseFile newCaseFile = new NewCaseFile();
            newCaseFile.setCaseguid(newCaseGuid);
            // Each file's GUID comes from FileSDcard.getFileNameX applied to its cache path.
            newCaseFile.setPicguid(FileSDcard.getFileNameX(cacheFilePath));
            newCaseFile.setFilepath(cacheFilePath);
            newCaseFile.setFiletype(0);
            newCaseFile.setIsupload(-1);
            newCaseFile.setItemid(2);
            newCaseFile.setVivsittime(time);
            newCaseFiles.add(newCaseFile);
        }
        newCase.setNewCaseFiles(newCaseFiles);

        Intent intent = new Intent(this, AddNewPatientActivity.class);
        intent.putExtra("newCase", newCase);
        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
        intent.putExtra("gid", gid);
        intent.putExtra("gname", gname);
        // Request code 5 makes a successful return reload the groups and the first page.
        startActivityForResult(intent, 5);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog is dismissed whatever the result.
        PermissionDesDialogHelper.newInstance().dismissDialog();//销毁权限说明弹窗
        // A single denied permission is enough to show the guidance dialog once for that request
        // code; when everything is granted, nothing more happens.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(PatientCaseMainActivity.this, requestCode);
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both the popup list and the patient list use this listener, so the parent view's id
        // decides which one was clicked.
        int id1 = parent.getId();
        Intent intent;
        if (id1 == R.id.pou_lv) {
            if (arg == 1) {
                // Assumes popup positions match grouplist, which holds because the labels were
                // built from grouplist in the same order.
                tagId = position;
                // The list is reloaded only when the picked group name differs from the current
                // label; picking the current group just closes the popup.
                if (!tagTv.getText().equals(grouplist.get(position).getGroupName())) {
                    tagTv.setText(grouplist.get(position).getGroupName());
                    gname = grouplist.get(position).getGroupName();
                    groupId = grouplist.get(position).getGroupId();
                    gid = grouplist.get(position).getGroupId();
                    load_pg.setVisibility(View.VISIBLE);
                    cpage = 1;
                    getPatientCasesDataByGroupId();
                }
                pouWindow.dismiss();
            } else if (arg == 2) {
                sortId = position;
                if (!sortTv.getText().toString().equals(sortStrList.get(position))) {
                    // Picking a different entry sets the direction to true only if the label still
                    // showed the placeholder text; picking the current entry flips it. For
                    // example: placeholder then entry 0 gives sortType 1, entry 0 again gives 0,
                    // and then entry 1 gives 0.
                    sortFlag = sortTv.getText().toString().equals("患者排序");
                    sortTv.setText(sortStrList.get(position));
                } else {
                    sortFlag = !sortFlag;
                }
                // Unlike a tag pick, every sort pick reloads from page 1.
                cpage = 1;
                if (sortFlag) {
                    sortType = 1;
                }
                else {
                    sortType = 0;
                }
                Log.e("哈哈哈哈哈哈", "sortFlag=" + sortFlag + "  ----sortType=" + sortType);
                getPatientCasesDataByGroupId();
                pouWindow.dismiss();
            }
        } else if (id1 == R.id.smartlistview) {
            if (!patientlist_all.isEmpty()) {
                // Header rows are subtracted and positions outside the data are ignored, so the
                // footer row opens nothing.
                int nposition = position - smartlistview.getHeaderViewsCount();
                if (nposition < 0 || nposition >= patientlist_all.size()) {
                    return;
                }
                // The global index lets the detail screen refer to this row; request code 3 makes
                // the return refresh that one case or the whole list.
                StringConstant.loadingIndex = nposition;
                intent = new Intent(this, NewCasesDetailActivity.class);
                intent.putExtra("mypatient", patientlist_all.get(nposition));
                intent.putExtra("fromadd", false);
                startActivityForResult(intent, 3);
            }
        }
    }


    /**
     * 删除患者
     */
    private void deletePatient(final int postion, final MyPatient myPatient) {
        new Thread(() -> {
            try {
                // Reset first, so that a failing request leaves it null and the UI step below does
                // nothing further.
                patientOpeBean = null;
                // The reminder uses docBean from getDoctorInfo(); it is fetched here when that
                // request has not delivered it.
                if (myPatient.getIsWeChatPat() == 1) { // 0 不是微信患者；1 是微信患者
                    // Patients with the flag value 1 first get a reminder, which needs the doctor
                    // id. docBean is fetched here when getDoctorInfo has not filled it yet; if it
                    // is still null, the reminder is skipped but the deletion goes on.
                    if (docBean == null) {
                        docBean = loadDocInfo();
                    }
                    if (docBean != null) {
                        MyPatientConnection.wxSendRemind(String.valueOf(userId), myPatient.getPatientId(), docBean.getDocID(), "delete");
                    }
                }
                patientOpeBean = CasesConn.deletePatientToHttp2(myPatient.getPatientId(), String.valueOf(userId));
            } catch (Exception e) {
                // A connection failure shows a toast; patientOpeBean stays null, so the finally
                // block changes no data.
                if (!isFinishing() && !isDestroyed())
                    runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (patientOpeBean == null) {
                            return;
                        }
                        // Status 0 means the server deleted the patient. Chat cleanup and cache
                        // removal follow, then the row is removed by the position captured when
                        // the dialog was confirmed.
                        if (patientOpeBean.getStatus() == 0) {
                            // 本地删除IM聊天会话
                            if (myPatient.getImUserId().startsWith("lwx_")) {
                                try {
                                    EMClient.getInstance().chatManager().deleteConversation(myPatient.getImUserId(), false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                EMConversation mConversation = EMClient.getInstance().chatManager().getConversation(myPatient.getImUserId());
                                if (mConversation != null)
                                    mConversation.markAllMessagesAsRead(); // 设置全部已读
                                try {
                                    // Uses a static reference to the main activity; failures, for
                                    // example when it is not available, are only printed.
                                    MainActivity.mMainActivity.updateUnreadLabel();//提示未读会话会话消息
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 更新缓存
                            try {
                                // Cache deletion failures are printed, and the row is still
                                // removed from the screen.
                                myPatientBusiness.deleteMypatientFromDb(0, userId, "", myPatient.getPatientId());//删除患者缓存
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(context, "删除患者成功！", Toast.LENGTH_SHORT).show();
                            patientlist_all.remove(postion);
                            caseMainAdapter.notifyDataSetChanged();
                        } else {
                            // Any other status shows the server's message and keeps the row.
                            Toast.makeText(context, patientOpeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void popupWindow(boolean isCity, List<String> items, int showposition) {

        // A new content view is built on every call, while pouAdapter is shared between the tag
        // and sort popups and gets the list to show.
        View inflate = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pw, null);
        //接下来就是寻找inflate里面的控件，并且定义点击后的事件
        View layout = inflate.findViewById(R.id.cover);
        pou_lv = inflate.findViewById(R.id.pou_lv);
        pouAdapter.setListData(items);
        pouAdapter.setClickedPos(showposition);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setSelection(showposition);
        // Clicks go to this activity's onItemClick, which reads arg to tell the two lists apart.
        pou_lv.setOnItemClickListener(this);
        // The window is created only when none exists; both dismiss paths set the field to null,
        // so the next call builds a window around the new view.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        // A background drawable is set because a PopupWindow needs one on older platform versions
        // to close on touches outside it.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));//背景颜色
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });
        pouWindow.showAsDropDown(choice_layout);
        // A tap on the cover area outside the list closes the popup.
        layout.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }

    /**
     * 打开更多列表
     */
    private void moreAction() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The offsets passed below come from the screen width; for example, a width of 1080 gives
        // 470 and 1070.
        int width = displayMetrics.widthPixels;

        List<ChatMoreBean> popDatas = getPopupWindowData();
        downPopupwindow.showPopupWindow(this, popDatas, top_layout, width / 2 - 70, width - 10);
        // Actions are chosen by label text, so these cases must use exactly the strings built in
        // getPopupWindowData.
        downPopupwindow.setPopupWindowItemOnclick(position -> {
            ChatMoreBean patientBean = popDatas.get(position);
            if (patientBean != null) {
                String textName = patientBean.getTextName();
                if (textName != null) {
                    switch (textName) {
                        case "添加患者":
                            Intent intent = new Intent(this, AddNewPatientActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            startActivityForResult(intent, 2);
                            break;
                        case "关联患者":
                            Intent intent1 = new Intent(this, CorrelateWechatPatientActivity.class);
                            startActivityForResult(intent1, 6);
                            break;
                        case "我的分组":
                            Intent intent2 = new Intent(this, ImMypatientMygroupActivity.class);
                            // The current group list is handed to the group screen; request code 1
                            // makes a successful return reload groups and the first page.
                            intent2.putParcelableArrayListExtra("groups", (ArrayList) grouplist);
                            startActivityForResult(intent2, 1);
                            break;
                        case "批量提现":
                            // In the activity context, the batch screen opens for the current
                            // activity id; otherwise the user first picks an activity.
                            if (isCaseAcFrg) {
                                Intent intent3 = new Intent(this, BatchWithdrawalActivity.class);
                                intent3.putExtra("acid", activityid);
                                startActivity(intent3);
                            } else {
                                Intent intent4 = new Intent(this, ChooseCaseActActivity.class);
                                startActivity(intent4);
                            }
                            break;
                    }
                }
            }
        });
    }

    public List<ChatMoreBean> getPopupWindowData() {

        String[] meals = {"添加患者", "关联患者", "我的分组", "批量提现"};
        int[] imgs = {R.drawable.icon_case_ad, R.drawable.icon_case_gl, R.drawable.icon_case_myfz, R.drawable.icon_case_pltx};

        String[] meals1 = {"添加患者", "关联患者", "我的分组"};
        int[] imgs1 = {R.drawable.icon_case_ad, R.drawable.icon_case_gl, R.drawable.icon_case_myfz};

        String[] meals2 = {"添加患者", "我的分组", "批量提现"};
        int[] imgs2 = {R.drawable.icon_case_ad, R.drawable.icon_case_myfz, R.drawable.icon_case_pltx};

        String[] meals3 = {"添加患者", "我的分组"};
        int[] imgs3 = {R.drawable.icon_case_ad, R.drawable.icon_case_myfz};

        // Defaults that select the two-entry menu when the user is missing or the status is not a
        // number.
        int nominationStatus = 0;
        int usertype = 0;
        int showbatch = 0;
        List<ChatMoreBean> data = new ArrayList<>();
        if (user != null) {
            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text;
                // because parsing comes first, usertype and showbatch then keep their defaults as
                // well.
                nominationStatus = Integer.parseInt(user.getNominationStatus());
                usertype = user.getUsertype();
                showbatch = user.getShowbatch();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Four menus are possible: showbatch 1 adds the batch-withdrawal entry and a positive
        // nominationStatus adds the associate-patient entry. For example, showbatch 1 with status
        // 0 gives three entries: add, my groups and batch withdrawal.
        if (showbatch == 1) {
            if (nominationStatus > 0){
                for (int i = 0; i < meals.length; i++) {
                    ChatMoreBean chatMoreBean = new ChatMoreBean();
                    // Ids are 1-based positions within the chosen menu, so the same id can mean
                    // different entries in different menus.
                    chatMoreBean.setId(i + 1);
                    chatMoreBean.setImageUrl(imgs[i]);
                    chatMoreBean.setTextName(meals[i]);
                    data.add(chatMoreBean);
                }
            } else {
                for (int i = 0; i < meals2.length; i++) {
                    ChatMoreBean chatMoreBean = new ChatMoreBean();
                    chatMoreBean.setId(i + 1);
                    chatMoreBean.setImageUrl(imgs2[i]);
                    chatMoreBean.setTextName(meals2[i]);
                    data.add(chatMoreBean);
                }
            }
        } else {
            if (nominationStatus > 0){
                for (int i = 0; i < meals1.length; i++) {
                    ChatMoreBean chatMoreBean = new ChatMoreBean();
                    chatMoreBean.setId(i + 1);
                    chatMoreBean.setImageUrl(imgs1[i]);
                    chatMoreBean.setTextName(meals1[i]);
                    data.add(chatMoreBean);
                }
            } else {
                for (int i = 0; i < meals3.length; i++) {
                    ChatMoreBean chatMoreBean = new ChatMoreBean();
                    chatMoreBean.setId(i + 1);
                    chatMoreBean.setImageUrl(imgs3[i]);
                    chatMoreBean.setTextName(meals3[i]);
                    data.add(chatMoreBean);
                }
            }
        }
        return data;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Codes 1, 2, 4, 5 and 6 all reload the group labels and restart the list at page 1.
            case 1:
                getGroupData();
                cpage = 1;
                getPatientCasesDataByGroupId();
                break;
            case 2:
                getGroupData();
                cpage = 1;
                getPatientCasesDataByGroupId();
                break;
            case 3:
                // When the detail screen returns a case id, only that row is refreshed; otherwise
                // the whole list is reloaded.
                String caseid = data.getStringExtra("caseid");
                if (caseid != null && !caseid.equals("")) {
                    UpdataSingleCase(caseid);
                } else {
                    getGroupData();
                    cpage = 1;
                    getPatientCasesDataByGroupId();
                }
                break;
            case 4:
                getGroupData();
                cpage = 1;
                getPatientCasesDataByGroupId();
                break;
            case 5:
                getGroupData();
                cpage = 1;
                getPatientCasesDataByGroupId();
                break;
            case 6:
                getGroupData();
                cpage = 1;
                getPatientCasesDataByGroupId();
                break;
            case 7:
                // Returning from the bank-card screen refreshes only the row whose case id is
                // returned; without an id nothing changes.
                String caseid7 = data.getStringExtra("caseid");
                if (caseid7 != null && !caseid7.equals("")) {
                    UpdataSingleCase(caseid7);
                }
                break;
            case 8:
                // The success and failure screens return no case id, so the id stored by Tixian
                // selects the row to refresh.
                if (TixianCaseid != null && !TixianCaseid.equals("")) {
                    UpdataSingleCase(TixianCaseid);
                }
                break;

            default:
                break;
        }
    }


    private void UpdataSingleCase(final String caseid) {
        new Thread(() -> {
            // Runs on a worker thread and posts message 88 only for a non-null result, so a failed
            // lookup leaves the row unchanged.
            pat = CasesConn.getSingleCaseData(userId, token, caseid);
            if (pat != null) {
                handler.sendEmptyMessage(88);
            }
        }).start();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, which makes message 1 replace all rows.
        cpage = 1;
        getPatientCasesDataByGroupId();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; a failed request decrements it again.
        cpage = cpage + 1;
        getPatientCasesDataByGroupId();
    }

    @Override
    public void shareQR(Bitmap qrCode) {
        // The image is saved as JPEG at quality 80 in the app's "qrcodes" media folder, named with
        // the current milliseconds in base 36; for example, 1000 ms would give "rs.jpg".
        File root = PermissionManager.getSelfMediaFolder(this, "qrcodes");
        String qrCodePath = new File(root, Long.toString(System.currentTimeMillis(), 36) + ".jpg")
                .getAbsolutePath();
        File qrFile = ConverterUtils.saveBitmapTo(qrCode, qrCodePath, 80);
        if (qrFile != null && qrFile.exists()) {
            ImgShareDialog dialog = new ImgShareDialog(context);
            String authority = getPackageName() + ".fileprovider";
            try {
                // A FileProvider content URI is preferred. If the lookup returns null or throws,
                // which getUriForFile does for paths outside its configured roots, the dialog gets
                // the plain file instead.
                Uri fileUri = FileProvider.getUriForFile(this, authority, qrFile);
                if (fileUri != null) {
                    dialog.setBitmapUri(fileUri);
                }else {
                    dialog.setFile(qrFile);
                }
            } catch (Exception e) {
                dialog.setFile(qrFile);
            }
            dialog.show();
        }
    }

    @Override
    public void saveQR(Bitmap qrCode) {
        // Below API 33 the storage permission is checked first; when it has to be requested,
        // nothing is saved now, and the launcher's callback only asks the user to save again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionInfo writePermissionInfo = new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "存储权限", true, "保存图片到相册需要使用存储权限", "保存图片到相册需要使用存储权限");
            if (PermissionManager.needRequirePermissions(this, writePermissionInfo)) {
                PermissionManager.requirePermissions(mWritePermissionLauncher, PatientCaseMainActivity.this, writePermissionInfo);
            } else {
                saveBitmapFileAndAlbum(qrCode);
            }
        } else {
            saveBitmapFileAndAlbum(qrCode);
        }
    }

    private void saveBitmapFileAndAlbum(Bitmap qrCode) {
        // The image is written to app storage first, and then copied into the public camera album
        // only if the file exists.
        File root = PermissionManager.getSelfMediaFolder(this, "qrcodes");
        String qrCodePath = new File(root, Long.toString(System.currentTimeMillis(), 36) + ".jpg")
                .getAbsolutePath();
        File qrFile = ConverterUtils.saveBitmapTo(qrCode, qrCodePath, 80);
        if (qrFile != null && qrFile.exists()) {
            AlbumSaverStatic.saveImageToDCIM(this, qrFile.getAbsolutePath(), true, "二维码");
        }
    }
}
