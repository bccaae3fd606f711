/*
 * Shows two fragment pages in a ViewPager under a two-tab header and keeps the header in step with
 * the visible page. Both a tap (onClick) and a swipe (onPageSelected) reset the two tabs through
 * initTabimgShow and then highlight one. onCreate finds the views first, then builds the fragment
 * list, then attaches the pager adapter, because initPagerShow needs both the viewpager and the
 * filled fragmentList.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.fragment.DepfriendFragment;
import com.solvezo.zhenlipai.activity.contacts.fragment.HospitalandDepfriendFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.RankingFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsAddDepFriendActivity  extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    private ImageView back_;
    private TextView title_;
    //标签布局
    private TextView text1, text2;
    private ImageView line1, line2;
    private ViewPager viewpager;
    private RankingFragmentPagerAdapter pagerAdapter;
    /**
     * The order of this list fixes the page index: hospitalandDepfriendFragment is page 0 (lay1,
     * text1, line1) and depfriendFragment is page 1 (lay2, text2, line2).
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private HospitalandDepfriendFragment hospitalandDepfriendFragment; //同医院同科室
    private DepfriendFragment depfriendFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_adddepfriends);
        // initWidget must come first because it assigns viewpager, which initPagerShow uses.
        initWidget();
        initInstance();
        initPagerShow();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalandDepfriendFragment = new HospitalandDepfriendFragment();
        depfriendFragment = new DepfriendFragment();
        fragmentList.add(hospitalandDepfriendFragment);
        fragmentList.add(depfriendFragment);
    }

    //设置ViewPager的显示页
    private void initPagerShow() {
        pagerAdapter = new RankingFragmentPagerAdapter(this, R.id.content_viewpager,
                getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(pagerAdapter);
        // The listener is attached after page 0 is selected, so onPageSelected does not run for
        // this first page and its tab look comes from the layout.
        viewpager.setCurrentItem(0);// 初始化显示第一个页面
        viewpager.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // between them.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_ = (ImageView) findViewById(R.id.btn1_iv);
        back_.setVisibility(View.VISIBLE);
        back_.setOnClickListener(this);
        title_ = (TextView) findViewById(R.id.title);
        title_.setVisibility(View.VISIBLE);
        title_.setText("推荐好友");

        findViewById(R.id.lay1).setOnClickListener(this);
        findViewById(R.id.lay2).setOnClickListener(this);

        text1 = (TextView) findViewById(R.id.text1);
        line1 = (ImageView) findViewById(R.id.line1);

        text2 = (TextView) findViewById(R.id.text2);
        line2 = (ImageView) findViewById(R.id.line2);

        viewpager = (ViewPager) findViewById(R.id.content_viewpager);
    }

    @Override
    public void onClick(View v) {
        // Every click resets both tabs to unselected first, even the back click, and then the
        // chosen tab is highlighted.
        initTabimgShow();
        switch (v.getId()) {
            case R.id.btn1_iv:
                this.finish();
                break;
            case R.id.lay1:
                text1.setTextColor(context.getResources().getColor(R.color.top_bg));
                line1.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                // If this changes the page, onPageSelected also fires and applies the same
                // highlight again.
                viewpager.setCurrentItem(0);
                break;
            case R.id.lay2:
                text2.setTextColor(context.getResources().getColor(R.color.top_bg));
                line2.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                viewpager.setCurrentItem(1);
                break;
        }
    }

    //初始化头文件的菜单栏按钮
    private void initTabimgShow() {
        // main_bg marks an unselected underline and header_unselected_text an unselected label;
        // top_bg marks the selected tab in both callers.
        line1.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
        line2.setBackgroundColor(context.getResources().getColor(R.color.main_bg));

        text1.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
        text2.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
    }


    //ViewPager的监听事件
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Swipes arrive here and use the same reset-then-highlight as onClick; an index other than
        // 0 or 1 would leave both tabs unselected.
        initTabimgShow();
        switch (arg0) {
            case 0:
                text1.setTextColor(context.getResources().getColor(R.color.top_bg));
                line1.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                break;
            case 1:
                text2.setTextColor(context.getResources().getColor(R.color.top_bg));
                line2.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                break;
        }
    }
}
