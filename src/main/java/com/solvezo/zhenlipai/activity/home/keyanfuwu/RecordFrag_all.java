/*
 * Lists the user's booking records in a fragment, built from five categories that one web call
 * returns together as a KYAllBookRecord. initData runs that call on a worker thread, keeps the
 * reply in dataPage, and signals processHandlerMessage with a code through handler. Case 1 then
 * flattens the categories into page_data and appends them to all_data, the list the adapter was
 * built with. Pull-to-refresh is off, so extra pages come from load-more, and reloads come from
 * codes such as 55, 111 and 222. handler is also given to the adapter, and codes 89 to 93 show
 * toasts about collecting points.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class RecordFrag_all extends BaseFragment implements YListView.IXListViewListener {

    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    // 当前页数
    private int page = 1;
    /**
     * Root view inflated in onCreateView; initWidget finds the list, progress bar and no-data
     * views through it.
     */
    private View view;
    // 界面组件
    private KYBookRecordsAdapter adapter;
    private YListView listView;
    private TextView none;
    private ProgressBar progressBar;
    private ScientificServiceBusiness scientificServiceBusiness;

    // 获取的全部数据ss
    private List<ScientificServiceOrder> all_data = new ArrayList<ScientificServiceOrder>();
    /**
     * Scratch list that case 1 rebuilds from dataPage's categories before appending it to
     * all_data.
     */
    private List<ScientificServiceOrder> page_data = new ArrayList<ScientificServiceOrder>();
    private RelativeLayout noData;
    /**
     * Latest reply from the web call. The worker thread in initData writes it and case 1 reads it.
     * It starts as the record created here and keeps its previous value whenever the call is
     * skipped.
     */
    private KYAllBookRecord dataPage = new KYAllBookRecord();
    /**
     * Passed to the adapter as well, so codes sent from there and from initData's worker all reach
     * processHandlerMessage.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_ky_records_frag1, container, false);
        // Makes the host activity's window pan instead of resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must run before initWidget, because initWidget hands the adapter that
        // initInstance builds to the list.
        initInstance();
        initWidget(); // findViews
        initData(); // Get data from net
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        adapter = new KYBookRecordsAdapter(context, (ArrayList<ScientificServiceOrder>) all_data, userId + "",
                token, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = (YListView) view.findViewById(R.id.recordfrg1_list);
        // Pull-to-refresh is switched off, so reloads go through initData directly, from load-more
        // or from handler codes.
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view12, position, id) -> {
            Intent intent = new Intent(context, OrderDetailActvity.class);
            Bundle bundle = new Bundle();
            // The clicked position is shifted down by one, treating position 0 as a non-data row,
            // before it indexes all_data.
            bundle.putSerializable("order", all_data.get(position - 1));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        progressBar = (ProgressBar) view.findViewById(R.id.recordfrg1_pbar);
        none = (TextView) view.findViewById(R.id.recordfrg1_nodata);
        noData = (RelativeLayout) view.findViewById(R.id.recordfrg1_nodata_ly);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is taken as no connection; noneData then keeps the current rows with a
        // toast or shows the no-data views.
        if (NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
            noneData();
        }else{
            new Thread(() -> {
                try {
                    // When isTourist is 2 the call is skipped, and the check below runs on
                    // whatever dataPage already holds.
                    if (spu.loadIntPrefer("isTourist") != 2)
                        dataPage = scientificServiceBusiness.getAllBookRecordV2http(userId, token, page);
                    // Code -2 is sent only when all five category lists are empty; one non-empty
                    // list is enough for code 1.
                    if (dataPage.getFinishdata().size()<=0&&dataPage.getOrderdata().size()<=0&&dataPage.getServicedata().size()<=0&&dataPage.getCanceldata().size()<=0&&dataPage.getOverdata().size()<=0 )
                        handler.sendEmptyMessage(-2);
                    else
                        handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // Runs on the worker thread; noneData only queues a code on handler, so the
                    // views are still changed in processHandlerMessage.
                    noneData();
                    e.printStackTrace();
                }
            }).start();
        }
    }

    private int showSingJifen = -1, showSedJifen = -1;

    @Override
    public void processHandlerMessage(Message msg) {
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -222:
                Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT).show();
                break;
            case -111:
                Toast.makeText(context, "订单取消失败", Toast.LENGTH_SHORT).show();
                break;
            // After a cancel or delete, both lists are emptied and page 1 is fetched again, so the
            // rows are rebuilt from a fresh reply.
            case 111:
                Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
                page = 1;
                progressBar.setVisibility(View.VISIBLE);
                all_data.clear();
                page_data.clear();
                initData();
                break;
            case 222:
                Toast.makeText(context, "订单已删除", Toast.LENGTH_SHORT).show();
                page = 1;
                progressBar.setVisibility(View.GONE);
                all_data.clear();
                page_data.clear();
                initData();
                break;

            case 1:
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);

                // Page 1 replaces everything shown; a later page keeps all_data and only stops the
                // load-more footer.
                if (page == 1) {
                    all_data.clear();
                    page_data.clear();
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }

                // The categories are flattened in a fixed order: finish, order, service, cancel,
                // then over records. Row positions in all_data follow this order, and the item
                // click and codes 89 to 91 index into it.
                page_data.clear();
                page_data.addAll(dataPage.getFinishdata());
                page_data.addAll(dataPage.getOrderdata());
                page_data.addAll(dataPage.getServicedata());
                page_data.addAll(dataPage.getCanceldata());
                page_data.addAll(dataPage.getOverdata());
                all_data.addAll(page_data);

                // The count is taken after this page is appended.
                if (all_data.size() < 10) {
                    // For example, 6 records on page 1 turn load-more off, while 10 records on
                    // page 1 plus 3 on page 2 make 13 and keep it on.
                    listView.setPullLoadEnable(false, true);
                } else {
                    listView.setPullLoadEnable(true, true);
                }

                // Only writes each order's state to the log; nothing is changed.
                for (int i = 0; i < all_data.size(); i++) {
                    Log.i("==", "jjjj" + all_data.get(i).getOrderState());
                }
                // The three reward flags are read only from page 1's reply. This code only ever
                // sets them to 1 and never sets them back.
                if(page==1){
                    if (dataPage.getAdvanceflow() == 1) {
                        adapter.setShowSingJifen(1);
                    }
                    if (dataPage.getFinishflow() == 1) {
                        adapter.setShowSedJifen(1);
                    }
                    if (dataPage.getEvaluateflow() == 1) {
                        adapter.setShowCmtJifen(1);
                    }
                }

            // setList receives the same all_data object the adapter was built with; the notify
            // redraws the appended rows.
            adapter.setList((ArrayList<ScientificServiceOrder>) all_data);
            adapter.notifyDataSetChanged();
            break;
            case 0: // 无网络或无数据
                listView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                none.setVisibility(View.VISIBLE);

                break;
            case -1:
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    // Lowering page after a failed load-more makes the next load-more ask for the
                    // same page again. Example: page 2 fails, page returns to 1, and the next
                    // load-more requests 2.
                    page -= 1;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
            case -2:
                // An empty later page ends loading and turns load-more off, leaving the rows
                // already shown in place.
                if (page == 1) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    none.setVisibility(View.VISIBLE);
                } else {
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
            // Fetches the current page again without clearing anything; case 1 then rebuilds on
            // page 1 or appends on later pages.
            case 55:
                initData();
                break;
            // arg1 is used directly as an index into all_data, without the one-row shift the item
            // click applies. That row's advance flow is set to 1 and the list is redrawn before a
            // centered custom toast announces the points.
            case 89:
            case 90:
                int position = msg.arg1;
                all_data.get(position).setAdvanceFlow(1);
                adapter.setList((ArrayList<ScientificServiceOrder>) all_data);
                adapter.notifyDataSetChanged();
                Toast toast = new Toast(context);
                View view = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tvjifen = (TextView) view.findViewById(R.id.ky_records_toast_jifen);
                tvjifen.setText("恭喜你获得600积分");
                toast.setView(view);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                break;
            // Same steps as codes 89 and 90; only the toast text differs.
            case 91:
                int position1 = msg.arg1;
                all_data.get(position1).setAdvanceFlow(1);
                adapter.setList((ArrayList<ScientificServiceOrder>) all_data);
                adapter.notifyDataSetChanged();
                Toast toast1 = new Toast(context);
                View view1 = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tvjifen1 = (TextView) view1.findViewById(R.id.ky_records_toast_jifen);
                tvjifen1.setText("恭喜你获得500积分");
                toast1.setView(view1);
                toast1.setGravity(Gravity.CENTER,0,0);
                toast1.show();
                break;
            // Codes 92 and 93 leave the list unchanged and show the same custom toast on a red
            // background, with a failure message.
            case 92:
                Toast toast2 = new Toast(context);
                View view2 = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tvjifen2 = (TextView) view2.findViewById(R.id.ky_records_toast_jifen);
                tvjifen2.setBackgroundResource(R.drawable.bg_ky_records_status_red);
                tvjifen2.setText("失败，可能你领过了。");
                toast2.setView(view2);
                toast2.setGravity(Gravity.CENTER,0,0);
                toast2.show();
                break;
            case 93:
                Toast toast3 = new Toast(context);
                View view3 = View.inflate(context, R.layout.ky_bookrecord_toast,null);
                TextView tvjifen3 = (TextView) view3.findViewById(R.id.ky_records_toast_jifen);
                tvjifen3.setBackgroundResource(R.drawable.bg_ky_records_status_red);
                tvjifen3.setText("领取失败，再试试吧。");
                toast3.setView(view3);
                toast3.setGravity(Gravity.CENTER,0,0);
                toast3.show();
            break;
        }

    }

    /**
     * 无网络或网络错误无数据
     */
    private void noneData() {
        // With records on screen, -1 keeps them and undoes a load-more's page step. With none, 0
        // hides the list and shows both no-data views.
        if (null != all_data && all_data.size() > 0) {
            handler.sendEmptyMessage(-1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    // ***********************************************************************************************
    // Implement - IXListViewListener
    // ***********************************************************************************************
    @Override
    public void onRefresh() {
        int netWorkType = NetworkDetector.note_Intent(context);
        if (0 == netWorkType) {
            listView.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
        } else {
            // Resetting page to 1 makes case 1 clear both lists before adding the new reply.
            page = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore() {
        int netWorkType = NetworkDetector.note_Intent(context);
        if (0 == netWorkType) {
            listView.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
        } else {
            // page is raised before the call; case -1 lowers it again if the call fails and rows
            // are already shown.
            page++;
            initData();
        }
    }

}
