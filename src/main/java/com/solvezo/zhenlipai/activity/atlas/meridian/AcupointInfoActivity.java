/*
 * Shows one acupoint's details in four tabs and lets the user share it. onCreate reads the intent,
 * sets the title and tab names, then fetches AcupointInfo on a background thread. The result comes
 * back through a Handler that holds the activity weakly; on success it builds the four tab
 * fragments from the same info, data id and type and binds them to the ViewPager and TabLayout. A
 * completed share starts a background points request and an experience report, and shows a toast
 * when points were granted.
 */
package com.solvezo.zhenlipai.activity.atlas.meridian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.fragment.AcupointSelectionFragment;
import com.solvezo.zhenlipai.activity.atlas.fragment.AttendingFragment;
import com.solvezo.zhenlipai.activity.atlas.fragment.LocationFragment;
import com.solvezo.zhenlipai.activity.atlas.fragment.SummaryFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：经络穴位说明界面
 */
public class AcupointInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    private ImageView share_iv;
    private TextView title_tv;
    private DefineProgressDialog waitDialog;

    private TabLayout mTabLayout;
    private ViewPager content_vp;
    /**
     * Fragments and tab titles are matched by index. The four titles added in initWidget line up
     * with the four fragments added in showFragment, and FindAdapter reads both lists by position.
     */
    private List<Fragment> mFranments = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();

    /**
     * Set to -1 when the intent carries no acupointId, which makes initData skip loading.
     */
    private int acupointId;
    private String acupointName;
    private String typeID, datatype;
    /**
     * Written by the loading thread and read after the Handler's success message. It stays null
     * when loading fails, and showShare then returns without sharing.
     */
    private AcupointInfo mAcupointInfo;
    private String shareurl;


    /**
     * Points granted by the last completed share. The share thread writes it and the toast
     * runnable reads it; it is 0 when no points were granted.
     */
    private int integral;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.share_iv) {
            // The acupoint id is appended as a query: with acupointId 12 the link is shareurl
            // followed by ?meriid=12&type=1.
            showShare(shareurl+"?meriid="+acupointId+"&type=1");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_acupoint_main);
        // Order matters: atlasBusiness must exist before initData uses it, and the intent must be
        // read before initWidget sets the title and before initData checks acupointId.
        initInstance();
        getIntentData();
        initWidget();
        initData();
    }

    private AtlasBusiness atlasBusiness;

    @Override
    protected void initInstance() {
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
    }

    @Override
    protected void getIntentData() {
        acupointId = getIntent().getIntExtra("acupointId", -1);
        acupointName = getIntent().getStringExtra("acupointName");
        typeID=getIntent().getStringExtra("dataid");
        datatype=getIntent().getStringExtra("datatype");
        shareurl=getIntent().getStringExtra("shareurl");
    }

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        // Without a name the title keeps its layout text.
        if (!TextUtils.isEmpty(acupointName)) {
            title_tv.setText(acupointName);
        }

        mTabLayout = (TabLayout) findViewById(R.id.top_tl);
        content_vp = (ViewPager) findViewById(R.id.content_vp);

        // Tab titles in display order; showFragment must add the fragments in this same order.
        mNames.add("概述");
        mNames.add("定位");
        mNames.add("主治");
        mNames.add("取穴");

        waitDialog = new DefineProgressDialog(this);
        // Touching outside does not dismiss the dialog, so it stays until the Handler receives a
        // result.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setMessage("请稍等...");
    }

    @Override
    protected void initData() {
        // With no id there is nothing to load: no dialog is shown and the pager never gets an
        // adapter.
        if (acupointId == -1) {
            return;
        }
        waitDialog.show();
        // The fetch runs off the main thread. Its outcome reaches myHandler only as message 0
        // (info loaded) or 1 (null result or exception).
        new Thread(() -> {
            try {

                mAcupointInfo = atlasBusiness
                        .getAcupointInfo(userId, token, acupointId);
                if (mAcupointInfo != null) {
                    myHandler.sendEmptyMessage(0);
                } else {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void showFragment() {

        // Every tab gets the same AcupointInfo, data id and type; only the attending tab also
        // receives the share URL.
        SummaryFragment summaryFragment = (SummaryFragment) SummaryFragment
                .newInstance(mAcupointInfo,typeID,datatype);
        LocationFragment locationFragment = (LocationFragment) LocationFragment
                .newInstance(mAcupointInfo,typeID,datatype);

        AttendingFragment attendingFragment = (AttendingFragment) AttendingFragment
                .newInstance(mAcupointInfo,typeID,datatype,shareurl);

        AcupointSelectionFragment acupointSelectionFragment = (AcupointSelectionFragment) AcupointSelectionFragment
                .newInstance(mAcupointInfo,typeID,datatype);

        mFranments.add(summaryFragment);
        mFranments.add(locationFragment);
        mFranments.add(attendingFragment);
        mFranments.add(acupointSelectionFragment);

        // Setting the adapter before setupWithViewPager lets the TabLayout build one tab per page,
        // titled by getPageTitle.
        FindAdapter mFindAdapter = new FindAdapter(getSupportFragmentManager(),
                mFranments, mNames);
        content_vp.setAdapter(mFindAdapter);
        mTabLayout.setupWithViewPager(content_vp);
    }

    /**
     * Static, with a weak reference, so pending messages do not keep a finished activity in
     * memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AcupointInfoActivity> mActivityRef;

        public MyHandler(AcupointInfoActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) {
                return;
            }
            AcupointInfoActivity activity = mActivityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped, including
            // the dialog dismissal.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The dialog is dismissed for every result. On failure (1) nothing else happens, so
            // the pager stays empty.
            activity.waitDialog.dismiss();
            switch (msg.what) {
                case 0:
                    activity.showFragment();
                    break;
                case 1:

                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * constructor binds it to that thread's Looper, and handleMessage runs there.
     */
    private final MyHandler myHandler = new MyHandler(this);

    /**
     * Serves the prebuilt fragment instances from the shared lists instead of creating new ones in
     * getItem; the page count follows the fragment list.
     */
    class FindAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFranments;
        private List<String> mNames;

        public FindAdapter(FragmentManager fm, List<Fragment> franments,
                           List<String> names) {
            super(fm);
            this.mFranments = franments;
            this.mNames = names;
        }

        @Override
        public Fragment getItem(int position) {
            return mFranments.get(position);
        }

        @Override
        public int getCount() {
            return mFranments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNames.get(position);
        }

    }



    private void showShare(String shareurl) {
        // 穴位信息未加载成功时无可分享内容
        if (mAcupointInfo == null) {
            return;
        }
        // Description, title, link and image come from the loaded info, with the link passed
        // twice; every '0' character in the title is replaced by '-'.
        ShareUtil.shareTo(this, ShareUtil.createShareArguments(
                mAcupointInfo.getSharedesc(),
                mAcupointInfo.getSharetitle().replace("0","-"),
                shareurl,
                shareurl,
                mAcupointInfo.getShareimg(),
                "",
                "",
                "",
                "",
                "",
                false), new ShareUtil.ShareCallback() {
            // Errors and cancellations are ignored: they trigger no points request and no
            // experience report.
            @Override
            public void onError(Throwable t) {

            }
            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(String name, HashMap<String, Object> res) {
                // The points request and the reporting run off the main thread.
                new Thread(() -> {
                    try {
                        // Points are requested only for WechatMoments shares. For other platforms
                        // integral stays 0.
                        integral = 0;
                        if ("WechatMoments".equals(name)) {
                            integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 6);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In the finally block, so the experience report runs whether or not the
                        // points request succeeded, and for shares to any platform.
                        addExp();
                        // The toast is posted only while the activity is alive; runOnUiThread is
                        // needed because this code runs on a worker thread.
                        if (!AcupointInfoActivity.this.isFinishing() && !AcupointInfoActivity.this.isDestroyed()) {
                            AcupointInfoActivity.this.runOnUiThread(() -> {
                                // When no points were granted, or the request failed, no toast is
                                // shown.
                                if (integral > 0) {
                                    Toast.makeText(context, "本次分享获得"+integral+"积分", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }

        });
    }
    
    /**
     * Reports the share on another background thread and does not check the result.
     */
    private void addExp() {
        new Thread(() -> CommonConnectionImpl.shareUback(userId,token ,context)).start();
    }
}
