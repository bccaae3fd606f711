/*
 * Hosts two child lists, disease and case, in a ViewPager under a pair of tab labels. The selected
 * label's colours stay in step with the page whether the user taps a label or swipes. The view is
 * built once and cached. initWidget must run before initData, because initData reads the label and
 * pager views. Edit actions are forwarded to whichever child is the pager's current item, and this
 * fragment's visibility is pushed down to both children.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.BasicBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础信息
 */
public class BasicFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout mainLayout;
    private ViewPager content_vp;
    private FragmentStatePagerAdapter viewPagerAdapter;

    private TextView disease_tv;
    private TextView case_tv;

    /**
     * Indexes match mFranments: 0 is the disease label and 1 the case label.
     */
    private List<TextView> mTitleView = new ArrayList<>();

    /**
     * Starts at 0, so the first page's selected colours must come from the layout; changeTitle
     * skips any position equal to this.
     */
    private int currentNum = 0;//当前页码

    private List<BasicBaseFragment> mFranments = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private BasicDiseaseFragment basicDiseaseFragment;                         //疾病
    private BasicCaseFragment basicCaseFragment;                                  //病例

    /**
     * Handed to each child when initData creates it, so it must be set before the first
     * onCreateView. A later call reaches only this fragment's own visibility callback.
     */
    protected MyYListFragment.OnEditStateListener mOnEditStateListener;

    public static BasicFragment newInstance() {
        return new BasicFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//当前adapter可见状态
            if (mOnEditStateListener != null) {//设置标题状态
                mOnEditStateListener.state(MyYListFragment.TextState.EDIT);
            }
        }
        changeChildState(isVisibleToUser);//子fragment也要改变状态
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainLayout == null) {

            mainLayout = (LinearLayout) inflater.inflate(R.layout.basic_fragment_layout, null);
            initWidget();
            initData();

        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        disease_tv = (TextView) mainLayout.findViewById(R.id.disease_tv);
        disease_tv.setOnClickListener(this);

        case_tv = (TextView) mainLayout.findViewById(R.id.case_tv);
        case_tv.setOnClickListener(this);

        content_vp = (ViewPager) mainLayout.findViewById(R.id.content_vp);
    }

    @Override
    protected void initData() {
        super.initData();
        mNames.add("疾病");
        mNames.add("病例");

        basicDiseaseFragment = BasicDiseaseFragment.newInstance();//疾病
        basicDiseaseFragment.setOnEditStateListener(mOnEditStateListener);
        basicCaseFragment = BasicCaseFragment.newInstance();//病例
        basicCaseFragment.setOnEditStateListener(mOnEditStateListener);

        mFranments.add(basicDiseaseFragment);
        mFranments.add(basicCaseFragment);

        mTitleView.add(disease_tv);
        mTitleView.add(case_tv);


        // Pages are the prebuilt children in list order, so page 0 is disease and page 1 is case.
        viewPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFranments.get(position);
            }

            @Override
            public int getCount() {
                return mFranments.size();
            }
        };
        content_vp.setAdapter(viewPagerAdapter);

        content_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping restyles the labels as well.
                changeTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void changeTitle(int position) {
        // Skipping the current position avoids restyling twice. Tapping case_tv calls
        // changeTitle(1); setCurrentItem(1) then fires onPageSelected(1), which returns here.
        if (position == currentNum) {
            return;
        }


        for (int i = 0; i < mTitleView.size(); i++) {
            if (i == position) {
                // The selected label gets white text on blue; every other label gets blue text on
                // white.
                mTitleView.get(i).setTextColor(0xffffffff);
                mTitleView.get(i).setBackgroundColor(0xff2280FF);
            } else {
                mTitleView.get(i).setTextColor(0xff2280FF);
                mTitleView.get(i).setBackgroundColor(0xffffffff);
            }
        }
        currentNum = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disease_tv://疾病
                changeTitle(0);
                content_vp.setCurrentItem(0);
                break;


            case R.id.case_tv://病例
                changeTitle(1);
                content_vp.setCurrentItem(1);
                break;

        }
    }

    /**
     * 交给当前子fragment处理编辑点击
     */
    public void clickEdit() {
        mFranments.get(content_vp.getCurrentItem()).clickEdit();
    }

    /**
     * 把本fragment的显示状态传给子fragment
     */
    private void changeChildState(boolean is) {
        for (BasicBaseFragment fragment : mFranments) {
            fragment.setParentFragmentShow(is);
        }
    }

    /**
     * 切换当前子fragment的编辑状态
     */
    public boolean changeEditState() {
        return mFranments.get(content_vp.getCurrentItem()).changeEditState();
    }


    public void setOnEditStateListener(MyYListFragment.OnEditStateListener mOnEditStateListener) {
        this.mOnEditStateListener = mOnEditStateListener;
    }


}
