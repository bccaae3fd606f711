/*
 * Shows a finished hospital ranking that arrives through the launching Intent, and lets the user
 * close the screen or share the result. getIntentData has to run before initWidget, because the
 * list adapter is built from the items read there. When a share completes, a background thread may
 * ask the server for reward points. It then posts back to the UI thread only while the activity is
 * still alive, and logs any points gained.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSortSuccessAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RankSortSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<HosSortBean> items = new ArrayList<HosSortBean>();
    private ListView listView;
    private String shareUrl;
    private Sharemsg sharemsg;

    /**
     * Points returned by the most recent share reward request. Written on the worker thread and
     * read on the UI thread; 0 means nothing was awarded.
     */
    private int integral = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_sortsuccess_activity);
        // Order matters: initWidget hands items to the adapter, so the extras must already be
        // loaded.
        getIntentData();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        shareUrl = getIntent().getStringExtra("shareUrl");
        sharemsg = getIntent().getParcelableExtra("sharemsg");
        items = getIntent().getParcelableArrayListExtra("hosSortlist");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("排列成功");
        title.setTextColor(Color.parseColor("#313131"));
        title.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter is bound once, with the list received from the Intent.
        listView.setAdapter(new RankSortSuccessAdapter(context, items));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the text button and the back icon just close the screen.
            case R.id.button1_tv:
            case R.id.btn1_iv:
                this.finish();
                break;
            case R.id.button2_tv:
                // Without share content from the Intent, the share button does nothing.
                if (sharemsg != null) {
                    // The share URL fills two argument slots, and the unused fields are passed as
                    // empty strings with a false flag.
                    Bundle data = ShareUtil.createShareArguments(sharemsg.getSharedesc(), sharemsg.getSharetitle(), shareUrl,
                            shareUrl, sharemsg.getShareimg(), "", "", "", "", "", false);
                    data.putString("desribe", "");
                    ShareUtil.shareTo(RankSortSuccessActivity.this, data, new ShareUtil.ShareCallback() {
                        @Override
                        public void onComplete(String shareType, HashMap<String, Object> hashMap) {
                            // The points request goes over the network, so it runs off the UI
                            // thread.
                            new Thread(() -> {
                                try {
                                    // Reset first so that a value from an earlier share is never
                                    // logged again.
                                    integral = 0;
                                    // Points are requested with code 14 only when a share type is
                                    // reported, the list holds at least 10 entries and the target
                                    // is "WechatMoments". With 9 items, for example, integral
                                    // stays 0 and nothing is logged.
                                    if (shareType != null) {
                                        // 榜单
                                        if (items.size() >= 10) {

                                            // 图文分享朋友圈
                                            if (shareType.equals("WechatMoments")) {
                                                // 增加积分
                                                integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 14);
                                            }

                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {

                                    // finally also runs after an exception. The UI callback is
                                    // skipped once the activity is finishing or destroyed.
                                    if (!isFinishing() && !isDestroyed()) {
                                        runOnUiThread(() -> {

                                            if (integral > 0) {
                                                Log.i("本次分享获得===", integral + "积分");
                                            }

                                        });
                                    }

                                }
                            }).start();
                        }

                        // Share errors and cancellations are ignored.
                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
        }
    }
}
