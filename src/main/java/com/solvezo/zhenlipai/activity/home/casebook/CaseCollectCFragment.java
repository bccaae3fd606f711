/*
 * Shows a paged list of collected items fetched by CsConn.CsMyCollect with type 3, for the
 * activityid taken from the fragment arguments. onViewCreated runs initInstance, initWidget and
 * initData in that order. initData fetches page cpage on a new thread and sends code 1 or 2 to
 * handler, and processHandlerMessage then appends the page to alllist or shows the empty view.
 * onListViewLoad advances cpage and fetches the next page. Rows open their detail screen through
 * FeatureRouter with request code 2, and onActivityResult patches or removes the row that the
 * result points to.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsCollectAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CollectBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseCollectCFragment extends BaseFragment implements
        SmartListView.OnListViewLoadLinstener {
    private SmartListView smartlistview;
    private CsCollectAdapter adapter;
    private LinearLayout ll_nodata;
    private View view;
    private TextView tv_no_title;
    private int activityid;
    private int gid = -1;
    private int cpage = 1;
    /**
     * list holds the latest fetched page: the background thread writes it and message 1 reads it.
     * alllist accumulates every page so far and is what the adapter shows.
     */
    private List<CollectBean> list = new ArrayList<>();
    private List<CollectBean> alllist = new ArrayList<CollectBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_case_collect_a, container,
                false);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        activityid = getArguments().getInt("activityid");
        gid = getArguments().getInt("gid");
        // handler is already non-null here because field initializers run when the fragment is
        // constructed, before any lifecycle callback.
        adapter = new CsCollectAdapter(context, alllist, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        tv_no_title = (TextView) view.findViewById(R.id.tv_no_title);
        tv_no_title.setText("您还没有收藏会议视频");
        smartlistview = (SmartListView) view.findViewById(R.id.smartlistview);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(adapter);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Bundle extras = new Bundle();
            // The position is put in the extras so that the result can find this row again;
            // request code 2 is one of the codes onActivityResult accepts.
            extras.putString("videoid", alllist.get(position).getId());
            extras.putInt("activityid", activityid);
            extras.putInt("postion", position);
            FeatureRouter.getInstance().startComponentForResult(this, "/case/book/video/detail", 2, extras);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // 获取收藏的会议视频列表
            list = CsConn.CsMyCollect(userId, token, activityid, 3, cpage);
            // Code 1 means the page has items and code 2 means it is empty; all view changes are
            // left to processHandlerMessage.
            if (list.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                ll_nodata.setVisibility(View.GONE);
                smartlistview.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and re-enables loading. For example, cpage 1 with 8
                // results shows exactly those 8 rows, while cpage 3 with 8 results appends them to
                // the rows already shown.
                if (cpage == 1) {
                    alllist.clear();
                    smartlistview.setLoadAbale(true);
                }
                alllist.addAll(list);
                adapter.setList(alllist);
                break;
            case 2:
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // An empty first page swaps the list for the no-data view; an empty later page
                // keeps the rows already shown and just stops further loading.
                if (cpage == 1) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                } else {
                    smartlistview.setLoadAbale(false);
                }
                smartlistview.setLoadAbale(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
            case 2:
                // Request codes 1 and 2 share this handling. When isChange is set, the row is
                // removed, and if no rows remain the no-data view replaces the list.
                boolean isChange = data.getBooleanExtra("isChange", false);
                int postion = data.getIntExtra("postion", -1);
                int replyNum = data.getIntExtra("replyNum", -1);
                // The like count is read as an int and turned into text, so a missing extra is
                // stored as "-1".
                int zanNum = data.getIntExtra("zanNum", -1);
                alllist.get(postion).setReplynum(replyNum + "");
                alllist.get(postion).setPraisenum(zanNum + "");
                if (isChange) {
                    alllist.remove(postion);
                }
                if (alllist.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    smartlistview.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    Handler handler = new WeakHandler(this);

    @Override
    public void onListViewLoad() {
        // cpage advances before the fetch, so initData requests the following page; for example,
        // after page 2 this requests page 3.
        cpage++;
        initData();
    }

}
