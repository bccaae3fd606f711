package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.ElectricRecordDetailActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter.ElectricRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the drug order history: the orders of the state "selectNum" (0 all, 1 to be paid,
 * 2 completed, 3 cancelled), a page at a time; "加载更多" fetches the next page and a row opens the
 * order's detail.
 */
public class HistoryDrugFragment extends BaseFragment {

    private int status;
    private int page = 1;
    private boolean loading;
    private ListView listView;
    private TextView more;
    private TextView none;
    private ElectricRecordAdapter adapter;
    private final List<OrderBean> allOrderList = new ArrayList<>();
    private final Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("selectNum", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        more = new TextView(getActivity());
        more.setText("加载更多");
        more.setGravity(Gravity.CENTER);
        more.setTextColor(Color.parseColor("#999999"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        more.setPadding(0, padding, 0, padding);
        more.setOnClickListener(v -> {
            if (!loading) {
                page++;
                load();
            }
        });
        listView.addFooterView(more);
        adapter = new ElectricRecordAdapter(getActivity(), allOrderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < allOrderList.size()) {
                Intent intent = new Intent(getActivity(), ElectricRecordDetailActivity.class);
                intent.putExtra("recordid", allOrderList.get(position).getId());
                startActivity(intent);
            }
        });
        root.addView(listView);
        none = new TextView(getActivity());
        none.setText("暂无记录");
        none.setGravity(Gravity.CENTER);
        none.setTextColor(Color.parseColor("#999999"));
        none.setVisibility(View.GONE);
        root.addView(none, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        page = 1;
        load();
    }

    private void load() {
        loading = true;
        final int requested = page;
        new Thread(() -> {
            List<OrderBean> list = Conn.MsOrderList(userId, token, requested, status, "");
            handler.obtainMessage(1, requested, 0, list).sendToTarget();
        }).start();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void processHandlerMessage(Message msg) {
        if (msg.what != 1 || !isAdded()) {
            return;
        }
        loading = false;
        List<OrderBean> list = (List<OrderBean>) msg.obj;
        if (msg.arg1 == 1) {
            allOrderList.clear();
        }
        if (list != null && list.size() > 0) {
            allOrderList.addAll(list);
            more.setVisibility(View.VISIBLE);
        } else {
            // An empty page ends paging.
            more.setVisibility(View.GONE);
        }
        adapter.setLists(allOrderList);
        none.setVisibility(allOrderList.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(allOrderList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
