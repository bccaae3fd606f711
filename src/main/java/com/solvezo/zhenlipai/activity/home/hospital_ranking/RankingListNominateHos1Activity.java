/*
 * Lets a user nominate five hospitals for one department and submit them as a ranking nomination.
 * Typing into any of the five hospital fields starts a keyword search, and the matches open in a
 * drop-down list. Picking a match writes the hospital's name into the field that was last edited
 * and records its id, so the same hospital cannot be used twice. The department comes from a
 * two-level popup backed by a department list that is fetched on a background thread. Background
 * work reports back through message codes on the handler, which update the dialogs, popups and
 * navigation on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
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
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按科室提名5家医院
 *
 */
public class RankingListNominateHos1Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView title_tv, choiceDep_tv, commitTv;
    /**
     * currentEt is the field whose text changed most recently; the drop-down writes its pick into
     * it and messages 0 and 1 act on it.
     */
    private EditText hospital1_et, hospital2_et, hospital3_et, hospital4_et, hospital5_et, currentEt;
    private SpinerPopWindow mSpinerPopWindow;  //医院列表弹出窗口
    private List<String> nameList = new ArrayList<String>();
    private GDLHospitalBusiness hospitalBusiness;
    private GDLBusiness gdlBusiness;
    private User user;
    private List<All3LevelHospital> hoslist = new ArrayList<All3LevelHospital>();
    /**
     * Index into the current hoslist of the last picked hospital; the watcher compares that
     * hospital's name with the field text so that writing the picked name does not start a new
     * search.
     */
    private int hosPos;  //所选医院的下标
    /**
     * Holds at most one id per field, because the map is keyed by the field.
     */
    private HashMap<EditText, String> hosidList = new HashMap<EditText, String>();  //医院的id
    private DefineProgressDialog progressDialog;

    private ListView pou_lv, pou_lv_child;  //科室列表
    private GDLLVFatherAdapter pouDAdapter;
    private GDLLVChildAdapter pouDChildAdapter;
    private PopupWindow pouWindow;

    /**
     * Filled in the order setEtTextChanged is called, so index 0 to 4 maps to hospital1_et to
     * hospital5_et when the submission is built.
     */
    private List<EditText> etlist = new ArrayList<EditText>();  // 5个edittext列表
    /**
     * Ids currently chosen in any field, used only for the duplicate check in the drop-down
     * listener.
     */
    private List<String> idlist = new ArrayList<String>();  // 已选医院id列表

    /**
     * Stays 0 until the department popup is first tapped.
     */
    private int clickDNum = 0;  //点击科室的状态：1 一级科室，2 二级科室
    private boolean isShared;  //分享
    private PraiseCommentEtBean resultBean = null;  //提交结果
    private String nominateResult_shareurl;  //分享链接
    private Sharemsg sharemsg;  // 分享信息
    private List<Department> departments = new ArrayList<Department>();
    private HosRankTipPopupWindow tipPopupWindow;  //提名结果提示框窗口
    private List<Department> departmentChilds = new ArrayList<Department>();
    private String departmentName;  //科室名
    /**
     * departmentIndex is the parent row shown in the popup, departmentFId is the parent row of the
     * committed department, and departmentChildIndex is the committed child row.
     */
    private int departmentId, departmentIndex, departmentFId, departmentChildIndex;  //科室id
    private int hosType = 0;  //主题类型
    private int actType = 0;  //类型
    /**
     * Both loadData and the background threads post message codes to this handler.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initInstance runs first so the adapters exist before setInitDepartment or the popup use
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ranklist_nominate_activity);
        initInstance();
        initWidget();
        // user stays null if the lookup throws, and the next line reads it.
        getUserData();
        // Only users whose attestation value is 2 have departments fetched at start-up with isInit
        // true, which preselects their own department; other users fetch on their first tap of the
        // department label.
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

        //医院下拉列表
        mSpinerPopWindow = new SpinerPopWindow(context, R.layout.rankinglist_nominate1_spiner_layout,
                R.layout.rankinglist_nominate1_spiner_item);
        // Starts the drop-down with nameList, which is still empty; getPopupWindowData refills
        // this same list object after each search.
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(pos -> {
            Log.i("mSpinerPopWindow--", "onItemClick___1");
            // The watcher has already removed the current field's own earlier id, so only ids held
            // by other fields block a pick. Example: field 1 holds id 7; picking id 7 for field 2
            // shows the toast and clears field 2.
            if (idlist.contains(String.valueOf(hoslist.get(pos).getHospitalId()))) {
                Toast.makeText(context, "医院不能重复，请重新选择", Toast.LENGTH_SHORT).show();
                // Clearing fires the watcher, and with empty text it starts no search.
                currentEt.setText("");
            } else {
                // hosPos must be set before setText below, because setText fires the watcher and
                // the watcher compares the field text with this hospital's name to decide whether
                // to search.
                hosPos = pos;
                currentEt.setText(hoslist.get(pos).getHospitalName());
                // These two additions come after setText because the watcher it triggers removes
                // the field's previous id first.
                idlist.add(String.valueOf(hoslist.get(pos).getHospitalId()));
                // Keyed by the field itself and dropped by the watcher when the field's text
                // changes, so a field whose text was not picked from the list has no entry here.
                hosidList.put(currentEt, String.valueOf(hoslist.get(pos).getHospitalId()));
            }
        });

        //进度框
        progressDialog = new DefineProgressDialog(context);
        // One dialog serves both the daily download and submission; commitNominate changes its
        // message to the submit text.
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog can be closed with back but not by touching outside it.
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.top_lay).setBackgroundColor(Color.WHITE);

        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);

        TextView title_tv = (TextView) findViewById(R.id.title);
        title_tv.setText("提名");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);

        commitTv = (TextView) findViewById(R.id.btn2_tv);
        commitTv.setText("提交");
        commitTv.setTextColor(Color.parseColor("#2280ff"));
        commitTv.setVisibility(View.VISIBLE);

        TextView titletv = (TextView) findViewById(R.id.title_tv);

        choiceDep_tv = (TextView) findViewById(R.id.choice_dep_tv);
        hospital1_et = (EditText) findViewById(R.id.hospital1_et);
        hospital2_et = (EditText) findViewById(R.id.hospital2_et);
        hospital3_et = (EditText) findViewById(R.id.hospital3_et);
        hospital4_et = (EditText) findViewById(R.id.hospital4_et);
        hospital5_et = (EditText) findViewById(R.id.hospital5_et);

        // The registration order here fixes the order of etlist, and that order is the order of
        // the submitted array.
        setEtTextChanged(hospital1_et);
        setEtTextChanged(hospital2_et);
        setEtTextChanged(hospital3_et);
        setEtTextChanged(hospital4_et);
        setEtTextChanged(hospital5_et);
        // Html.fromHtml renders the font tags as coloured spans inside the instruction text.
        titletv.setText(Html.fromHtml("此榜单为全国<font color='#659de1'>基于学科</font>的医院排名，请按照<font color='#659de1'>你所在的科室</font>排出你心目中认为<font color='#659de1'>该科室最出色的5家医院</font>"));

    }

    /**
     * Adds the field to etlist and attaches a watcher to it. On every change the watcher makes the
     * field currentEt, releases the id chosen for it and, when needed, searches for hospitals by
     * the new text.
     */
    private void setEtTextChanged(final EditText hospital_et) {
        etlist.add(hospital_et);
        hospital_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                currentEt = hospital_et;
                // Any edit after a pick invalidates the pick: its id leaves both collections, and
                // on submit the field is sent with HosID "0" unless it is picked again.
                String oldId = hosidList.remove(hospital_et);
                if (oldId != null) {
                    idlist.remove(oldId);
                }
                String currentHosName = currentEt.getText().toString().trim();
                // hoslist is replaced by each search, so hosPos may point past the end of the new
                // list; in that case an empty name is compared instead.
                String seletedHosName = hoslist.size()>0 && hosPos< hoslist.size()? hoslist.get(hosPos).getHospitalName() : "";
                // start is 0 when the text is replaced as a whole or when the first character is
                // typed into an empty field. Example: typing a first character into an empty field
                // searches for that character, but typing a second character (start 1) does not
                // search again.
                if (start == 0 && !seletedHosName.equals(currentHosName)) {
                    Log.i("onTextChanged--", charSequence.toString());
                    if (!currentHosName.equals("")) {
                        // The keyboard is closed before the search so the drop-down that follows
                        // is not hidden behind it.
                        SoftInputManage.close(context, currentEt);
                        // loadData runs synchronously on the UI thread inside this callback.
                        loadData(currentHosName);
                    }
                }
            }
        });

    }

    private void getUserData() {
        try {
            // On an exception the error is only printed and user keeps its previous value.
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The stored date is written only when the download returns at least one hospital, so
            // an empty or failed result lets the next visit retry on the same day.
            if (!CalendarUtils.getDate().equals(spu.loadStrPrefer("getCandidateHospital_time"))) {   // 1天只加载1次医院数据
                progressDialog.show();
                // A result of 0 from note_Intent is treated as no network.
                if (NetworkDetector.note_Intent(context) == 0) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(() -> {
                        try {
                            List<All3LevelHospital> resultlist = hospitalBusiness.getAll3LevelHospitalDataFromHttp(userId, token);
                            if (resultlist != null && resultlist.size() > 0) {
                                spu.save("getCandidateHospital_time", CalendarUtils.getDate()); // 保存当天日期
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The dialog is dismissed only while the activity is still alive.
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> progressDialog.dismiss());
                            }
                        }
                    }).start();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //按关键字查询医院
    private void loadData(final String name) {
        try {
            // If the query throws, hoslist keeps the results of the previous search, and the check
            // below then reports on that older list.
            hoslist = hospitalBusiness.queryHospitalData(name);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Message 1 shows the drop-down and message 0 shows a toast and clears the field.
            if (hoslist.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_tv://提交
                // This checks only that all five fields hold text; a field that was typed in but
                // never picked passes and is sent with HosID "0".
                if (!hospital1_et.getText().toString().equals("") && !hospital2_et.getText().toString().equals("")
                        && !hospital3_et.getText().toString().equals("") && !hospital4_et.getText().toString().equals("")
                        && !hospital5_et.getText().toString().equals("")) {
                    // departmentId stays 0 until setInitDepartment or onItemClick commits a
                    // department.
                    if (departmentId != 0) {
                        JSONArray jsonArray = new JSONArray();
                        // Produces five objects in field order, each with the same DepID and a
                        // string HosID. Example: department 12 with field 2 typed but not picked
                        // gives {"DepID":12,"HosID":"0"} at index 1.
                        for (int i = 0; i < 5; i++) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("DepID", departmentId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (hosidList.get(etlist.get(i)) != null)
                                    jsonObject.put("HosID", hosidList.get(etlist.get(i)));
                                else
                                    jsonObject.put("HosID", "0");
                            } catch (JSONException e) {
                                // If putting the id fails, "0" is stored in its place so every
                                // entry still carries HosID.
                                try {
                                    jsonObject.put("HosID", "0");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                            try {
                                jsonArray.put(i, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        commitNominate(jsonArray.toString());
                        Log.i("南周榜提名========", jsonArray.toString());
                    } else {
                        Toast.makeText(context, "请选择您所在的科室", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "请输入医院关键字后，从弹框中选择医院", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.choice_dep_tv://选择科室
                // clickDNum 1 means a parent row was tapped without a child being picked, so
                // reopening moves the highlight and the shown children back to the committed
                // parent.
                if (clickDNum == 1) {
                    pouDAdapter.setClickedPos(departmentFId);
                    departmentIndex = departmentFId;
                }
                // Uses the cached departments if they were loaded; otherwise it fetches them and
                // opens the popup once the fetch finishes.
                if (departments != null && departments.size() > 0) {
                    List<String> parents = new ArrayList<>();
                    for (Department dep : departments) {
                        parents.add(dep.getDepartmentName());
                    }
                    // The child column lists the children of departmentIndex, which is either the
                    // committed parent or the parent last tapped.
                    departmentChilds = departments.get(departmentIndex).getChildList();
                    List<String> sons = new ArrayList<>();
                    for (Department dep : departmentChilds) {
                        sons.add(dep.getDepartmentName());
                    }
                    popupWindow_(parents, sons);
                } else {
                    getDepartments(false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Disables the submit button until message 2 re-enables it, so only one submission runs at a
     * time; the no-network branch re-enables it at once.
     */
    private void commitNominate(final String jsonstr) {
        progressDialog.setMessage("提交中...");
        progressDialog.show();
        commitTv.setClickable(false);
        if (NetworkDetector.note_Intent(context) == 0) {
            progressDialog.dismiss();
            commitTv.setClickable(true);
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        } else {
            // resultBean is reset before the request so that message 2 reads null when the call
            // fails or throws.
            resultBean = null;
            new Thread(() -> {
                try {
                    resultBean = hospitalBusiness.nominationRanklistHospitalToHttp(userId, token, jsonstr);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block ensures message 2 is sent even when the request throws, so
                    // the dialog and button are always restored.
                    handler.sendEmptyMessage(2);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes 0 and 1 come from loadData and code 2 from commitNominate; codes 10, 11 and 12
        // close the screen, share the result or open the ranking list.
        switch (msg.what) {
            case 0:
                Toast.makeText(context, "没有搜到相关医院，换个词试试！", Toast.LENGTH_SHORT).show();
                currentEt.setText("");
                break;
            case 1:
                // nameList is refilled from hoslist first, and the drop-down opens 300 ms later.
                getPopupWindowData();
                handler.postDelayed(() -> showSpinWindow(),300);
                break;
            case 2:
                progressDialog.dismiss();
                if (resultBean != null) {
                    sharemsg = resultBean.getSharemsg();
                    nominateResult_shareurl = resultBean.getShareUrl();
                    // The result popup and RESULT_OK need a share URL that is non-empty and not
                    // the literal "null"; otherwise only the dialog and the button are restored.
                    if (nominateResult_shareurl != null && !nominateResult_shareurl.equals("") && !nominateResult_shareurl.equals("null")) {
                        // The popup receives this handler, the full result and actType.
                        tipPopupWindow = new HosRankTipPopupWindow(this, handler, resultBean, actType);
                        tipPopupWindow.showAtLocation((View) this.findViewById(R.id.top_lay), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                        setResult(RESULT_OK);
                    }
                } else {
                    Toast.makeText(context, "提名失败！", Toast.LENGTH_SHORT).show();
                }
                commitTv.setClickable(true);
                break;
            case 10:  //跳转回上一页面
                finish();
                break;
            case 11:  //分享
                if (sharemsg != null) {
                    String sharedesc = sharemsg.getSharedesc();
                    String sharetitle = sharemsg.getSharetitle();
                    // The share URL fills two of the share arguments, and the other text arguments
                    // are empty.
                    Bundle params = ShareUtil.createShareArguments(sharedesc, sharetitle,
                            nominateResult_shareurl, nominateResult_shareurl, sharemsg.getShareimg(), "",
                            "", "", "", "", false);
                    params.putString(
                            "desribe", "");
                    ShareUtil.shareTo(this, params, new ShareUtil.ShareCallback());
                    // onResume reads this flag to close the screen when the user comes back from
                    // sharing.
                    isShared = true;
                }
                break;
            case 12://跳转到排行榜
                Intent i12 = new Intent(context, RankHospitallist1Activity.class);
                // Passes the committed department to the ranking screen, with depIndex being the
                // committed parent row and depChildIndex the child row.
                i12.putExtra("isNominatedSuccess", true);
                i12.putExtra("depName", departmentName);
                i12.putExtra("depId", departmentId);
                i12.putExtra("depIndex", departmentFId);
                i12.putExtra("depChildIndex", departmentChildIndex);
                startActivity(i12);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen on return only after a submission produced a valid share URL and a
        // share was started.
        if (nominateResult_shareurl != null && !nominateResult_shareurl.equals("") && !nominateResult_shareurl.equals("null")) {
            if (isShared) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

//*****************************************医院总列表********************************************************

    private void showSpinWindow() {
        try {
            // The drop-down is as wide as the current field, and its height is 38 dp per row,
            // capped at a third of the screen. Example: if 38 dp is 114 px on a 1920 px screen, 5
            // names give 570 px and 6 names give the 640 px cap.
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            mSpinerPopWindow.setWidth(currentEt.getWidth());
            if (nameList.size() * DensityUtil.dip2px(context, 38) < screenHeight / 3) {
                mSpinerPopWindow.setHeight(nameList.size() * DensityUtil.dip2px(context, 38));
            } else {
                mSpinerPopWindow.setHeight(screenHeight / 3);
            }
            mSpinerPopWindow.showAsDropDown(currentEt);
        } catch (Exception e) {

        }
    }

    private void getPopupWindowData() {
        // Rebuilds nameList in hoslist order, so a drop-down position indexes hoslist directly in
        // the pick listener.
        nameList.clear();
        for (All3LevelHospital data : hoslist) {
            nameList.add(data.getHospitalName());
        }
    }
//*****************************************选择科室********************************************************

    private void getDepartments(final boolean isInit) {
        // The label stays unclickable until the fetch completes, which prevents a second fetch
        // from starting while one is running.
        choiceDep_tv.setClickable(false);
        new Thread(() -> {
            try {
                // If the call throws, departments keeps its previous value.
                departments = gdlBusiness.getGradeDepartments2Http(userId, token, 1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        choiceDep_tv.setClickable(true);
                        // A start-up fetch only preselects the user's department silently; a fetch
                        // after a tap opens the popup or shows a toast when nothing came back.
                        if (isInit) {
                            setInitDepartment();
                        } else {
                            if (departments != null && departments.size() > 0) {
                                setPopupwindowDeps();
                            } else {
                                Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Looks for a child department whose name equals the user's department and commits the first
     * match, setting the id, the indices, the label and both adapter highlights. Parent names are
     * not compared, and with no match departmentId stays 0, so submitting then asks for a
     * department.
     */
    private void setInitDepartment() {
        String userDep;
        if (departments != null && user.getUserdep() != null && !user.getUserdep().equals("") && !user.getUserdep().equals("null")) {
            userDep = user.getUserdep();  // 用户所在科室名字
            Department department;
            Department childDep;
            for (int i = 0; i < departments.size(); i++) {
                department = departments.get(i);
                for (int j = 0; j < department.getChildList().size(); j++) {
                    childDep = department.getChildList().get(j);
                    if (childDep.getDepartmentName().equals(userDep)) {
                        departmentId = childDep.getDepartmentId();  //当前科室id
                        departmentChildIndex = j;  //当前科室下标
                        choiceDep_tv.setText(userDep);
                        departmentName = userDep;
                        departmentIndex = i;
                        departmentFId = i;
                        pouDAdapter.setClickedPos(departmentFId);
                        pouDChildAdapter.setChildClickedPos(departmentChildIndex);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Opens the popup after a fetch triggered by a tap, showing every parent with the children of
     * the first parent and highlighting row 0 in both lists.
     */
    private void setPopupwindowDeps() {
        List<String> parents = new ArrayList<String>();
        List<String> sons = new ArrayList<String>();
        Department department;
        for (int i = 0; i < departments.size(); i++) {
            department = departments.get(i);
            parents.add(department.getDepartmentName());
            if (i == 0) {  // default
                for (int n = 0; n < department.getChildList().size(); n++) {
                    sons.add(department.getChildList().get(n).getDepartmentName());
                }
            }
        }
        pouDAdapter.setClickedPos(0);
        pouDChildAdapter.setChildClickedPos(0);
        popupWindow_(parents, sons);
    }

    /**
     * Fills both adapters, scrolls each list to the committed rows and routes clicks from both
     * lists to onItemClick. The PopupWindow object is reused only while pouWindow is non-null, and
     * both dismiss paths set it to null.
     */
    private void popupWindow_(List<String> parents, List<String> sons) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.hosranking_dep_pw, null);
        View cover = layout.findViewById(R.id.cover);
        pou_lv = (ListView) layout.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) layout.findViewById(R.id.pou_lv_child);
        pouDAdapter.setList(parents);
        pouDChildAdapter.setList(sons);
        // Re-applies the committed child highlight when a parent row was last tapped without a
        // child being picked.
        if (clickDNum == 1) {
            pouDChildAdapter.setChildClickedPos(departmentChildIndex);
        }
        pou_lv.setAdapter(pouDAdapter);
        pou_lv.setSelection(departmentFId);
        pou_lv_child.setAdapter(pouDChildAdapter);
        pou_lv_child.setSelection(departmentChildIndex);
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);
        if (pouWindow == null) {
            // 创建PopupWindow，设置其宽和高
            pouWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }
        // 0xffffff has zero alpha, so the window background is fully transparent.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        cover.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });

        // 显示出来
        pouWindow.showAtLocation(choiceDep_tv, Gravity.START | Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.pou_lv:
                departmentIndex = position;
                departmentChilds = departments.get(position).getChildList();
                if (departmentChilds.size() > 0) {
                    List<String> sons = new ArrayList<String>();
                    for (Department sd : departmentChilds) {
                        sons.add(sd.getDepartmentName());
                    }
                    pouDAdapter.setClickedPos(position);
                    clickDNum = 1;
                    pouDChildAdapter.setList(sons);
                    // Example: with parent 2 and child 3 committed, tapping parent 5 shows its
                    // children with none highlighted, and tapping parent 2 again highlights child
                    // 3.
                    if (departmentIndex != departmentFId) { //选择的科室和初始时的科室不是同一个
                        pouDChildAdapter.setChildClickedPos(-1);
                    } else {
                        pouDChildAdapter.setChildClickedPos(departmentChildIndex);
                    }
                    pou_lv_child.setSelection(0);
                } else {  // 该科室没有二级科室
                    departmentChildIndex = 0;
                    pouDChildAdapter.setList(new ArrayList<String>());
                    pouDAdapter.setClickedPos(position);
                    // Commits the parent only when its id differs from the current one; in both
                    // cases the window closes.
                    if (departmentId != departments.get(position).getDepartmentId()) { //选择的科室和当前科室不是同一个
                        choiceDep_tv.setText(departments.get(position).getDepartmentName());
                        departmentName = departments.get(position).getDepartmentName();
                        departmentId = departments.get(position).getDepartmentId();
                        departmentFId = departmentIndex;
                    }
                    pouWindow.dismiss();
                }
                break;
            case R.id.pou_lv_child:
                pouWindow.dismiss();
                departmentChildIndex = position;
                pouDChildAdapter.setChildClickedPos(position);
                clickDNum = 2;
                //当前科室实体
                Department currentDep = departments.get(departmentIndex).getChildList().get(position);
                if (departmentId != currentDep.getDepartmentId()) { //选择的科室和当前科室不是同一个
                    choiceDep_tv.setText(currentDep.getDepartmentName());
                    departmentName = currentDep.getDepartmentName();
                    departmentId = currentDep.getDepartmentId();
                    departmentName = currentDep.getDepartmentName();
                    // departmentFId follows the parent the child came from, so reopening the popup
                    // highlights that parent.
                    departmentFId = departmentIndex;
                }
                break;
            default:
                break;
        }

    }

}
