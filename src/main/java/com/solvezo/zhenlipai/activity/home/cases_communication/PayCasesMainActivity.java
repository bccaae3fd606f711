/*
 * Lists paid cases in two tabs, pay_to_see and pay_to_see_hot, and lets the user open a case,
 * collect one, or start publishing. Each load calls CasesConnection.getCommunicate on a worker
 * thread and posts the result to the WeakHandler: what 1 for a non-empty list, what 2 for a null
 * or empty one. processHandlerMessage then swaps caseBeanList and passes it to the adapter. The
 * same handler is given to the adapter, and codes 9, 10 and 11 carry a CCCaseBean to open its
 * detail or toggle its collection. Collection changes edit the bean in place and only refresh the
 * adapter.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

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

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.caselib.paycase.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.CaseCommunicateAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class PayCasesMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private RelativeLayout rel_left, rel_right;
    private View bottom_line1, bottom_line2;
    private SmartListView smartlistview;
    private CaseCommunicateAdapter caseCommunicateAdapter;
    private TextView tv_nodata;
    private final int flag = 1;
    private int depid = 0;//科室id
    private int tag_id = 0;//标签id
    private final int capge = 1;//请求获取第几页数据
    /**
     * Passed as selectedImgs to the publish screen; nothing in this class adds to it, so it is
     * sent empty.
     */
    private final ArrayList<String> paths2 = new ArrayList<>();
    private String type = "pay_to_see"; //请求数据类型 pay_to_see 付费查看的病例 pay_to_see_hot 付费查看的热门病例
    /**
     * Replaced by the list carried in each load message, so the item click listener always indexes
     * the latest list.
     */
    private List<CCCaseBean> caseBeanList = new ArrayList<>();
    private ImageView img_goto_publish;
    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_cases_main_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Missing extras give -1 rather than the field default of 0, and both ids are sent with
        // every list request.
        tag_id = this.getIntent().getIntExtra("tag_id", -1);
        depid = this.getIntent().getIntExtra("depid", -1);
        // The adapter receives the activity's handler, the same one that processes codes 9, 10 and
        // 11 below.
        caseCommunicateAdapter = new CaseCommunicateAdapter(context, caseBeanList, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        rel_left = (RelativeLayout) findViewById(R.id.rel_left);
        rel_left.setOnClickListener(this);
        rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        rel_right.setOnClickListener(this);
        bottom_line1 = findViewById(R.id.bottom_line1);
        bottom_line2 = findViewById(R.id.bottom_line2);
        img_goto_publish = (ImageView) findViewById(R.id.img_goto_publish);
        img_goto_publish.setOnClickListener(this);

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(caseCommunicateAdapter);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            // Looks up the clicked case in the current list and opens its detail with request code
            // 3, the same code used by messages 9 and 10.
            CCCaseBean item = caseBeanList.get(position);
            Intent intent = new Intent();
            intent.putExtra("question_id", item.getQuestion_id());
            FeatureRouter.getInstance().startComponentForResult(this, "/case/communicate/detail", 3, intent.getExtras());
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getHomeData();
    }

    /**
     * 获取病例列表数据
     */
    private void getHomeData() {
        new Thread(() -> {
            // The returned list, which may be null, is handed to the UI thread; the field is
            // replaced there.
            // Always page 1; tag_id and depid come from the intent.
            List<CCCaseBean> list = CasesConnection.getCommunicate(StringConstant.wechatid, type, 1, tag_id, depid);
            // Null and empty results both become what 2, so obj may be null in that branch.
            if (list == null || list.size() <= 0) {
                handler.obtainMessage(2, list).sendToTarget();
            } else {
                handler.obtainMessage(1, list).sendToTarget();
            }
        }).start();
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (caseBeanList != null) {
                    caseBeanList.clear();
                }
                // The previous list is cleared and then dropped in favour of the worker's list.
                caseBeanList = (List<CCCaseBean>) msg.obj;
                caseCommunicateAdapter.replaceData(caseBeanList);
                break;
            case 2:
                if (caseBeanList != null) {
                    caseBeanList.clear();
                }
                caseBeanList = (List<CCCaseBean>) msg.obj;
                caseCommunicateAdapter.replaceData(caseBeanList);
                // The no-data text stays visible until a tab click hides it, just before the next
                // load starts.
                tv_nodata.setVisibility(View.VISIBLE);

                break;
            // Codes 9 and 10 do the same thing: open the detail screen for the case in obj, with
            // request code 3.
            case 9:
                CCCaseBean caseBean = (CCCaseBean) msg.obj;
                Intent myintent = new Intent();
                myintent.putExtra("question_id", caseBean.getQuestion_id());
                FeatureRouter.getInstance().startComponentForResult(this, "/case/communicate/detail", 3, myintent.getExtras());
                break;
            case 10:
                CCCaseBean caseBean1 = (CCCaseBean) msg.obj;
                Intent myintent1 = new Intent();
                myintent1.putExtra("question_id", caseBean1.getQuestion_id());
                FeatureRouter.getInstance().startComponentForResult(this, "/case/communicate/detail", 3, myintent1.getExtras());
                break;
            // Code 11 toggles the collected state of the case in obj through collectAction.
            case 11:
                CCCaseBean caseBean11 = (CCCaseBean) msg.obj;
                collectAction(caseBean11);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rel_left) {
            // Each tab click sets the request type, moves the underline, hides the no-data text
            // and reloads page 1. Clicking the tab that is already selected also triggers a new
            // load.
            type = "pay_to_see";
            bottom_line1.setVisibility(View.VISIBLE);
            bottom_line2.setVisibility(View.INVISIBLE);
            tv_nodata.setVisibility(View.GONE);
            getHomeData();
        } else if (id == R.id.rel_right) {
            type = "pay_to_see_hot";
            bottom_line1.setVisibility(View.INVISIBLE);
            bottom_line2.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
            getHomeData();
        } else if (id == R.id.img_goto_publish) {
            // Publishing is opened with type 2 and the image list from paths2.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selectedImgs", paths2);
            bundle.putInt("type", 2); // 发表病例
            FeatureRouter.getInstance().startFeatureComponent(context, "/case/communicate/publish", bundle);
        }
    }

    /**
     * 收藏
     */
    private void collectAction(CCCaseBean caseBean) {
        new Thread(() -> {
            // question_id is a string parsed to int here, so a non-numeric id throws
            // NumberFormatException on this worker thread.
            int result = CasesConnection.getCollect(Integer.parseInt(caseBean.getQuestion_id()), StringConstant.wechatid, context);
            // If the activity closed while the request ran, the UI update is skipped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(() -> {
                // A result of 0 means success; any other value shows a toast and leaves the bean
                // unchanged.
                if (result == 0) {
                    int temp;
                    // For example, a collected case with shoucang_num "5" becomes "4" with flag
                    // "0", and an uncollected case with "5" becomes "6" with flag "1".
                    if (caseBean.getCurrent_user_is_collect().equals("1")) {
                        temp = Integer.parseInt(caseBean.getShoucang_num());
                        // A collected case with a count of 0 keeps count 0.
                        if (temp > 0) {
                            temp = temp - 1;
                        }
                        caseBean.setCurrent_user_is_collect("0");
                    } else {
                        temp = Integer.parseInt(caseBean.getShoucang_num()) + 1;
                        caseBean.setCurrent_user_is_collect("1");
                    }
                    caseBean.setShoucang_num(String.valueOf(temp));
                    // The bean was edited in place, so notifying the adapter redraws the count and
                    // state without reloading the list.
                    caseCommunicateAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
