/*
 * Shows a paged list of drug records, filtered by a month or by a start~end day range, fetched on
 * a background thread through CasesConn.getFiltrate. initData copies the current page and filters,
 * tags the request with a fresh requestId and posts the result to handler. processHandlerMessage
 * ignores any reply whose id is no longer current, then replaces or extends Alllists, which the
 * adapter displays. A date picker result restarts at page 1 and refetches, and the list's
 * load-more callback advances cpage before refetching.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugListRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DrugStoreDrugsListFragment extends BaseFragment implements View.OnClickListener, SmartListView.OnListViewLoadLinstener{

    private LinearLayout ll_choose_date,ll_search;

    private TextView tv_date;

    private ImageView img_nodata;

    /**
     * Holds only the most recent page returned; Alllists gathers every page loaded for the current
     * filter and is the list given to the adapter.
     */
    private List<DrugBean> lists = new ArrayList<DrugBean>();

    private List<DrugBean> Alllists = new ArrayList<DrugBean>();

    private SmartListView resultlistview;

    private DrugListRecordAdapter adapter;

    /**
     * Page numbers start at 1; page 1 means the next result replaces Alllists, and any higher page
     * appends to it.
     */
    private int cpage = 1;

    /**
     * Incremented on each fetch; replies tagged with an older value are dropped, so only the
     * latest request can change the list.
     */
    private int requestId = 0;

    /**
     * 0 queries by selectmonth, 1 by startdate and enddate; set from the picker's mode in
     * onActivityResult.
     */
    private int type = 0;

    private String selectmonth = "";

    private String keyword = "";

    private String startdate = "";

    private String enddate = "";

    private boolean showDay = false;

    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drugstore_druglist,container,false);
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
        adapter = new DrugListRecordAdapter(context, Alllists);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        // The month is not zero-padded, so March of year Y gives "Y-3"; this string is both the
        // label text and the month filter.
        selectmonth = String.valueOf(year) + "-" + String.valueOf(month);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_choose_date = getView().findViewById(R.id.ll_choose_date);
        ll_choose_date.setOnClickListener(this);
        ll_search = getView().findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        tv_date = getView().findViewById(R.id.tv_date);
        tv_date.setText(selectmonth);
        img_nodata = getView().findViewById(R.id.img_nodata);
        resultlistview = getView().findViewById(R.id.resultlistview);
        resultlistview.setAdapter(adapter);
        resultlistview.setLoadAbale(true);
        resultlistview.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The worker thread reads these copies, so a new filter or page set later cannot leak into
        // a request already in flight.
        final int page = cpage;
        final int filterType = type;
        final String month = selectmonth;
        final String word = keyword;
        final String start = startdate;
        final String end = enddate;
        final int request = ++requestId;
        new Thread(()->{
            List<DrugBean> result = CasesConn.getFiltrate(userId,token,month,word,start,end,page,filterType);
            // A non-empty page is sent as what 1 and an empty one as what 2; arg1 carries the
            // request id checked in processHandlerMessage.
            if (result.size() > 0){
                handler.obtainMessage(1, request, 0, result).sendToTarget();
            }else{
                handler.obtainMessage(2, request, 0, result).sendToTarget();
            }
        }).start();

    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Example: page 2 is loading as request 3 when the user picks a new month, which starts
        // request 4; when reply 3 arrives its arg1 of 3 no longer equals 4, so it is discarded.
        if (msg.arg1 != requestId){
            return;
        }
        switch (msg.what){
            case 1:
                lists = (List<DrugBean>) msg.obj;
                img_nodata.setVisibility(View.GONE);
                if(cpage == 1){
                    Alllists.clear();
                }
                resultlistview.setLoading(false);
                Alllists.addAll(lists);
                adapter.setLists(Alllists);
                break;
            case 2:
                resultlistview.setLoading(false);
                // An empty page means no more data, so load-more stays off until a new filter
                // turns it back on.
                resultlistview.setLoadAbale(false);
                // An empty later page keeps what is already shown; only an empty first page clears
                // the list and shows the no-data image.
                if (cpage == 1){
                    Alllists.clear();
                    adapter.setLists(Alllists);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_choose_date:
                Intent intent = new Intent(getActivity(),DrugStoreTcActivity.class);
                intent.putExtra("date",selectmonth);
                intent.putExtra("mode",showDay);
                // Request code 1 is matched in onActivityResult; the current label and mode are
                // sent so the picker can open on them.
                startActivityForResult(intent,1);
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(),RecordDrugSearchActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the picker applies a new filter; any other result leaves
        // the list unchanged.
        if(requestCode == 1){
            if(resultCode == 1){
                showDay = data.getBooleanExtra("mode",false);
                selectmonth = data.getStringExtra("time");

                if (showDay){
                    // day mode returns a "start~end" range
                    type = 1;
                    tv_date.setText(selectmonth);
                    // With a value "A~B", startdate becomes A and enddate becomes B.
                    startdate = selectmonth.split("~")[0];
                    enddate = selectmonth.split("~")[1];
                }else{
                    type = 0;
                    selectmonth = data.getStringExtra("time");
                    tv_date.setText(selectmonth);
                }

                // A new filter starts again at page 1 and turns load-more back on, since an
                // earlier empty page may have turned it off.
                cpage = 1;
                resultlistview.setLoadAbale(true);
                initData();
            }
        }
    }

    @Override
    public void onListViewLoad() {
        // The page is advanced before fetching, so the reply is appended rather than replacing the
        // list.
        cpage++;
        initData();
    }
}
