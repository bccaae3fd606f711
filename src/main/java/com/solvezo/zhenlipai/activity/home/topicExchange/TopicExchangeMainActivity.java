/*
 * Hosts the topic exchange screen, a pager with two topic-list tabs (latest and hot) plus buttons
 * to publish a topic and to search. Both list fragments and both launched screens receive the same
 * role id. That id is read from the stored preference topicwechatid in initData, so initData must
 * run before initWidget. A successful publish is forwarded to the latest-topics fragment.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.content.Intent;
import android.graphics.Color;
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
import com.solvezo.zhenlipai.activity.home.topicExchange.fragment.TopicListFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicExchangeMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout topLayout;
    private ImageView btn1_iv;
    private ImageView btn_iv2;
    private TextView title_;
    private ImageView btn_iv1;
    private String wechatid;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    // tab的标题
    private List<String> mTitleList = new ArrayList<String>();
    // 页卡视图
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private TabLayout mTabLayout;
    private Fragment f0;
    private RelativeLayout load_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_exchange_main);
        initData();
        initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // If loading fails, the exception is only printed and wechatid stays null, and that
            // null is then passed on as role_id everywhere.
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
        title_.setTextColor(Color.rgb(49, 49, 49));
        title_.setText("话题交流");
        title_.setVisibility(View.VISIBLE);

        // The loading overlay is hidden right away, and nothing in this class shows it again.
        load_rl.setVisibility(View.GONE);

        topLayout = (LinearLayout) findViewById(R.id.title_lay);
        topLayout.setBackgroundColor(Color.rgb(254, 254, 254));

        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        btn_iv2 = (ImageView) findViewById(R.id.btn2_iv);
        btn_iv2.setOnClickListener(this);
        btn_iv2.setImageResource(R.drawable.yitu_new_home_edit);
        btn_iv2.setOnClickListener(this);
        btn_iv2.setVisibility(View.VISIBLE);

        RelativeLayout search = (RelativeLayout) findViewById(R.id.search);
        search.setOnClickListener(this);
        search.setVisibility(View.VISIBLE);

        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(context);
        mTitleList.add("最新话题");
        mTitleList.add("热门话题");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The first tab's fragment gets a null type and the second gets "hot"; f0 is kept in a
        // field so that publish results can be delivered to it.
        f0 = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",null);
        bundle.putString("role_id",wechatid);
        f0.setArguments(bundle);
        mFragments.add(f0);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));// 指定Tab标题
        Fragment f1 = new TopicListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","hot");
        bundle1.putString("role_id",wechatid);
        f1.setArguments(bundle1);
        mFragments.add(f1);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        TablayoutAdapter mAdapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two titles the limit is 2, so both pages stay created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mTitleList.size());// 预加载
        // 将TabLayout与viewpager绑定在一起

        mTabLayout.setupWithViewPager(mViewPager);
        // This call and setupWithViewPager rebuild the tab strip from mAdapter, so the tabs added
        // with addTab above are replaced by the adapter's tabs.
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;

            case R.id.btn2_iv:
                // Request code 1 marks the publish screen; onActivityResult acts only on that
                // code.
                Intent intent = new Intent(context, TopicPublishActivity.class);
                intent.putExtra("role_id", wechatid);
                startActivityForResult(intent, 1);
                break;

            case R.id.search:
                Intent search = new Intent(context, TopicSearchActivity.class);
                search.putExtra("role_id",wechatid);
                startActivity(search);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (f0 != null) {
                    // Only f0 receives the result, passed on with the same request and result
                    // codes; f1 is not notified here.
                    f0.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
