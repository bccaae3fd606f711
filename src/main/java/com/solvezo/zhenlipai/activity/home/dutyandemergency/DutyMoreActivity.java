/*
 * Lists all duty principles. onCreate creates dutyInterface, binds the views in initWidget and
 * calls initData, which starts a worker thread that requests the principle list with ordnum 1. The
 * worker appends each "appendlst" item to dutyprinciples and posts a new DutyprincipleAdapter over
 * that list to the main thread. When status is not 0, it posts a toast with "msg" instead. Tapping
 * a row opens DutyTenetDetailActivity with that row's id and title, and the back icon finishes the
 * activity.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DutyprincipleAdapter;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**** 值班常识-更多
 */
public class DutyMoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;// 返回
    private ListView duty_principle_listView;
    private DutyInterface dutyInterface;

    /**
     * Appended to on the worker thread and read by the adapter and click listener. It is never
     * cleared, so each fetch adds to it.
     */
    private List<KnowledgeInfo> dutyprinciples = new ArrayList<KnowledgeInfo>();
    private DutyprincipleAdapter dutyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_duty);
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        duty_principle_listView = (ListView) findViewById(R.id.duty_principle_listView);
        duty_principle_listView.setOnItemClickListener((adapterView, view, position, l) -> {
            Intent intent = new Intent(context, DutyTenetDetailActivity.class);
            // position indexes dutyprinciples, which matches the adapter wrapping that same list.
            intent.putExtra("AppendixID", dutyprinciples.get(position).getKnowledgeId());
            intent.putExtra("title", dutyprinciples.get(position).getKnowledgeTitle());
            startActivity(intent);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // 获取值班常识列表
        getPrincipleList();

    }

    private void getPrincipleList() {
        // Requests with ordnum 1; the returned string is dropped, and results arrive only through
        // handler posts.
        new Thread(() -> getPrincipleListData(userId, token, 1)).start();
    }

    /**
     * Created during construction, so posted blocks run on the main thread.
     */
    Handler handler = new Handler();

    /**
     * Fetches and parses on the calling thread. getInt and getString throw on any missing key, so
     * one incomplete item stops the loop. Items before it stay in dutyprinciples, but no adapter
     * is posted and the error is only printed. Returns the raw reply, or null if the request
     * threw.
     */
    public String getPrincipleListData(int userId, String token, int ordnum) {
        String info = null;

        try {
            info = dutyInterface.getPrincipleListData(userId, token, ordnum);
            Log.i("wwb-->", info);

            JSONObject jsonObject = new JSONObject(info);
            int status = jsonObject.getInt("status");
            if (status == 0) {

                JSONArray jsonArray = jsonObject.getJSONArray("appendlst");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    KnowledgeInfo d_more = new KnowledgeInfo();

                    d_more.setKnowledgeId(object.getInt("AppendixID"));
                    d_more.setKnowledgeTitle(object.getString("AppendixTitle"));
                    d_more.setBrowseCount(object.getInt("ReadNum"));
                    d_more.setDiscussCount(object.getInt("PLcount"));
                    dutyprinciples.add(d_more);

                }

                // 填充列表
                if (dutyprinciples != null) {
                    // The adapter is built after the loop, so it sees the whole parsed list;
                    // setAdapter runs here on the main thread.
                    handler.post(() -> {
                        try {
                            dutyAdapter = new DutyprincipleAdapter(context, dutyprinciples);
                            duty_principle_listView.setAdapter(dutyAdapter);
                        } catch (Exception e) {
                        }
                    });
                }

            } else {
                // getString throws if "msg" is missing, and the catch only prints the error, so no
                // toast is shown.
                final String msg = jsonObject.getString("msg");
                handler.post(() -> Toast.makeText(context, msg,
                        Toast.LENGTH_SHORT).show());

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                this.finish();
                break;

            default:
                break;
        }

    }

}
