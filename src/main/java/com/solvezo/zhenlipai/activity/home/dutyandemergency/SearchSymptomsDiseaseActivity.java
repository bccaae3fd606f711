/*
 * Runs a symptom and disease search screen. On creation a worker thread fetches hot-search
 * entries, and each one becomes a tappable chip in the flow layout. Pressing Enter in the input
 * field starts a keyword search whose hits fill the list. Both fetches accept only a JSON reply
 * with status 0 and post a what code to the weak handler, which builds the chips (0), shows the
 * hits (1) or shows the no-data text (-1). Tapping a chip or a list row opens
 * DiseaseInfoDetailActivity with that entry's SymptomTypeID and title.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MyFlowLayout;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.SearchAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.KeyWord;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.DiseaseInfo;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hot-search chips come from diseases and keyword results from keyWords; background threads fetch
 * the data and post a what code (keyword results travel in the message), and views and keyWords
 * change only in processHandlerMessage.
 */
public class SearchSymptomsDiseaseActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Backs the result list and is swapped wholesale on each what-1 message, so a row position
     * always indexes the list the current adapter was built from.
     */
    private ArrayList<KeyWord> keyWords = new ArrayList<>();
    /**
     * Appended to by the hot-search thread before it posts what 0; initChildViews then reads it on
     * the main thread.
     */
    private List<DiseaseInfo> diseases = new ArrayList<>();
    private TextView tv_cancel, noData_tv;
    private EditText et_input;
    private ListView listView_search;
    private SearchAdapter searchAdapter;
    /**
     * Taken from the launching intent's "datatype" extra (0 when absent) and sent only with
     * keyword queries.
     */
    private int datatype;
    private MyFlowLayout flowLayout;
    /**
     * Worker threads post their what codes here instead of touching views themselves.
     */
    Handler handler = new WeakHandler(this);
    private DutyInterface dutyInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before initData so the hot-search thread has a client to call.
        dutyInterface = new DutyPrincipleSpeedSearch(SearchSymptomsDiseaseActivity.this);
        setContentView(R.layout.activity_search_symptom_disease);
        datatype = getIntent().getIntExtra("datatype", 0);
        // Views are found first so the list, the no-data text and the flow layout exist before any
        // handler message is processed.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        getHotSearchData();
    }


    /**
     * Calls hotSearch with the inherited userId and token and requires status 0. Each "data"
     * element's SymptomTitle and SymptomTypeID become a DiseaseInfo appended to diseases, and then
     * what 0 is posted. A non-zero status or any exception posts nothing, so no chips appear. If
     * one element lacks a field, getString or getInt throws midway, and the entries already
     * appended stay in diseases without being shown.
     */
    private void getHotSearchData() {
        new Thread(() -> {
            String result;
            try {
                result = dutyInterface.hotSearch(userId, token);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        DiseaseInfo diseaseInfo = new DiseaseInfo();
                        diseaseInfo.setDiseaseTitle(obj.getString("SymptomTitle"));
                        diseaseInfo.setDiseaseId(obj.getInt("SymptomTypeID"));
                        diseases.add(diseaseInfo);
                    }
                    if (diseases != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Sends the current input text and datatype. A status-0 reply with a non-empty "disease" array
     * posts what 1 with a fresh list. An empty array posts -1: for example,
     * {"status":0,"disease":[]} hides the list and shows the no-data text. Any other status or an
     * exception posts nothing and leaves the earlier results on screen.
     */
    private void getKeywordsSearchData() {
        new Thread(() -> {
            // Hits are gathered in a local list so keyWords itself is only replaced on the main
            // thread.
            ArrayList<KeyWord> found = new ArrayList<>();
            String result;
            try {
                result = dutyInterface.getkeyWordsSearchData(userId, token, et_input.getText().toString(), datatype);
                JSONObject jsonObject = new JSONObject(result);
                Log.i("wwb--->", "关键字搜索数据" + result);
                if (jsonObject.getInt("status") == 0) {
                    JSONArray array = jsonObject.getJSONArray("disease");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            KeyWord keyWord = new KeyWord();
                            keyWord.setSymptomTypeID(object.getInt("SymptomTypeID"));
                            keyWord.setSymptomTitle(object.getString("SymptomTitle"));
                            found.add(keyWord);
                        }
                        handler.obtainMessage(1, found).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        noData_tv = (TextView) findViewById(R.id.noData_tv);
        listView_search = (ListView) findViewById(R.id.duty_search_YListView);
        // The position indexes keyWords, which is the same list the current SearchAdapter was
        // given.
        listView_search.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context,
                    DiseaseInfoDetailActivity.class);
            intent.putExtra("SymptomTypeID",
                    keyWords.get(position).getSymptomTypeID());
            intent.putExtra("title",
                    keyWords.get(position).getSymptomTitle());
            startActivity(intent);
        });
        et_input = (EditText) findViewById(R.id.et_input);
        et_input.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP makes one Enter press start one search rather than two.
            // Each press starts its own thread, and whichever what-1 message is processed last
            // decides the list shown.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                getKeywordsSearchData();

            }
            // Returning false leaves the key event to the EditText's normal handling.
            return false;
        });
        flowLayout = findViewById(R.id.flowlayout);


    }

    /**
     * Adds one chip per entry in diseases to whatever the flow layout already holds, each opening
     * that entry's detail screen. The margins are raw pixel values of 15 on every side.
     */
    private void initChildViews() {
        flowLayout = findViewById(R.id.flowlayout);
        // A single params object is shared by every chip added in this loop.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = 15;
        params.rightMargin = 15;
        params.topMargin = 15;
        params.bottomMargin = 15;
        for (int i = 0; i < diseases.size(); i++) {
            // Captured as a final local so each chip's listener opens its own entry rather than
            // the loop's last one.
            final DiseaseInfo diseaseInfo = diseases.get(i);
            TextView textView = new TextView(context);
            textView.setText(diseaseInfo.getDiseaseTitle());
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_hotsearch_text));
            flowLayout.addView(textView, params);
            textView.setOnClickListener(v -> {
                Intent intent = new Intent(context, DiseaseInfoDetailActivity.class);
                intent.putExtra("SymptomTypeID", diseaseInfo.getDiseaseId());
                intent.putExtra("title", diseaseInfo.getDiseaseTitle());
                startActivity(intent);
            });
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
                listView_search.setVisibility(View.GONE);
                noData_tv.setVisibility(View.VISIBLE);
                break;
            case 0:
                initChildViews();
                break;
            case 1:
                noData_tv.setVisibility(View.GONE);
                listView_search.setVisibility(View.VISIBLE);
                // msg.obj for what 1 is the ArrayList built in getKeywordsSearchData, so this cast
                // holds.
                keyWords = (ArrayList<KeyWord>) msg.obj;
                // Each result set gets a new adapter rather than refreshing the old one.
                searchAdapter = new SearchAdapter(R.layout.duty_search_list_item,
                        keyWords);
                listView_search.setAdapter(searchAdapter);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

}
