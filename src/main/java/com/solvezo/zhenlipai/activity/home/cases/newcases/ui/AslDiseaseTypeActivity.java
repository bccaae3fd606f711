/*
 * Lets the user pick a primary disease and its subtypes for a patient, then saves that choice to
 * the server, first saving the patient or binding a case when the launch extras ask for it.
 * initData loads the category tree on a worker thread, and the two grids render list1 and list2
 * while the click handlers keep the subtype check states consistent. On save, onClick validates
 * the selection, builds pattype and takes one of three paths: editDisease alone, bindCase then
 * editDisease, or saveMyPatient then editDisease. Each worker thread posts a numbered message to
 * myHandler, and processHandlerMessage carries the flow on, updates local patient records and
 * closes the screen with a result.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DiseasePrimaryAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DiseaseSecAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.AddResult;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.ComResultBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DiseaseTypeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.JoinAc;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AslDiseaseTypeActivity extends BaseActivity{
    /**
     * Background threads report through this handler, and processHandlerMessage branches on the
     * what code: 0 and 1 end the category load, 2 refreshes the subtype grid, 3 and -3 end the
     * disease save, 4 ends the patient save, and 5 and 6 end the case binding.
     */
    private final Handler myHandler = new WeakHandler(this);
    private DefineProgressDialog pd;
    private MyPatientBusiness patientBusiness;
    /**
     * Category tree returned by the server. The loading thread writes it, and messages 0, 1 and 2
     * read it, indexing its disease list by the same positions shown in the primary grid.
     */
    private DiseaseTypeBean bean;
    /**
     * Result of the last disease save. It is set to null when that call throws, so message -3
     * falls back to a fixed text.
     */
    private ComResultBean resultBean;
    private JoinAc joinAc;
    /**
     * Result of the patient save. Message 4 checks it for null before reading a status of 500.
     */
    private AddResult addResult;

    TextView tvStatus;
    RelativeLayout relTitle;
    LinearLayout llBack;
    LinearLayout llSave;
    MyGridView mygrid1;
    LinearLayout llSec;
    MyGridView mygrid2;

    private DiseasePrimaryAdapter adapter1;
    private DiseaseSecAdapter adapter2;
    /**
     * list1 backs the primary grid and list2 the subtype grid. list2 is refilled whenever a
     * primary is chosen, so its entries belong to the current primary only.
     */
    private List<DiseaseTypeBean.SpecificDiseaseBean> list1 = new ArrayList<DiseaseTypeBean.SpecificDiseaseBean>();
    /**
     * Each subtype carries a check status: 1 for selected, 0 for free, and 2 for entries the DME
     * rules in the subtype click handler shut out. Only status 1 is counted on save.
     */
    private List<DiseaseTypeBean.SpecificDiseaseBean.Disease> list2 = new ArrayList<DiseaseTypeBean.SpecificDiseaseBean.Disease>();

    /**
     * onlyCgDse and fromJoinAct pick the save path in onClick: edit the disease directly, bind a
     * case first, or otherwise save the patient first.
     */
    private boolean onlyCgDse = false;
    private boolean fromJoinAct = false;
    private String groupName = "";
    private int type = -1;// 0nAMD 其他
    /**
     * Name of the chosen primary disease. It stays empty until a primary is picked or restored,
     * and the save button refuses to go on while it is empty.
     */
    private String primaryDisease = "";

    private String first = "";// 编辑之前的数据
    /**
     * Previous subtype names, filled from the intent only in the onlyCgDse mode. Message 1 uses
     * them to restore check states.
     */
    private List<String> second = new ArrayList<String>();

    private MyPatient myPatient;
    private MyPatient wxPatient;
    private String patgroupid = "";
    /**
     * When set, the patient save asks the server to drop delPatientGuid, and the local record is
     * deleted and reinserted. It is cleared after every completed or failed disease save.
     */
    private boolean isDelOldGuid = false;
    private String delPatientGuid = "";
    private boolean isAddCaseData = false;
    private boolean isAddPat = false;

    private NewCase intent_NewCase;
    private boolean isNopatCase = false;
    private String caseguid = "";
    /**
     * initInstance overwrites this default of today's midnight stamp with the "vivsittime" extra.
     */
    private String vivsittime = "" + CalendarUtils.dataToStamp(CalendarUtils.getDate() + " 0:0:0");
    private int itemid = 2;
    private String itemremark = "";
    private String casename = "";
    private boolean isCaseDetialEnter;
    private String caseId = "";
    /**
     * Status from the last patient save. It stays -1 when that save threw before a status came
     * back. With isAddPat set, a positive value is taken as the new patient id.
     */
    private int addPatStatus = -1;
    private String tumourkind = "";
    /**
     * Checked subtype names joined by ";". onClick builds it and editDisease sends it.
     */
    private String pattype = "";

    /**
     * _initViews_gen must run before initWidget, because initWidget attaches adapters and
     * listeners to the grids that _initViews_gen looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asl_diseasetype);

        _initViews_gen();
        initInstance();
        initData();
        initWidget();
    }

    /**
     * Reads every launch extra once. first and second are read only in the onlyCgDse mode, so in
     * other modes second stays the empty list set at its declaration.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        patientBusiness = MypatientBusinessImpl.getInstance(context);
        pd = new DefineProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(true);

        Intent intent = getIntent();
        onlyCgDse = intent.getBooleanExtra("onlyCgDse", false);
        fromJoinAct = intent.getBooleanExtra("fromJoinAct", false);
        groupName = intent.getStringExtra("groupName");
        if (onlyCgDse) {
            first = intent.getStringExtra("first");
            second = intent.getStringArrayListExtra("second");
        }

        myPatient = (MyPatient) intent.getParcelableExtra("mypatient");
        wxPatient = (MyPatient) intent.getParcelableExtra("wxpatient");
        patgroupid = intent.getStringExtra("patgroupid");
        isDelOldGuid = intent.getBooleanExtra("isDelOldGuid", false);
        delPatientGuid = intent.getStringExtra("delPatientGuid");

        isAddCaseData = intent.getBooleanExtra("isAddCaseData", false);
        isAddPat = intent.getBooleanExtra("isAddPat", false);
        caseguid = intent.getStringExtra("caseguid");
        itemid = intent.getIntExtra("itemid", 2);
        itemremark = intent.getStringExtra("itemremark");
        casename = intent.getStringExtra("casename");
        vivsittime = intent.getStringExtra("vivsittime");
        intent_NewCase = (NewCase) intent.getParcelableExtra("intent_NewCase");
        isNopatCase = intent.getBooleanExtra("isNopatCase",false);
        isCaseDetialEnter = intent.getBooleanExtra("isCaseDetialEnter",false);
        caseId = intent.getStringExtra("caseId");
    }

    /**
     * Loads the category tree off the main thread. Status 0 posts message 1, and any other status
     * posts 0. If the call throws, nothing is posted and both grids stay empty.
     */
    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                bean = CasesConn.getAslDiseaseType(userId, token);
                if (bean.getStatus() == 0) {
                    myHandler.sendEmptyMessage(1);
                } else {
                    myHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();

    }

    /**
     * A primary click sets type from the name, with "nAMD" giving 0 and every other name 1. It
     * then posts message 2 so the subtype list is rebuilt for that position.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // A color drawable of 0 is fully transparent, so the grids show no press highlight and the
        // adapters' own states mark the selection.
        mygrid1.setSelector(new ColorDrawable(0));
        mygrid2.setSelector(new ColorDrawable(0));
        adapter1 = new DiseasePrimaryAdapter(context, list1);
        mygrid1.setAdapter(adapter1);
        mygrid1.setOnItemClickListener((parent, view, position, id) -> {
            adapter1.changeState(position);
            primaryDisease = list1.get(position).getName();
            if(primaryDisease.equals("nAMD")){
                type = 0;
            }else{
                type = 1;
            }
            showDisease(position);
        });

        adapter2 = new DiseaseSecAdapter(context, list2);
        mygrid2.setAdapter(adapter2);
        // The subtype rules depend on the primary: nAMD allows one choice, DME keeps "其它类型DME"
        // exclusive of all other entries, and any other primary toggles entries freely.
        mygrid2.setOnItemClickListener((parent, view, position, id) -> {
            // Single choice: every entry is cleared before the clicked one is set, so exactly one
            // stays at 1.
            if (type == 0) {
                adapter2.changeState(position);
                for (int i = 0; i < list2.size(); i++) {
                    list2.get(i).setCheckStatus(0);
                }
                list2.get(position).setCheckStatus(1);
            } else if (primaryDisease.equals("DME")) {
                // Clicking "其它类型DME" while it is selected clears the whole list. Otherwise it
                // becomes the only selection and every other entry goes to 2. Example with three
                // entries where "其它类型DME" is second: clicking it gives 2,1,2, and clicking again
                // gives 0,0,0.
                if (list2.get(position).getName().equals("其它类型DME")) {
                    if (list2.get(position).getCheckStatus() == 1) {
                        for (int i = 0; i < list2.size(); i++) {
                            list2.get(i).setCheckStatus(0);
                        }
                    } else {
                        for (int i = 0; i < list2.size(); i++) {
                            list2.get(i).setCheckStatus(2);
                        }
                        list2.get(position).setCheckStatus(1);
                    }
                    adapter2.notifyDataSetChanged();
                } else {
                    // Deselecting a regular DME entry: if others remain selected, "其它类型DME" stays
                    // at 2. If none remain, all go back to 0, so "其它类型DME" can be picked again.
                    if (list2.get(position).getCheckStatus() == 1) {
                        list2.get(position).setCheckStatus(0);
                        int num = 0;
                        for (int i = 0; i < list2.size(); i++) {
                            if (list2.get(i).getCheckStatus() == 1) {
                                num ++;
                            }
                        }
                        if (num > 0){
                            for (int i = 0; i < list2.size(); i++) {
                                if (list2.get(i).getName().equals("其它类型DME")) {
                                    list2.get(i).setCheckStatus(2);
                                }
                            }
                        }else{
                            for (int i = 0; i < list2.size(); i++) {
                                list2.get(i).setCheckStatus(0);
                            }
                        }
                    } else {
                        // Selecting a regular DME entry puts "其它类型DME" at 2 and frees other
                        // entries left at 2 by an earlier "其它类型DME" choice, so several regular
                        // types can then be picked together.
                        list2.get(position).setCheckStatus(1);
                        for (int i = 0; i < list2.size(); i++) {
                            if (list2.get(i).getName().equals("其它类型DME")) {
                                list2.get(i).setCheckStatus(2);
                            }else{
                                if(list2.get(i).getCheckStatus() == 2){
                                    list2.get(i).setCheckStatus(0);
                                }
                            }
                        }
                    }
                    adapter2.notifyDataSetChanged();
                }
            } else {
                // Any status other than 0, including 2, turns into 0 here.
                if (list2.get(position).getCheckStatus() == 0) {
                    list2.get(position).setCheckStatus(1);
                } else {
                    list2.get(position).setCheckStatus(0);
                }
                adapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Passes the clicked primary position in arg1. Message 2 reads the subtypes from bean at that
     * index.
     */
    private void showDisease(int position) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = position;
        myHandler.sendMessage(msg);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 0://获取分类列表失败
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 1:// 获取分类列表成功
                // When only the diagnosis is being changed, the previous primary is looked up by
                // name in the freshly loaded list. Its index drives both the primary highlight and
                // the subtype list. Without a match the list is shown as when not editing.
                int first_index = -1;
                if (onlyCgDse) {
                    for (int i = 0; i < bean.getDiseaseList().size(); i++) {
                        if (first.equals(bean.getDiseaseList().get(i).getName())) {
                            first_index = i;
                            break;
                        }
                    }
                }
                if (first_index >= 0) {
                    list1.clear();
                    list1.addAll(bean.getDiseaseList());
                    primaryDisease = list1.get(first_index).getName();
                    if(primaryDisease.equals("nAMD")){
                        type = 0;
                    }else{
                        type = 1;
                    }
                    list2.clear();
                    list2.addAll(bean.getDiseaseList().get(first_index).getList());
                    if (!second.equals("")) {
                        // For DME, when the earlier choice included "其它类型DME", entries named in
                        // second get 1 and the rest get 2. Otherwise "其它类型DME" is set to 2 and the
                        // others follow second.
                        if(first.equals("DME")){
                            if(second.contains("其它类型DME")){
                                for(int i = 0; i<list2.size(); i++){
                                    if(second.contains(list2.get(i).getName())){
                                        list2.get(i).setCheckStatus(1);
                                    }else{
                                        list2.get(i).setCheckStatus(2);
                                    }
                                }
                            }else{
                                for(int i = 0; i<list2.size(); i++){
                                    if(list2.get(i).getName().equals("其它类型DME")){
                                        list2.get(i).setCheckStatus(2);
                                    }else if(second.contains(list2.get(i).getName())){
                                        list2.get(i).setCheckStatus(1);
                                    }else{
                                        list2.get(i).setCheckStatus(0);
                                    }
                                }
                            }
                        }else{
                            // For other primaries, each entry named in second is set to 1. For
                            // nAMD, the first match is also passed to changeState and the loop
                            // stops, keeping a single choice.
                            for (int i = 0; i < list2.size(); i++) {
                                if (second.contains(list2.get(i).getName())) {
                                    list2.get(i).setCheckStatus(1);
                                    if(type == 0){
                                        adapter2.changeState(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The primary grid is given first_index, and the subtype section is hidden
                    // when the restored primary has no subtypes.
                    if (list2.size() > 0){
                        llSec.setVisibility(View.VISIBLE);
                        adapter1.setList(bean.getDiseaseList(), first_index);
                        adapter2.setList(list2,type);
                    }else{
                        llSec.setVisibility(View.GONE);
                        adapter1.setList(bean.getDiseaseList(), first_index);
                    }
                } else {
                    list1.clear();
                    list1.addAll(bean.getDiseaseList());
                    // Without a restored primary, the grid gets index -1 and list2 stays empty
                    // until a primary is clicked.
                    adapter1.setList(bean.getDiseaseList(), -1);
                }
                break;
            case 2:
                // list2 receives the same objects held in bean's subtype list, so check states set
                // earlier under this primary are still on them when it is chosen again. Only
                // list2's states are counted on save.
                int index = msg.arg1;
                list2.clear();
                list2.addAll(bean.getDiseaseList().get(index).getList());
                if (list2.size() > 0) {
                    llSec.setVisibility(View.VISIBLE);
                    adapter2.setList(list2,type);
                }else{
                    llSec.setVisibility(View.GONE);
                }
                break;
            case 3://保存疾病信息完成
                // Message 3 follows a successful disease save, and how the screen closes depends
                // on how it was opened.
                if (onlyCgDse) {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (fromJoinAct) {
                        Intent data = new Intent();
                        data.putExtra("groupName", groupName);
                        // bindCase filled joinAc before message 5 started this save.
                        data.putExtra("joinAc", joinAc);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        if(isAddPat){//新增完患者才会加疾病
                            // Opens NewCasesDetailActivity with the new patient and case, then
                            // returns an empty "data" result.
                            Intent addGroupIntent = new Intent(context, NewCasesDetailActivity.class);
                            addGroupIntent.putExtra("mypatient",myPatient);
                            addGroupIntent.putExtra("fromadd",true);
                            addGroupIntent.putExtra("newCase",intent_NewCase);
                            startActivity(addGroupIntent);
                            Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();

                            Intent dataBack = new Intent();
                            dataBack.putExtra("data", "");
                            setResult(RESULT_OK, dataBack);
                            finish();
                        }else {
                            // addPatStatus still holds the status of the patient save that came
                            // before this disease save. A value of 0 closes with a result, while
                            // 1, 2 and other values only show a toast and keep the screen open.
                            if (addPatStatus == 0) {
                                // A case-detail entry with no usable case id (null, "0", "" or
                                // "null") returns a plain result. A merge with an external patient
                                // returns the merged patient under "merger_patient".
                                if(myPatient != null && isCaseDetialEnter
                                        && (caseId == null || caseId.equals("0") || caseId.equals("") || caseId.equals("null"))){
                                    Intent data = new Intent();
                                    data.putExtra("data", "");
                                    setResult(RESULT_OK, data);
                                }else {//保存成功
                                    if (isDelOldGuid && wxPatient != null) {
                                        try {
                                            Intent data = new Intent();
                                            data.putExtra("merger_patient", myPatient);
                                            setResult(RESULT_OK, data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent data = new Intent();
                                        data.putExtra("data", "");
                                        setResult(RESULT_OK, data);
                                    }
                                }
                                Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (addPatStatus == 1) {
                                Toast.makeText(context, "参数不全！", Toast.LENGTH_SHORT).show();
                            } else if (addPatStatus == 2) {
                                Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "请求失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // The progress dialog shown in onClick is closed for every outcome here.
                pd.dismiss();
                isDelOldGuid = false;
                break;
            case 4:
                // The patient save's status of 500 is reported as rejected content and stops here,
                // before addPatStatus is looked at.
                if(addResult != null && addResult.getResultStatus() == 500){
                    Toast.makeText(context,"您发布的内容中含有违规内容，请修改后提交",Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    break;
                }
                if(isAddPat){//新增完患者才会加疾病
                    // Example: a status of 125 becomes patient id "125". The patient is stored
                    // locally, and then the disease is saved under the patient's guid.
                    if(addPatStatus > 0){
                        myPatient.setPatientId(String.valueOf(addPatStatus));
                        // All three branches insert the patient locally. Only the no-patient case
                        // entered from case details first marks it as not yet saved to the server.
                        if(isNopatCase){
                            if(isCaseDetialEnter){
                                myPatient.setIsSaveToHttp(0);//存本地
                                try {
                                    patientBusiness.insertMypatientToDb(myPatient, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                try {
                                    patientBusiness.insertMypatientToDb(myPatient, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            try {
                                patientBusiness.insertMypatientToDb(myPatient, userId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        editDisease();
                    }else{
                        Toast.makeText(context,"操作失败！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Status 0 means the patient save went through. The local record is then
                    // updated, reinserted or inserted before editDisease runs.
                    if (addPatStatus == 0) {
                        //保存成功
                        if(myPatient != null && isCaseDetialEnter){
                            // Without a usable case id, the patient is inserted locally and
                            // flagged as not saved to the server.
                            if(caseId == null || caseId.equals("0") || caseId.equals("") || caseId.equals("null")){
                                myPatient.setIsSaveToHttp(0);//存本地
                                try {
                                    patientBusiness.insertMypatientToDb(myPatient, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {//保存成功
                                // For a merge, the old local row is deleted by patient id, and the
                                // patient is reinserted carrying caseguid.
                                if (isDelOldGuid && wxPatient != null) {
                                    try {
                                        patientBusiness.deleteMypatientFromDb(0, userId, "", myPatient.getPatientId());
                                        myPatient.setCaseGuid(caseguid);
                                        patientBusiness.insertMypatientToDb(myPatient, userId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        patientBusiness.updateMypatientDetial2Db(myPatient, userId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else {
                            if (isDelOldGuid && wxPatient != null) {
                                try {
                                    patientBusiness.deleteMypatientFromDb(0, userId, "", myPatient.getPatientId());
                                    myPatient.setCaseGuid(caseguid);
                                    patientBusiness.insertMypatientToDb(myPatient, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    patientBusiness.updateMypatientDetial2Db(myPatient, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        editDisease();
                    } else if (addPatStatus == 1) {
                        Toast.makeText(context, "参数不全！", Toast.LENGTH_SHORT).show();
                    } else if (addPatStatus == 2) {
                        Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog closes here even when editDisease has just started. Message 3 or -3
                // closes it again.
                pd.dismiss();
                // Same reset as after message 3 or -3, so a failed or finished save does not carry
                // the merge into the next attempt. While the disease save is pending, message 3 or
                // -3 resets it.
                if (isAddPat || addPatStatus != 0) {
                    isDelOldGuid = false;
                }
                break;
            case 5:
                // Message 5 follows a successful bindCase, and the disease is saved next.
                editDisease();
                break;
            case 6:
                pd.dismiss();
                Toast.makeText(context,"参加病例大赛失败",Toast.LENGTH_SHORT).show();
                break;

            // Failure of editDisease: the server message is shown, or a fixed text when the call
            // threw.
            case -3:
                pd.dismiss();
                isDelOldGuid = false;
                Toast.makeText(context, resultBean != null ? resultBean.getMsg() : "请求失败！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Click handler for the back and save buttons wired in _initViews_gen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_save:
                // Save checks: a primary is required. When the primary has subtypes, nAMD needs at
                // least one checked, and other primaries need 1 to 4.
                if (primaryDisease.equals("")) {
                    Toast.makeText(context, "请选择疾病类型", Toast.LENGTH_SHORT).show();
                } else {
                    if (list2.size() > 0) {
                        pattype = "";
                        int num = 0;
                        // Example: entries A, B and C with A and C at status 1 give num 2 and
                        // "A;C;". The trailing ";" is cut below, leaving "A;C".
                        for (int j = 0; j < list2.size(); j++) {
                            if (list2.get(j).getCheckStatus() == 1) {
                                num++;
                                pattype = pattype + list2.get(j).getName() + ";";
                            }
                        }
                        if (type == 0) {
                            if (num == 0) {
                                Toast.makeText(context, "请选择具体疾病分型", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            if(num == 0){
                                Toast.makeText(context, "请选择具体疾病分型", Toast.LENGTH_SHORT).show();
                                return;
                            }else if (num > 4) {
                                Toast.makeText(context, "具体疾病分型最多可选择4项", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        pattype = pattype.substring(0,pattype.length() - 1);
                    } else {
                        pattype = "";
                    }

                    // Shown before every save path; saveMyPatient shows it again.
                    pd.show();
                    if (onlyCgDse) {
                        editDisease();
                    } else {
                        if (fromJoinAct) {
                            bindCase();
                        } else {
                            saveMyPatient();
                        }
                    }
                }

        }
    }


    /**
     * Binds the patient's case on the server. Non-empty data in the reply posts 5, which goes on
     * to editDisease, and empty data posts 6.
     */
    private void bindCase() {
        new Thread(() -> {
            joinAc = CasesConn.bindCase(userId, token, myPatient.getPatientId(), "-33");
            if (!joinAc.getData().equals("")) {
                myHandler.sendEmptyMessage(5);
            } else {
                myHandler.sendEmptyMessage(6);
            }
        }).start();
    }

    /**
     * Sends the chosen primary and pattype for the patient's guid. Status 0 posts 3, and any other
     * status or an exception posts -3.
     */
    private void editDisease() {
        new Thread(() -> {
            try {
                resultBean = CasesConn.saveDiseaseInfo(userId, token, myPatient.getPatientGuid(), primaryDisease, pattype);
                if (resultBean.getStatus() == 0) {
                    myHandler.sendEmptyMessage(3);
                } else {
                    myHandler.sendEmptyMessage(-3);
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultBean = null;
                myHandler.sendEmptyMessage(-3);
            }
        }).start();
    }

    /**
     * Without a network, only a toast is shown and nothing is posted. Otherwise the patient is
     * sent with the case flags, the status is kept in addPatStatus, and message 4 is posted from
     * finally even after an exception.
     */
    private void saveMyPatient(){
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context,"请检查网络链接！",Toast.LENGTH_SHORT).show();
        }else {
            pd.show();
            new Thread(() -> {
                try {
                    JSONObject json = new JSONObject();
                    json.put("patname", myPatient.getImNickName());
                    json.put("patgender", myPatient.getSex());
                    json.put("patlinkphone", myPatient.getPhoneNum());
                    json.put("patguid", myPatient.getPatientGuid());
                    json.put("patgroupid", patgroupid);
                    json.put("patbirthday", myPatient.getBirthday());
                    json.put("patremark", myPatient.getPatientRemark());
                    json.put("PatAge", myPatient.getAge());
                    // delpatguid is sent only when merging and the two guids differ, so the
                    // request never names the saved patient's own guid for deletion.
                    if (isDelOldGuid) {
                        if (!myPatient.getPatientGuid().equals(delPatientGuid)) {//匹配成功
                            Log.i("患者详情保存--匹配ok--存患者guid==", myPatient.getPatientGuid());
                            Log.i("患者详情保存--匹配ok--删患者guid==", delPatientGuid);
                            json.put("delpatguid", delPatientGuid);
                        }
                    }
                    addResult = CasesConn.theDataSaveToHttp( isAddCaseData,isAddPat,userId, token,
                            caseguid, itemid, itemremark, json.toString(), casename, vivsittime,context);
                    addPatStatus = addResult.getStatus();
                    // Passes intent_NewCase to CConn.SaveCases after the upload. An exception from
                    // the upload skips this call.
                    CConn.SaveCases(context,intent_NewCase,false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    myHandler.sendEmptyMessage(4);
                }
            }).start();
        }
    }

    /**
     * Looks up views and wires the two buttons to onClick. The null checks let a layout without
     * those buttons still load.
     */
    private void _initViews_gen(){
        tvStatus = (TextView)findViewById(R.id.tv_status);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if(llBack!=null){
            llBack.setOnClickListener(this::onClick);
        }
        llSave = (LinearLayout) findViewById(R.id.ll_save);
        if(llSave!=null){
            llSave.setOnClickListener(this::onClick);
        }
        llSec = (LinearLayout) findViewById(R.id.ll_sec);
        mygrid2 = (MyGridView) findViewById(R.id.mygrid2);
        relTitle = (RelativeLayout)findViewById(R.id.rel_title);
        mygrid1 = (MyGridView) findViewById(R.id.mygrid1);
    }
}
