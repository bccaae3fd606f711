/*
 * Lists interactive surveys fetched over the network and opens InteractiveSurveyDetailActivity for
 * the tapped one. initData runs on every onResume, fetches on a background thread and reports
 * through handler with a code: -1 for no network, -2 for an exception, 0 for an empty result, 1
 * with the list in msg.obj. The handler hides the progress bar, then either shows a message in
 * none or swaps the new list into the adapter. In tourist mode, read from the isTourist
 * preference, the fetch uses fixed credentials and a list tap opens RegisterDialogActivity
 * instead.
 */
package com.solvezo.zhenlipai.activity.home.interactiveSurvey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SurveyAdapter;
import com.solvezo.zhenlipai.business.InteractiveSurveyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.InteractiveSurveyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;

public class SurveyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView back;
    private TextView title;
    private TextView none;
    private ProgressBar progress;
    private ListView listView;
    private SurveyAdapter adapter;
    /**
     * Starts empty and is replaced on each successful load; onItemClick indexes into it, so it has
     * to stay the same list the adapter shows.
     */
    private ArrayList<InteractiveSurvey> surveys = new ArrayList<InteractiveSurvey>();
    private InteractiveSurveyBusiness business;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey);
        // initInstance runs before initWidget because listView.setAdapter needs the adapter made
        // there.
        initInstance();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen returns to the front, for example
        // after leaving a survey detail.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter = new SurveyAdapter(context, surveys);
        business = InteractiveSurveyBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("医库调研");
        none = (TextView) findViewById(R.id.surveys_none);
        progress = (ProgressBar) findViewById(R.id.surveys_progress);
        listView = (ListView) findViewById(R.id.surveys);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * Built with the looper of the thread that constructs the activity, so handleMessage runs
     * there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code, unknown ones included, hides the progress bar.
            progress.setVisibility(View.GONE);
            switch (msg.what) {
                case -1:
                    // Codes -1, -2 and 0 leave listView and any list shown before as they were.
                    none.setVisibility(View.VISIBLE);
                    none.setText("请检查网络连接");
                    break;
                case -2:
                    none.setVisibility(View.VISIBLE);
                    none.setText("数据加载失败");
                    break;
                case 0:
                    none.setVisibility(View.VISIBLE);
                    none.setText("暂无数据");
                    break;
                case 1:
                    none.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Each load yields a new list, so the adapter, built on the initial
                    // empty list, must be handed the new one.
                    surveys = (ArrayList<InteractiveSurvey>) msg.obj;
                    adapter.setList(surveys);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        progress.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A note of 0 counts as no connection; any other value goes on to fetch.
                    int note = NetworkDetector.note_Intent(context);
                    if (note != 0) {
                        ArrayList<InteractiveSurvey> result;
                        // An isTourist value of 2 marks tourist mode, which fetches with fixed
                        // user and token values instead of the signed-in ones.
                        if (spu.loadIntPrefer("isTourist") == 2) {
                            result = business.getSurveys2Http(Integer.parseInt("1093"), "YOUR_TOURIST_TOKEN");
                        } else {
                            result = business.getSurveys2Http(userId, token);
                        }
                        // A null result and an empty one both become code 0.
                        if (result != null && result.size() > 0) {
                            handler.obtainMessage(1, result).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // Same tourist test as in initData; a tourist gets the register screen and no survey
        // opens.
        if (spu.loadIntPrefer("isTourist") == 2) {//游客模式不能访问
            Intent intent = new Intent(context, RegisterDialogActivity.class);
            startActivity(intent);
        } else {

            // position indexes surveys, which holds the list last given to the adapter.
            InteractiveSurvey scurvey = surveys.get(position);
            int note = NetworkDetector.note_Intent(context);
            // The network is checked again at tap time; without it a toast shows and nothing
            // opens.
            if (note != 0) {
                Intent it = new Intent(context, InteractiveSurveyDetailActivity.class);
                Bundle b = new Bundle();
                // Stored under the key "survey", which
                // InteractiveSurveyDetailActivity.getIntentData reads back.
                b.putSerializable("survey", scurvey);
                it.putExtras(b);
                startActivity(it);
            } else {
                Toast t = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                if (!(t instanceof Toast)) {
                    t.show();
                } else {
                    VdsAgent.showToast(t);
                }

            }
        }
    }
}
