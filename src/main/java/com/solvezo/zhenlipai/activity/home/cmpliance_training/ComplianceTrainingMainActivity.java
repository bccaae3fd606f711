/*
 * Home screen for the training area: the latest essays, the chosen city, and entry points to city
 * choice, dynamic information and a forum section. initData and onResume both start two background
 * fetches. One loads the latest essays (message 1 carrying the list, or 0 when empty); the other
 * loads the section with id setionId (message 2). processHandlerMessage applies each result to the
 * views. City choice is started with request code 1, and onActivityResult writes the returned name
 * into tv_city, which the information entry later passes on as "province".
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.Latest5CommunicationAdapter;
import com.solvezo.zhenlipai.activity.home.forum.ForumEssaysActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 规培的主页面 （自查规培资讯版）
 */
public class ComplianceTrainingMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private GuipeiBusiness guipeiBusiness;
	private TextView tv_city;  //当前选中的城市
	private ProgressBar cityProgressbar;  //城市列表的进度条

	private ExpandFullListView listView;
	private Latest5CommunicationAdapter adapter;
	private List<Essay> beanList = new ArrayList<>();
	private ProgressBar progressBar;
	private TextView noData;
	private ImageView moreCommunication;

	/**
	 * Overwritten by every section fetch. bbsSection_intent only takes its value when message 2 is
	 * handled, and that is the section the "more" button sends.
	 */
	private BBSSection bbsSection;
	private BBSSection bbsSection_intent;
	/**
	 * Section id sent to getBBSSectionById on every section fetch.
	 */
	private String setionId = "18";
	private String cityName = "";

	Handler handler = new WeakHandler(this);

	// 消息处理
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {

			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// msg.obj is the list the worker fetched. Storing it in beanList keeps onItemClick
				// positions aligned with what the adapter shows.
				beanList = (List<Essay>) msg.obj;
				adapter.replaceData(beanList);
				break;
			// Sent only when the fetch returned an empty list. If the worker throws, nothing is
			// sent and the views keep their current state.
			case 0:
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noData.setText("暂无数据");
				noData.setVisibility(View.VISIBLE);
				break;
			// The section has arrived, so the "more" entry can be shown and given a section to
			// open.
			case 2:
				moreCommunication.setVisibility(View.VISIBLE);
				bbsSection_intent=bbsSection;
				break;
		}
	}

	// 初始化实例
	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		adapter = new Latest5CommunicationAdapter(context, R.layout.item_guipei_communication, beanList);
	}

	// 点击事件
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.btn1_iv:
				finish();
				break;

			case R.id.rl_city_choice://进入城市选择
				intent = new Intent(context, ChoiceCityActivity.class);
				// Request code 1 matches the check in onActivityResult.
				startActivityForResult(intent, 1);
				break;
			case R.id.ll_zixun://动态咨询
				Intent mIntent = new Intent(this, DynamicInformationActivity.class);
				// An empty city label falls back to "北京". Before any pick an empty tv_city sends
				// "北京"; after choosing the whole country, "全国" is sent.
				mIntent.putExtra("province", tv_city.getText().toString().equals("")? "北京":tv_city.getText().toString());
				startActivity(mIntent);
				break;
			case R.id.ll_kaoti://即将上线！
				Toast.makeText(context, "即将上线！", Toast.LENGTH_SHORT).show();
				break;
			case R.id.communication_more:
				Intent intent_more = new Intent(context, ForumEssaysActivity.class);
				// Holds null until message 2 has been handled, but the button stays hidden until
				// that point.
				intent_more.putExtra("BBSSection", bbsSection_intent);
				intent_more.putExtra("isGuipeiOrTest", true);
				startActivity(intent_more);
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
		title.setText("规培");

		findViewById(R.id.rl_city_choice).setOnClickListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		cityProgressbar = (ProgressBar) findViewById(R.id.city_progressbar);

		findViewById(R.id.ll_zixun).setOnClickListener(this);
		findViewById(R.id.ll_kaoti).setOnClickListener(this);

		//最新资讯
		listView = (ExpandFullListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		moreCommunication = (ImageView) findViewById(R.id.communication_more);
		moreCommunication.setOnClickListener(this);
		moreCommunication.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData = (TextView) findViewById(R.id.none);

	}

	// 数据
	@Override
	protected void initData() {
		super.initData();
		initDingwei();
		getCommunicationListData();
		getGuipeiSectionData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onResume right after onCreate, so on first open each fetch starts twice,
		// once from initData and once here. Later resumes, for example returning from an essay,
		// refetch both.
		getCommunicationListData();
		getGuipeiSectionData();
	}
	// 获取资讯列表数据
	private void getCommunicationListData() {
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					List<Essay> list = guipeiBusiness.getLatestCommuniInfoFromHttp(userId + "", token);
					if (list.size() > 0) {
						handler.obtainMessage(1, list).sendToTarget();
					}else{
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}
	private void initDingwei() {
	}
	//获取规培版块资讯
	public void getGuipeiSectionData(){
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context,"请检查网络链接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					bbsSection = ForumBusinessImpl.getInstance(context).getBBSSectionById(userId, token, setionId);
					// A null section sends nothing, so "more" stays hidden and item clicks carry
					// no section.
					if(bbsSection != null) {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}
	// 创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compliance_train);

		initInstance();
		initWidget();
		initData();
	}

	// 返回取值
	// 城市选择页面的返回
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the child finishes without setResult, as ChoiceCityActivity does on
		// its back button. tv_city then keeps its text.
		if(data == null) {
			return;
		}
		if (requestCode == 1) {
			String province = data.getStringExtra("province");
			// The province id is read but discarded; only the name is shown.
			data.getIntExtra("provinceid", 0);
			tv_city.setText(province);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// listView 条目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.listview) {
			Essay essay = beanList.get(position);
			Intent intent = new Intent(context, ForumEssayDetialActivity.class);
			intent.putExtra("essay", essay);
			// The section extra is added only once a section fetch has returned one.
			if (bbsSection != null){
				intent.putExtra("BBSSection", bbsSection);
			}
			startActivity(intent);
		}
	}
}
