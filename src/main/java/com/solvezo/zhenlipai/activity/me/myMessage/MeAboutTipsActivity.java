/*
 * Lists system notices for the user, read from a local database through MeAboutBusiness, and opens
 * a notice's detail page through a web-view route on tap. onCreate runs getIntentData,
 * initInstance, initWidget and initData in order, so the adapter exists before the list takes it
 * and the views exist before initData fills them. Pull-to-refresh fetches notices from the web on
 * a worker thread; when any arrive, it re-reads the database into tipssList and posts code 9.
 * processHandlerMessage turns the integer codes into view changes and toasts, and load-more stays
 * switched off.
 */
package com.solvezo.zhenlipai.activity.me.myMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeAboutTipsAdapter;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeAboutBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeAboutTipsActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener {
    private YListView listView;
    private ProgressBar progressBar;
    private TextView none;
    private TextView title_;

    /**
     * Starts as the empty list the adapter is built with; initData and onRefresh replace it with
     * the database result.
     */
    private ArrayList<MeAboutSystemTips> tipssList = new ArrayList<MeAboutSystemTips>();

    private Handler handler = new WeakHandler(this);

    private MeAboutBusiness mab;
    private MeAboutTipsAdapter adapter;

    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meabout_tips);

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
    }

    @Override
    protected void initData() {
        super.initData();

        try {//加载本地缓存的系统通知
            // The cast is inside the try, so any failure keeps the empty initial list, and the
            // none view is shown.
            tipssList = (ArrayList<MeAboutSystemTips>) mab.getNeedreadSystemTipsFromDb(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tipssList != null && tipssList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            none.setVisibility(View.GONE);
            adapter.setList(tipssList);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        }

        listView.stopLoadMore();
        listView.setPullLoadEnable(false, false);

        // The spinner is hidden once the local read is done, whether or not it found notices.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        mab = MeAboutBusinessImpl.getInstance(context);
        adapter = new MeAboutTipsAdapter(context, mab, userId, token, tipssList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_ = (TextView) findViewById(R.id.title);
        title_.setText("系统通知");
        title_.setVisibility(View.VISIBLE);

        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.meabout_tips_progressBar);
        none = (TextView) findViewById(R.id.meabout_tips_none);

        listView = (YListView) findViewById(R.id.meabout_tips_list);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.btn1_tv) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // A state of 0 is treated as no connection: code 8 stops the refresh and shows a toast.
        int netState = NetworkDetector.note_Intent(context);
        if (netState == 0) {
            handler.sendEmptyMessage(8);
        } else {
            new Thread(() -> {
                List<MeAboutSystemTips> newtips = new ArrayList<>();
                try {
                    // If the fetch throws, code 7 stops the refresh; newtips then keeps the empty
                    // list, so the check below posts 7 again.
                    newtips = mab.getMeAboutSystemTipsDataFromWeb(userId, token);
                } catch (Exception e) {
                    handler.sendEmptyMessage(7);
                    e.printStackTrace();
                }

                if (newtips != null && newtips.size() > 0) {
                    try {
                        // The re-read list is written to tipssList on this worker thread; message
                        // 9 then shows whatever the field holds when it runs.
                        tipssList = (ArrayList<MeAboutSystemTips>) mab.getNeedreadSystemTipsFromDb(userId);
                        handler.sendEmptyMessage(9);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(7);
                }
            }).start();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is turned off each time it fires, so paging never starts.
        listView.stopLoadMore();
        listView.setPullLoadEnable(false, false);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Log.i("me tips onItemClick", "arg1" + arg1);
        Log.i("me tips onItemClick", "arg2" + arg2);
        Log.i("me tips onItemClick", "arg3" + arg3);
        // Positions are one ahead of tipssList indices, so position 1 is the first notice; its
        // pushDetail becomes the page address.
        String pushDetail = tipssList.get(arg2 - 1).getPushDetail();
        // The Intent only gathers the two extras; getExtras hands them as a Bundle to the
        // "/web/x5/main" route, with "小珍提示" as the page name.
        Intent intent = new Intent();
        intent.putExtra("url", pushDetail);
        intent.putExtra("name", "小珍提示");
        FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent.getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Every message hides the progress bar first, whatever its code.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            case 1:
                // Code 1 shows the list without checking tipssList for items, while code 0 shows
                // the none view instead.
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                adapter.setList(tipssList);
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            case 7:
                listView.stopRefresh();
                break;
            case 8:
                listView.stopRefresh();
                Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                // Shows the list reloaded on the worker thread and ends the pull-to-refresh
                // spinner.
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                adapter.setList(tipssList);
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                break;
            case -2:
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
        }
    }

    private String timeFormat() {
        // Formats the current time with the pattern from the dataformat string resource.
        SimpleDateFormat formatter = new SimpleDateFormat(
                context.getResources().getString(R.string.dataformat));
        return formatter.format(new Date(System.currentTimeMillis())); // 当前时间
    }
}
