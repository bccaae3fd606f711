/*
 * Shows a paged, pull-to-refresh list of dynamic information for the province passed in the
 * "province" extra. cpage holds the page to fetch: onRefresh resets it to 1, onLoadMore increments
 * it, and getData fetches that page into beanList_page on a worker thread. A non-null result sends
 * message 1, and processHandlerMessage calls updateList to merge the page into listData and hand
 * it to the adapter. If a later page throws, cpage is rolled back.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.DynamicInformationAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态资讯
 */
public class DynamicInformationActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {
	private YListView ylistView;
	private DynamicInformationAdapter adapter;
	private List<DynamicInformation> beanList = new ArrayList<>();

	/**
	 * Accumulates every page loaded since the last refresh. After the first update beanList refers
	 * to this same object.
	 */
	private final List<DynamicInformation> listData = new ArrayList<>();
	/**
	 * Holds only the most recently fetched page, which updateList reads.
	 */
	private List<DynamicInformation> beanList_page = new ArrayList<>();
	private ProgressBar progressBar;
	private TextView noData;
	private GuipeiBusiness guipeiBusiness;
	private String provinceName;
	/**
	 * 1-based page number, sent to the server as a string.
	 */
	private int cpage = 1;

	Handler handler = new WeakHandler(this);

	// 消息处理
	@Override
	public void processHandlerMessage(Message msg) {
		if (msg.what == 1) {
			progressBar.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			ylistView.setVisibility(View.VISIBLE);
			updateList();
		}
	}

	// 获取从前一页传入的省份
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Passed unchanged to getDynamicInfoDataFromHttp on every page request.
		provinceName = getIntent().getStringExtra("province");

	}

	// 初始化实例
	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		adapter = new DynamicInformationAdapter(context, R.layout.item_dynamic_zixun, beanList);
	}

	// 点击事件
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn1_iv:
				finish();
				break;
			default:
				break;
		}
	}

	// 初始化控件
	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView btn = (ImageView) findViewById(R.id.btn1_iv);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("动态资讯");


		ylistView = (YListView) findViewById(R.id.zixun_listview);
		// Load-more starts disabled, and updateList enables it after a full page.
		ylistView.setPullLoadEnable(false, true);
		ylistView.setXListViewListener(this);
		ylistView.setAdapter(adapter);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData = (TextView) findViewById(R.id.none);
	}

	// 数据
	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	// 获取资讯列表数据
	private void getData() {
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					beanList_page = guipeiBusiness.getDynamicInfoDataFromHttp(userId + "", token, provinceName, cpage + "");
					// A null result sends nothing, so the spinner and any refresh or load-more
					// indicator are left as they are.
					if (beanList_page != null)
						handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					// Rolls back the failed page. For example, if page 3 throws, cpage drops to 2,
					// so the next onLoadMore asks for page 3 again. A failing first page leaves
					// cpage at 1.
					handler.post(() -> {
						if (cpage > 1) {
							cpage--;
							ylistView.stopLoadMore();
						}
					});
				}
			}).start();
		}
	}

	// 创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_zixun);

		// Must run before initData so provinceName is set when the first fetch starts.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	// 更新列表
	private void updateList() {
		// A new first page replaces earlier pages, and the refresh header is stopped and stamped
		// with the current time.
		if (cpage == 1) {  //第一页 数据源需要清空
			listData.clear();
			ylistView.setRefreshTime(timeFormat());//更新时间
			ylistView.stopRefresh(); // 停止刷新
		} else // 更多页直接添加列表数据
		{
			ylistView.stopLoadMore(); // 停止加载
		}
		// A page of 10 or more items enables load-more and a shorter page disables it. For
		// example, 10 items enables it and 7 items disables it.
		ylistView.setPullLoadEnable(beanList_page.size() >= 10, true); // 根据返回的记录数来判断是否还有更多记录
		listData.addAll(beanList_page);
		beanList = listData;
		if (beanList.size() > 0) {
			adapter.replaceData(beanList);
		} else {
			ylistView.setVisibility(View.GONE);
			noData.setText("暂无数据");
			noData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(this) == 0) {
			ylistView.stopRefresh();
			Toast.makeText(this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			cpage = 1;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(this) == 0) {
			ylistView.stopLoadMore();
			Toast.makeText(this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			// Incremented before the fetch; the catch block in getData undoes it if the fetch
			// throws.
			cpage++; // 页数递增
			getData();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		// The pattern comes from a string resource. java.sql.Date is a subclass of java.util.Date,
		// so SimpleDateFormat formats the current time like any other date.
		String format = getResources().getString(R.string.dataformat);
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(new Date(System.currentTimeMillis()));
	}
}
