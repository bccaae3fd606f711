/*
 * Opens a tabbed literature search for one keyword, with one MediLineFragment page per search
 * field. The keyword comes from the Intent, or the default is kept. initWidget then creates one
 * fragment per tab title, passing that title and the keyword as arguments, and binds the fragments
 * to the ViewPager and TabLayout through TablayoutAdapter.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment.MediLineFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字检索文献，按全部、标题、关键字、刊名、作者分页显示
 */
public class InstructionMedilineActivity extends BaseActivity implements View.OnClickListener{
    private ImageView btn1_iv;

    private LayoutInflater mInflater;

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private List<String> mTitleList =new ArrayList<>();

    private List<Fragment> mFragments=new ArrayList<>();
    /**
     * The default keyword, kept when the Intent carries no searchKey extra. It is also shown as
     * the screen title.
     */
    String searchKey = "阿司匹林";


    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediency_instrution_mediline);
        // The keyword must be read before initWidget, which copies it into the title and into
        // every fragment's arguments.
        getIntentData();

        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if(intent != null ){
            if(intent.getStringExtra("searchKey") != null){
                searchKey  = intent.getStringExtra("searchKey");
            }
        }
    }



    @Override
    protected void initWidget() {
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(searchKey + "");

        mViewPager =  findViewById(R.id.vp_view);
        mTabLayout = findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(context);

        mTitleList.add("全部");
        mTitleList.add("标题");
        mTitleList.add("关键字");
        mTitleList.add("刊名");
        mTitleList.add("作者");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fragment i and title i are added at the same index, so mFragments and mTitleList stay
        // aligned for the adapter.
        for (int i = 0 ; i < mTitleList.size(); i++) {
            Fragment home_browseFragment = new MediLineFragment();
            Bundle args = new Bundle();
            // Each page is told which field to search by its tab title, under the serachtype key.
            args.putString("serachtype", mTitleList.get(i));
            args.putString("searchKey", searchKey);
            home_browseFragment.setArguments(args);
            mFragments.add(home_browseFragment);

            //添加tab选项卡
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
        }

        TablayoutAdapter  mPageViewAdapter= new TablayoutAdapter(mFragments,mTitleList,getSupportFragmentManager());
        mViewPager.setAdapter(mPageViewAdapter);
        mViewPager.setCurrentItem(0);
        // A limit equal to the page count keeps all five fragments in memory instead of recreating
        // pages that are far from the current one.
        mViewPager.setOffscreenPageLimit(mTitleList.size());


        //关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mPageViewAdapter);

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn1_iv) {
            finish();
        }
    }


}
