/*
 * Shows the list of scientific services for one service type and opens the detail screen for a
 * tapped entry. onCreate runs a fixed sequence: read the type bean from the intent, create the
 * business object and adapter, bind the views, then fetch. Both the first fetch and
 * pull-to-refresh run the web call on a worker thread, store the result in servicecoms and post
 * code 7, 8 or 9 to the handler. processHandlerMessage switches on those codes to toggle the list
 * and the empty view and to end the refresh animation. servicecoms is written on the worker thread
 * and read on the UI thread when a message is handled.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ScientificServiceAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScienRearchSericeBean;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScientificServiceListActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener {
    private ImageView back;
    private TextView title_;
    private TextView none;
    private ProgressBar progressBar;
    private YListView listView;
    private ScientificServiceAdapter adapter;
    private ArrayList<ScientificService> servicecoms = new ArrayList<ScientificService>();
    private ScientificServiceBusiness scientificServiceBusiness;
    /**
     * Type whose services are listed. Its id is the request parameter and its name is the screen
     * title and the title given to each item.
     */
    private ScienRearchSericeBean serviceBean;
    private Handler handler = new WeakHandler(this);

    /**
     * The call order matters. getIntentData must come first because initInstance and initWidget
     * read serviceBean. initInstance must precede initWidget because the list is bound to the
     * adapter it creates. initData runs last, once the business object and views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyan_scentificservice_list);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing or non-serializable extra leaves serviceBean null, which the fallback below
        // handles.
        serviceBean = (ScienRearchSericeBean) getIntent().getExtras().getSerializable("ScientificService");
        if (null == serviceBean) {
            // Default type: id "1" and an empty name, so the title shows blank.
            serviceBean = new ScienRearchSericeBean();
            serviceBean.setTypeId("1");
            serviceBean.setTypeName("");
            Log.i("serviceBean", "null 1");
        } else {
            Log.i("serviceBean not null", "  " + serviceBean.getTypeName());
        }
        Log.i("serviceBeannonull", "  " + serviceBean.getTypeName() + serviceBean.getTypeId());
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is treated as no connection and posts 8, the no-network case.
        if (NetworkDetector.note_Intent(context) == 0) {
            handler.sendEmptyMessage(8);
        } else {
            new Thread(() -> {
                try {
                    // The string id is parsed to an int, so "1" becomes 1. A non-numeric id throws
                    // here and is caught below.
                    servicecoms = (ArrayList<ScientificService>) scientificServiceBusiness.getScentificServiceComsFromWeb(userId, token, new Integer(serviceBean.getTypeId()));
                } catch (Exception e) {
                    // On failure servicecoms keeps its previous value, so the check below sees
                    // either the starting empty list or the last data.
                    e.printStackTrace();
                }
                // A null or empty result posts 7, so an empty list and a failed fetch show the
                // same empty view.
                if (null != servicecoms && servicecoms.size() > 0) {
                    handler.sendEmptyMessage(9);//刷新
                } else {
                    handler.sendEmptyMessage(7);
                }
            }).start();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        // The adapter starts with the initially empty servicecoms list and the type name from
        // serviceBean.
        adapter = new ScientificServiceAdapter(context, userId, token, servicecoms, serviceBean.getTypeName());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_ = (TextView) findViewById(R.id.title);
        title_.setText(serviceBean.getTypeName());
        title_.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.scentificservice_progressBar);
        none = (TextView) findViewById(R.id.scentificservice_none);
        listView = (YListView) findViewById(R.id.scentificservice_list);

        listView.setOnItemClickListener(this);
        // Registers this activity for the pull-to-refresh and load-more callbacks, onRefresh and
        // onLoadMore.
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            handler.sendEmptyMessage(8);
        } else {
            new Thread(() -> {
                try {
                    servicecoms = (ArrayList<ScientificService>) scientificServiceBusiness.getScentificServiceComsFromWeb(userId, token, new Integer(serviceBean.getTypeId()));
                } catch (Exception e) {
                    // Unlike initData, an exception here posts 7 and returns at once instead of
                    // falling through to the size check.
                    handler.sendEmptyMessage(7);
                    e.printStackTrace();
                    return;

                }

                if (null != servicecoms && servicecoms.size() > 0) {
                    handler.sendEmptyMessage(9);//刷新
                } else {
                    handler.sendEmptyMessage(7);
                }
            }).start();
        }
    }

    /**
     * Each request returns the whole list with no paging parameter, so load-more only stops its
     * indicator and disables itself.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        listView.setPullLoadEnable(false, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("me tips onItemClick", "arg2" + position);
        Log.e("me tips onItemClick", "arg3" + id);
        // position is offset by one for the list header
        if (servicecoms != null && servicecoms.size() > position - 1) {
            ScientificService scientificService = servicecoms.get(position - 1);
            scientificService.getPicurl();
            // The detail screen gets the type name as the item's title. The item's own service
            // type id is passed as a string under "servicetypeid".
            scientificService.setTitle(serviceBean.getTypeName());
            Intent intent = new Intent(context, ScientificServiceDetailActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("ScientificService", scientificService);
            mbundle.putString("servicetypeid", scientificService.getServiceTypeId() + "");
            intent.putExtras(mbundle);
            startActivity(intent);
        } else {
            Log.e("me tips onItemClick", "null");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each message hides the progress bar first, so the spinner is gone after the first response
     * of any kind.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 7://刷新失败
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                break;
            case 8://无网络
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                break;

            case 9://刷新得到数据
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                // servicecoms was replaced by a new list on the worker thread, so it is handed to
                // the adapter again before notifyDataSetChanged.
                adapter.setList(servicecoms);
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                // Load-more stays off after every successful refresh, since one request already
                // returns all items.
                listView.setPullLoadEnable(false, false);
                break;
            // Codes 0, 1 and -2 mirror 7 and 9 but end a load-more instead of a refresh.
            case 0:
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            case 1:
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                adapter.setList(servicecoms);
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            case -2:
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            default:
                break;
        }
    }

    private String timeFormat() {
        // The pattern comes from the dataformat string resource. java.sql.Date extends
        // java.util.Date, so SimpleDateFormat accepts it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

}
