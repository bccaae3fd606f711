/*
 * Lets a user nominate five hospitals, in rank order, for one department and submit them. When a
 * change to one of the five text boxes starts at its first character, the box's text is searched:
 * loadData fills hoslist, the handler turns it into dropdown rows, and picking a row writes the
 * name into the box and stores its id in hosidList and idlist, which together stop one hospital
 * from filling two boxes. The department comes from the user's profile when attestation is 2, or
 * from a two-level popup of parent and child departments. Submitting posts a JSON array of five
 * department and hospital pairs on a worker thread. The handler then shows the result popup and
 * also serves codes 10 to 12 to share, open the ranking list or close the screen.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.AbstractSpinerAdapter;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles the back button, the submit button and the department label. onItemClick handles
 * both lists of the department popup. The handler brings search and submission results back to the
 * main thread.
 */
public class RankingListNominateHos1Activity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView title_tv, choiceDep_tv, commitTv;
    // 学科
    private GDLBusiness gdlBusiness;
    /**
     * Used for the daily hospital download, the hospital search and the nomination upload.
     */
    private GDLHospitalBusiness hospitalBusiness;
    // 当前用户数据
    private User user;
    // 五个医院输入框
    private EditText hospital1_et, hospital2_et, hospital3_et, hospital4_et,
            hospital5_et;
    // 显示的医院名称集合
    private List<String> nameList = new ArrayList<String>();
    // 搜索到的医院集合
    private List<All3LevelHospital> hoslist = new ArrayList<All3LevelHospital>();
    // 下拉菜单控件
    private SpinerPopWindow mSpinerPopWindow;
    // 科室
    private PopupWindow pouWindow;
    private ListView pou_lv, pou_lv_child;
    private GDLLVFatherAdapter pouDAdapter;
    private GDLLVChildAdapter pouDChildAdapter;
    /**
     * Parent departments as returned by the server, each holding its child departments. The
     * popup's left list shows these in the same order.
     */
    private List<Department> departments = new ArrayList<Department>();
    private List<Department> departmentChilds = new ArrayList<Department>();
    private String departmentName;
    /**
     * departmentId is the confirmed department sent with the nomination, and 0 means none has been
     * chosen yet. departmentFId is the index of the parent that holds the confirmed choice, or the
     * confirmed parent itself when it has no children.
     */
    private int departmentId, departmentFId;
    /**
     * departmentIndex is the parent row shown in the popup right now, and it can differ from
     * departmentFId while the user browses. departmentChildIndex is the child row of the confirmed
     * choice.
     */
    private int departmentChildIndex, departmentIndex;
    // 当前选中的Edittext
    private EditText currentEt;
    // 输入框对应的选项id
    private HashMap<EditText, String> hosidList = new HashMap<EditText, String>();
    // 输入框集合Edit
    private List<EditText> etlist = new ArrayList<EditText>();
    // 选中医院id集合
    private List<String> idlist = new ArrayList<String>();
    /**
     * Tracks the last popup action: 0 before any tap, 1 after a parent with children was tapped, 2
     * after a child was tapped. A value of 1 means the user may have browsed away from the
     * confirmed parent without picking a child.
     */
    private int clickDNum = 0;
    //当前选中医院在hoslist总集合的位置
    private int hosPos;
    // 提名结果分享bean
    private Sharemsg sharemsg;
    /**
     * Taken from the submission result. Only a non-empty value other than the text "null" makes
     * the result popup appear and lets onResume close the screen after sharing.
     */
    private String nominateResult_shareurl;// 分享的url
    /**
     * Set once the share dialog is opened, so that on return to this screen onResume closes it.
     */
    private boolean isShared;
    private PraiseCommentEtBean resultBean;// 提名消息提示
    private HosRankTipPopupWindow tipPopupWindow;
    private DefineProgressDialog progressDialog;
    /**
     * actType is passed to the result popup and is never reassigned here, so it stays 0.
     */
    private int hosType = 0, actType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ranklist_nominate_activity);
        // The business objects, adapters and dropdown must exist before initWidget adds the text
        // watchers, because those watchers can reach hospitalBusiness and the dropdown.
        initInstance();
        initWidget();
        // user must be loaded before the attestation check on the next line and before
        // setInitDepartment reads the user's department.
        getUserData();// 当前用户信息
        // Only for attestation 2 are departments fetched now and preselected from the profile.
        // Otherwise they are fetched the first time the department label is tapped.
        if (user.getAttestation() == 2) {
            getDepartments(true);
        }
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        pouDAdapter = new GDLLVFatherAdapter(context);
        pouDChildAdapter = new GDLLVChildAdapter(context);
        mSpinerPopWindow = new SpinerPopWindow(context,
                R.layout.rankinglist_nominate1_spiner_layout,
                R.layout.rankinglist_nominate1_spiner_item);
        // The dropdown is given the nameList object here. getPopupWindowData later clears and
        // refills that same list instead of replacing it.
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow
                .setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                    // pos indexes hoslist, which was built in the same order as the rows in
                    // nameList.
                    @Override
                    public void onItemClick(int pos) {
                        Log.i("mSpinerPopWindow--", "onItemClick___1");
                        // idlist holds the id of every hospital picked in any of the five boxes,
                        // which is how a second box is kept from taking the same hospital. Ids are
                        // added here and removed when the text of their box changes.
                        if (idlist.contains(String.valueOf(hoslist.get(pos)
                                .getHospitalId()))) {
                            Toast.makeText(context, "医院不能重复，请重新选择",
                                    Toast.LENGTH_SHORT).show();
                            // Clearing the box fires its text watcher with start 0 and empty text,
                            // so no search runs. That box's earlier id was already released when
                            // its text first changed.
                            currentEt.setText("");
                        } else {
                            hosPos = pos;
                            // setText fires the text watcher, which drops the box's previous id
                            // from hosidList and idlist. The new id must be stored after this
                            // call, or the watcher would remove it again at once. hosPos is set
                            // first so the watcher sees the chosen name as lastStr and skips a new
                            // search.
                            currentEt.setText(hoslist.get(pos)
                                    .getHospitalName());
                            idlist.add(String.valueOf(hoslist.get(pos)
                                    .getHospitalId()));
                            hosidList.put(currentEt,
                                    String.valueOf(hoslist.get(pos)
                                            .getHospitalId()));
                        }
                    }
                });
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The message changes to a submitting text in commitNominate and is never set back, so
        // later showings of this dialog keep that text.
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.top_lay).setBackgroundColor(Color.WHITE);
        ImageView back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setText("提名");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        commitTv = (TextView) findViewById(R.id.btn2_tv);
        commitTv.setText("提交");
        commitTv.setTextColor(Color.parseColor("#2280ff"));
        commitTv.setVisibility(View.VISIBLE);

        // title_tv is reassigned here. From now on it refers to the explanatory text below the
        // bar, not the top-bar title set above.
        title_tv = (TextView) findViewById(R.id.title_tv);
        choiceDep_tv = (TextView) findViewById(R.id.choice_dep_tv);
        // 初始化Edit
        hospital1_et = (EditText) findViewById(R.id.hospital1_et);
        hospital2_et = (EditText) findViewById(R.id.hospital2_et);
        hospital3_et = (EditText) findViewById(R.id.hospital3_et);
        hospital4_et = (EditText) findViewById(R.id.hospital4_et);
        hospital5_et = (EditText) findViewById(R.id.hospital5_et);

        // 添加Edittext事件监听
        setEtTextChanged(hospital1_et);
        setEtTextChanged(hospital2_et);
        setEtTextChanged(hospital3_et);
        setEtTextChanged(hospital4_et);
        setEtTextChanged(hospital5_et);

        String titleStr2 = "此榜单为全国<font color='#659de1'>基于学科</font>的医院排名，请按照<font color='#659de1'>你所在的科室</font>排出你心目中认为<font color='#659de1'>该科室最出色的5家医院</font>";
        title_tv.setText(Html.fromHtml(titleStr2));
    }

    /**
     * Registers the box in etlist and attaches a watcher. The watcher makes this box the current
     * one, releases the hospital id it held, and starts a search when needed.
     */
    private void setEtTextChanged(final EditText hospital_et) {
        etlist.add(hospital_et);
        hospital_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit, including ones made by code, frees the box's earlier pick. A box
                // therefore counts as picked only while its text is exactly what the dropdown
                // wrote.
                currentEt = hospital_et;
                String oldId = hosidList.remove(hospital_et);
                if (oldId != null) {
                    idlist.remove(oldId);
                }
                String searchStr = currentEt.getText().toString().trim();
                String lastStr = "";

                // hoslist may have been replaced by a shorter search result since hosPos was set,
                // so the bound check keeps get from going out of range.
                if (hoslist.size() > 0 && hosPos < hoslist.size()) {
                    lastStr = hoslist.get(hosPos).getHospitalName();
                }
                // Only changes that begin at offset 0 can search, such as the first typed
                // character or a setText call that replaces the whole text. For example, typing
                // "a" into an empty box searches "a", but typing "b" after it (start 1) does not.
                if (start == 0) {//完成选择后的字符串不能进行请求
                    // This match happens right after a dropdown pick writes the hospital name, and
                    // a search then would reopen the dropdown with that same hospital.
                    if (lastStr.equals(searchStr)) {
                        return;
                    }
                    Log.i("onTextChanged--", s.toString());
                    if (!searchStr.equals("")) {// 请求搜索
                        SoftInputManage.close(context, currentEt);
                        // The search runs synchronously on the main thread inside the watcher. The
                        // result reaches the UI through handler codes 0 and 1.
                        loadData(searchStr);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getUserData() {
        try {
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The full hospital list is downloaded at most once per calendar day. The preference
            // holds the date of the last download that returned at least one hospital, so an empty
            // or failed download is tried again next time the screen opens.
            if (!CalendarUtils.getDate().equals(
                    spu.loadStrPrefer("getCandidateHospital_time"))) {
                progressDialog.show();
                if (NetworkDetector.note_Intent(context) == 0) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<All3LevelHospital> all3LevelHospitals = hospitalBusiness
                                        .getAll3LevelHospitalDataFromHttp(
                                                userId, token);
                                if (all3LevelHospitals != null
                                        && all3LevelHospitals.size() > 0) {
                                    // The date is saved only after a non-empty result, which keeps
                                    // a failed day from being marked done.
                                    spu.save("getCandidateHospital_time",
                                            CalendarUtils.getDate());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The dialog is closed on the UI thread in finally, so it goes
                                // away whether the download succeeded, came back empty or threw.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(final String searchStr) {
        try {
            // If the query throws, hoslist keeps the previous search's list, and the finally block
            // reports on that list.
            hoslist = hospitalBusiness.queryHospitalData(searchStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (hoslist.size() > 0) {
                // Code 1 builds and shows the dropdown. Code 0 reports no match and clears the
                // current box.
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_tv:
                // Every box must hold text. A box whose text was typed rather than picked has no
                // entry in hosidList and is sent as HosID "0".
                if (hospital1_et.getText().toString().equals("")
                        || hospital2_et.getText().toString().equals("")
                        || hospital3_et.getText().toString().equals("")
                        || hospital4_et.getText().toString().equals("")
                        || hospital5_et.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入医院关键字后，从弹框中选择医院",
                            Toast.LENGTH_LONG).show();
                } else {
                    // 确认
                    if (departmentId != 0) {
                        JSONArray array = new JSONArray();
                        // Five objects are built in rank order, for example
                        // [{"DepID":12,"HosID":"345"}, ...]. Each one repeats the same DepID, and
                        // its HosID is the id picked for etlist box i, or "0" when none was
                        // picked.
                        for (int i = 0; i < 5; i++) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("DepID", departmentId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (hosidList.get(etlist.get(i)) != null) {
                                    object.put("HosID", hosidList.get(etlist.get(i)));
                                } else {
                                    object.put("HosID", "0");
                                }
                            } catch (JSONException e) {
                                // If HosID cannot be stored, "0" is tried instead, so each object
                                // still gets a HosID entry.
                                try {
                                    object.put("HosID", "0");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                            try {
                                array.put(i, object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        commitNominate(array.toString());
                        Log.i("南周榜提名========", array.toString());
                    } else {
                        Toast.makeText(context, "请选择您所在的科室",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.choice_dep_tv:// 点击弹出popoup
                // After a parent was tapped and the popup closed without a child pick, the
                // highlight and the shown children go back to the parent of the confirmed
                // department.
                if (clickDNum == 1) {
                    pouDAdapter.setClickedPos(departmentFId);
                    departmentIndex = departmentFId;
                }
                // When departments are already loaded, the popup opens on departmentIndex with
                // that parent's children. Otherwise they are fetched first, and setPopupwindowDeps
                // opens the popup on the first parent.
                if (departments != null && departments.size() > 0) {
                    List<String> items = new ArrayList<String>();
                    for (Department bean : departments) {
                        items.add(bean.getDepartmentName());
                    }
                    departmentChilds = departments.get(departmentIndex)
                            .getChildList();
                    List<String> itemChilds = new ArrayList<String>();
                    for (Department bean : departmentChilds) {
                        itemChilds.add(bean.getDepartmentName());
                    }
                    popupWindow_(items, itemChilds);
                } else {
                    getDepartments(false);
                }
                break;
        }
    }

    private void commitNominate(final String jsonstr) {
        progressDialog.setMessage("提交中...");
        progressDialog.show();
        // The submit button stays disabled until handler code 2 runs, or until the network check
        // below fails, which blocks a second submission while one is running.
        commitTv.setClickable(false);
        if (NetworkDetector.note_Intent(context) == 0) {
            progressDialog.dismiss();
            commitTv.setClickable(true);
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        } else {
            // Cleared before the request, so a failed or throwing request leaves null and code 2
            // shows the failure toast.
            resultBean = null;
            new Thread(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    try {
                        resultBean = hospitalBusiness
                                .nominationRanklistHospitalToHttp(userId, token, jsonstr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Sent in finally, so code 2 always runs and always re-enables the submit
                        // button.
                        handler.sendEmptyMessage(2);
                    }
                }
            }).start();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings({"unchecked"})
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {// 没有搜索结果
                    Toast.makeText(context, "没有搜到相关医院，换个词试试！", Toast.LENGTH_SHORT)
                            .show();
                    // Clearing the box fires its watcher with empty text, so no new search starts.
                    currentEt.setText("");
                }
                break;
                case 1:
                    getPopupWindowData();
                    // The dropdown opens 300 ms after its rows are rebuilt, and showSpinWindow
                    // then reads currentEt for width and anchor.
                    postDelayed(new Runnable() {
                        public void run() {
                            showSpinWindow();
                        }
                    }, 300);
                    break;
                case 2: // 提名结果
                    progressDialog.dismiss();
                    if (resultBean != null) {
                        sharemsg = resultBean.getSharemsg();
                        nominateResult_shareurl = resultBean.getShareUrl();
                        // A result with an empty share url, or one equal to the text "null", shows
                        // no popup and no toast and does not set RESULT_OK. Only the submit button
                        // is re-enabled.
                        if (nominateResult_shareurl != null
                                && !nominateResult_shareurl.equals("")
                                && !nominateResult_shareurl.equals("null")) {
                            tipPopupWindow = new HosRankTipPopupWindow(
                                    RankingListNominateHos1Activity.this,
                                    handler, resultBean, actType);
                            tipPopupWindow.showAtLocation(
                                    (View) findViewById(R.id.top_lay),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // RESULT_OK is set only when the result popup is shown.
                            setResult(Activity.RESULT_OK);
                        }
                    } else {
                        Toast.makeText(context, "提名失败！", Toast.LENGTH_SHORT).show();
                    }
                    commitTv.setClickable(true);
                    break;
                case 10:// 关闭界面
                    finish();
                    break;
                case 11://分享
                    if (sharemsg != null) {
                        ShareDialog shareDialog = new ShareDialog(context);
                        shareDialog.setTitle(sharemsg.getSharetitle());
                        shareDialog.setMessage(sharemsg.getSharedesc());
                        shareDialog.setUrl(nominateResult_shareurl);
                        Log.i("南方周末2017提名成功分享url= ",
                                nominateResult_shareurl);
                        shareDialog.setImageUrl(sharemsg.getShareimg());
                        shareDialog.show();
                        // Marks the share as started, so returning to this screen in onResume
                        // closes it.
                        isShared = true;
                    }
                    break;
                case 12://查看榜单
                    // Opens the ranking list for the department just nominated, passing its name,
                    // id, parent index and child index, then closes this screen.
                    Intent intent = new Intent(context, RankHospitallist1Activity.class);
                    intent.putExtra("isNominatedSuccess", true);
                    intent.putExtra("depName", departmentName);
                    intent.putExtra("depId", departmentId);
                    intent.putExtra("depIndex", departmentFId);
                    intent.putExtra("depChildIndex", departmentChildIndex);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when the user comes back after opening the share dialog for a
        // successful nomination.
        if (nominateResult_shareurl != null
                && !nominateResult_shareurl.equals("")
                && !nominateResult_shareurl.equals("null") && isShared) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 自定义下拉的高度
    private void showSpinWindow() {
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Example: on a 1920 px high screen at density 3, each 38 dp row is about 114 px and the
        // cap is 640 px. Three results give a height of about 342 px, while ten results would need
        // about 1140 px and so get the 640 px cap.
        int windowHeight = d.getHeight();
        // The dropdown is as wide as the box it drops from.
        mSpinerPopWindow.setWidth(currentEt.getWidth());
        if (nameList.size() * DensityUtil.dip2px(context, 38f) < windowHeight / 3) {
            mSpinerPopWindow.setHeight(nameList.size()
                    * DensityUtil.dip2px(context, 38f));
        } else {
            mSpinerPopWindow.setHeight(windowHeight / 3);
        }
        mSpinerPopWindow.showAsDropDown(currentEt);
    }

    private void getPopupWindowData() {
        // Rows follow hoslist order, so the dropdown's pos maps straight back to hoslist in the
        // item listener.
        nameList.clear();
        for (All3LevelHospital bean : hoslist) {
            nameList.add(bean.getHospitalName());
        }
    }

    private void getDepartments(final boolean isInit) {
        // The label stays unclickable until the fetch ends, so a second tap cannot start a second
        // fetch. Success or failure, it is re-enabled on the UI thread.
        choiceDep_tv.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed fetch leaves departments holding its previous value. The non-init
                    // branch checks it for null or empty before opening the popup.
                    departments = gdlBusiness.getGradeDepartments2Http(userId,
                            token, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            choiceDep_tv.setClickable(true);
                            if (isInit) {
                                // On init the user's department is preselected without opening the
                                // popup. A failed fetch here shows no message.
                                setInitDepartment();
                            } else {
                                if (departments != null && departments.size() > 0) {
                                    setPopupwindowDeps();
                                } else {
                                    Toast.makeText(context, "请检查网络连接！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Finds the first child department whose name equals the user's department and confirms it,
     * recording the parent index in both departmentIndex and departmentFId. Only child names are
     * compared. If nothing matches, departmentId stays 0 and submission asks the user to pick a
     * department.
     */
    private void setInitDepartment() { // 设置初始科室
        if (departments != null && user.getUserdep() != null
                && !user.getUserdep().equals("")
                && !user.getUserdep().equals("null")) {
            for (int i = 0; i < departments.size(); i++) {
                Department bean = departments.get(i);
                for (int j = 0; j < bean.getChildList().size(); j++) {
                    Department childbean = bean.getChildList().get(j);
                    if (childbean.getDepartmentName().equals(
                            user.getUserdep())) {
                        departmentId = childbean.getDepartmentId();
                        departmentChildIndex = j;
                        choiceDep_tv.setText(user.getUserdep());
                        departmentName = user.getUserdep();
                        departmentIndex = i;
                        departmentFId = departmentIndex;
                        pouDAdapter.setClickedPos(departmentIndex);
                        pouDChildAdapter
                                .setChildClickedPos(departmentChildIndex);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Used when departments were fetched because of a tap. It lists every parent, but only the
     * first parent's children, and highlights the first row in both lists to match.
     */
    private void setPopupwindowDeps() {
        List<String> items = new ArrayList<String>();
        List<String> itemChilds = new ArrayList<String>();
        for (int i = 0; i < departments.size(); i++) {
            Department bean = departments.get(i);
            items.add(bean.getDepartmentName());
            // Only the first parent's children are listed, matching the highlight on parent 0 set
            // below.
            if (i == 0)
                for (int j = 0; j < bean.getChildList().size(); j++) {
                    Department childbean = bean.getChildList().get(j);
                    itemChilds.add(childbean.getDepartmentName());
                }
        }
        pouDAdapter.setClickedPos(0);
        pouDChildAdapter.setChildClickedPos(0);
        popupWindow_(items, itemChilds);
    }

    @SuppressLint("InflateParams")
    private void popupWindow_(List<String> items, List<String> itemChilds) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.hosranking_dep_pw, null);
        View cover = contentView.findViewById(R.id.cover);
        pou_lv = (ListView) contentView.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) contentView.findViewById(R.id.pou_lv_child);
        pouDAdapter.setList(items);
        pouDChildAdapter.setList(itemChilds);
        // clickDNum 1 means the user browsed a parent without picking a child, so the child
        // highlight is set back to the confirmed child.
        if (clickDNum == 1) {
            pouDChildAdapter.setChildClickedPos(departmentChildIndex);
        }
        pou_lv.setAdapter(pouDAdapter);
        pou_lv.setSelection(departmentFId);
        pou_lv_child.setAdapter(pouDChildAdapter);
        pou_lv_child.setSelection(departmentChildIndex);
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);
        // A window is built only when none exists. Both the dismiss listener and the cover tap set
        // it to null, so the next open builds a new window with this new content.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(contentView, MarginLayoutParams.MATCH_PARENT,
                    MarginLayoutParams.MATCH_PARENT, true);
        }

        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pouWindow = null;
            }
        });
        // Tapping the area outside the lists closes the popup without changing the confirmed
        // department.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pouWindow.dismiss();
                pouWindow = null;
            }
        });
        pouWindow.showAtLocation(choiceDep_tv, Gravity.START | Gravity.BOTTOM, 0,
                0);
    }

    /**
     * Both popup lists send their clicks here, and parent.getId() tells which list was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.pou_lv:
                // Tapping a parent only browses when it has children, and the choice is made later
                // in the child list. A parent without children becomes the chosen department at
                // once and closes the popup.
                departmentIndex = position;
                departmentChilds = departments.get(departmentIndex)
                        .getChildList();
                if (departmentChilds.size() > 0) {
                    List<String> items = new ArrayList<String>();
                    for (Department bean : departmentChilds) {
                        items.add(bean.getDepartmentName());
                    }
                    pouDAdapter.setClickedPos(departmentIndex);
                    clickDNum = 1;
                    pouDChildAdapter.setList(items);
                    // The child highlight shows only under the parent that holds the confirmed
                    // child. Under any other parent, -1 means no child row is highlighted.
                    if (departmentIndex != departmentFId) {
                        pouDChildAdapter.setChildClickedPos(-1);
                    } else {
                        pouDChildAdapter.setChildClickedPos(departmentChildIndex);
                    }
                    pou_lv_child.setSelection(0);
                } else {
                    departmentChildIndex = 0;
                    pouDChildAdapter.setList(new ArrayList<String>());
                    pouDAdapter.setClickedPos(departmentIndex);
                    // The department fields are only overwritten when a different department was
                    // chosen. Choosing the current one again just closes the popup.
                    if (departmentId != departments.get(departmentIndex)
                            .getDepartmentId()) {
                        choiceDep_tv.setText(departments.get(departmentIndex)
                                .getDepartmentName());
                        departmentName = departments.get(departmentIndex)
                                .getDepartmentName();
                        departmentId = departments.get(departmentIndex)
                                .getDepartmentId();
                        departmentFId = departmentIndex;
                    }
                    pouWindow.dismiss();
                }
                break;

            case R.id.pou_lv_child:
                // Closing the popup sets pouWindow to null through its dismiss listener.
                // departmentIndex still names the parent being browsed, and it selects which child
                // list is read below.
                pouWindow.dismiss();
                departmentChildIndex = position;
                pouDChildAdapter.setChildClickedPos(position);
                clickDNum = 2;
                Department childbean = departments.get(departmentIndex)
                        .getChildList().get(departmentChildIndex);
                // A child that differs from the confirmed department becomes the new choice, and
                // its parent index is saved as departmentFId.
                if (departmentId != childbean.getDepartmentId()) {
                    choiceDep_tv.setText(childbean.getDepartmentName());
                    departmentName = childbean.getDepartmentName();
                    departmentId = childbean.getDepartmentId();
                    departmentName = childbean.getDepartmentName();
                    departmentFId = departmentIndex;
                }
                break;

        }
    }
}
