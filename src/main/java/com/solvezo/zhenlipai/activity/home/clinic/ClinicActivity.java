/*
 * Hosts the clinic section as two swipeable pages, the catalog fragment and the policy fragment,
 * under a two-tab header. onCreate builds the fragments, collects each tab's text and underline
 * into parallel lists, and hands those lists to a pager adapter, a page-change listener and one
 * click listener per tab. Each tab's position in those lists has to match the fragment order,
 * because tab clicks pass ADMINISTRATIVE or POLICY as the page index.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.common.utils.widget.MyOnClickListener;
import com.solvezo.zhenlipai.common.utils.widget.MyOnPageChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 功能：临床路径 <br>
 */
public class ClinicActivity extends FragmentActivity implements View.OnClickListener {

    // 上下文
    private Context context;
    // 管理规范
    private LinearLayout administrative_lay;
    private TextView administrative_text;
    private ImageView administrative_line;
    private AdministrativeFragment administrative;
    // 就诊政策
    private LinearLayout policy_lay;
    private TextView policy_text;
    private ImageView policy_line;
    private PolicyFragment policy;
    // 页面数量标识
    private final int ADMINISTRATIVE = 0;
    private final int POLICY = 1;
    // 视图切换
    private ViewPager viewPager;
    // 文本和线条集合
    private ArrayList<TextView> texts = new ArrayList<TextView>();
    private ArrayList<ImageView> lines = new ArrayList<ImageView>();
    // Fragment集合
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clinic);
        context = this;
        initInstance();
        initWidget();
        initViewPager();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initInstance() {
        administrative = new AdministrativeFragment();
        policy = new PolicyFragment();
    }

    private void initWidget() {
        // 获取页头文本
        administrative_lay = (LinearLayout) findViewById(R.id.administrative_lay);
        administrative_text = (TextView) findViewById(R.id.administrative_text);
        administrative_line = (ImageView) findViewById(R.id.administrative_line);
        policy_lay = (LinearLayout) findViewById(R.id.policy_lay);
        policy_text = (TextView) findViewById(R.id.policy_text);
        policy_line = (ImageView) findViewById(R.id.policy_line);
        viewPager = (ViewPager) findViewById(R.id.clinic_pager);
        // 将文本添加进集合
        texts.add(administrative_text);
        texts.add(policy_text);
        lines.add(administrative_line);
        lines.add(policy_line);
    }

    /**
     * 函数功能：初始化ViewPager
     */
    private void initViewPager() {
        // 添加视图列表
        fragments.add(administrative);
        fragments.add(policy);
        // 设置适配器
        viewPager.setAdapter(new MyFragmentPagerAdapter(this, R.id.clinic_pager, getSupportFragmentManager(), fragments));
        // 设置当前页面
        viewPager.setCurrentItem(0);
        // 设置监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(context, texts.size(), lines, texts));
        // 设置缓存页面数量
        viewPager.setOffscreenPageLimit(3);
    }

    private void initListener() {
        // 设置监听
        administrative_lay.setOnClickListener(new MyOnClickListener(context, texts.size(), ADMINISTRATIVE, viewPager, lines, true, texts));
        policy_lay.setOnClickListener(new MyOnClickListener(context, texts.size(), POLICY, viewPager, lines, true, texts));
    }

    @Override
    public void onClick(View clickedView) {
        // Handles the back and downloads views by id: back closes this screen, and downloads opens
        // ArticlesActivity.
        switch (clickedView.getId()) {
            // 返回
            case R.id.clinic_back:
                finish();
                break;
            case R.id.clinic_downloads:
                Intent intent = new Intent(context, ArticlesActivity.class);
                startActivity(intent);
                break;
        }
    }

}
