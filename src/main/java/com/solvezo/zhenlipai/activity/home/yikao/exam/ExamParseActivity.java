/*
 * Shows a paged list of user analyses for one exam item, identified by eid and type from the
 * intent, and lets the user post a new analysis. initData fetches the page held in page on a
 * worker thread and applies it on the UI thread: page 1 replaces the adapter's rows and later
 * pages are appended. Pull-to-refresh, load-more and a finished submit all reload through
 * initData. loadSeq tags each request so that only the newest one may change the list or step page
 * back. Touching the list or the screen closes the soft keyboard, and both back paths return
 * RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.yikao.exam;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExamParseAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.UserParse;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题分析
 *
 * @ClassName: ExamParseActivity
 */
public class ExamParseActivity extends BaseActivity
        implements
        View.OnClickListener, View.OnTouchListener, YListView.IXListViewListener {

    private ImageView back;
    private TextView title;
    private TextView submit;
    private EditText content;
    private YListView yListView;
    /**
     * 1-based page number; starts at 1 so the first initData loads the first page.
     */
    private int page = 1;
    private String eid;
    private String type;
    private String s_content;
    private List<UserParse> userParseList = new ArrayList<UserParse>();
    private ExamParseAdapter examParseAdapter;
    /**
     * Incremented by each initData; a reply whose seq no longer matches is dropped. For example,
     * if a refresh (seq 4) is followed by a load-more (seq 5), a late reply to seq 4 is ignored.
     */
    private int loadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the content field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.exam_userparse);
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        eid = this.getIntent().getStringExtra("eid");
        type = this.getIntent().getStringExtra("type");
    }

    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The back key in onBackPressed sets the same result.
                setResult(RESULT_OK);
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("试题分析");
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
        yListView = (YListView) findViewById(R.id.listview);
        examParseAdapter = new ExamParseAdapter(R.layout.exam_parse_item, userParseList, context, "" + userId);
        yListView.setAdapter(examParseAdapter);
        // Stays invisible until a non-empty page arrives.
        yListView.setVisibility(View.INVISIBLE);
        yListView.setOnTouchListener(this);
        yListView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        // page is read when initData is called, so onRefresh and onLoadMore must set it before
        // calling initData.
        final int requestPage = page;
        final int seq = ++loadSeq;
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean fetched = false;
                try {
                    final List<UserParse> result = ExamBusinessImpl.getInstance(context).analysispagelist("" + userId, eid, type, requestPage);
                    // Any non-null result counts as fetched, even an empty one, so an empty later
                    // page keeps page unchanged; only null or an exception steps it back.
                    fetched = result != null;
                    if (result != null && result.size() > 0) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (seq != loadSeq) {
                                    return;
                                }
                                // userParseList now holds only the fetched page, not every row the
                                // adapter shows.
                                userParseList = result;
                                yListView.setVisibility(View.VISIBLE);
                                // Ten rows is the threshold: a shorter page passes false as the
                                // second flag to setPullLoadEnable, and a page of 10 or more
                                // passes true.
                                if (userParseList.size() < 10) {
                                    yListView.setPullLoadEnable(true, false);
                                } else {
                                    yListView.setPullLoadEnable(true, true);
                                }
                                // After pages 1 to 3 are loaded, a refresh shows only the new page
                                // 1, because page 1 replaces the rows rather than appending to
                                // them.
                                if (requestPage == 1) {
                                    examParseAdapter.replaceData(userParseList);
                                } else {
                                    examParseAdapter.addAll(userParseList);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both indicators are stopped in every case, including an empty, null or
                    // failed page. A null or failed later page steps page back by one.
                    final boolean ok = fetched;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: onLoadMore raises page from 2 to 3; if page 3 fails and no
                            // newer request has started, page returns to 2, so the next load-more
                            // asks for page 3 again.
                            if (!ok && seq == loadSeq && requestPage > 1) {
                                page = requestPage - 1;
                            }
                            yListView.stopRefresh();
                            yListView.stopLoadMore();
                        }
                    });

                }
            }
        }).start();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.submit:
                s_content = content.getText().toString().trim();
                // Blank or whitespace-only input sends nothing.
                if (s_content == null || "".equals(s_content)) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The insert's result is not checked; the finally block runs whether
                            // it returns or throws.
                            ExamBusinessImpl.getInstance(context).insertanalysis("" + userId, eid, type, s_content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    SoftInputManage.close(ExamParseActivity.this, content);
                                    content.setText("");
                                    // After any submit attempt, the keyboard closes, the field
                                    // clears and the list reloads from page 1.
                                    page = 1;
                                    initData();
                                }
                            });
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ExamParseActivity.this.getCurrentFocus() != null && ExamParseActivity.this.getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(ExamParseActivity.this, content);
            }
        }
        // Returning false leaves the touch to the list, so scrolling and pulling still work after
        // the keyboard closes.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, content);
            }
        }
        // Handles touches that no child view consumed, closing the keyboard the same way as
        // onTouch.
        return super.onTouchEvent(event);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // page must change before initData, which reads it at call time.
        page++;
        initData();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
