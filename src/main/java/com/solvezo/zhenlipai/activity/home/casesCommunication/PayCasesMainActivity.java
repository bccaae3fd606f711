/*
 * Lists paid case discussions in two tabs, ordinary ("pay_to_see") and hot ("pay_to_see_hot"). It
 * lets the user open a case, toggle its favourite state, or go to publishing a paid case. A tab
 * click sets the shared type field and calls getHomeData, which fetches on a worker thread, swaps
 * the result into caseBeanList on the UI thread, and then posts message 1 or 2 so the handler
 * refreshes the adapter. The adapter is built with the same handler, and messages 9, 10 and 11
 * open a case or toggle its favourite. Case details always open with request code 3.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.CaseCommunicateAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.bean.caseBean;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费病例讨论
 */
public class PayCasesMainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back;
    private RelativeLayout rel_left, rel_right;
    private View bottom_line1, bottom_line2;
    private ImageView img_goto_publish;
    private TextView tv_nodata;
    private SmartListView smartlistview;
    private CaseCommunicateAdapter caseCommunicateAdapter;

    private int flag = 1;
    private int depid = 0; //科室ID,默认为0
    private int tag_id = 0;
    /**
     * Page sent with each request; the handler replaces the adapter rows when it is 1 and appends
     * them otherwise.
     */
    private int capge = 1; //页码
    /**
     * Sent as the selectedImgs extra when the publish screen is opened.
     */
    private ArrayList<String> paths2 = new ArrayList<String>();

    /**
     * Besides choosing the list, this value guards getHomeData: a result whose request type no
     * longer equals it is dropped.
     */
    private String type = "pay_to_see"; //pay_to_see: 一般付费， pay_to_see_hot： 付费热门
    /**
     * Each fetch replaces this reference with the returned list, so it can become null when the
     * fetch returns null.
     */
    private List<caseBean> caseBeanList = new ArrayList<caseBean>();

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
        // Both fall back to -1 when the extra is missing and are sent unchanged with every
        // request.
        tag_id = getIntent().getIntExtra("tag_id", -1);
        depid = getIntent().getIntExtra("depid", -1);

        // The handler is passed in so that list rows can post messages 9, 10 and 11 back to this
        // screen.
        caseCommunicateAdapter = new CaseCommunicateAdapter(context, caseBeanList, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        rel_left = (RelativeLayout) this.findViewById(R.id.rel_left);
        rel_left.setOnClickListener(this);
        rel_right = (RelativeLayout) this.findViewById(R.id.rel_right);
        rel_right.setOnClickListener(this);

        bottom_line1 = this.findViewById(R.id.bottom_line1);
        bottom_line2 = this.findViewById(R.id.bottom_line2);


        img_goto_publish = (ImageView) this.findViewById(R.id.img_goto_publish);
        img_goto_publish.setOnClickListener(this);

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(caseCommunicateAdapter);
        smartlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The position indexes caseBeanList directly, so this list and the adapter's rows
                // must stay in the same order.
                caseBean caseBean = caseBeanList.get(position);
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("question_id", caseBean.getQuestion_id()); //病例id
                startActivityForResult(intent, 3);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getHomeData();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // On page 1 the fetched list replaces the adapter's rows; on any later page it
                    // is appended.
                    if (capge == 1) {
                        caseCommunicateAdapter.replaceData(caseBeanList);
                    } else {
                        caseCommunicateAdapter.addAll(caseBeanList);
                    }
                    break;

                // Reached when the fetch returned null or an empty list; the label shown below
                // stays visible until a tab click hides it.
                case 2:  //没有数据
                    if (capge == 1) {
                        caseCommunicateAdapter.replaceData(caseBeanList);
                    } else {
                        caseCommunicateAdapter.addAll(caseBeanList);
                    }

                    tv_nodata.setVisibility(View.VISIBLE);
                    break;

                // Messages 9 and 10 are handled identically, and each expects a caseBean in obj.
                case 9:
                    caseBean caseBean = (caseBean) msg.obj;
                    Intent intent = new Intent(context, CaseDetailActivity.class);
                    intent.putExtra("question_id", caseBean.getQuestion_id()); //病例id
                    startActivityForResult(intent, 3);
                    break;

                case 10:
                    caseBean caseBean10 = (caseBean) msg.obj;
                    Intent intent1 = new Intent(context, CaseDetailActivity.class);
                    intent1.putExtra("question_id", caseBean10.getQuestion_id()); //病例id
                    startActivityForResult(intent1, 3);
                    break;

                //点击收藏
                case 11:
                    // obj must be the caseBean whose favourite state is toggled.
                    caseBean caseBeanfre = (caseBean) msg.obj;
                    collectAction(caseBeanfre);
                    break;
            }
        }
    };

    private void getHomeData() {
        /**
         * page:页码
         * tag_id:病例标签id
         * depid:科室id
         */
        final String reqType = type;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // capge, tag_id and depid are read on the worker thread when the request runs.
                final List<caseBean> result = CasesConnection.getCommunicate(StringConstant.wechatid, reqType, capge, tag_id, depid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!reqType.equals(type)) {
                            return;
                        }
                        // The old list is cleared and the adapter notified before the reference is
                        // swapped for the new result.
                        if (caseBeanList != null) {
                            caseBeanList.clear();
                            caseCommunicateAdapter.notifyDataSetChanged();
                        }
                        caseBeanList = result;
                        if (caseBeanList != null && caseBeanList.size() > 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.rel_left:
                // Clicking the tab that is already active still fetches again; the no-data label
                // is hidden before each fetch.
                type = "pay_to_see";
                bottom_line1.setVisibility(View.VISIBLE);
                bottom_line2.setVisibility(View.INVISIBLE);
                tv_nodata.setVisibility(View.GONE);
                getHomeData();
                break;

            case R.id.rel_right:
                type = "pay_to_see_hot";
                bottom_line1.setVisibility(View.INVISIBLE);
                bottom_line2.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                getHomeData();
                break;

            // type 2：付费病例
            case R.id.img_goto_publish:
                intent = new Intent(context, PublishCaseActivity.class);
                intent.putStringArrayListExtra("selectedImgs", paths2);
                // Type 2 tells the publish screen the case is a paid one.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    //点击收藏
    private void collectAction(final caseBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // question_id must parse as an integer, otherwise the worker thread throws before
                // any UI update.
                final int result = CasesConnection.getCollect(Integer.parseInt(bean.getQuestion_id()), StringConstant.wechatid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 0 means success; the local count and flag change only after
                        // that.
                        if (result == 0) { //操作成功
                            int nums = 0;
                            // Example: flag "1" with count "5" becomes "0" with "4"; flag "0" with
                            // "5" becomes "1" with "6". With flag "1" and count "0" nothing
                            // changes.
                            if (bean.getCurrent_user_is_collect().equals("1")) { //已经收藏
                                nums = Integer.parseInt(bean.getShoucang_num());
                                if (nums > 0) {  //减一
                                    nums = nums - 1;
                                    bean.setCurrent_user_is_collect("0"); //取消收藏
                                }
                            } else {
                                nums = Integer.parseInt(bean.getShoucang_num()) + 1;
                                bean.setCurrent_user_is_collect("1"); //已收藏
                            }

                            bean.setShoucang_num(String.valueOf(nums));
                            caseCommunicateAdapter.notifyDataSetChanged();
                        } else {
                            // Any non-zero result leaves the bean untouched and only shows a
                            // failure toast.
                            Toast toast = Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT);
                            VdsAgent.showToast(toast);
                        }
                    }
                });
            }
        }).start();

    }


}
