/*
 * Shows one patient's services on a single scrolling list. A header holds the current services
 * taken from the patient extra, a VIP service list with prices for this patient, and a loading
 * area; the rows below the header are a paged service history. onCreate reads the extras, builds
 * the list and header, then starts background threads that fetch the VIP entries and the history
 * page. History results come back as message codes on myHandler and are applied in
 * processHandlerMessage. Codes 10 to 12 open the pricing dialog, recommend a service or open the
 * settings screen; a confirmed price is sent over HTTP and reported back as code 5 or -5.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.Mapbean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientMapbean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.ServiceHistoryBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter.CurrentServiceAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter.HistoryServiceAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter.VipServiceAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.MyserviceConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.HomeRM_Adapter;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CurrentServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener, PopSetFragment.DialogListener {
    private ImageView cur_service_iv;
    private TextView cur_service_time_tv;
    private TextView cur_service_price_tv;
    private TextView cur_service_tv;

    private CurrentServiceAdapter currentServiceAdapter;

    private MSwipeRefreshLayout refreshLayout;
    private SmartListView lv_rm;
    private HistoryServiceAdapter historyServiceAdapter;

    private View header_c;
    private HomeBeanV4 homeBeanV4;
    private HomeRM_Adapter adapter;


    /**
     * Handed to VipServiceAdapter and used by the worker threads; each message code it carries is
     * a case in processHandlerMessage.
     */
    private Handler myHandler = new WeakHandler(this);

    private List<HomeBeanV4.Bean> beanList = new ArrayList<>();
    private List<ServiceHistoryBean> historyList = new ArrayList<>();

    private ProgressBar progress_bar;
    private TextView nodata_tv;
    private RelativeLayout loadmsg_rl;
    /**
     * A 1-based history page. Refresh sets it back to 1, load-more raises it, and a failed or
     * empty later page lowers it again.
     */
    private int page = 1;
    private VipServiceAdapter vipServiceAdapter;
    /**
     * The VIP fetch thread replaces this list as a whole, and the new list is then passed to the
     * adapter with setList. Cases 5, 10 and 11 index into it.
     */
    private List<Mapbean> vipMapbeanList = new ArrayList<>();
    /**
     * Stays this empty list unless the patient extra carries at least one entry.
     */
    private List<PatientMapbean> curMapbeanList = new ArrayList<>();


    private TextView no_service_tv;
    private String mypatientGuid;
    private MyPatient myPatient;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_service);
        Log.i("onCreate", "getIntentData");


        // The order matters: initWidget reads myPatient, initData's threads touch the adapters and
        // views that initWidget creates, and loadingWidget uses header views that exist only after
        // initWidget.
        getIntentData();
        initInstance();
        initWidget();
        initData();
        loadingWidget();
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        mypatientGuid = getIntent().getStringExtra("mypatientGuid");
        myPatient = getIntent().getParcelableExtra("myPatient");
        Log.i("BBBBBBB", "===" + (myPatient == null ? "mypatient==null" : (myPatient.getMapbeanList() != null ? "myPatient.getMapbean()!=null?" : "myPatient.getMapbean()==null?")));
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        ImageView btn_v = (ImageView) findViewById(R.id.btn1_iv);
        btn_v.setImageResource(R.drawable.gdl_blue_back);
        btn_v.setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("当前服务");
        btn_v.setOnClickListener(this);

        // Only a non-empty list replaces the default. Otherwise the adapter keeps the empty list
        // and no_service_tv is shown further down.
        if (myPatient != null && myPatient.getMapbeanList() != null && myPatient.getMapbeanList().size() > 0) {
            curMapbeanList = myPatient.getMapbeanList();
        } else {
            Log.i("BBBBBBB", (myPatient == null ? "mypatient==null" : (myPatient.getMapbeanList() != null ? "myPatient.getMapbean()!=null?" : "myPatient.getMapbean()==null?")));
        }


        //刷新
        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);


        lv_rm = (SmartListView) findViewById(R.id.lv_rm);

        adapter = new HomeRM_Adapter(this, R.layout.home_list_item, beanList, userId + "", token, UserAgent(), userName);

        historyServiceAdapter = new HistoryServiceAdapter(R.layout.myservice_history_item, historyList);

        currentServiceAdapter = new CurrentServiceAdapter(R.layout.mysrvice_current_item, curMapbeanList);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent because it is attached as a list header. The VIP and
        // current-service lists and the loading views then scroll together with the history rows.
        header_c = inflater.inflate(R.layout.myservice_currentservice_header, null, false);
        no_service_tv = header_c.findViewById(R.id.no_service_tv);
        loadmsg_rl = header_c.findViewById(R.id.loadmsg_rl);
        nodata_tv = header_c.findViewById(R.id.nodata_tv);
        progress_bar = header_c.findViewById(R.id.progress_bar);
        cur_service_tv = header_c.findViewById(R.id.cur_service_tv);
        cur_service_time_tv = header_c.findViewById(R.id.cur_service_time_tv);
        cur_service_iv = header_c.findViewById(R.id.cur_service_iv);
        Log.i("BBBBBBB", (myPatient == null ? "mypatient==null" : (myPatient.getMapbeanList() == null ? "myPatient.getMapbean()==null?" : "myPatient.getMapbean()!=null?")));

        vipServiceAdapter = new VipServiceAdapter(context, vipMapbeanList, myHandler);
        ExpandFullListView mylv = header_c.findViewById(R.id.mylistview);
        mylv.setAdapter(vipServiceAdapter);
        ExpandFullListView mylv_cur = header_c.findViewById(R.id.mylistview_cur);
        mylv_cur.setAdapter(currentServiceAdapter);

        // Shows the "no service" text when the patient brought no current services.
        if (curMapbeanList == null || curMapbeanList.size() == 0) {
            no_service_tv.setVisibility(View.VISIBLE);
        } else {
            no_service_tv.setVisibility(View.GONE);
        }
        // The header is added before the adapter is set, which is the order older ListView
        // versions require.
        lv_rm.addHeaderView(header_c);
        lv_rm.setAdapter(historyServiceAdapter);
        // Turns on the load-more callback, so reaching the end of the list calls onListViewLoad.
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        try {
            // If this lookup throws, user stays null, and tuijian then skips sending the
            // recommendation.
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initVipData();


        initHistoryData();
    }

    /**
     * The header's loading area has three states: loading (spinner shown), success (area hidden)
     * and failure (no-data text shown without the spinner).
     */
    private void loadingWidget() {
        loadmsg_rl.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void loadSuccessWidget() {
        loadmsg_rl.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
    }

    private void loadFailWidget() {
        loadmsg_rl.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);
    }


    /**
     * 加载vip 服务数据
     */

    private void initVipData() {
        new Thread(() -> {
            try {
                // Runs off the main thread. If the call throws, the earlier list stays in place.
                vipMapbeanList = MyserviceConn.getPatserviceDataFromHttp(userId + "", token, mypatientGuid);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Skips the UI update once the activity is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            // A null or empty result leaves the adapter showing whatever it
                            // already had.
                            if (vipMapbeanList != null && vipMapbeanList.size() > 0) {
                                //设置值
                                vipServiceAdapter.setList(vipMapbeanList);
                                vipServiceAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /***
     * 加载历史服务数据
     */
    private void initHistoryData() {
        new Thread(() -> {
            try {
                // Written on the worker thread and read later by case 1 of processHandlerMessage,
                // which adds these rows to the adapter.
                historyList = MyserviceConn.getConsultrecordsFromHttp(userId + "", token, mypatientGuid, page);

            } catch (Exception e) {
                e.printStackTrace();
                // A failure is turned into null, so the finally block below reports it as -1.
                historyList = null;
            } finally {

                // An empty page is treated the same as a failure and sends -1, which steps page
                // back when it is above 1.
                if (historyList != null && historyList.size() != 0) {
                    myHandler.sendEmptyMessage(1);
                } else {
                    myHandler.sendEmptyMessage(-1);
                }
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            // Both the pull-to-refresh spinner and the load-more indicator are
                            // cleared whatever the outcome, so neither is left spinning.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (lv_rm.isLoading()) {
                                lv_rm.setLoading(false);
                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {

        // A refresh is ignored while a load-more is running. This keeps two history fetches from
        // racing on page and historyList.
        if (lv_rm.isLoading()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // A refresh reloads the user, the VIP entries and history page 1; case 1 then replaces the
        // history rows instead of appending.
        page = 1;
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onListViewLoad() {
        // Raised before the fetch. For example, with two pages shown, this asks for page 3.
        page++;
        initHistoryData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22 is the request code used in case 12. Any non-null result reloads the VIP entries, and
        // resultCode is not checked.
        if ((requestCode == 22) && (data != null)) {
            initVipData();
        } else {
            Log.i("onActivityResult", "requestCode=" + requestCode);
        }

    }

    /**
     * Runs each message code posted to myHandler by the worker threads and the VIP adapter.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -5: //重新定价失败
                Toast.makeText(context, "重新定价失败!", Toast.LENGTH_LONG).show();
                break;
            case -1:  //加载列表失败
                // Only the first page switches to the failure view. An empty or failed later page
                // leaves the rows already shown untouched and is asked for again at the next
                // load-more.
                if (page == 1) {
                    loadFailWidget();
                } else {
                    page--;
                }
                break;
            case 1://加载列表成功
                loadSuccessWidget();
                if (page == 1) {
                    header_c.setVisibility(View.VISIBLE);
                    historyServiceAdapter.replaceData(historyList);
                } else {
                    historyServiceAdapter.addAll(historyList);
                }
                break;
            case 5: //重新定价成功
                Toast.makeText(context, "重新定价成功!", Toast.LENGTH_LONG).show();
                // arg1 is the datatype sent by setMyserviceToHttp, which equals the priced entry's
                // key, and arg2 is the new price. The row updated is key minus 1, clamped at 0.
                // For example, key 2 gives row 1, and key 0 gives -1, which is clamped to row 0.
                int intext = msg.arg1;
                int num = msg.arg2;

                intext = intext - 1;
                if (intext < 0) {
                    intext = 0;
                }
                vipMapbeanList.get(intext).setValue("" + num);
                vipServiceAdapter.notifyDataSetChanged();
                break;
            case 10: //弹出定价对话框
                // arg1 is a row index into vipMapbeanList. An index past its end is ignored.
                int valueN = msg.arg1;
                if (vipMapbeanList == null || vipMapbeanList.size() <= valueN) {
                    break;
                }
                String danweiStr = "";
                Mapbean mapbean = vipMapbeanList.get(valueN);
                // Chooses the unit text used as the input hint. Any key other than 1, 2 or 3
                // leaves the hint empty.
                switch (mapbean.getKey()) {
                    case 1:
                        danweiStr = context.getString(R.string.img_ask_dw);
                        break;
                    case 2:
                        danweiStr = context.getString(R.string.phone_ask_dw);
                        break;
                    case 3:
                        danweiStr = context.getString(R.string.private_doc_dw);
                        break;
                }
                // Passes key + 1 as "from", so key 1 becomes 2. getDialogListenerSetResult
                // subtracts the 1 again.
                popSetDialogFragment(mapbean.getKey() + 1, danweiStr);
                break;
            case 11: //推荐服务
                int v = msg.arg1;

                if (vipMapbeanList == null || vipMapbeanList.size() <= v) {
                    break;
                }
                //进行推荐
                tuijian(v);
                break;
            case 12: //button 可以跳转到编辑界面
                int from = msg.arg1;
                Intent intent = new Intent(context, MyServiceSetActivity.class);
                // The settings screen is opened with request code 22, and onActivityResult reloads
                // the VIP entries when it returns with data.
                intent.putExtra("from", from + 2); //0变为2

                startActivityForResult(intent, 22);
                break;
        }
    }

    /**
     * 向患者推荐服务
     */
    private void tuijian(int postion) {
        new Thread(() -> {
            try {
                // Sends only when both the patient extra and the user record are present.
                // Otherwise nothing is sent, but the toast below still appears.
                if (myPatient != null && user != null) {
                    String danweiStr = "";
                    Mapbean mapbean = vipMapbeanList.get(postion);
                    switch (mapbean.getKey()) {
                        case 1:
                            danweiStr = context.getString(R.string.img_ask_dw);
                            break;
                        case 2:
                            danweiStr = context.getString(R.string.phone_ask_dw);
                            break;
                        case 3:
                            danweiStr = context.getString(R.string.private_doc_dw);
                            break;
                    }
                    // The price text is "￥", then the entry's value, then the unit string; a value
                    // of "30" gives "￥30" followed by the unit.
                    MyPatientConnection.wxRecommendService(myPatient.getPatientOpenid(), user.getFullName(), vipMapbeanList.get(postion).getKey(), "￥" + vipMapbeanList.get(postion).getValue() + danweiStr, user.getNominationStatus() + "", myPatient.getPatientId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The custom toast is shown whether the send succeeded, failed or was skipped.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.myservice_toast, (ViewGroup) findViewById(R.id.llToast));
                        // set Custom ImageView
                        ImageView image = (ImageView) layout.findViewById(R.id.tvImageToast);
                        image.setImageResource(R.drawable.myservice_rec);
                        // set Custom Title
                        TextView title = (TextView) layout.findViewById(R.id.tvTitleToast);
                        title.setText("Attention");
                        TextView text = (TextView) layout.findViewById(R.id.tvTextToast);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    });
                }
            }
        }).start();
    }


    /**
     * "from" goes into the dialog's arguments and comes back in getDialogListenerSetResult along
     * with the entered number.
     */
    private void popSetDialogFragment(int from, String danwei) {
        //弹出对话框给患者定价
        FragmentManager fm = getSupportFragmentManager();
        PopSetFragment dialog = new PopSetFragment();
        Bundle args = new Bundle();
        args.putString("title", "请针对该患者定价");
        args.putString("editHintStr", danwei);
        args.putInt("from", from);
        dialog.setArguments(args);

        dialog.show(fm, "tag");
        dialog.setDialogLisener(this);
    }

    @Override
    public void cancle() {

    }


    /**
     * pop 结果回调获取dialog返回结果
     */
    @Override
    public void getDialogListenerSetResult(int num, int from) {
        // Undoes the +1 from case 10, so datatype equals the entry's key. For example, from 3
        // gives datatype 2.
        int datatype = from - 1;
        // This blocking spinner is closed by the worker's finally block, or by onDestroy if the
        // activity ends first.
        mydialog = ProgressDialog.show(CurrentServiceActivity.this, "设置中...", "请稍等片刻...", true);
        mydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMyserviceToHttp(num, datatype, mypatientGuid, 0, "");
        Log.i("setMyserviceToHttp", "datavalue=" + num);
        Log.i("setMyserviceToHttp", "datatype=" + datatype);
        Log.i("setMyserviceToHttp", "datavalue=" + num);
        Log.i("setMyserviceToHttp", "phonetype=0");

    }

    /**
     * Shared by the request thread and onDestroy; whichever runs first dismisses it.
     */
    public ProgressDialog mydialog = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mydialog != null) mydialog.dismiss();
    }

    private void setMyserviceToHttp(final int datavalue, final int datatype, final String patguid, final int phonetype, final String json) {
        new Thread(() -> {
            try {
                // A result of 0 is success and sends code 5 with datatype and price. Any other
                // result, or an exception, sends -5.
                int resultViplevel = MyserviceConn.setServiceFromHttp(String.valueOf(userId), token, datavalue, datatype, patguid, phonetype, json, context);
                if (resultViplevel == 0) {
                    Message message = new Message();
                    message.what = 5;
                    message.arg1 = datatype;
                    message.arg2 = datavalue;
                    myHandler.sendMessage(message);
                } else {
                    myHandler.sendEmptyMessage(-5);
                }

            } catch (Exception e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(-5);
            } finally {
                // Called on the worker thread; Dialog.dismiss posts the dismissal to the dialog's
                // own thread.
                if (mydialog != null) {
                    mydialog.dismiss();
                }
            }

        }).start();
    }


    /**
     * Maps service keys 0 to 3 to display names. Any other key yields the empty string.
     */
    String getServiceName(int key) {


        String danweiStr = "";
        switch (key) {
            case 0:
                danweiStr = "免费随访";
                break;
            case 1:
                danweiStr = "图文咨询";
                break;
            case 2:
                danweiStr = "电话咨询";
                break;
            case 3:
                danweiStr = "私人医生";
                break;
        }
        return danweiStr;

    }
}
