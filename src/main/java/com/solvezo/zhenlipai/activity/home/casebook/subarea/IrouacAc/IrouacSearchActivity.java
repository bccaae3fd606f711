/*
 * Searches patient cases by keyword as the user types, page by page, and lets a row be opened for
 * details or deleted with a long press. Each text change restarts at page 1, and scrolling to the
 * end requests the next page. loadData runs the query on a worker thread and posts the result
 * tagged with a sequence number and a page, and processHandlerMessage applies only the newest tag.
 * allList backs the adapter and is updated by those messages. Returning from the detail screen
 * refetches that one case and merges its fields into the matching row.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter.YlCaseListAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlCaseListBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlPatBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class IrouacSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {
    private EditText search_et;
    private ImageView img_nodata,delete_iv;
    private ProgressBar load_pg;//下面的回调里面设置loading
    private TextView load_tv;
    private SmartListView smartlistview;
    private YlCaseListAdapter patAdapter;
    private final List<YlPatBean> allList = new ArrayList<>();
    private final int gid = -1;
    private final String gname = "";
    /**
     * Next page to request; a failed load of a later page steps it back.
     */
    private int cpage = 1;//默认是第一页
    /**
     * Incremented for every new load and when the box is cleared; a reply whose tag no longer
     * matches is dropped.
     */
    private int loadSeq = 0;
    /**
     * Activity id from the intent, passed to the adapter, the search call and the detail screen.
     */
    private String acid = "";

    private final boolean cansearch = true;
    private DefineProgressDialog progress;
    /**
     * Latest single-case refresh, written by the worker in singleCaseUpdate and read when message
     * 7 is handled.
     */
    private PatientBean singleCase;
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irouac_search_activity);
        // Must run before initInstance so that acid is set when it is handed to the adapter.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        acid = getIntent().getStringExtra("activityid");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        patAdapter = new YlCaseListAdapter(context, allList, acid,  handler);

        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        img_nodata = (ImageView) findViewById(R.id.img_nodata);//为空，或者网络不给力的时候
        smartlistview = findViewById(R.id.smartlistview);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);//主要是实现这个加载的接口
        smartlistview.setOnItemClickListener(this);
        smartlistview.setAdapter(patAdapter);
        // Long press deletes only rows whose isShow is 2, 6, 7, 8, 10 or 11; other rows get a
        // toast. Returning true consumes the long press, so no item click follows.
        smartlistview.setOnItemLongClickListener((parent, view, position, id) -> {
            YlPatBean item = allList.get(position);
            if (item.getIsShow().equals("2") || item.getIsShow().equals("10") ||
                    item.getIsShow().equals("11")  || item.getIsShow().equals("6") ||
                    item.getIsShow().equals("7") || item.getIsShow().equals("8")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定要删除该患者及其病例信息？");
                // The negative button carries the 是 label and runs the delete; the positive button
                // only closes the dialog.
                builder.setNegativeButton("是", (dialog, which) -> deletePat(position));

                builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                Toast.makeText(this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
            }
            return true;
        });

        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        delete_iv = findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        search_et = findViewById(R.id.search_et);
        //获取焦点
        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);
        search_et.requestFocus();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole trimmed box rather than the callback arguments, so text made
                // only of spaces loads nothing.
                String input = search_et.getText().toString().trim();
                if (!input.equals("")) {
                    cpage = 1;//从新计算页数，新开始
                    load_pg.setVisibility(View.VISIBLE);
                    loadData(input);

                } else {
                    // Bumping loadSeq without loading makes any pending reply stale, so results
                    // for old text cannot refill the list after the box is cleared.
                    loadSeq++;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The untrimmed text is checked here, so text made only of spaces still shows the
                // list and the clear icon.
                if (editable.toString().equals("")){
                    smartlistview.setVisibility(View.GONE);
                    delete_iv.setVisibility(View.GONE);
                }else{
                    smartlistview.setVisibility(View.VISIBLE);
                    delete_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onListViewLoad() {
        // The page is advanced before loading; with a blank box it still advances, but nothing is
        // fetched.
        cpage++;
        String input = search_et.getText().toString().trim();
        if (!input.equals("")) {
            loadData(input);
        }
    }
    private void loadData(final String key) {
        if (NetworkDetector.note_Intent(context) != 0) {
            // seq and page are captured now because loadSeq and cpage can change before the reply
            // is handled. Example: typing a and then ab sends seq 1 and then seq 2; if seq 1
            // returns last, it is dropped because loadSeq is already 2.
            final int seq = ++loadSeq;
            final int page = cpage;
            // Each load sends its own list with its sequence number and page; the main thread
            // keeps only the latest one. A null result or an exception sends message 5, which
            // resets the loading indicators.
            new Thread(() -> {
                try {
                    YlCaseListBean result = Conn.getYLCaseList(userId,token, acid, key,"", page);
                    if (result != null) {
                        // The rows are copied into a new list before being handed to the main
                        // thread as msg.obj.
                        List<YlPatBean> list = new ArrayList<>(result.getList());
                        handler.sendMessage(handler.obtainMessage(list.size() > 0 ? 1 : 2, seq, page, list));
                    } else {
                        handler.sendMessage(handler.obtainMessage(5, seq, page));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(5, seq, page));
                }
            }).start();
        } else {
            // When offline, no request or message follows; the spinner is hidden and the network
            // notice is shown instead.
            load_tv.setText("请检查网络连接!");
            load_tv.setVisibility(View.VISIBLE);
            load_pg.setVisibility(View.GONE);
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 carries the sequence the load was tagged with; any older reply is ignored.
                if (msg.arg1 != loadSeq) break;
                load_pg.setVisibility(View.GONE);
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // arg2 is the page: page 1 replaces the list and later pages append to it.
                if (msg.arg2 == 1) {//第一页
                    allList.clear();
                    img_nodata.setVisibility(View.GONE);
                }
                allList.addAll((List<YlPatBean>) msg.obj);
                patAdapter.setMyList(allList);
                patAdapter.notifyDataSetChanged();
                break;
            case 2://没有数据
                if (msg.arg1 != loadSeq) break;
                load_pg.setVisibility(View.GONE);
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // An empty first page clears the list and shows the no-data image; an empty later
                // page keeps the rows already shown.
                if (msg.arg2 == 1) {//第一页
                    allList.clear();
                    img_nodata.setVisibility(View.VISIBLE);
                }
                patAdapter.setMyList(allList);
                patAdapter.notifyDataSetChanged();
                break;
            case 3:
                // obj holds the row captured when the delete started, which is removed by
                // identity so a reloaded list is not misaddressed.
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                allList.remove(msg.obj);
                patAdapter.notifyDataSetChanged();
                // Once the last row is gone, the list is hidden and the no-data image is shown.
                if (allList.size() > 0){
                    smartlistview.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.GONE);
                } else {
                    smartlistview.setVisibility(View.GONE);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (msg.arg1 != loadSeq) break;
                load_pg.setVisibility(View.GONE);
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // Steps back only if no newer page request has moved cpage in the meantime.
                // Example: cpage goes from 2 to 3 and page 3 fails, so cpage returns to 2 and the
                // next scroll asks for 3 again; a failed page 1 leaves cpage at 1.
                if (msg.arg2 > 1 && cpage == msg.arg2) {
                    cpage--;
                }
                break;
            case 7:
                // Matches rows by ID and copies the refreshed fields onto the first match only; if
                // a new search has removed that row, nothing changes.
                for (int i = 0; i < allList.size(); i++) {
                    if (singleCase.getID().equals(allList.get(i).getID())) {
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        allList.get(i).setGender(singleCase.getGender());
                        allList.get(i).setTumourKind(singleCase.getTumourKind());
                        allList.get(i).setIsShow(singleCase.getIsShow());
                        allList.get(i).setCaseStep(singleCase.getCaseStep());
                        allList.get(i).setPayStatus(singleCase.getPayStatus());
                        allList.get(i).setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv://删除
                // Clearing the text fires the watcher, which bumps loadSeq and hides the list and
                // this icon.
                search_et.setText("");
                cpage = 1;
                break;
            case R.id.tv_cancel://finish
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.smartlistview:
                // Opens the tapped case in the detail screen with request code 4; onActivityResult
                // refreshes that case on return.
                if (allList.size() > 0) {
                    Intent intent = new Intent(context,IrouacDetailActivity.class);
                    intent.putExtra("caseid", allList.get(position).getID());
                    intent.putExtra("activityid", acid);
                    startActivityForResult(intent,  4);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;
        String caseid;
        switch (requestCode) {
            // Request 1 restarts from the first page through initData.
            case 1:
                cpage = 1;
                initData();
                break;
            case 4:
            case 7:
            case 8:
                caseid = data.getStringExtra("caseid");
                // A missing or empty caseid leaves nothing to refresh.
                if (caseid != null && !caseid.equals("")){
                    singleCaseUpdate(caseid);
                }
                break;
        }
    }

    /**
     * Fetches one case on a worker thread; message 7 is posted only for a non-null result, so a
     * failed fetch leaves the row as it was.
     */
    private void singleCaseUpdate(final String key) {
        new Thread(() -> {
            singleCase = Conn.updateSingleInfo(userId,token, key);
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }
    private void deletePat(final int i) {
        // The row is read on the main thread before the worker starts, so a reload during the call
        // cannot change which patient is deleted.
        final YlPatBean item = allList.get(i);
        new Thread(() -> {
            // A return of 0 counts as success; the row goes back in obj so the main thread
            // removes the same row.
            int n = Conn.deletePatient(userId, item.getPatid());
            if (n == 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = item;
                handler.sendMessage(msg);
            } else {
                // Any non-zero result posts message 4, which only shows a failure toast and keeps
                // the row.
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
}
