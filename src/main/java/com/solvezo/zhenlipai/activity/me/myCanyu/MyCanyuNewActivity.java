/*
 * Shows a second participation screen with two fixed tabs, each a MyCanyuTopicsFragment that
 * receives a type code and the stored topicwechatid value as arguments. onCreate reads the
 * preference first and builds the widgets second, because initWidget copies wechatid into both
 * fragments' arguments. The header back icon finishes the activity.
 */
package com.solvezo.zhenlipai.activity.me.myCanyu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCanyuNewActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout load_rl;
    private LinearLayout topLayout;
    private ImageView btn1_iv;
    private TextView title_;
    private ImageView btn_iv1;
    private ImageView btn_iv2;
    private String wechatid;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private Fragment f0;
    private List<Fragment> mFragments = new ArrayList<>();//页卡视图集合
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is passed through here, yet initWidget still creates both pages anew on
        // every onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_myxxlist);

        initData();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // If reading the preference throws, the exception is printed and wechatid stays null,
            // and that null goes into both fragments' arguments.
            wechatid = spu.loadStrPrefer("topicwechatid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        load_rl = (RelativeLayout) findViewById(R.id.load_rl);
        title_ = (TextView) findViewById(R.id.title);
        title_.setTextColor(0xFF313131);
        title_.setText("我的参与");

        title_.setVisibility(View.VISIBLE);

        load_rl.setVisibility(View.GONE);

        topLayout = (LinearLayout) findViewById(R.id.title_lay);
        topLayout.setBackgroundColor(0xFFFEFEFE);


        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.icon_standard_back);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(context);

        mTitleList.add("病例交流");
        mTitleList.add("付费病例");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        f0 = new MyCanyuTopicsFragment();
        Bundle b1 = new Bundle();
        // Type 0 backs the first tab and type 7 the second; both values reach the fragment
        // unchanged.
        b1.putInt("type",0);
        b1.putString("role_id",wechatid);
        f0.setArguments(b1);
        mFragments.add(f0);
        // Tabs added by hand here are rebuilt once setupWithViewPager runs, which repopulates the
        // strip from the pager adapter.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));

        Fragment f1 = new MyCanyuTopicsFragment();
        Bundle b2 = new Bundle();
        b2.putInt("type", 7);
        b2.putString("role_id",wechatid);
        f1.setArguments(b2);
        mFragments.add(f1);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));

        // mFragments and mTitleList share indexes, so fragment i is paired with title i.
        TablayoutAdapter mViewPagerAdapter = new TablayoutAdapter(mFragments,mTitleList,getSupportFragmentManager());
        //为ViewPager设置适配器
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        //设置缓存ViewPager的缓存个数
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is registered with this listener in this class.
        if (id == R.id.btn1_iv) {
            finish();
        }
    }

}
