/*
 * Shows the videos of one department, named by the depId and typeName extras, split into up to
 * three tabs: common diseases, common medicines and surgical videos. initData fetches a single
 * MedicalvideoClassify on a background thread into videoBean. It signals 1 when the result is
 * non-null, and 2 when it is null or the call throws. On 1, processHandlerMessage adds a title
 * only for each non-empty category and builds one MedicalVideoClassifyFragment per title, with
 * that category's list as its "list" argument. It then binds the fragments and titles to the
 * ViewPager and TabLayout. mTitleList and mFragments grow in step, index for index.
 */
package com.solvezo.zhenlipai.activity.home.medicalvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalvideoClassify;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 按照科室查询视频
 */
public class MedicalVideoClassifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab titles in display order. The title at index i belongs to the fragment at the same index
     * in mFragments.
     */
    private final List<String> mTitleList = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    Handler handler = new WeakHandler(this);
    private TextView back;
    private String type;// 科室id
    private String typeName;//name
    private TextView title;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_video_classify_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // getStringExtra yields null for an absent extra. type is then sent to the server as null,
        // and the title shows empty.
        type = getIntent().getStringExtra("depId");
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText(typeName);
        title.setVisibility(View.VISIBLE);

        mViewPager = findViewById(R.id.vp_view);
        mTabLayout = findViewById(R.id.tabs);

        progressBar = findViewById(R.id.progressBar);

    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                // videoBean is written here on the worker thread and read in processHandlerMessage
                // only after message 1 arrives.
                videoBean = MedicalvideoBusinessImpl.getInstance().getSortVideos(userId + "", token, type);
                if (this.videoBean != null) {
                    handler.sendEmptyMessage(1);
                } else {// 没有数据
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                // An exception is handled like an empty result, so the progress bar is hidden.
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Null until the fetch returns, and it stays null when getSortVideos throws.
     */
    private MedicalvideoClassify videoBean;

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                progressBar.setVisibility(View.GONE);

                // Only non-empty categories get a tab. If all three are empty, no page is made,
                // but the adapter is still set with empty lists.
                if (videoBean.getCommonDisease().size() > 0) mTitleList.add("常见病");
                if (videoBean.getCommonMedicine().size() > 0) mTitleList.add("常用药");
                if (videoBean.getSurgicalVideo().size() > 0) mTitleList.add("手术视频");
                // MODE_FIXED shows every tab at once instead of scrolling, which fits the at most
                // three titles.
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                for (int i = 0; i < mTitleList.size(); i++) {
                    Fragment fragment = new MedicalVideoClassifyFragment();
                    Bundle bundle = new Bundle();


                    // The title string picks the category. Any title other than the first two is
                    // the surgical one, which holds because only these three titles are ever
                    // added.
                    if (mTitleList.get(i).equals("常见病")) {
                        // The list is cast to Serializable so the Bundle can carry it. The
                        // fragment reads it back under the same "list" key.
                        bundle.putSerializable("list", (Serializable) videoBean.getCommonDisease());
                    } else if (mTitleList.get(i).equals("常用药")) {
                        bundle.putSerializable("list", (Serializable) videoBean.getCommonMedicine());
                    } else {
                        bundle.putSerializable("list", (Serializable) videoBean.getSurgicalVideo());
                    }

                    fragment.setArguments(bundle);

                    mFragments.add(fragment);
                    mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
                }
                TablayoutAdapter adapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(0);
                // With as many offscreen pages as there are tabs, every category's fragment stays
                // alive while swiping.
                mViewPager.setOffscreenPageLimit(mTitleList.size());
                // Ties tab selection and page swipes together.
                mTabLayout.setupWithViewPager(mViewPager);
                mTabLayout.setTabsFromPagerAdapter(adapter);
                break;
            // Reached when getSortVideos returned null or threw.
            case 2:
                progressBar.setVisibility(View.GONE);
                break;

        }
    }


    @Override
    public void onClick(View v) {
        // Only the back text view's id is handled; other ids are ignored.
        switch (v.getId()) {

            case R.id.btn1_tv:
                finish();
                break;
        }
    }


}
