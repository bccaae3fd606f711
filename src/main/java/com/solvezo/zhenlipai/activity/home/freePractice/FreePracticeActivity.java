/*
 * Hosts four tab fragments in a ViewPager under a title bar reading 多点执业: news, jiufen, policy and
 * platform as pages 0 to 3. The same index order is used in three places that must agree:
 * listFragments as filled by addViews, the texts and lines lists built in initWidget, and the page
 * index given to each tab's MyOnClickListener. onCreate runs initWidget before initViewPager and
 * initListener, because both of those pass on the views and lists it fills.
 */
package com.solvezo.zhenlipai.activity.home.freePractice;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyOnClickListener;
import com.solvezo.zhenlipai.common.utils.widget.MyOnPageChangeListener;

import java.util.ArrayList;

public class FreePracticeActivity extends FragmentActivity implements
		OnClickListener{

	private Context context;// 上下文
	private SharedPreferenceUtil spu;// 共享文件读取
	private int userId;// 用户编号
	private String token;// 用户令牌
	/**
	 * Index i holds the tab label for page i, in the same order as lines and listFragments.
	 */
	private ArrayList<TextView> texts = new ArrayList<TextView>();// 装载TextView
																	// 的集合
	private ArrayList<ImageView> lines = new ArrayList<ImageView>(); // 存储的线条View
	private ArrayList<Fragment> listFragments = new ArrayList<Fragment>(); // 存储的Fragment
	private ImageView back;// 返回键
	private FreePolicyFragment freePolicy;// 政策片段
	private FreePlatformFragment freePlatform;// 平台片段
	private TextView title;// 标题
	private FreeJiufenFragment mFreeJiufenFragment;// 纠纷片段
	private FreeNewsragment freeNews;// 最新
	private LinearLayout lay_policy, lay_platform, lay_news,lay_jiufen;// 政策,平台,最新,纠纷
	private ImageView line02, line01, line00,line03;// 线条view
	private TextView text02, text01, text00,text03;// 文本view
	private ViewPager viewPager;// 页面管理类对象
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free_practice_main);
		context = this;
		initInstance();
		initWidget();
		initViewPager();
		initListener();

	}

	/**
	 * 实列化全局变量对象(一些初始化数据)
	 */
	private void initInstance() {
		spu = SharedPreferenceUtil.getInstance(context);
		userId = spu.loadIntPrefer("userId");
		token = spu.loadStrPrefer("token");
		// Each fragment is created once here and kept for the activity's life; these instances are
		// what the pager adapter receives.
		freeNews = new FreeNewsragment();
		mFreeJiufenFragment = new FreeJiufenFragment();
		freePolicy = new FreePolicyFragment();
		freePlatform = new FreePlatformFragment();
		// 加入管理
		BaseActivity.addActivity(this);
	}

	/**
	 * 实列化UI界面
	 */
	private void initWidget() {
	
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("多点执业");
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		
		lay_news = (LinearLayout) findViewById(R.id.lay_news);
		text00 = (TextView) findViewById(R.id.news_text00);
		line00 = (ImageView) findViewById(R.id.news_line00);
		
		lay_jiufen = (LinearLayout) findViewById(R.id.lay_jiufen);
		text01 = (TextView) findViewById(R.id.jiufen_text);
		line01 = (ImageView) findViewById(R.id.jiufen_line);
		
		lay_policy = (LinearLayout) findViewById(R.id.lay_policy);
		text02 = (TextView) findViewById(R.id.policy_text01);
		line02 = (ImageView) findViewById(R.id.policy_line01);
		lay_platform = (LinearLayout) findViewById(R.id.lay_platform);
		text03 = (TextView) findViewById(R.id.platform_text02);
		line03 = (ImageView) findViewById(R.id.platform_line02);
		viewPager = (ViewPager) findViewById(R.id.free_pager);
		texts.add(text00);
		texts.add(text01);
		texts.add(text02);
		texts.add(text03);
		lines.add(line00);
		lines.add(line01);
		lines.add(line02);
		lines.add(line03);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {

		addViews();
		// addViews must fill listFragments before the adapter is built on it.
		viewPager.setAdapter(new MyFragmentPagerAdapter(this, R.id.free_pager,
				getSupportFragmentManager(), listFragments));
		viewPager.setCurrentItem(0);
		// The listener receives the page count 4 with lines and texts, whose indexes follow the
		// page order.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(
				FreePracticeActivity.this, 4, lines, texts));
		// A limit of 4 exceeds the largest distance between pages (3), so the ViewPager keeps all
		// four pages alive instead of destroying distant ones.
		viewPager.setOffscreenPageLimit(4);
	}

	/**
	 * 界面改变监听方法
	 */
	private void initListener() {
		// The third constructor argument is the page each tab opens: news 0, jiufen 1, policy 2,
		// platform 3, matching addViews.
		lay_news.setOnClickListener(new MyOnClickListener(
				FreePracticeActivity.this, 4, 0, viewPager, lines, true, texts));
		lay_jiufen.setOnClickListener(new MyOnClickListener(
				FreePracticeActivity.this, 4, 1, viewPager, lines, true, texts));
		lay_policy.setOnClickListener(new MyOnClickListener(
				FreePracticeActivity.this, 4, 2, viewPager, lines, true, texts));
		lay_platform.setOnClickListener(new MyOnClickListener(
				FreePracticeActivity.this, 4, 3, viewPager, lines, true, texts));
	}

	/**
	 * 添加新页面
	 * */
	private void addViews() {
		listFragments.add(freeNews);
		listFragments.add(mFreeJiufenFragment);
		listFragments.add(freePolicy);
		listFragments.add(freePlatform);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
      // Only the view with id btn1_iv, the back icon, closes the activity; any other view routed
      // here is ignored.
      if (v.getId() == R.id.btn1_iv) {
		finish();
	}
		
	}
}
