/*
 * Shows a paged list of prescription records. Each page is fetched on a background thread and
 * appended to allLists, which the adapter displays. SmartListView's load callback moves to the
 * next page, and a page that is empty or null turns further loading off. Tapping a row opens
 * MedicineSuggestedDetailActivity with that record's id.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.RecommendRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendRecordActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private LinearLayout ll_back;
    private SmartListView smartlistview;
    /**
     * Holds only the most recently fetched page; each request replaces it.
     */
    private List<PrescriptionBean> lists = new ArrayList<PrescriptionBean>();
    /**
     * Every page loaded so far; the adapter and the click handler both index into this list.
     */
    private List<PrescriptionBean> allLists = new ArrayList<PrescriptionBean>();
    private MyHandler myHandler = new MyHandler(this);
    private RecommendRecordAdapter adapter;
    /**
     * Page number sent to the server, starting at 1.
     */
    private int cpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_record_activity);
        initInstance();
        initWidget();
        initData();
    }

    protected void initInstance() {
        super.initInstance();
        adapter = new RecommendRecordAdapter(context, allLists);
    }

    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        smartlistview = (SmartListView) this.findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, MedicineSuggestedDetailActivity.class);
            // The tapped position is used as an index into allLists.
            intent.putExtra("recordid", allLists.get(position).getRecordID());
            startActivity(intent);
        });
    }

    protected void initData() {
        super.initData();
        new Thread(() -> {
            // Message 1 means rows arrived and message 2 means there are no more.
            lists = CasesConn.getPrescribelist(userId, token, cpage, 0, "");
            if (lists != null && lists.size() > 0) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(2);
            }

        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }


    }

    @Override
    public void onListViewLoad() {
        // Example: after page 1 is shown, scrolling to the end requests page 2, which is appended
        // below it.
        cpage++;
        initData();
    }

    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // A fresh first page replaces whatever was listed before.
                if (cpage == 1) {
                    allLists.clear();
                }
                smartlistview.setLoading(false);
                allLists.addAll(lists);
                adapter.setLists(allLists);

                break;
            case 2:
                smartlistview.setLoading(false);
                // An empty page marks the end, so the list stops asking for more.
                smartlistview.setLoadAbale(false);
                break;

            default:
                break;
        }

    }

    /**
     * Weak reference for the same reason as in the store screen: late messages for a collected
     * activity are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RecommendRecordActivity> mActivity;

        public MyHandler(RecommendRecordActivity activity) {
            mActivity = new WeakReference<RecommendRecordActivity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommendRecordActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }


}
