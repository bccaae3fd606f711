/*
 * Shows the list of exam question categories, unless a nonzero "yikaoId" is stored and the screen
 * was not opened with a true "fromExam" extra; in that case it opens CountDownActivity and closes.
 * onCreate runs the setup hooks in order, so the business object and views exist before initData
 * starts a background thread to fetch the categories. The thread reports back through handler:
 * message 1 means a non-empty list, and message 0 means no network, an empty list or an exception.
 * The handler runs on the main thread and switches between the progress bar, the list and the
 * no-data text.
 */
package com.solvezo.zhenlipai.activity.home.yikao.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExamClassifyListviewAdapter;
import com.solvezo.zhenlipai.business.ExamBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ExamClassify;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.List;

/**
 * 文件名：QuestionClassifiActivity <br/>
 * 功能说明：题库分类<br/>
 */
public class QuestionClassifiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;//返回
    private TextView title;
    private ListView listView;// 列表
    private TextView noData; //无数据
    private ProgressBar progressBar; // 进度条
    private ExamBusiness examBusiness;
    private List<ExamClassify> examClassifyList;
    private boolean fromExam;
    private int yikaoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_classifi);

        // The extra defaults to false, so a plain launch with a stored id is redirected; only
        // callers passing true reach the category list.
        fromExam = getIntent().getBooleanExtra("fromExam", false);
        yikaoId = spu.loadIntPrefer("yikaoId");
        // For example, yikaoId 5 with fromExam false redirects, while yikaoId 0 or fromExam true
        // builds this screen. The layout is set before this branch, so it is inflated even when
        // the screen redirects.
        if (yikaoId != 0 && !fromExam) {
            Intent intent = new Intent(context, CountDownActivity.class);
            context.startActivity(intent);
            finish();
        } else {
            getIntentData();
            initInstance();
            initWidget();
            initData();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        examBusiness = ExamBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("题库分类");
        listView = (ListView) findViewById(R.id.exam_classifi_datalist);
        listView.setDividerHeight(0);
        noData = (TextView) findViewById(R.id.keyan_noData);
        progressBar = (ProgressBar) findViewById(R.id.keyan_progressBar);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of zero from the network check is treated as offline and goes straight to the
        // empty state without starting a thread.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // This runs off the main thread; the result is stored in the field so the
                        // handler can build the adapter from it after message 1.
                        examClassifyList = examBusiness.getExamClassify();
                        if (examClassifyList.size() > 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (final Exception e) {
                        // A failing fetch ends in the same state as having no network, and so does
                        // a null list, which throws on size() and is caught here.
                        handler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The handler is created on the main thread when the activity is constructed, so handleMessage
     * runs there and may change views; the worker thread only posts message codes.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Case 0 shows the network toast for every failure path, including an empty
                    // result, and hides the list in favour of the no-data text.
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ExamClassifyListviewAdapter adapter = new ExamClassifyListviewAdapter(context,
                            examClassifyList);
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /****点击事件****/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
