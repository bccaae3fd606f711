/*
 * Lets the user add a new skill entry to a doctor's record, or edit an existing one, and hands the
 * saved entry back to the caller. getIntentData reads the doctor, an optional skill to edit and
 * that skill's list position. initInstance gets the business object, and initWidget sets up the
 * header, text box and submit button, prefilling the text in edit mode. A tap on the submit button
 * checks the text, and submit then sends it on a worker thread. Back on the UI thread it either
 * shows a review notice or returns the skill with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.GdladdSkillResultBean;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

/**
 * 医术添加
 */
public class SkillAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    // 控件
    private LinearLayout top_ll;
    private ImageView back_iv;
    private TextView title_tv;
    private TextView submit_tv;
    private Button tijao_bt;

    private EditText msg_et;

    // 参数
    private GDL gdl;

    // 业务逻辑
    private GDLBusiness gdlBusiness;

    //等待进度条
    private DefineProgressDialog progressDialog;

    //提交结果类型，0 表示需要审核
    private int checkFlag;

    //用于返回数据
    private GDLSkill gdlSkill;


    /**
     * Non-null only when the caller opened this screen to edit; it switches the title, the
     * prefill, the id sent to the server and the extras in the result.
     */
    private GDLSkill editGdlSkill=null;//编辑数据
    /**
     * Index of the edited entry in the caller's list, sent back unchanged; defaults to 0 when the
     * extra is absent.
     */
    private int position=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_skill_add);

        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        gdl = getIntent().getParcelableExtra("doctor");
        editGdlSkill=getIntent().getParcelableExtra("editGdlSkill");
        position=getIntent().getIntExtra("position",0);

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        gdlBusiness = GDLBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);

        back_iv = findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = findViewById(R.id.title);
        title_tv.setText("添加医术");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);

        submit_tv = findViewById(R.id.btn2_tv);
        submit_tv.setText("提交");
        submit_tv.setTextColor(Color.parseColor("#19b8ee"));
        // The header submit text is hidden, so submission goes only through the tijao_bt button.
        submit_tv.setVisibility(View.GONE);

        msg_et = findViewById(R.id.msg_et);
        msg_et.addTextChangedListener(this);

        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在提交");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog but touching outside cannot. Cancelling only hides it: the
        // worker thread keeps running and still reports its result.
        progressDialog.setCancelable(true);

        tijao_bt = findViewById(R.id.tijao_bt);
        tijao_bt.setOnClickListener(this);

        if(editGdlSkill!=null){
            title_tv.setText("编辑医术");
            String editString=editGdlSkill.getName();
            // A missing name and the literal text "null" both become an empty box.
            if (editString == null || editString.equals("null")) {
                editString = "";
            }
            msg_et.setText(editString);
        }else{
            msg_et.setHint("添加医术技能，例：XX疾病的诊治（如：高血压的诊治），XX疾病的手术治疗（如：泌尿肿瘤的手术治疗），XX的微创手术（如：腹腔镜的微创手术），XX术（如：胆囊切除术），XX科疾病的诊治（如：男科疾病的诊治），XX疾病的XX治疗（如：冠心病的介入治疗）等         ");
        }

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn1_iv == v.getId()) {//返回
            finish();
        } else if (R.id.tijao_bt == v.getId()) {//提交
            // 获取医术内容
            String content = msg_et.getText().toString();
            // The text is not trimmed, so input made only of spaces passes this check and is sent.
            if (content != null && content.length() > 0) {
                submit(content);
            } else {
                Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void submit(final String content) {
        progressDialog.show();
        // The network call runs off the main thread; gdlSkill and checkFlag are written here and
        // read later inside runOnUiThread.
        new Thread(() -> {
            try {
                // Edit mode sends the existing skill id and add mode sends 0. Both paths read the
                // new id from the result's data and the review flag from its datatype.
                if(editGdlSkill!=null){//编辑上传
                    int editId=editGdlSkill.getId();
                    GdladdSkillResultBean gdladdSkillResultBean = gdlBusiness.addSkill2Http(userId, token, gdl.getId(), content,editId);
                    int id = 0;
                    if(gdladdSkillResultBean!=null){
                        id=gdladdSkillResultBean.getData();
                        checkFlag=gdladdSkillResultBean.getDatatype();
                    }
                    // Only a positive id counts as success. A null result bean or a thrown
                    // exception leaves gdlSkill null, and the UI step reports that as a failed
                    // request.
                    if (id > 0) {
                        gdlSkill = new GDLSkill();
                        gdlSkill.setId(id);
                        gdlSkill.setDoctorId(gdl.getId());
                        gdlSkill.setName(content);
                    }
                }else{//添加上传
                    //此处不做id的传入，表示添加上传
                    GdladdSkillResultBean gdladdSkillResultBean = gdlBusiness.addSkill2Http(userId, token, gdl.getId(), content,0);
                    int id = 0;
                    if(gdladdSkillResultBean!=null){
                        id=gdladdSkillResultBean.getData();
                        checkFlag=gdladdSkillResultBean.getDatatype();
                    }
                    if (id > 0) {
                        gdlSkill = new GDLSkill();
                        gdlSkill.setId(id);
                        gdlSkill.setDoctorId(gdl.getId());
                        gdlSkill.setName(content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The UI step is skipped once the activity is finishing or destroyed, so a late
                // response touches no views of a closed screen.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        if (gdlSkill != null) {
                            // With checkFlag 0 the entry waits for review. The activity then
                            // closes from the tip dialog without calling setResult, so the caller
                            // gets RESULT_CANCELED and leaves its list as it was.
                            if(checkFlag==0){//审核
                                tipsMethod("提交成功，审核通过后即显示在该医生良医主页");
                            }else{//不用审核
                                Intent data = new Intent();
                                data.putExtra("skill", gdlSkill);
                                if(editGdlSkill!=null){
                                    data.putExtra("editflag",true);
                                    data.putExtra("position", position);
                                }
                                // The editflag and position extras tell
                                // SkillsActivity to replace the item at that index instead of
                                // appending.
                                setResult(RESULT_OK,data);
                                finish();
                            }
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String str = msg_et.getText().toString().trim();
        int contentLeghht = str.length();

    }

    /*
    *弹出提示
    * */
    void tipsMethod(String tipMessage){
        // Builds the notice dialog from a custom layout. Its confirm button dismisses the dialog
        // and then finishes this activity, returning to the caller.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.gdl_tip_dialog,null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SkillAddActivity.this);
        mBuilder.setView(view);

        final AlertDialog mDialog = mBuilder.create();
        mDialog.show();

        TextView tip_msg=view.findViewById(R.id.tip_msg_tv);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to setText.
        tip_msg.setText(""+tipMessage);

        TextView tip_tv=view.findViewById(R.id.yes_tv);
        tip_tv.setOnClickListener((view1)->{
            mDialog.dismiss();
            finish();
        });
    }
}
