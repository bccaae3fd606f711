/*
 * Shows surgery categories as scrollable tabs, with one page per first-level category. loadData
 * fetches the list on a background thread and sends a message code through handler.
 * processHandlerMessage hides the progress bar, then either shows a toast or calls setView.
 * setView turns each OperationBean into a tab title and an OEClassifyMainFragment that carries its
 * type id, name and the is_guipei flag. The isGuipei intent extra sets the page title and is
 * passed into every fragment, and an OK result from the subscribe screen reloads the list.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.Fragment.OEClassifyMainFragment;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 手术百科首页
 */

public class OperationEncyMainActivity extends BaseActivity implements
		View.OnClickListener {

	// 提示加载失败的字符串
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	/**
	 * 顶部tabLayout
	 */
	private TabLayout top_tl;
	/**
	 * 顶部标题
	 */
	public TextView title;
	/**
	 * 返回按钮
	 */
	private ImageView back_iv;

	/**
	 * 内容视图
	 */
	private ViewPager main_vp;
	/**
	 * 显示、隐藏进度条
	 */
	private ProgressBar progressbar;

	/**
	 * tabLayout显示的标题
	 */
	private List<String> titleNames = new ArrayList<String>();
	/**
	 * 存放viewPager的Fragment
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * 顶部tablayout的适配器
	 */
	MyFragmentPagerAdapter tabTitleAdapter;

	/**
	 * 订阅按钮
	 */
	private ImageView dingyue_iv;
	/**
	 * 搜索按钮
	 */
	private ImageView search_iv;
	/** 业务层-手术百科业务类 */
	private OperationEncyBusiness operationEncyBusiness;

	// 手术分类的一级菜单
	private List<OperationBean> operationBeanList = new ArrayList<OperationBean>();
	/**
	 * 是否从规培进来
	 */
	private boolean isGuipeiEnter;

	/**
	 * Handles the codes posted from the loading thread: 2 for a non-empty list, -2 for an empty or
	 * failed fetch, and -1 when there is no network.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operationency_main);
		// getIntentData must run before initWidget and setView, because both read isGuipeiEnter.
		getIntentData();
		initInstance();
		initWidget();
		loadData();
	}

	protected void getIntentData() {
		super.getIntentData();
		isGuipeiEnter = getIntent().getBooleanExtra("isGuipei", false);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The business object has to exist before loadData starts its thread, which calls
		// getOperationDeptList on it.
		operationEncyBusiness = OperationEncyBusinessImpl.getInstance(context);
	}

	protected void initWidget() {
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		if (isGuipeiEnter) {
			title.setText("规培手术");
		} else {
			title.setText("手术百科");
		}
		top_tl = (TabLayout) findViewById(R.id.top_tl);
		main_vp = (ViewPager) findViewById(R.id.main_vp);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		dingyue_iv = (ImageView) findViewById(R.id.dingyue_iv);
		dingyue_iv.setOnClickListener(this);

		search_iv = (ImageView) findViewById(R.id.search_iv);
		search_iv.setOnClickListener(this);
	}

	private void setView() {
		// The lists are cleared first so that a reload after subscribing replaces the tabs instead
		// of adding to them. For example, three categories give three titles and three fragments
		// at matching indices.
		titleNames.clear();
		fragments.clear();
		if (operationBeanList != null && operationBeanList.size() > 0) {
			for (int i = 0; i < operationBeanList.size(); i++) {
				titleNames.add(operationBeanList.get(i).getTypeName());
				OEClassifyMainFragment introduction = new OEClassifyMainFragment();
				Bundle bundle = new Bundle();
				bundle.putString("typeId", operationBeanList.get(i).getTypeID());
				bundle.putString("typeName",
						operationBeanList.get(i).getTypeName());
				// 规培
				if (isGuipeiEnter) {
					// The fragment gets the flag as an int, 1 or 0, not as a boolean.
					bundle.putInt("is_guipei", 1);
				} else {
					bundle.putInt("is_guipei", 0);
				}
				introduction.setArguments(bundle);
				fragments.add(introduction);
			}
			// The first load creates the adapter and links the TabLayout to the pager once. Later
			// loads reuse the adapter, swap its lists and notify it. When the list is empty,
			// neither branch runs.
			if (tabTitleAdapter == null) {
				tabTitleAdapter = new MyFragmentPagerAdapter(
						getSupportFragmentManager(), context, fragments,
						titleNames);
				// viewpage 加载视图
				main_vp.setAdapter(tabTitleAdapter);
				// tabLayout 与viewpage关联
				top_tl.setupWithViewPager(main_vp);
				top_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
			} else {
				tabTitleAdapter.setmFranments(fragments);
				tabTitleAdapter.setmNames(titleNames);
				tabTitleAdapter.notifyDataSetChanged();
			}
		}
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A result of 0 from NetworkDetector counts as no connection, and the thread stops
				// before it calls the server.
				if (NetworkDetector.note_Intent(context) == 0) {
					handler.sendEmptyMessage(-1);
					return;
				}

				// An exception is only printed, so operationBeanList keeps whatever value it had.
				// The check below then chooses between code 2 and code -2.
				try {
					// userId is joined to an empty string so it can be passed as a String.
					operationBeanList = operationEncyBusiness
							.getOperationDeptList("" + userId, token);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 获取到手术分类
				if (operationBeanList != null && operationBeanList.size() > 0) {
					handler.sendEmptyMessage(2);
				} else {
					// 获取数据失败
					handler.sendEmptyMessage(-2);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Every handled code first hides the progress bar. Only code 2 goes on to build tabs.
		switch (msg.what) {

		case 2:
			progressbar.setVisibility(View.GONE);
			setView();
			break;
		// 获取数据失败
		case -2:
			progressbar.setVisibility(View.GONE);
			Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT).show();
			break;
		// 加载网路失败
		case -1:
			progressbar.setVisibility(View.GONE);
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 返回
		if (id == R.id.back_iv) {
			finish();
		// 订阅
		} else if (id == R.id.dingyue_iv) {
			Intent intent = new Intent(context, OESubscribeActivity.class);
			// The list is cast to ArrayList so it can travel as parcelable extras. Request code 1
			// is the one onActivityResult checks for.
			intent.putParcelableArrayListExtra("operationBeanList",
					(ArrayList<? extends Parcelable>) operationBeanList);
			startActivityForResult(intent, 1);
		// 搜索
		} else if (id == R.id.search_iv) {
			startActivity(new Intent(context, OESearchActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 订阅返回
		case 1:
			if (resultCode == RESULT_OK) {
				// A fresh fetch runs the same message path, so setView rebuilds the tabs from the
				// new list.
				loadData();
			}
			break;

		default:
			break;
		}
	}
}
