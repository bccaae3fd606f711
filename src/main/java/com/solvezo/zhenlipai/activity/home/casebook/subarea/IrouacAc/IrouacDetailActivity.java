/*
 * Shows one case as a list of steps, which are reloaded from the server on a background thread
 * each time the screen resumes. The result comes back to the UI thread as a message on a handler
 * that the step adapter also holds. onCreate binds the views, then reads the activity and case ids
 * from the launching intent, then attaches the adapter. Messages 5 and 6 open a step screen using
 * data from detailBean, so they depend on a successful load (message 1) having arrived first. The
 * back control returns the case id as the result, and the link control opens the case's URL in a
 * web component.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter.CaseStepAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.CourseBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.DetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IrouacDetailActivity extends BaseActivity {

    /**
     * Only passed on to step screens. The default "" is overwritten in initInstance by the intent
     * extra, which is null if the extra is absent.
     */
    private String activityid="";
    private String caseid="";
    ExpandFullListView mylistview;
    private CaseStepAdapter caseStepAdapter;
    /**
     * Final and given to the adapter by reference, so each load refills this same instance rather
     * than replacing it.
     */
    private final List<CourseBean> list = new ArrayList<>();
    /**
     * Null until the first status-0 load. The step messages and the link click dereference it
     * without a check.
     */
    private DetailBean detailBean;
    private final Handler handler = new WeakHandler(this);
    RelativeLayout relTitle;

    LinearLayout llBack;

    LinearLayout llTys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irouac_detail_activity);

        // Views must be bound before initWidget hands the adapter to mylistview. The ids are read
        // here before onResume triggers the first load that uses caseid.
        _initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        activityid = getIntent().getStringExtra("activityid");
        caseid = getIntent().getStringExtra("caseid");

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        caseStepAdapter = new CaseStepAdapter(context,list,handler);
        mylistview.setAdapter(caseStepAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets the list show changes made on a step screen after
        // returning from it.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(()->{
            // The network call runs off the main thread. userId and token come from BaseActivity.
            DetailBean bean= Conn.getYlCaseDetail(userId,token,caseid);
            // A null result posts nothing, so the screen keeps its old contents and shows no
            // error.
            if(bean!=null){
                // Status 0 posts the bean as message 1. Any other status posts it as -1 so its
                // message text can be shown.
                if(bean.getStatus()==0){
                    handler.obtainMessage(1, bean).sendToTarget();
                }else{
                    handler.obtainMessage(-1, bean).sendToTarget();
                }
            }
        }).start();
    }

    // 1: detail loaded, -1: load failed, 5: view a step, 6: edit a step (arg1 = position)
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 6:
                int position = msg.arg1;
                // arg2 of 0 opens the step as editable unconditionally. Any other value makes
                // editability depend on the step's isShow flag.
                if(msg.arg2 == 0){
                    Intent intent = new Intent(this,IrouacStepOptionsActivity.class);
                    intent.putExtra("activityid",activityid);
                    intent.putExtra("caseid",detailBean.getID());
                    intent.putExtra("courseid",detailBean.getCourseBeanList().get(position).getCourseID());
                    intent.putExtra("isEdit",true);
                    intent.putExtra("isView",false);
                    // Advice goes only to the step whose course type equals the case's current
                    // step. Every other step gets an empty string.
                    if(detailBean.getCourseBeanList().get(position).getCourseType().equals(detailBean.getCaseStep())){
                        intent.putExtra("advice",detailBean.getAdvise());
                    }else{
                        intent.putExtra("advice","");
                    }
                    intent.putExtra("stepName",detailBean.getCourseBeanList().get(position).getStepName());
                    intent.putExtra("infodata",detailBean.getCourseBeanList().get(position).getCourseMsg());
                    // The picture list is cast for the extras, so its runtime type must actually
                    // be serializable or the cast fails.
                    intent.putExtra("piccinfo",(Serializable) detailBean.getCourseBeanList().get(position).getPiclist());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, IrouacStepOptionsActivity.class);
                    intent.putExtra("activityid", activityid);
                    intent.putExtra("caseid", detailBean.getID());
                    intent.putExtra("courseid", detailBean.getCourseBeanList().get(position).getCourseID());
                    // For example, isShow "11" opens it editable, while "10" opens it neither
                    // editable nor in view mode.
                    intent.putExtra("isEdit", (detailBean.getCourseBeanList().get(position).getIsShow()).equals("11"));
                    intent.putExtra("isView", false);
                    if (detailBean.getCourseBeanList().get(position).getCourseType().equals(detailBean.getCaseStep())) {
                        intent.putExtra("advice", detailBean.getAdvise());
                    } else {
                        intent.putExtra("advice", "");
                    }
                    intent.putExtra("stepName", detailBean.getCourseBeanList().get(position).getStepName());
                    intent.putExtra("infodata", detailBean.getCourseBeanList().get(position).getCourseMsg());
                    intent.putExtra("piccinfo", (Serializable) detailBean.getCourseBeanList().get(position).getPiclist());
                    startActivity(intent);
                }
                break;
            case 5:
                int position5 = msg.arg1;
                Intent intent = new Intent(this,IrouacStepOptionsActivity.class);
                intent.putExtra("activityid",activityid);
                intent.putExtra("caseid",detailBean.getID());
                intent.putExtra("courseid",detailBean.getCourseBeanList().get(position5).getCourseID());
                intent.putExtra("isEdit",false);
                // View mode differs from case 6 only in these two flags. The remaining extras are
                // built the same way.
                intent.putExtra("isView",true);
                if(detailBean.getCourseBeanList().get(position5).getCourseType().equals(detailBean.getCaseStep())){
                    intent.putExtra("advice",detailBean.getAdvise());
                }else{
                    intent.putExtra("advice","");
                }
                intent.putExtra("stepName",detailBean.getCourseBeanList().get(position5).getStepName());
                intent.putExtra("infodata",detailBean.getCourseBeanList().get(position5).getCourseMsg());
                intent.putExtra("piccinfo",(Serializable) detailBean.getCourseBeanList().get(position5).getPiclist());
                startActivity(intent);
                break;
            case 1:
                // Stored before anything else because the step messages and the link click read
                // from this field later.
                detailBean = (DetailBean) msg.obj;
                // An isLink of "0" hides the link control, and any other value shows it.
                if(detailBean.getIsLink().equals("0")){
                    llTys.setVisibility(View.GONE);
                }else{
                    llTys.setVisibility(View.VISIBLE);
                }
                // Clearing and refilling in place keeps the instance the adapter already holds,
                // before it is told to refresh.
                list.clear();
                list.addAll(detailBean.getCourseBeanList());
                caseStepAdapter .setList(list);
                break;
            case -1:
                // Shows the server's message from a bean whose status was not 0.
                Toast.makeText(context,((DetailBean) msg.obj).getMsg(),Toast.LENGTH_SHORT).show();
                break;
        }
    }
    TextView tvTys;
    ImageView img;
    public void onClick(View view) {
        switch(view.getId()) {
            // Returns the case id with RESULT_OK so the caller can tell which case was viewed.
            case R.id.ll_back:
                Intent intent = new Intent();
                intent.putExtra("caseid",caseid);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_tys:
                Intent intent1 = new Intent();
                // The URL is wrapped in an Intent only to obtain a Bundle for the router call.
                intent1.putExtra("url", detailBean.getLinkurl());
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent1.getExtras());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void _initViews(){
        mylistview=(ExpandFullListView)findViewById(R.id.mylistview);
        llBack=(LinearLayout)findViewById(R.id.ll_back);
        // The null checks let a layout without these controls load without a crash.
        if(llBack!=null)
        {
            llBack.setOnClickListener(this::onClick);
        }
        llTys=(LinearLayout)findViewById(R.id.ll_tys);
        if(llTys!=null)
        {
            llTys.setOnClickListener(this::onClick);
        }
        relTitle=(RelativeLayout)findViewById(R.id.rel_title);
        tvTys=(TextView)findViewById(R.id.tv_tys);
        img=(ImageView)findViewById(R.id.img_);
    }

}
