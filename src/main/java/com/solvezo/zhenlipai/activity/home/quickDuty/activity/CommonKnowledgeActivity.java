/*
 * Shows a list of entries fetched from the duty service and opens PrincipleDetailsActivity for the
 * tapped one. onCreate builds the shared list, its adapter and the service object, wires the
 * views, then starts a worker thread that calls the service with ordnum 0 and parses the JSON
 * reply. The parsed rows reach the main thread as message 0 of DutyHandler, which moves them into
 * the shared list and attaches the adapter. After one successful load, isFirst makes each later
 * onResume empty the list and fetch it again.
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
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.CommentKnowledgeAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.CommentKnowledge;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 值班常识
 *
 */
public class CommonKnowledgeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_back;
    private ListView listView;
    private CommentKnowledgeAdapter commentKnowledgeAdapter;
    /**
     * Passed to the adapter when it is built and refilled in place rather than reassigned;
     * onItemClick reads it by position as well.
     */
    private ArrayList<CommentKnowledge> commentKnowledges;
    private DutyInterface dutyInterface;
    /**
     * Set to true by the worker only after a status-0 reply, so the onResume that directly follows
     * onCreate normally starts no second fetch while the first is still running.
     */
    private boolean isFirst = false;
    /**
     * Built with the no-argument constructor during field initialisation, which runs on the main
     * thread, so handleMessage runs there too and may touch views.
     */
    private DutyHandler handler = new DutyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_knowledge);
        // initInstance has to run before initData, because the worker started there uses
        // dutyInterface and the handler fills the list created here.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commentKnowledges = new ArrayList<>();
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        commentKnowledgeAdapter = new CommentKnowledgeAdapter(R.layout.commentknowledge_content_item,commentKnowledges);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_back = findViewById(R.id.duty_commentKnowledge_iv_back);
        listView = findViewById(R.id.duty_commentKnowledge_listView);
        iv_back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getCommomKnowledgeData();
    }


    /**
     * Runs on a worker thread. On status 0, each "appendlst" entry becomes a CommentKnowledge
     * in a new list that the main thread puts in place of the shared list's contents. Any
     * exception is printed and swallowed. The raw response is returned, or null if the service
     * call itself threw.
     */
    public String getCommonKnowledge(int userid ,String usertoken,int ordnum){
        String result = null;
        try{
            result = dutyInterface.getPrincipleListData(userid,usertoken,ordnum);
            Log.i("renxin-->",result);
            JSONObject object = new JSONObject(result);
            // Only status 0 is treated as success; any other status shows the reply's "msg" text
            // and leaves the current rows as they are.
            if (object.getInt("status") == 0){
                JSONArray jsonArray = object.getJSONArray("appendlst");
                // Built on the worker and handed over whole, so the worker never writes to the
                // list the adapter shows.
                ArrayList<CommentKnowledge> loaded = new ArrayList<>();
                for (int i = 0 ; i < jsonArray.length() ; i++){
                   JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CommentKnowledge commentKnowledge = new CommentKnowledge();
                    // Each entry needs all five keys with these types. One entry missing, say,
                    // "PLcount" makes getInt throw, the catch swallows it, and no message is sent,
                    // so nothing from this reply is shown.
                    commentKnowledge.setAppendixID(jsonObject.getInt("AppendixID"));
                    commentKnowledge.setAppendixTitle(jsonObject.getString("AppendixTitle"));
                    commentKnowledge.setAppendixPic(jsonObject.getString("AppendixPic"));
                    commentKnowledge.setScanNumber(jsonObject.getInt("ReadNum"));
                    commentKnowledge.setCommentNumber(jsonObject.getInt("PLcount"));

                    loaded.add(commentKnowledge);
                }
                Log.i("renxin-->",loaded.toString());
                // Set even when "appendlst" is empty, so from then on every onResume reloads.
                isFirst = true;

                if (commentKnowledges != null){
                    // Message 0 carries the new rows in obj; sendToTarget queues it on the main
                    // thread.
                    handler.obtainMessage(0, loaded).sendToTarget();
                }
            }else {
                // runs on a worker thread, so the toast has to be posted to the UI thread
                String msg = object.getString("msg");
                runOnUiThread(() -> Toast.makeText(context,msg,Toast.LENGTH_SHORT).show());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private void getCommomKnowledgeData(){
        // Each call starts its own thread, so a reload can overlap an earlier fetch, and each
        // sends its own message 0, with the later one replacing the earlier rows.
        new Thread(()->{
            getCommonKnowledge(userId,token,0);
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst){
            // Emptied while reloading; message 0 puts the new rows in place.
            commentKnowledges.clear();
            // Tells the list view at once that the rows are gone, so it does not keep showing rows
            // that are no longer in the list.
            commentKnowledgeAdapter.notifyDataSetChanged();
            getCommomKnowledgeData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.duty_commentKnowledge_iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches the shared list, because the list and its adapter notification
        // change together on the main thread.
        int appendixID = commentKnowledges.get(position).getAppendixID();

        Intent intent = new Intent(CommonKnowledgeActivity.this, PrincipleDetailsActivity.class);
        intent.putExtra("AppendixID",appendixID);
        // The same AppendixID extra is sent by DutyPrincipleActivity, which uses mark "0"; this
        // extra is the only one that differs between the two callers.
        intent.putExtra("mark", "1");
        startActivity(intent);
    }

    private class DutyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; any other message is ignored.
            if (msg.what == 0){
                commentKnowledges.clear();
                commentKnowledges.addAll((ArrayList<CommentKnowledge>) msg.obj);
                // Set on every load because initWidget never attaches the adapter, so the list
                // stays empty until the first reply arrives.
                listView.setAdapter(commentKnowledgeAdapter);
                commentKnowledgeAdapter.notifyDataSetChanged();
            }
        }
    }
}
