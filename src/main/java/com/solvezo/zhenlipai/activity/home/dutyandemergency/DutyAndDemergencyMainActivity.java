/*
 * Builds the duty-and-emergency hub. Tiles and "more" links open the sub-pages, and two lists show
 * duty principles and related knowledge. One call, getSystemListData2 on a worker thread, feeds
 * both lists, and each result is applied on the main thread through processHandlerMessage. The
 * fetch runs from initData at creation, from pull-to-refresh when a network is detected, and from
 * onResume once a status-0 reply has set isFirst. Before reloading, onResume empties both lists
 * and notifies the adapters, so no stale rows stay on screen while the new data loads.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonKnowledgeAdapter;
import com.solvezo.zhenlipai.adapter.DutyprincipleAdapter;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**** 值班与急救一级页面，汇总
 */
public class DutyAndDemergencyMainActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private RelativeLayout rel_common; // 常见症状一览
    private RelativeLayout rel_system; // 系统疾病一览
    private RelativeLayout rel_acute; // 急性重症

    private RelativeLayout search; // 搜索框
    private ExpandFullListView lv_dutyinfo; // 值班常识+快速值班列表
    private ExpandFullListView lv_konwledge; // 常用知识 +药物+抢救设备列表+耗材 等列表部分

    /**
     * Replaced in initView by a new list that knowledgeAdapter wraps. After that it is only
     * cleared and refilled in place, so the adapter keeps seeing the same object.
     */
    private List<KnowledgeInfo> knowledges = new ArrayList<KnowledgeInfo>();
    /**
     * A new DutyprincipleAdapter is wrapped around this list each time message 0 is handled, and
     * the row click listener reads it by position.
     */
    private List<KnowledgeInfo> dutyprinciples = new ArrayList<KnowledgeInfo>();
    private DutyprincipleAdapter dutyAdapter;
    private CommonKnowledgeAdapter knowledgeAdapter;

    private LinearLayout ll_back;
    private DutyInterface dutyInterface;

    private LinearLayout ll_duty_more; // 值班常识更多
    private LinearLayout ll_knowledge_more; // 相关知识更多

    /**
     * Set to true after a status-0 reply has been parsed, which lets onResume reload; the shown
     * code never sets it back to false.
     */
    private boolean isFirst = false; // 判断是否为最初界面

    private MSwipeRefreshLayout refreshLayout; // 刷新控件

    private ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_duty_and_demergency);
        context = this;

        dutyInterface = new DutyPrincipleSpeedSearch(context);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取模块列表
        getSystemList();

    }

    // 系统（区域）列表
    private void getSystemList() {
        new Thread(() -> getSystemListData(userId, token)).start();
    }

    /**
     * Worker results are posted through this handler; each posted block calls
     * processHandlerMessage itself with a message it obtains.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dutyAdapter = new DutyprincipleAdapter(context, dutyprinciples);
                lv_dutyinfo.setAdapter(dutyAdapter);
                break;
            case 1:
                knowledgeAdapter.notifyDataSetChanged();
                break;
            case 2:
                refreshLayout.setRefreshing(false);
                break;

            default:
                break;
        }
    }

    /**
     * On status 0, replaces dutyprinciples with "appendlst" and knowledges with "toollst", each on
     * the main thread together with its UI update. getInt and getString throw on a missing key.
     * One bad item therefore ends parsing, and its list and any later one keep what they showed.
     * Exceptions are printed and swallowed. Returns the raw response, or null.
     */
    private String getSystemListData(int id, String token) {
        String info = null;
        try {
            // Runs on the worker thread. A network failure or a non-JSON reply goes to the catch,
            // which stops the spinner and shows the network toast.
            info = dutyInterface.getSystemListData2(id, token);
            Log.i("wwb--->", "系统" + info);
            JSONObject jsonObject = new JSONObject(info);

            int status = jsonObject.getInt("status");
            if (status == 0) {
                // 刷新控件
                handler.post(() -> {
                    // The spinner stops as soon as status 0 is seen, before either list is parsed.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                });

                // A refresh or resume replaces the entries instead of appending to them.
                List<KnowledgeInfo> principles = new ArrayList<KnowledgeInfo>();
                List<KnowledgeInfo> tools = new ArrayList<KnowledgeInfo>();
                // 值班常识 快速值班
                JSONArray jsonArray = jsonObject.getJSONArray("appendlst");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    KnowledgeInfo dutyprinciple = new KnowledgeInfo();

                    // Entries go into the local principles list first, so a throw here leaves the
                    // shown dutyprinciples as they were.
                    dutyprinciple.setKnowledgeId(object.getInt("AppendixID"));
                    dutyprinciple.setKnowledgeTitle(object.getString("AppendixTitle"));
                    dutyprinciple.setBrowseCount(object.getInt("ReadNum"));
                    dutyprinciple.setDiscussCount(object.getInt("PLcount"));

                    principles.add(dutyprinciple);
                }

                // 调试
                Log.i("renxin-->", principles.toString());

                // Set before either list is applied, so a later failure while parsing toollst
                // still leaves resume reloads enabled.
                isFirst = true;

                // 加载适配器
                if (dutyprinciples != null) {
                    // 使用hanlder消息传递方式
                    handler.post(() -> {
                        // Clearing and refilling happen in one main-thread block, so the list the
                        // adapter reads changes in a single step.
                        dutyprinciples.clear();
                        dutyprinciples.addAll(principles);
                        // Called directly rather than sent, so the adapter update runs inside this
                        // same posted block.
                        processHandlerMessage(handler.obtainMessage(0));
                    });
                }

                // 常用知识 +药物+抢救设备列表+耗材 等列表部分
                JSONArray jsonArray1 = jsonObject.getJSONArray("toollst");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject json = jsonArray1.getJSONObject(i);
                    KnowledgeInfo knowledge = new KnowledgeInfo();

                    // These items also need AppendixPic, and a missing key throws just as it does
                    // for appendlst.
                    knowledge.setKnowledgeId(json.getInt("AppendixID"));
                    knowledge.setKnowledgeTitle(json.getString("AppendixTitle"));
                    knowledge.setImgUrl(json.getString("AppendixPic"));
                    knowledge.setBrowseCount(json.getInt("ReadNum"));
                    knowledge.setDiscussCount(json.getInt("PLcount"));

                    tools.add(knowledge);
                }

                // 调试
                Log.i("renxin-->", tools.toString());

                isFirst = true;
                // 使用hanlder消息传递方式
                // 填充常用知识 +药物+抢救设备列表+耗材 等列表部分
                handler.post(() -> {
                    // knowledges must be changed in place, because knowledgeAdapter was built over
                    // this list object in initView; assigning a new list would leave the adapter
                    // on the old one.
                    knowledges.clear();
                    knowledges.addAll(tools);
                    processHandlerMessage(handler.obtainMessage(1));
                });

            } else {
                // getString throws if "msg" is absent, which falls to the catch and shows the
                // network toast instead.
                String msg = jsonObject.getString("msg");
                handler.post(() -> {
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(context, msg,
                            Toast.LENGTH_SHORT).show();
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Runs for any failure above, including a missing key, so the spinner stops and the
            // network message appears even when the reply was only malformed.
            handler.post(() -> {
                refreshLayout.setRefreshing(false);
                Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            });

        }

        return info;

    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        ll_duty_more = (LinearLayout) findViewById(R.id.ll_duty_more); // 值班常识更多
        ll_knowledge_more = (LinearLayout) findViewById(R.id.ll_knowledge_more); // 相关知识更多

        // 下拉刷新控件
        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2,
                R.color.color_scheme3, R.color.color_scheme4);
        refreshLayout.setOnRefreshListener(this);

        /**** 整体scrollView页面 ****/
        scrollView = (ScrollView) refreshLayout.findViewById(R.id.scrollview);
        // Pull-to-refresh is enabled only while the scroll view is at its top. For example,
        // scrollY 0 enables it, and a scrollY of 1 or more disables it, so dragging down mid-page
        // scrolls instead of refreshing.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> refreshLayout.setEnabled(scrollView.getScrollY() == 0));

        // These views are looked up under refreshLayout, so the layout must place them inside it.
        search = (RelativeLayout) refreshLayout.findViewById(R.id.search);
        rel_common = (RelativeLayout) refreshLayout.findViewById(R.id.rel_common); // 常见症状
        rel_system = (RelativeLayout) refreshLayout.findViewById(R.id.rel_system); // 系统疾病
        rel_acute = (RelativeLayout) refreshLayout.findViewById(R.id.rel_acute); // 急症重症

        /**** 设置监听器 ****/
        ll_back.setOnClickListener(this);

        search.setOnClickListener(this);
        rel_common.setOnClickListener(this);
        rel_system.setOnClickListener(this);
        rel_acute.setOnClickListener(this);
        ll_duty_more.setOnClickListener(this);
        ll_knowledge_more.setOnClickListener(this);

        /************* listView ************/
        // 值班常识+快速值班列表
        lv_dutyinfo = (ExpandFullListView) refreshLayout.findViewById(R.id.lv_dutyinfo);
        lv_konwledge = (ExpandFullListView) refreshLayout.findViewById(R.id.lv_konwledge);

        lv_dutyinfo.setOnItemClickListener((adapterView, view, position, l) -> {
            Intent intent = new Intent(context, DutyTenetDetailActivity.class);
            // position indexes dutyprinciples, which the adapter shows in the same order.
            intent.putExtra("AppendixID", dutyprinciples.get(position).getKnowledgeId());
            intent.putExtra("title", dutyprinciples.get(position).getKnowledgeTitle());
            startActivity(intent);
        });

        /************* 常用知识 +药物+抢救设备列表 ************/
        knowledges = new ArrayList<KnowledgeInfo>();
        knowledgeAdapter = new CommonKnowledgeAdapter(context, knowledges);
        lv_konwledge.setAdapter(knowledgeAdapter);
        lv_konwledge.setOnItemClickListener((adapterView, view, position, l) -> {

            // 跳转到相关页面
            Intent intent = new Intent(context, CommonKnowledgeDetailActivity.class);
            // Reads by position from the same list object the adapter wraps.
            intent.putExtra("AppendixID", knowledges.get(position).getKnowledgeId());
            intent.putExtra("title", knowledges.get(position).getKnowledgeTitle());
            startActivity(intent);
        });

    }

    /**** 每一次获取焦点时都刷新页面 ****/
    @Override
    protected void onResume() {
        super.onResume();
        // isFirst is false until a status-0 reply has been parsed. Until then a resume starts no
        // fetch, which leaves the first load to initData.
        if (isFirst) {
            dutyprinciples.clear();
            knowledges.clear();
            // dutyAdapter is null until the first message 0 is handled, unlike knowledgeAdapter,
            // which initView creates.
            if (dutyAdapter != null) {
                dutyAdapter.notifyDataSetChanged();
            }
            knowledgeAdapter.notifyDataSetChanged();
            // 重新获取2项列表的数据
            getSystemList();
        }

    }

    @Override
    public void onClick(View v) {
        // Each tile or link starts its sub-page. On return, the hub reloads through onResume once
        // isFirst is set.
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;

            case R.id.ll_duty_more: // 值班常识更多
                startActivity(new Intent(this, DutyMoreActivity.class));
                break;
            case R.id.ll_knowledge_more: // 相关知识更多
                startActivity(new Intent(this, KnowledgeMoreActivity.class));
                break;

            case R.id.search: // 搜索检索
                startActivity(new Intent(this, SearchSymptomsDiseaseActivity.class));
                break;

            case R.id.rel_common: // 常用症状
                startActivity(new Intent(this, CommonSymptomActivity.class));
                break;
            case R.id.rel_system: // 系统疾病
                startActivity(new Intent(this, SystemicDiseaseActivity.class));
                break;
            case R.id.rel_acute: // 急症重症
                startActivity(new Intent(this, AcuteSevereActivity.class));
                break;

            default:
                break;
        }

    }

    // 刷新页面，调用数据接口
    @Override
    public void onRefresh() {
        // A result of 0 takes the failure branch. The spinner is stopped here because no fetch
        // will run to stop it.
        if (NetworkDetector.note_Intent(context) != 0) {
            // 获取值班常识+相关知识列表
            getSystemList();
        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(this, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();

        }

    }

}
