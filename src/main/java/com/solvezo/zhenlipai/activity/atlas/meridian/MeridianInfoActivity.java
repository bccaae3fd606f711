/*
 * Shows one meridian's details in three tabs (introduction, route and verse), loaded once off the
 * main thread. initData fetches MeridianInfo in a background thread and signals MyHandler with 0
 * on success or 1 on a null result or an exception. The handler closes the wait dialog and, only
 * on 0, builds the three fragments and binds them to the pager and tab strip. The share button
 * shares a link made from the meridian's share URL and id; after a completed share, a background
 * thread awards points for WechatMoments shares, records experience and toasts the points earned.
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
import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianInfo;
import com.solvezo.zhenlipai.activity.atlas.fragment.GifFragment;
import com.solvezo.zhenlipai.activity.atlas.fragment.InfoFragment;
import com.solvezo.zhenlipai.activity.atlas.fragment.SongFragment;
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
 * 经络信息
 */
public class MeridianInfoActivity extends BaseActivity implements View.OnClickListener {

    private AtlasBusiness atlasBusiness;
    private ImageView back_iv;
    private ImageView share_iv;
    private TextView title_tv;
    private Meridian currentMeridian;
    /**
     * Parallel to mNames: the fragment at index i is shown under the title at index i, so both
     * lists are filled in the same info, route, verse order.
     */
    private List<Fragment> mFranments = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private DefineProgressDialog waitDialog;
    private MeridianInfo mMeridianInfo;
    private TabLayout mTabLayout;
    private ViewPager content_vp;

    private String dataid;
    private String datatype;
    /**
     * Written by the share-completion thread and read inside the runnable it posts to the UI
     * thread.
     */
    private int integral;// 分享获得积分

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main thread, where showFragment may touch views.
     */
    private final MyHandler myHandler = new MyHandler(this);

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_iv) {
            finish();
        } else if (i == R.id.share_iv && currentMeridian != null) {
            // The link is the meridian's share URL followed by "?meriid=" and its id, so id 12
            // appends "?meriid=12".
            showShare(currentMeridian.getShareurl() + "?meriid=" + currentMeridian.getId());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_introduct);
        // initInstance runs first because initData needs atlasBusiness; getIntentData runs before
        // initWidget, which reads currentMeridian for the title.
        initInstance();
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
    }

    @Override
    protected void getIntentData() {
        currentMeridian = getIntent().getParcelableExtra("mMeridian");
        dataid = getIntent().getStringExtra("dataid");
        datatype = getIntent().getStringExtra("datatype");
    }


    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        if (currentMeridian != null
                && !TextUtils.isEmpty(currentMeridian.getName())) {
            title_tv.setText(currentMeridian.getName());
        }
        mTabLayout = (TabLayout) findViewById(R.id.top_tl);
        content_vp = (ViewPager) findViewById(R.id.content_vp);//显示内容

        mNames.add("简介");
        mNames.add("循行路线");
        mNames.add("分寸歌诀");

        waitDialog = new DefineProgressDialog(this);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setMessage("请稍等...");
    }

    @Override
    protected void initData() {
        // Without a meridian no dialog is shown and nothing is fetched, so the pager stays empty.
        if (currentMeridian == null) {
            return;
        }
        waitDialog.show();
        new Thread(() -> {
            try {
                // The result is stored in the field before the message is sent, so showFragment
                // reads it on the main thread.
                mMeridianInfo = atlasBusiness.getMeridianInfo(MeridianInfoActivity.this, userId, token, currentMeridian.getId());
                if (mMeridianInfo != null) {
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
        // dataid and datatype are passed through unchanged from the Intent that opened this
        // screen.
        InfoFragment infoFragment = (InfoFragment) InfoFragment.newInstance(mMeridianInfo, dataid, datatype);
        GifFragment gifFragment = (GifFragment) GifFragment.newInstance(mMeridianInfo);
        SongFragment songFragment = (SongFragment) SongFragment.newInstance(mMeridianInfo);

        mFranments.add(infoFragment);
        mFranments.add(gifFragment);
        mFranments.add(songFragment);

        FindAdapter findAdapter = new FindAdapter(getSupportFragmentManager(), mFranments, mNames);
        content_vp.setAdapter(findAdapter);
        // Tab titles come from FindAdapter.getPageTitle, that is from mNames.
        mTabLayout.setupWithViewPager(content_vp);
    }

    private void showShare(String share_url) {
        ShareUtil.shareTo(this,
                ShareUtil.createShareArguments(
                        "医库经络腧穴图谱，高清仿真人体取穴，循行路线和分寸歌诀，好记好用。",
                        title_tv.getText().toString().trim(),
                        share_url,
                        share_url,
                        "https://share.example/uploadfiles/shareimg/icon_share.jpg",
                        "",
                        "",
                        "",
                        "",
                        "",
                        false),
                new ShareUtil.ShareCallback() {
                    @Override
                    public void onComplete(String platformName, HashMap<String, Object> data) {//分享成功
                        new Thread(()->{
                            try {
                                // Reset on every completed share so points from an earlier share
                                // are not shown again; only WechatMoments requests points, passing
                                // 6.
                                integral = 0;
                                if ("WechatMoments".equals(platformName)) {
                                    // 朋友圈分享增加积分
                                    integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 6);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                // 分享成功后添加经验
                                addExp();
                                // 显示提示
                                if (!isFinishing()&& !isDestroyed()){
                                    runOnUiThread(() -> {
                                        if (integral > 0) {
                                            Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable error) {
                        //分享失败
                    }

                    @Override
                    public void onCancel() {
                        //分享取消
                    }
                }
        );
    }


    /**
     * 分享成功后添加经验
     */
    private void addExp() {
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
    }

    /**
     * Holds the activity weakly, so a fetch that finishes after the screen closes neither keeps
     * the activity alive nor touches its views.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MeridianInfoActivity> mActivityRef;

        public MyHandler(MeridianInfoActivity mActivityRef) {
            this.mActivityRef = new WeakReference<MeridianInfoActivity>(mActivityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) {
                return;
            }
            MeridianInfoActivity mActivity = mActivityRef.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            // The dialog closes for both 0 and 1; on 1 nothing else happens and the pager stays
            // empty.
            mActivity.waitDialog.dismiss();
            switch (msg.what) {
                case 0:
                    mActivity.showFragment();
                    break;
            }

        }
    }

    /**
     * Keeps references to the activity's own lists; the page count comes from the fragment list,
     * so mNames needs at least as many entries.
     */
    class FindAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFranments;
        private List<String> mNames;

        public FindAdapter(FragmentManager fm, List<Fragment> franments, List<String> names) {
            super(fm);
            mFranments = franments;
            mNames = names;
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

}
