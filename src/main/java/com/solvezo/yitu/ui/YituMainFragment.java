/*
 * Activity hosting two tabbed pages, YituConcernFragment under the first tab and YituAllFragment
 * under the second, plus a sort spinner, a tag button and a floating button that starts a new
 * post. Each page gets this activity in its constructor and can register a ReFresh1 or ReFresh2
 * callback. The callbacks receive the current order when the spinner changes, and when the tag
 * screen or the post screen returns RESULT_OK. Posting chains two screens: the picture picker
 * returns the chosen paths, which are forwarded to DeclareActivity.
 */
package com.solvezo.yitu.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.NoScrollViewPager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class YituMainFragment extends BaseActivity {
    private ImageView back;
    private NoScrollViewPager mViewPager;
    private TabLayout mTabLayout;
    private Fragment f1;
    private Fragment f2;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FloatingActionButton fa;
    private Spinner spinner;
    /**
     * Sort order passed to the callbacks: 1 for the first spinner item (by time) and 2 for the
     * second (by popularity); it starts at 1.
     */
    private int order = 1;
    private TextView tag_sle;
    /**
     * Set by the pages through the setters; either may still be null, so every call site checks
     * before calling.
     */
    private ReFresh1 reFresh1;
    private ReFresh2 reFresh2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yitu_main_fragment);
        initWidget();
    }
    public void setReFresh1(ReFresh1 reFresh1){
        this.reFresh1 = reFresh1;
    }
    public void setReFresh2(ReFresh2 reFresh2){
        this.reFresh2 = reFresh2;
    }
    @Override
    protected void initWidget() {
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mViewPager = (NoScrollViewPager)findViewById(R.id.main_vp_container);
        mTabLayout = (TabLayout)findViewById(R.id.toolbar_tl_tab);
        // Both pages receive this activity so they can register their refresh callbacks with it.
        f1 = new YituConcernFragment(YituMainFragment.this);
        f2 = new YituAllFragment(YituMainFragment.this);
        mFragments.add(f1);
        mFragments.add(f2);
        mTitleList.add("关注");
        mTitleList.add("全部");
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        TablayoutAdapter mAdapter = new TablayoutAdapter(mFragments,mTitleList,getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With exactly two pages, a limit of 2 keeps both pages' views in place when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        fa = (FloatingActionButton)findViewById(R.id.main_fab);
        fa.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the picture picker with request code 1; onActivityResult follows that code
                // by opening the post screen.
                Intent intent = new Intent(context,PicFolderActivity.class);
                intent.putExtra("amount_num",8);
                intent.putExtra("compress_size",2000);
                intent.putExtra("selected_num",0);
                startActivityForResult(intent,1);
            }
        });
        spinner = (Spinner)findViewById(R.id.spinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,R.layout.item_textview);
        spinnerAdapter.add("按时间");
        spinnerAdapter.add("按热度");
        spinner.setAdapter(spinnerAdapter);
        // Spinner.setDropDownVerticalOffset exists only from API 16, one level above
        // ICE_CREAM_SANDWICH_MR1, which this check guards.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            spinner.setDropDownVerticalOffset(140);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                // Position 0 maps to order 1 and any other position to 2; each registered page is
                // then asked to reload with that order.
                if(position == 0){
                    order = 1;

                }else{
                    order = 2;
                }
                if(reFresh1 != null){
                    reFresh1.fresh(order);
                }
                if(reFresh2 != null){
                    reFresh2.fresh(order);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tag_sle = (TextView)findViewById(R.id.tag_sle);
        tag_sle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the tag picker with isFrom true so its cancel button shows; request code
                // 100 triggers a refresh when it returns OK.
                Intent i = new Intent(context,YituTagActivity.class);
                i.putExtra("isFrom",true);
                startActivityForResult(i,100);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == 1){

                ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                if (paths.size() > 0) {
                    Intent i = new Intent(context, DeclareActivity.class);
                    i.putStringArrayListExtra("selectedImgs", paths);
                    startActivityForResult(i, 2);
                }
            }
            if(requestCode == 100){
                if(reFresh1 != null){
                    reFresh1.fresh(order);
                }
                if(reFresh2 != null){
                    reFresh2.fresh(order);
                }
            }
            if(requestCode == 2){
                if(reFresh1 != null){
                    reFresh1.fresh(order);
                }
                if(reFresh2 != null){
                    reFresh2.fresh(order);
                }
            }
        }
    }
    /**
     * Callback a page registers to reload itself with the given order, 1 or 2; the two interfaces
     * are separate so each page fills its own slot.
     */
    public interface ReFresh1 {
        public void fresh(int order);
    }
    public interface ReFresh2 {
        public void fresh(int order);
    }
}
