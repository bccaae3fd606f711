/*
 * Lists principle entries from the same service call the common knowledge screen uses, but with
 * ordnum 1, and opens PrincipleDetailsActivity with mark "0" for the tapped entry. onCreate builds
 * the service and an adapter over principleContents, wires the views, then starts a worker that
 * fetches and parses the reply. The parsed entries reach the main thread as message 0 of
 * DutyHandler, which moves them into principleContents and attaches the adapter. Once a load has
 * succeeded, isFirst makes each later onResume empty the list and fetch it again.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.dutyPrincipleAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.PrincipleContent;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 值班法规
 *
 */
public class DutyPrincipleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_back;
    /**
     * Created during field initialisation, so it exists before initInstance hands it to the
     * adapter. It is refilled in place and never reassigned.
     */
    private ArrayList<PrincipleContent> principleContents = new ArrayList<>();
    private ListView listView;
    private dutyPrincipleAdapter dutyPrincipleAdapter;
    private DutyInterface dutyInterface;
    /**
     * Built during field initialisation on the main thread, so message 0 is handled there and may
     * touch the list view.
     */
    private DutyHandler dutyHandler = new DutyHandler();
    /**
     * Set to true by the worker only after a status-0 reply, so the onResume that directly follows
     * onCreate normally does not start a second fetch.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_principle);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        dutyPrincipleAdapter = new dutyPrincipleAdapter(R.layout.principle_content_item,principleContents);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_back = findViewById(R.id.duty_principle_iv_back);
        listView = findViewById(R.id.duty_principle_listView);

        iv_back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(){
        super.initData();
        getPrincipleList();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.duty_principle_iv_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Runs on a worker thread. Each "appendlst" entry becomes a PrincipleContent, and the loaded
     * entries replace the shared list on the UI thread. Unlike the common knowledge screen, no
     * picture field is read. Exceptions are printed and swallowed, and the raw response or null
     * is returned.
     */
    public String getPrincipleListData(int userid,String usertoken,int ordnum){
        String result = null;
        try {
            // The same service method as on the common knowledge screen; the ordnum argument is
            // the only input that differs, 1 here and 0 there.
            result = dutyInterface.getPrincipleListData(userid,usertoken,ordnum);
            Log.i("renxin-->",result);
            JSONObject object = new JSONObject(result);
            // Any status other than 0 shows the reply's "msg" text and keeps the rows already
            // shown.
            if (object.getInt("status") == 0){

                JSONArray jsonArray = object.getJSONArray("appendlst");
                ArrayList<PrincipleContent> loaded = new ArrayList<>();

                // Each entry needs all four keys. One missing or mistyped value throws, the catch
                // swallows it, and no message is sent for this reply.
                for (int i = 0 ; i < jsonArray.length() ; i ++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PrincipleContent principleContent1 = new PrincipleContent();
                    principleContent1.setAppendixID(jsonObject.getInt("AppendixID"));
                    principleContent1.setAppendixTitle(jsonObject.getString("AppendixTitle"));
                    principleContent1.setScanNumber(jsonObject.getInt("ReadNum"));
                    principleContent1.setCommentNumber(jsonObject.getInt("PLcount"));
                    loaded.add(principleContent1);
                }
                Log.i("renxin-->",loaded.toString());
                // Set before the message is sent, even when "appendlst" is empty, so every later
                // onResume reloads.
                isFirst = true;

                if (principleContents != null){
                    // The new entries travel to the main thread in the message's obj, so the
                    // shared list is never written from this thread.
                    dutyHandler.obtainMessage(0, loaded).sendToTarget();
                }
            }else{
                // runs on a worker thread, so the toast has to be posted to the UI thread
                String msg = object.getString("msg");
                runOnUiThread(() -> Toast.makeText(context,msg,Toast.LENGTH_SHORT).show());
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
        return result;
    }

    private void getPrincipleList(){
        new Thread(()->{
            // Each call starts its own thread, so a resume reload can overlap an earlier fetch;
            // the later message 0 replaces the earlier rows.
            getPrincipleListData(userId,token,1);
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst){
            // Emptied while reloading; message 0 puts the new rows in place.
            principleContents.clear();
            // Tells the list view the rows are gone at once, rather than leaving it showing rows
            // that are no longer in the list.
            dutyPrincipleAdapter.notifyDataSetChanged();
            getPrincipleList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches principleContents because that list only changes on the main thread
        // together with an adapter notification.
        int appendixID = principleContents.get(position).getAppendixID();
        Intent intent = new Intent(context,PrincipleDetailsActivity.class);
        intent.putExtra("AppendixID",appendixID);
        // Mark "0" here, against "1" from CommonKnowledgeActivity for the same AppendixID extra.
        intent.putExtra("mark", "0");
        startActivity(intent);
    }

    private class DutyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; any other message is ignored.
            switch (msg.what){
                case 0:
                    principleContents.clear();
                    principleContents.addAll((ArrayList<PrincipleContent>) msg.obj);
                    // Attached on every load because initWidget never sets the adapter, so the
                    // list stays empty until the first reply arrives.
                    listView.setAdapter(dutyPrincipleAdapter);
                    dutyPrincipleAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
