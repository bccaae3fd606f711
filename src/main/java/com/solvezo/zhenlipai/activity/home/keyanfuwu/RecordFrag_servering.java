/*
 * Shows a paged list of the user's orders from the service rows of each fetched record page, plus
 * a points-claim flow. initData fetches the current page on a background thread and posts a result
 * code to handler. processHandlerMessage appends rows, turns load-more on or off, or shows the
 * empty layout. On page 1, an advance flag of 1 turns on the adapter's points display. Code 90
 * marks one order in all_data by index and redraws the list. onRefresh and onLoadMore set page
 * before calling initData, and a failed later page steps page back.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.KYBookRecordsAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.KYAllBookRecord;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class RecordFrag_servering extends BaseFragment implements YListView.IXListViewListener {
    private View view;
    private YListView listView;
    private TextView none;
    private RelativeLayout noData;
    private ProgressBar progressBar;
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

    /**
     * Page asked for by the next fetch. On success, 1 clears and rebuilds the list and higher
     * values append to it.
     */
    private int page = 1;

    private ScientificServiceBusiness scientificServiceBusiness;
    private KYBookRecordsAdapter adapter;
    /**
     * All service orders loaded so far. The adapter gets this list object, and item clicks and
     * code 90 index into it.
     */
    private List<ScientificServiceOrder> all_data = new ArrayList<>();
    /**
     * Cleared only on a page-1 success and on codes 111 and 222, so between resets it gathers
     * every row received.
     */
    private List<ScientificServiceOrder> page_data = new ArrayList<>();
    private List<ScientificServiceOrder> booked_data = new ArrayList<>();
    /**
     * Last fetched page. The background thread writes it; the message handling reads its service
     * rows and advance flag.
     */
    private KYAllBookRecord dataPage = new KYAllBookRecord();

    @SuppressLint("HandlerLeak")
    private Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before onViewCreated runs initInstance, which needs context for the business object
        // and the adapter.
        context = getActivity();
        view = inflater.inflate(R.layout.ly_ky_records_frag3, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must run first because initWidget attaches the adapter it creates, and
        // initData's result handling uses the widgets.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        // Built over all_data itself, cast to ArrayList, which holds because the field is created
        // as one.
        adapter = new KYBookRecordsAdapter(context, (ArrayList<ScientificServiceOrder>) all_data, userId + "", token, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        listView = view.findViewById(R.id.recordfrg3_list);
        // Refresh by pulling is off; load-more is turned on only after a full page arrives.
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(((parent, view1, position, id) -> {
            Intent mIntent = new Intent(context, OrderDetailActvity.class);
            Bundle bundle = new Bundle();
            // position minus one is the index into all_data, so list position 1 opens the first
            // order. It is sent to OrderDetailActvity under key "order".
            bundle.putSerializable("order", all_data.get(position - 1));
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
        ));

        progressBar = view.findViewById(R.id.recordfrg3_pbar);
        none = view.findViewById(R.id.recordfrg3_nodata);
        noData = view.findViewById(R.id.recordfrg3_nodata_ly);
    }

    @Override
    protected void initData() {
        super.initData();

        // Offline: no fetch. noneData chooses the failure code or the empty code based on the rows
        // already shown.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            noneData();
            return;
        }
        new Thread(() -> {
            try {
                // When the isTourist preference equals 2, the request is skipped and the dataPage
                // already stored is checked instead.
                if (spu.loadIntPrefer("isTourist") != 2) {
                    dataPage = scientificServiceBusiness.getAllBookRecordV2http(userId, token, page);
                }

                // Only the service rows decide the code: non-empty posts 1, empty posts -2.
                if (dataPage.getServicedata().size() > 0) {
                    handler.sendEmptyMessage(1);//成功
                } else {
                    handler.sendEmptyMessage(-2);//无数据
                }
            } catch (Exception e) {
                noneData();
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Every code hides the progress bar first.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1://成功
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);
                // Page 1 clears old rows before appending; later pages keep them and only stop the
                // load-more animation.
                if (page == 1) {
                    all_data.clear();
                    page_data.clear();
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }


                // Load-more stays off when this page returned fewer than 10 rows.
                if (dataPage.getServicedata().size() < 10) {
                    listView.setPullLoadEnable(false, true);
                } else {
                    listView.setPullLoadEnable(true, true);
                }
                // Both lists are extended from the page's service rows. Example: a first page of
                // 12 rows, after the clear, leaves both lists at 12 with load-more on.
                page_data.addAll(dataPage.getServicedata());
                all_data.addAll(dataPage.getServicedata());
                adapter.setList((ArrayList<ScientificServiceOrder>) all_data);

                //如果是第一页，则根据逻辑展示领积分
                if(page == 1 && dataPage.getAdvanceflow() == 1){
                    // Only ever set to 1 here, never reset, so once turned on it stays on for
                    // later pages and reloads.
                    adapter.setShowSingJifen(1);
                }
                adapter.notifyDataSetChanged();
                break;
            case -1://失败
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    // Reverses onLoadMore's increment so that a retry asks for the same page. For
                    // example, a failed page 3 leaves page at 2.
                    page = page - 1;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
            case -2://无数据
                // An empty first page shows the empty layout. An empty later page only turns
                // load-more off, with no toast.
                if (page == 1) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    none.setVisibility(View.VISIBLE);
                } else {
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
            case 111://取消订单成功
                Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
                // Code 111 resets page to 1, clears both lists and reloads with the progress bar
                // showing.
                page = 1;
                progressBar.setVisibility(View.VISIBLE);
                all_data.clear();
                page_data.clear();
                initData();
                break;
            case -111://取消订单失败
                Toast.makeText(context, "订单取消失败", Toast.LENGTH_SHORT).show();
                break;
            case 222://删除订单成功
                Toast.makeText(context, "订单已删除", Toast.LENGTH_SHORT).show();
                // Code 222 reloads from page 1 the same way, but keeps the progress bar hidden.
                page = 1;
                progressBar.setVisibility(View.GONE);
                all_data.clear();
                page_data.clear();
                initData();
                break;
            case -222://删除订单失败
                Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT).show();
                break;

            case 93://"领取失败，再试试吧。"
            case 92://"失败，可能你领过了。"
                // Red-backed custom toast shared by codes 92 and 93; only its text depends on
                // msg.what.
                Toast toastFail = new Toast(context);
                View toast_fail = View.inflate(context, R.layout.ky_bookrecord_toast, null);
                TextView toast_fail_text = toast_fail.findViewById(R.id.ky_records_toast_jifen);
                toast_fail_text.setBackgroundResource(R.drawable.bg_ky_records_status_red);
                if (msg.what == 92) {
                    toast_fail_text.setText("失败，可能你领过了。");
                } else {
                    toast_fail_text.setText("领取失败，再试试吧。");
                }
                toastFail.setView(toast_fail);
                toastFail.setGravity(Gravity.CENTER, 0, 0);
                toastFail.show();
                break;
            case 91://领积分成功
                Toast toast = new Toast(context);
                View toast_view = View.inflate(context, R.layout.ky_bookrecord_toast, null);
                TextView toast_text = toast_view.findViewById(R.id.ky_records_toast_jifen);
                toast_text.setText("恭喜你获得500积分");
                toast.setView(toast_view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case 90://领积分成功，标记该条目
                // msg.arg1 is used as an index into all_data, so it must be within 0 to size minus
                // 1 of the current list. That order gets advance flow 1 and the list is redrawn
                // before the toast.
                int index = msg.arg1;
                all_data.get(index).setAdvanceFlow(1);
                adapter.setList((ArrayList<ScientificServiceOrder>) all_data);
                adapter.notifyDataSetChanged();
                Toast toast1 = new Toast(context);
                View toast_view1 = View.inflate(context, R.layout.ky_bookrecord_toast, null);
                TextView toast_text1 = toast_view1.findViewById(R.id.ky_records_toast_jifen);
                toast_text1.setText("恭喜你获得600积分");
                toast1.setView(toast_view1);
                toast1.setGravity(Gravity.CENTER, 0, 0);
                toast1.show();
                break;
            case 0://无数据
                // Code 0 comes from noneData when all_data is empty, and shows the empty layout
                // whatever the page.
                listView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                none.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts -1 when rows exist, so they stay and a toast appears, or 0 when there is nothing to
     * show. It is called from both the UI thread and the fetch thread and only posts to handler.
     */
    private void noneData() {
        if (all_data != null && all_data.size() > 0) {
            handler.sendEmptyMessage(-1);//失败
        } else {
            handler.sendEmptyMessage(0);//无数据
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {

            // Offline: the refresh indicator stops, a toast is shown and page is left unchanged.
            listView.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
            return;
        } else {

            // Resetting page to 1 makes the success branch clear the lists before adding the new
            // rows.
            page = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {

            listView.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Raised before the fetch; a failure at this page lowers it again in the -1 branch.
            page++;
            initData();
        }
    }

}
