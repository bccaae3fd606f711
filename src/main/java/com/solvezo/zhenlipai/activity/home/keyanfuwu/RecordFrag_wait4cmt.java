/*
 * Shows one user's paged list of finished service orders and reacts to order actions reported back
 * through a handler. onViewCreated runs initInstance, initWidget and initData in that order,
 * because the adapter must exist before the list is bound and the list must exist before data
 * arrives. initData fetches the current page on a background thread and posts a result code.
 * processHandlerMessage then updates the shared lists all_data and page_data and the empty-state
 * views. onLoadMore and onRefresh only move the page counter and call initData again.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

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

public class RecordFrag_wait4cmt extends BaseFragment implements YListView.IXListViewListener{
    private View view;
    private ScientificServiceBusiness scientificServiceBusiness;
    private Handler handler;
    private YListView listView;
    private ProgressBar progressBar;
    private RelativeLayout noData;
    private TextView none;
    private final  String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final  String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    /**
     * One-based number of the page to fetch next; load-more raises it before the request and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Every order loaded so far, in page order; the adapter is built on this same list and the
     * click handler indexes into it.
     */
    private List<ScientificServiceOrder> all_data = new ArrayList<ScientificServiceOrder>();
    /**
     * Grows alongside all_data with each fetched page and is cleared whenever page 1 is reloaded.
     */
    private List<ScientificServiceOrder> page_data = new ArrayList<ScientificServiceOrder>();
    private List<ScientificServiceOrder> booked_data = new ArrayList<ScientificServiceOrder>();
    private KYBookRecordsAdapter adapter;
    /**
     * Last response from the server; processHandlerMessage reads its finished-order list after the
     * worker posts code 1. It starts as an empty record, so a skipped request still leaves an
     * object in place.
     */
    private KYAllBookRecord dataPage = new KYAllBookRecord();

    public RecordFrag_wait4cmt(){
        // Created in the constructor so it already exists when initInstance hands it to the
        // adapter.
        this.handler = new WeakHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_ky_records_frag4, container, false);
        // 软键盘弹出时平移界面
        getActivity()
                .getWindow()
                .setSoftInputMode(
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

        this.scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        // The adapter receives the all_data list object itself, cast rather than copied here, so
        // rows appended later appear after notifyDataSetChanged; it is also given this fragment's
        // handler.
        this.adapter = new KYBookRecordsAdapter(context, (ArrayList<ScientificServiceOrder>)all_data,userId+"",token,handler);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        this.listView = (YListView)view.findViewById(R.id.recordfrg4_list);
        // Pull-to-refresh is switched off; only load-more is driven by the list, and that is
        // enabled later from the page size.
        listView.setPullRefreshEnable(false);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            //进入订单详情页面
            Intent intent = new Intent(context, OrderDetailActvity.class);
            Bundle bundle = new Bundle();
            // Positions from the list are one higher than indexes in all_data, so position 1 opens
            // all_data[0].
            bundle.putSerializable("order", all_data.get(position -1));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        this.progressBar = (ProgressBar)view.findViewById(R.id.recordfrg4_pbar);
        this.none = (TextView)view.findViewById(R.id.recordfrg4_nodata);
        this.noData = (RelativeLayout)view.findViewById(R.id.recordfrg4_nodata_ly);
    }
    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is treated as offline: no thread starts, and noneData chooses between the
        // empty view and the failure toast.
        if (NetworkDetector.note_Intent(this.context) == 0) {
            Toast.makeText(this.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            noneData();
        } else {
            new Thread(() -> {
                try {
                    // 游客状态为 2 时不请求
                    if(spu.loadIntPrefer("isTourist") != 2) dataPage = scientificServiceBusiness.getAllBookRecordV2http(userId, token, page);

                    // Views are only changed on the handler's side, so the worker just posts 1 for
                    // a non-empty page or -2 for an empty one.
                    if(dataPage.getFinishdata().size()>0){
                        handler.sendEmptyMessage(1);
                    } else{
                        handler.sendEmptyMessage(-2);
                    }

                } catch (Exception e) {
                    // Any exception, including one from the network call, goes through noneData,
                    // which posts -1 if rows are already shown and 0 otherwise.
                    noneData();
                    e.printStackTrace();
                }
            }).start();
        }
    }
    @Override
    public void processHandlerMessage(Message msg) {
        // The progress bar is hidden before every code is handled; case 111 shows it again while
        // the list reloads.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 222: // 订单删除成功
                Toast.makeText(context, "订单已删除",Toast.LENGTH_SHORT).show();
                // After a delete the list restarts from page 1: both lists are cleared and
                // initData refetches.
                page = 1;
                progressBar.setVisibility(View.GONE);
                all_data.clear();
                page_data.clear();
                initData();
                break;

            case -222: // 订单删除失败
                Toast.makeText(context, "订单删除失败",Toast.LENGTH_SHORT).show();
                break;
            case 111: // 订单取消成功
                Toast.makeText(context, "订单已取消",Toast.LENGTH_SHORT).show();
                page = 1;
                progressBar.setVisibility(View.VISIBLE);
                all_data.clear();
                page_data.clear();
                initData();
                break;
            case -111: // 订单取消失败
                Toast.makeText(context, "订单取消失败",Toast.LENGTH_SHORT).show();
                break;
            case 91: // 领取500积分成功
                // arg1 is the row index in all_data; that row's advance flag is set to 1 and the
                // list is redrawn.
                all_data.get(msg.arg1).setAdvanceFlow(1);
                adapter.setList((ArrayList<ScientificServiceOrder>)all_data);
                adapter.notifyDataSetChanged();
                Toast toast = new Toast(context);
                View view = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tv_jifen = (TextView) view.findViewById(R.id.ky_records_toast_jifen);
                tv_jifen.setText("恭喜你获得500积分");
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case 90: // 领取600积分成功
                Toast toastwx = new Toast(context);
                View viewwx = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tv_jifenwx = (TextView) viewwx.findViewById(R.id.ky_records_toast_jifen);
                tv_jifenwx.setText("恭喜你获得600积分");
                toastwx.setView(viewwx);
                toastwx.setGravity(Gravity.CENTER, 0, 0);
                toastwx.show();
                break;
            case 92: // 领取失败，可能已领过
                Toast toast_fail = new Toast(context);
                View view_fail = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tv_fail = (TextView) view_fail.findViewById(R.id.ky_records_toast_jifen);
                tv_fail.setBackgroundResource(R.drawable.bg_ky_records_status_red);
                tv_fail.setText("失败，可能你领过了。");
                toast_fail.setView(view_fail);
                toast_fail.setGravity(Gravity.CENTER, 0, 0);
                toast_fail.show();
                break;
            case 93: // 领取失败
                Toast toast_failwx = new Toast(context);
                View view_failwx = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tv_failwx = (TextView) view_failwx.findViewById(R.id.ky_records_toast_jifen);
                tv_failwx.setBackgroundResource(R.drawable.bg_ky_records_status_red);
                tv_failwx.setText("领取失败，再试试吧。");
                toast_failwx.setView(view_failwx);
                toast_failwx.setGravity(Gravity.CENTER, 0, 0);
                toast_failwx.show();
                break;
            case 1: // 加载成功
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);

                // Page 1 replaces everything, so old rows are dropped before appending; later
                // pages only end the load-more animation and append.
                if (page == 1) {
                    all_data.clear();
                    page_data.clear();
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                // This is measured on the page just fetched. A page shorter than 10 means there
                // are no more rows, so load-more is turned off; a full page keeps it on.
                if (dataPage.getFinishdata().size() < 10) {
                    listView.setPullLoadEnable(false,true);
                } else {
                    listView.setPullLoadEnable(true,true);
                }

                page_data.addAll(dataPage.getFinishdata());//分页数据
                // Both lists grow by the same rows; for example, after pages of 10 and 4 rows
                // all_data holds 14.
                all_data.addAll(dataPage.getFinishdata());//累计数据
                adapter.setList((ArrayList<ScientificServiceOrder>)all_data);
                 // The record's advance flag is honored only when page 1 arrives.
                 if(page==1){ if(dataPage.getAdvanceflow()==1){ adapter.setShowSedJifen(1); }}
                adapter.notifyDataSetChanged();

                break;
            case 0: // 无数据
                listView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                none.setVisibility(View.VISIBLE);
                break;
            case -1: // 加载失败
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    // Rolling the counter back makes the next load-more ask for the same page: a
                    // failed page 3 leaves page at 2, and the next onLoadMore raises it to 3
                    // again.
                    page--;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
            case -2: // 没有更多内容
                // An empty first page shows the no-data views; an empty later page just turns
                // load-more off.
                if (page == 1) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    none.setVisibility(View.VISIBLE);
                } else {
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false,true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载失败，显示无数据界面
     */
    private void noneData() {
        // Called from both the UI thread and the worker; it only posts a code, so the views change
        // later in processHandlerMessage.
        if (all_data != null && all_data.size() > 0) {
            handler.sendEmptyMessage(-1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // An offline refresh stops the spinner and leaves page unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            initData();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
        } else {
            // page is raised before the fetch; processHandlerMessage lowers it again on code -1.
            page++;
            initData();
        }
    }


}
