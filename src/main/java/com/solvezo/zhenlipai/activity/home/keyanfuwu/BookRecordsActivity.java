/*
 * Shows the booking records screen: four fragments in a ViewPager with a fixed-mode TabLayout
 * above it, and a back button that finishes the activity. onCreate calls the base hooks in order,
 * and initWidget does all the real setup. It finds the views, builds the fragment and title lists,
 * adds the four tabs, and connects the tabs to the pager.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

// 预定记录
public class BookRecordsActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    /**
     * frgs and titles are kept index-aligned: the fragment at position i goes with the tab title
     * at position i.
     */
    private ArrayList<Fragment> frgs = new ArrayList<Fragment>();
    private ArrayList<String> titles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_keyan_bookrecords_);

        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("预定记录");

        tableLayout = (TabLayout) findViewById(R.id.ky_records_tably);

        viewPager = (ViewPager) findViewById(R.id.ky_records_my_fragments);

        frgs.add(new RecordFrag_all());
        frgs.add(new RecordFrag_booked());
        frgs.add(new RecordFrag_servering());
        frgs.add(new RecordFrag_wait4cmt());
        titles.add("全部");
        titles.add("已预订");
        titles.add("服务中");
        titles.add("待评价");
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(0)));
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(1)));
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(2)));
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(3)));

        // This local adapter hides the adapter field, which stays unassigned.
        TablayoutAdapter adapter = new TablayoutAdapter(frgs, titles,
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With four pages and a limit of 4, every page stays alive once it has been created, so
        // switching tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager links tab selection to pager swipes in both directions.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabsFromPagerAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so btn1_iv is the only id checked.
        if (v.getId() == R.id.btn1_iv) {// 返回
            finish();
        }
    }
}
