/*
 * Searches drugs by name, 20 per page, with a saved history of queries. Picking an in-stock result
 * hands that drug back to the calling screen. searchDrug fetches a page on a worker thread and
 * posts message 1 (a reply with drugs) or 2 (nothing) to handler, tagged with a new searchSeq
 * value. processHandlerMessage applies only the latest of these replies and also handles messages
 * 4 and 99, which remove one history entry or all of them. A tapped result opens
 * DurgDescribeActivity. When that screen returns RESULT_OK with a drugBean, this screen passes it
 * to its own caller and closes.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.HistorySearchedResultAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter.SearchDrugResultAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.SearchedBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.HistoryDataSave;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 搜索药品
 */
public class DrugSearchActivity extends BaseActivity implements SmartListView.OnListViewLoadLinstener {

    LinearLayout searchLl;
    EditText etSearch;
    TextView tvSum;
    ExpandFullListView historyList;
    ImageView imgNodata;
    SmartListView smartlistview;
    ImageView ivSearchDelete;
    LinearLayout llHistory;
    LinearLayout llDelete;
    TextView tvCancel;
    /**
     * Gathers the drugs of every loaded page; it backs resultadapter, and result clicks index into
     * it by position.
     */
    private List<DrugBean> searchList = new ArrayList<>();
    private List<DrugBean> lsList = new ArrayList<>();
    private HistorySearchedResultAdapter historyAdapter;
    private SearchedBean searchedBean;
    private SearchDrugResultAdapter resultadapter;
    private HistoryDataSave dataSave;
    private String keyword = "";
    /**
     * One-based page number: set to 1 for a new query, raised by one for each load-more.
     */
    private int page = 1;
    /**
     * Raised by one for each searchDrug call; only a reply carrying the current value in arg1 is
     * applied.
     */
    private int searchSeq = 0;
    /**
     * Kept apart from the record screen's history, which uses the same store name but a different
     * tag.
     */
    private String listTag = "ms_drug_history";
    private List<String> historyDrugs = new ArrayList<String>();
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_drugsearch_activity);
        // initViews must run first, because initWidget and HistoryShow use the views it looks up.
        initViews();
        initInstance();
        initWidget();
        HistoryShow();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dataSave = new HistoryDataSave(context, "historyyaorecord");
        historyAdapter = new HistorySearchedResultAdapter(context, historyDrugs, handler);
        // The adapter receives the keyword as well as the list, and setLists passes the current
        // keyword again with each update.
        resultadapter = new SearchDrugResultAdapter(context, searchList, keyword);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // On the search key, empty text only shows a toast. Any other text is saved to history,
        // hides the history panel and loads page 1; the keyboard is hidden either way.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (etSearch.getText().toString().equals("")) {
                    Toast.makeText(context, "搜索药品名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    page = 1;
                    keyword = etSearch.getText().toString();
                    SaveHistory(keyword);
                    llHistory.setVisibility(View.GONE);
                    searchDrug();
                }
                hide();
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSearch.setSelection(s.toString().length());
                if (s.toString().length() > 0) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.GONE);
                    // Clearing the text resets the page only when no results are shown, and keeps
                    // keyword until the next search.
                    if (searchList.isEmpty()) {
                        page = 1;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        historyList.setAdapter(historyAdapter);
        // Reruns a stored query from page 1 without saving it again, so its position in the
        // history is unchanged.
        historyList.setOnItemClickListener((parent, view, position, id) -> {
            keyword = historyDrugs.get(position);
            etSearch.setText(keyword);
            llHistory.setVisibility(View.GONE);
            page = 1;
            searchDrug();
            hide();
        });

        smartlistview.setAdapter(resultadapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            // The quantity text is parsed as an int, so a non-numeric value would throw
            // NumberFormatException. Only a positive stock opens the detail screen, with request
            // code 1 and type 1.
            if (Integer.parseInt(searchList.get(position).getQuantity()) > 0) {
                Intent intent = new Intent(context, DurgDescribeActivity.class);
                intent.putExtra("productid", searchList.get(position).getProduct_id());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(context, "该药品库存不足", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onListViewLoad() {
        // If the next page comes back empty, message 2 switches load-more off and keeps the rows
        // already shown.
        page++;
        searchDrug();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Replies from earlier searches are dropped. For example, after two quick searches
                // searchSeq is 2, so the reply tagged 1 is ignored.
                if (msg.arg1 != searchSeq) {
                    break;
                }
                searchedBean = (SearchedBean) msg.obj;
                // Page 1 resets the list and shows the total from the reply before the results
                // label, so a sum of 35 shows "35个结果". Later pages only append.
                if (page == 1) {
                    smartlistview.setLoadAbale(true);
                    searchList.clear();
                    tvSum.setVisibility(View.VISIBLE);
                    tvSum.setText(searchedBean.getSum() + "个结果");
                    smartlistview.setVisibility(View.VISIBLE);
                    imgNodata.setVisibility(View.GONE);
                }
                smartlistview.setLoading(false);
                searchList.addAll(searchedBean.getDrugList());
                resultadapter.setLists(searchList, keyword);
                break;
            case 2:
                if (msg.arg1 != searchSeq) {
                    break;
                }
                smartlistview.setLoading(false);
                // Load-more stays off until a page-1 result turns it back on.
                smartlistview.setLoadAbale(false);
                if (page == 1) {
                    searchList.clear();
                    imgNodata.setVisibility(View.VISIBLE);
                    tvSum.setVisibility(View.GONE);
                    smartlistview.setVisibility(View.GONE);
                }
                break;
            case 4:
                // arg1 is the position of the entry to delete. The shortened list is saved in both
                // branches, and an empty list also hides the panel.
                int index = msg.arg1;
                historyDrugs.remove(index);
                if (historyDrugs.size() > 0) {
                    historyAdapter.setLists(historyDrugs);
                    dataSave.setDataList(listTag, historyDrugs);
                } else {
                    historyAdapter.setLists(historyDrugs);
                    dataSave.setDataList(listTag, historyDrugs);
                    llHistory.setVisibility(View.GONE);
                }
                break;
            case 99:
                dataSave.deleteAll();
                historyDrugs.clear();
                llHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                ivSearchDelete.setVisibility(View.GONE);
                // Clearing the text fires the watcher while searchList still holds rows, so page
                // is not reset there; the list is cleared afterwards.
                etSearch.setText("");
                tvSum.setVisibility(View.GONE);
                tvSum.setText("");
                keyword = "";
                HistoryShow();
                searchList.clear();
                resultadapter.notifyDataSetChanged();
                imgNodata.setVisibility(View.GONE);
                break;
            // Hides the keyboard before closing, so it does not stay open over the previous
            // screen.
            case R.id.tv_cancel:
                hide();
                finish();
                break;
            case R.id.ll_delete:
                new GeneralNoticeDialog(context, "确定删除全部搜索历史?", -1, handler).show();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索药品
     */
    private void searchDrug() {
        // The sequence number, page and keyword are captured before the thread starts, so later
        // edits cannot change the request or how its reply is matched.
        final int seq = ++searchSeq;
        final int reqPage = page;
        final String reqKeyword = keyword;
        new Thread(() -> {
            // The reply is passed with message 1 and stored in searchedBean on the main thread. A
            // null reply and an empty drug list both become message 2.
            SearchedBean bean = Conn.MsDrugSearch(userId, token, reqPage, 20, reqKeyword);
            // A null reply and an empty drug list both become message 2, which carries no object.
            if (bean != null && bean.getDrugList().size() > 0) {
                handler.obtainMessage(1, seq, 0, bean).sendToTarget();
            } else {
                handler.obtainMessage(2, seq, 0).sendToTarget();
            }
        }).start();
    }

    private void HistoryShow() {
        // Replaces historyDrugs with the stored list; the adapter is updated only when that list
        // has entries.
        historyDrugs = dataSave.getDataList(listTag);
        if (historyDrugs.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
            historyAdapter.setLists(historyDrugs);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    private void SaveHistory(String history) {
        // A query already stored returns early, without being moved to the front.
        for (int i = 0; i < historyDrugs.size(); i++) {
            if (history.equals(historyDrugs.get(i))) {
                return;
            }
        }
        // Caps the history at 10. With 10 stored, the last one is dropped and the new query goes
        // to position 0.
        if (historyDrugs.size() > 9) {
            historyDrugs.remove(historyDrugs.size() - 1);
        }
        historyDrugs.add(0, history);
        dataSave.setDataList(listTag, historyDrugs);
    }

    private void hide() {
        try {
            InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; others leave the screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Passes the drug chosen on the detail screen back to this screen's caller with
                // RESULT_OK, then closes.
                DrugBean drugBean = (DrugBean) data.getSerializableExtra("drugBean");
                Intent intent = new Intent();
                intent.putExtra("drugBean", drugBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        ivSearchDelete = findViewById(R.id.iv_search_delete);
        // Click listeners are attached only to views that the layout actually contains.
        if (ivSearchDelete != null) {
            ivSearchDelete.setOnClickListener(this::onViewClicked);
        }
        tvCancel = findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this::onViewClicked);
        }
        searchLl = findViewById(R.id.search_ll);
        etSearch = findViewById(R.id.et_search);
        tvSum = findViewById(R.id.tv_sum);
        historyList = findViewById(R.id.historyList);
        imgNodata = findViewById(R.id.img_nodata);
        llDelete = findViewById(R.id.ll_delete);
        if (llDelete != null) {
            llDelete.setOnClickListener(this::onViewClicked);
        }
        smartlistview = findViewById(R.id.smartlistview);
        llHistory = findViewById(R.id.ll_history);
    }
}
