/*
 * Drives the training home screen. It locates the device to fill the province label, loads the
 * latest communication posts into a list, and looks up one forum section to enable a more button.
 * Location results arrive on the location client's callback and are posted to the UI thread with
 * runOnUiThread. The two network loads run on their own threads and report through one shared
 * handler by message code. The province label can also be set from ChoiceCityActivity's result and
 * feeds the information page. beanList and bbsSection are written off the main thread and read by
 * the click handlers.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.Latest5CommunicationAdapter;
import com.solvezo.zhenlipai.activity.home.forum.ForumEssaysActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ComplianceTrainingMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private MyListView listView;
	private TextView noData;
	private ProgressBar progressBar;
	private TextView tv_city;
	private ProgressBar cityProgressbar;
	private ImageView moreCommunication;
	
	private LocationClient locationClient;
    private String cityName;
	private GuipeiBusiness guipeiBusiness;

	private List<Essay> beanList = new ArrayList<Essay>();
	private Latest5CommunicationAdapter adapter;

	private BBSSection bbsSection;//存放请求回来的BBSSection
    private String setionId="18";//规培专区的设置的板块id
    /**
     * Copied from bbsSection when message 2 arrives on the main thread.
     */
    private BBSSection bbsSection_intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compliance_train);

		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		adapter = new Latest5CommunicationAdapter(context, R.layout.item_guipei_communication, beanList);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView back_ = (ImageView) this.findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("规培");

		findViewById(R.id.rl_city_choice).setOnClickListener(this);
		tv_city = (TextView) this.findViewById(R.id.tv_city);
		cityProgressbar = (ProgressBar) findViewById(R.id.city_progressbar);

		findViewById(R.id.ll_zixun).setOnClickListener(this);
		findViewById(R.id.ll_kaoti).setOnClickListener(this);

		listView = (MyListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

		listView.setAdapter(adapter);
		moreCommunication=(ImageView)findViewById(R.id.communication_more);
		moreCommunication.setOnClickListener(this);
		moreCommunication.setVisibility(View.GONE);


		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		noData = (TextView) this.findViewById(R.id.none);
	}

	@Override
	protected void initData() {
		super.initData();
		initDingwei();
		getCommunicationListData();
		getGuipeiSectionData();
	}
	
	/**
	 * onResume also runs right after onCreate, so on first display both loads start twice. On
	 * later returns they refresh the list and the section.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getCommunicationListData();
		getGuipeiSectionData();
	}

	private void initDingwei() {
		if (null == locationClient) {
			locationClient = new LocationClient(context);// 创建百度定位客户端
		}
		// Options are applied before start(). A new listener is registered on each call, and
		// initData makes that call once.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 设置返回的地址经度坐标系为百度经纬度
		option.setPriority(2);// 设置定位方式
		option.setAddrType("all");// 获取具体地址，省市区街道信息
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					StringBuffer buffer = new StringBuffer();
					// StringBuffer.append writes the text null for a null province, which is why
					// the UI check below rejects the string null.
					buffer.append(location.getProvince());
					String lastStr=""+buffer.charAt(buffer.length()-1);
					// Drops one trailing province or city suffix, so for example 北京市 becomes 北京.
					if(lastStr.equals("省")||lastStr.equals("市")){
						buffer.deleteCharAt(buffer.length()-1);
					}
					cityName=buffer.toString();
					// Stored as strings under the keys latitude and longitude each time a fix
					// arrives.
					spu.save("latitude", ""+location.getLatitude());
					spu.save("longitude", ""+location.getLongitude());
					// View updates are posted to the main thread. The spinner hides even when the
					// name is rejected and the label keeps its text.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cityProgressbar.setVisibility(View.GONE);
							if (cityName != null && !cityName.equals("") && !cityName.equals("null")) {
								tv_city.setText(cityName);
							}
						}
					});
				}
			}
			@Override
			public void onConnectHotSpotMessage(String s, int i) {
			}
		});
		locationClient.start();
	}
	
	private void getCommunicationListData() {
		// Without network only a toast appears, and the current list and spinner stay as they are.
		if (NetworkDetector.note_Intent(context) == 0) {
			VdsAgent.showToast(Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT));
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// A throw, including a null result failing at size(), sends message 3. The
						// list is handed to the UI thread in message 1 and replaces beanList there.
						List<Essay> list = guipeiBusiness.getLatestCommuniInfoFromHttp("" + userId,token);
						if(list.size()>0){
							handler.obtainMessage(1, list).sendToTarget();
						}else{
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
		}
	}
	
	public void getGuipeiSectionData() {
		if (NetworkDetector.note_Intent(context) == 0) {
			VdsAgent.showToast(Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT));
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Written from the worker thread. A null result or an exception sends no
						// message, so the more button stays hidden.
						bbsSection = ForumBusinessImpl.getInstance(context).getBBSSectionById(userId, token,setionId);
						if (bbsSection != null) {
							handler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noData.setText("暂无数据");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// beanList is replaced rather than filled, so onItemClick indexes the same list
				// the adapter was given.
				beanList = (List<Essay>) msg.obj;
				adapter.replaceData(beanList);
				break;
			case 3:
				progressBar.setVisibility(View.GONE);
				// On failure an already shown list is kept, and the no-data text appears only if
				// nothing loaded before.
				if (beanList.isEmpty()) {
					noData.setText("暂无数据");
					noData.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				moreCommunication.setVisibility(View.VISIBLE);
				bbsSection_intent=bbsSection;
				break;
			default:
				break;
			}
		}
	};

	@Override
	@Instrumented
	public void onClick(final View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.rl_city_choice:
			Intent myAddIntent = new Intent(context, ChoiceCityActivity.class);
			// Request code 1 is the one onActivityResult handles.
			startActivityForResult(myAddIntent, 1);
			break;
		case R.id.ll_zixun:
			Intent intent=new Intent(this, DynamicInformationActivity.class);
			// Falls back to a fixed province when the label is still empty.
			intent.putExtra("province", tv_city.getText().toString().equals("")?"北京":tv_city.getText().toString());
			startActivity(intent);
			break;
		case R.id.ll_kaoti:
			VdsAgent.showToast(Toast.makeText(context, "即将上线！", Toast.LENGTH_SHORT));
			break;
		case R.id.communication_more:
			Intent i2 = new Intent(context, ForumEssaysActivity.class);
			// Passes bbsSection, which stays null until the section load succeeds. The button is
			// visible only after message 2.
			i2.putExtra("BBSSection", bbsSection);
			i2.putExtra("isGuipeiOrTest", true);
			startActivity(i2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving ChoiceCityActivity with back returns no data, so the label keeps its value.
		// resultCode is not checked.
		if (data != null) {
			switch (requestCode) {
			case 1:
				String provinceStr = data.getStringExtra("province");
				data.getIntExtra("provinceid", 0);
				// Shows the picked province name, or the whole-country label text.
				tv_city.setText(provinceStr);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The client is stopped and the reference cleared only if the client was started.
		if (null != locationClient) {
			if (locationClient.isStarted()) {
				locationClient.stop();
				locationClient = null;
			}
		}
		super.onDestroy();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if(parent.getId() == R.id.listview){
			// position indexes beanList, which is the list last delivered by message 1.
			Essay essay=beanList.get(position);
			//开启详情	
			Intent intent=new Intent(context, ForumEssayDetialActivity.class);
			intent.putExtra("essay",essay);
			// The section is attached only after it has loaded. Otherwise the detail screen gets
			// just the essay.
			if(bbsSection!=null){
			   intent.putExtra("BBSSection",bbsSection);
			}
			startActivity(intent);
		}
	}
}
