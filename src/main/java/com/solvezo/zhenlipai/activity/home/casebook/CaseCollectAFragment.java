/*
 * Shows the user's collected cases as a paged list that loads more as the user scrolls. initData
 * fetches page cpage on a worker thread and posts 1 (items found) or 2 (none) through handler.
 * processHandlerMessage then merges that page into alllist, the list the adapter shows. Tapping an
 * item opens Detail_case for a result, and onActivityResult updates that item's counts or removes
 * it. list, alllist and cpage are the state shared across these steps.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsCollectAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CollectBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseCollectAFragment extends BaseFragment implements SmartListView.OnListViewLoadLinstener{
    private SmartListView smartlistview;
    private LinearLayout ll_nodata;
    private CsCollectAdapter adapter;
    private View view;
    private TextView tv_no_title;
    private int activityid;
    /**
     * This starts at -1 but is always overwritten from the arguments in initInstance, which gives
     * 0 when the key is missing.
     */
    private int gid = -1;
    /**
     * Pages count from 1. Page 1 replaces the shown contents, and every later page is appended to
     * them.
     */
    private int cpage = 1;
    /**
     * Holds only the page fetched last; the worker thread writes it and the message handler reads
     * it.
     */
    private List<CollectBean> list = new ArrayList<>();
    /**
     * Holds every loaded item in display order; the adapter is built on this same list, and item
     * positions index into it.
     */
    private List<CollectBean> alllist = new ArrayList<>();

    /**
     * The loading thread posts its result codes through this handler, which is also passed to the
     * adapter.
     */
    Handler handler = new WeakHandler(this);
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_case_collect_a, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState) {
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
        // The adapter is built on alllist, so clearing, adding to or removing from alllist changes
        // what the adapter shows.
        adapter = new CsCollectAdapter(context, alllist, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        tv_no_title = view.findViewById(R.id.tv_no_title);
        tv_no_title.setText("您还没有收藏病例");
        smartlistview = (SmartListView) view.findViewById(R.id.smartlistview);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(adapter);

        // The lambda's view parameter shadows the field. The id is stored as a String and parsed
        // to an int here. postion travels to Detail_case and comes back in the result, which tells
        // onActivityResult which row to update; request code 1 pairs with the case there.
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, Detail_case.class);
            intent.putExtra("postion", position);
            intent.putExtra("caseUrl", "");
            intent.putExtra("caseId", Integer.parseInt(alllist.get(position).getId()));
            intent.putExtra("caseTitle", alllist.get(position).getTitle());
            intent.putExtra("picInfo", alllist.get(position).getPicurl());
            intent.putExtra("bannerPic", "");
            intent.putExtra("gid", gid);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(()-> {
            // Asks for page cpage; the size check below expects CsMyCollect to return a non-null
            // list.
            list = CsConn.CsMyCollect(userId, token, activityid, 1, cpage);
            if (list.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what){
            case 1:
                // The loading flag is cleared so the next scroll to the end can trigger another
                // load.
                if(smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                ll_nodata.setVisibility(View.GONE);
                smartlistview.setVisibility(View.VISIBLE);
                // A fresh first page clears the old rows and turns loading back on, in case an
                // earlier empty page had switched it off.
                if (cpage == 1) {
                    alllist.clear();
                    smartlistview.setLoadAbale(true);
                }
                alllist.addAll(list);
                adapter.setList(alllist);
                break;

            // An empty page 1 swaps the list for the no-data view. An empty page in any case turns
            // off load-more, so scrolling stops asking for more pages.
            case 2:
                if(smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                if(cpage == 1) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                }
                else {
                    smartlistview.setLoadAbale(false);
                }
                smartlistview.setLoadAbale(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back cancelled are ignored, and the list is left unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Worked example: a result with postion 3, replyNum 5, zanNum 2 and isChange true
                // first sets row 3's counts to "5" and "2", then removes row 3. The rest of the
                // list is refreshed, or the no-data view is shown if no row is left.
                boolean isChange = data.getBooleanExtra("isChange", false);
                int postion = data.getIntExtra("postion", -1);
                int replyNum = data.getIntExtra("replyNum", -1);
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
            default:
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // After page 1 has loaded, reaching the end sets cpage to 2 and fetches again; a non-empty
        // result is appended by case 1.
        cpage++;
        initData();
    }


}
