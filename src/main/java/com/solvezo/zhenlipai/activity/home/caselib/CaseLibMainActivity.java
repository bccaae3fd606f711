/*
 * Shows the top-level case library departments in a three-column grid. initInstance builds the
 * adapter over the empty mData list before initWidget attaches it to the grid. initData then
 * starts one fetch with department id 0 on a worker thread. The thread sends 1 for a non-empty
 * result and -1 otherwise. processHandlerMessage hides the progress bar and either hands the list
 * to the adapter or shows the no-data text. The search button's click case opens
 * CaselibSearchActivity.
 */
package com.solvezo.zhenlipai.activity.home.caselib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.CaselibDeptAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.CaseLibBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseLibMainActivity extends BaseActivity implements View.OnClickListener{
    List<CaselibDept> mData = new ArrayList();
    private ProgressBar progressbar;
    private TextView nodata_tv;
    GridView dep_gridview;
    Handler handler = new WeakHandler(this);
    private CaselibDeptAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caselib_main);
        // initInstance must come before initWidget, or the grid would be given a null adapter.
        initInstance();
        initWidget();
        initData();
    }

    /**
     * 实例化变量
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        // Wraps the empty initial list; real rows are supplied later by replaceData.
        adapter=new CaselibDeptAdapter(R.layout.caselib_dept_item,mData);
    }
    /**
     * 初始化视图控件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        dep_gridview=(GridView)findViewById(R.id.dep_gridview);
        dep_gridview.setNumColumns(3);
        // setPadding takes pixels, so this adds 30 px on the left and right only.
        dep_gridview.setPadding(30,0,30,0);
        dep_gridview.setAdapter(adapter);
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        nodata_tv=(TextView)findViewById(R.id.nodata_tv);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        this.getDataList();
    }
    /**
     * 触发点击事件
     */
    @Override
    public void onClick(View v) {
        NetworkDetector.note_Intent(context);
        switch (v.getId()){
            case R.id.basic_main_back: this.finish(); break;
            // Opens the search screen as a new activity, leaving this grid on the back stack.
            case R.id.basic_main_search_btn:startActivity(new Intent(context, CaselibSearchActivity.class));break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理消息队列
     * @param msg
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what){
            case 1:
                progressbar.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.GONE);

                // replaceData is needed because the worker thread reassigned mData to a new list
                // the adapter does not yet hold.
                adapter.replaceData(mData);
                break;
            case -1:
                progressbar.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.VISIBLE);

                break;
            default:break;
        }
    }
    private void getDataList() {
        // A result of 0 counts as no network: a toast is shown and -1 is sent, so the spinner
        // stops and the no-data text is shown.
        if (NetworkDetector.note_Intent(context)!=0) {
            new Thread(() -> {
                try {
                    // Department id 0 asks for the top level; the child-department screen calls
                    // the same method with a real id.
                    mData = CaseLibBusinessImpl.getInstance(context).getCaselibDepListFromHttp(userId, token, 0);

                }catch (Exception e){
                    // On failure mData keeps its earlier list, at first empty, so the check below
                    // sends -1.
                    e.printStackTrace();
                }
                if(mData!=null&&mData.size()>0){
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(-1);
                }

            }).start();

        }else {
            Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(-1);
        }

    }
}
