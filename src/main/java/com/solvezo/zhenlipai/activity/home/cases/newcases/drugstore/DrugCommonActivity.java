/*
 * Lists a store's drugs page by page for multi-selection, marks the ones the caller already holds,
 * and returns the new picks. initData fetches a page on a worker thread, marks matches with the
 * incoming drugList, and posts message 1 or 2 to MyHandler, whose handMsg appends the page to
 * alllists on the main thread. Scrolling to the end raises cpage and fetches again. The search box
 * and row messages open DrugSearchActivity and DrugDetailActivity with request code 1, and their
 * result codes 1 and 2 are passed straight back to this screen's caller.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugMultiSelectAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.StoreDrugs;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrugCommonActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    private ImageView live_main_back;
    private TextView tv_search, tv_add;
    private ImageView img_nodata;
    private EditText et_search;
    private ImageView iv_search_delete;
    private SmartListView smartlistview;
    private DrugMultiSelectAdapter adapter;
    /**
     * Created during field initialisation, so it binds to the thread that builds the activity;
     * worker threads post to it and handMsg runs there.
     */
    private MyHandler myHandler = new MyHandler(this);
    private List<DrugBean> selectList = new ArrayList<>();
    /**
     * Drugs the caller already has, replaced in initInstance by the drugList extra and forwarded
     * unchanged to DrugSearchActivity.
     */
    private List<DrugBean> selecteds = new ArrayList<>();
    /**
     * lists holds only the latest fetched page; alllists accumulates every page and is the list
     * the adapter draws.
     */
    private List<DrugBean> lists = new ArrayList<>();
    private List<DrugBean> alllists = new ArrayList<>();
    private String keyWord = "";
    private int isoften = 1;
    private String storeid = "";
    private int cpage = 1;
    private StoreDrugs storeDrugBean;
    /**
     * inListnum counts rows at selectStatus 1 and is recomputed on each tv_add tap; searchedSum is
     * the total reported with page 1, kept as a string and empty until a first page with rows
     * arrives.
     */
    private int inListnum = 0;
    private String searchedSum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_common_activity);
        // initInstance must run before initWidget because it builds the adapter that initWidget
        // attaches to the list; initData then starts the first fetch.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        storeid = getIntent().getStringExtra("storeid");
        selecteds = (List<DrugBean>) getIntent().getSerializableExtra("drugList");
        adapter = new DrugMultiSelectAdapter(context, alllists, true, myHandler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        live_main_back = (ImageView) findViewById(R.id.live_main_back);
        live_main_back.setOnClickListener(this);
        iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        et_search = (EditText) findViewById(R.id.et_search);
        // TYPE_NULL keeps the soft keyboard from opening, so a tap on the box only triggers the
        // click that opens the search screen.
        et_search.setInputType(InputType.TYPE_NULL);
        et_search.setOnClickListener(this);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread; lists and storeDrugBean are written here and
        // read in handMsg once the message arrives, so views are touched only on the handler's
        // thread.
        new Thread(() -> {
            lists.clear();
            storeDrugBean = CasesConn.getDrugList(userId, token, keyWord, storeid, isoften, cpage);
            lists.addAll(storeDrugBean.getList());
            if (lists.size() > 0) {
                // For each earlier selection, every row in this page with the same DrugID gets
                // status 1 and the earlier quantity; a selected drug with quantity 3 that appears
                // on page 2 shows there as selected with 3.
                for (int i = 0; i < selecteds.size(); i++) {
                    for (int j = 0; j < lists.size(); j++) {
                        if (lists.get(j).getDrugID().equals(selecteds.get(i).getDrugID())) {
                            lists.get(j).setSelectStatus(1);
                            lists.get(j).setDrugNumber(selecteds.get(i).getDrugNumber());
                        }
                    }
                }
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_main_back:
                finish();
                break;
            case R.id.ll_delete:
                new GeneralNoticeDialog(context, "确定删除全部搜索历史?", -1, myHandler).show();
                break;
            case R.id.et_search:
                Intent intent = new Intent(this, DrugSearchActivity.class);
                intent.putExtra("storeid", storeid);
                intent.putExtra("drugList", (Serializable) selecteds);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_add:
                // Rows at status 0 are collected to return and rows at status 1 are counted; both
                // results are rebuilt from alllists on every tap.
                selectList.clear();
                inListnum = 0;
                for (int i = 0; i < alllists.size(); i++) {
                    if (alllists.get(i).getSelectStatus() == 0) {
                        selectList.add(alllists.get(i));
                    } else if (alllists.get(i).getSelectStatus() == 1) {
                        inListnum++;
                    }
                }
                // When the page-1 total equals the rows marked 1, nothing is left to add: with sum
                // "5" and five marked rows a toast appears and the screen stays open. The isEmpty
                // check keeps parseInt away from the empty default.
                if (!searchedSum.isEmpty() && inListnum == Integer.parseInt(searchedSum)) {
                    Toast.makeText(context, "已添加全部药品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // New picks go back under "drugs" with result code 2; with none, the screen closes
                // without a result only when the caller already had drugs, and otherwise it shows
                // a toast and stays.
                if (selectList.size() > 0) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("drugs", (Serializable) selectList);
                    setResult(2, intent1);
                    finish();
                } else {
                    if (selecteds.size() > 0) {
                        finish();
                    } else {
                        Toast.makeText(context, "请选择药品", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        cpage = cpage + 1;
        initData();
    }

    public void handMsg(Message message) {
        switch (message.what) {
            case 1:
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // Page 1 replaces the accumulated rows and records the total; later pages are
                // appended after it.
                if (cpage == 1) {
                    alllists.clear();
                    searchedSum = storeDrugBean.getSum();
                }
                alllists.addAll(lists);
                adapter.setLists(alllists);

                img_nodata.setVisibility(View.GONE);
                break;
            case 2:
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // An empty page shows the no-data image only when it is the first page, and
                // load-more is switched off in both cases so no further page is requested.
                if (cpage == 1) {
                    img_nodata.setVisibility(View.VISIBLE);
                }
                smartlistview.setLoadAbale(false);
                break;
            case 3:
                int postion = message.arg1;
                //药品详情
                Intent intent1 = new Intent(context, DrugDetailActivity.class);
                intent1.putExtra("drugid", alllists.get(postion).getDrugID());
                // Type 1 makes DrugDetailActivity show its button in add mode, which returns
                // result code 1 with the drug.
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both the search and the detail screen, so their result codes are
        // handled together and forwarded with the same codes.
        if (requestCode == 1) {
            if (resultCode == 1) {//增加
                DrugBean drug = (DrugBean) data.getSerializableExtra("drug");
                Intent intent = new Intent();
                intent.putExtra("drug", drug);
                setResult(1, intent);
                finish();
            } else if (resultCode == 2) {
                List<DrugBean> drugs = (List<DrugBean>) data.getSerializableExtra("drugs");
                Intent intent = new Intent();
                intent.putExtra("drugs", (Serializable) drugs);
                setResult(2, intent);
                finish();
            } else if (resultCode == 3) {
                data.getIntExtra("drugNumber", 1);
            }
        }
    }

    /**
     * Static, so it keeps no hidden reference to the activity; the weak reference lets the
     * activity be collected while messages are pending, and later messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<DrugCommonActivity> mActivity;

        public MyHandler(DrugCommonActivity activity) {
            mActivity = new WeakReference<DrugCommonActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DrugCommonActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
}
