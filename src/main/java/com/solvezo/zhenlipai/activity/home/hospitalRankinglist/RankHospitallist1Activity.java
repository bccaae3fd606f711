/*
 * Shows a paged hospital ranking list that can be filtered by region (province or city) and by
 * department, both chosen from a two-column popup. onCreate reads the intent extras, builds the
 * adapters and binds the views, then initData restores the saved city, starts the first hospital
 * fetch and loads the province/city tree. Once that tree arrives, device location starts, and it
 * may switch the city and fetch again. Network calls run on plain background threads and hand
 * their results back through runOnUiThread, where they replace shared fields such as
 * provinceCities, departments and hospital_all. Each selection is tracked as indices into the
 * loaded lists plus the ids sent to the server, and cpage is reset to 1 before every fresh fetch.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitallistAdapter;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院排行榜
 */
public class RankHospitallist1Activity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,YListView.IXListViewListener {
	private ImageView back_iv;// 返回
	private ImageView rule_iv;
	private TextView et_search;// 搜索
	private TextView title_tv;// 标题
	/**
	 * The two filter rows; tapping one sets arg and opens, or first loads, the matching popup.
	 */
	private LinearLayout area_ll, department_ll;
	private TextView area_tv, department_tv;
	private ImageView line_iv;
	/**
	 * Shown by gotoLoading while a fresh fetch runs; load_tv also shows the no-data text when page
	 * 1 comes back empty.
	 */
	private ProgressBar load_pg;
	private TextView load_tv;
	private YListView yListView;
	private RankHospitallistAdapter adapter;
	
	/**
	 * The first three open comments, consultation and share; button4_tv opens the re-sort screen.
	 */
	private LinearLayout button1_ll, button2_ll, button3_ll;
	private TextView button4_tv;
	
	private GDLBusiness gdlBusiness;
	/**
	 * Set to null whenever it is dismissed, so the next popupWindow_ call builds a new window
	 * around the new content view.
	 */
	private PopupWindow pouWindow;
	private ListView pou_lv, pou_lv_child;
	/**
	 * The P adapters serve the region popup and the D adapters serve the department popup; they
	 * outlive each popup, so highlighted positions carry over between openings.
	 */
	private GDLLVFatherAdapter pouPAdapter,pouDAdapter;
	private GDLLVChildAdapter pouPChildAdapter,pouDChildAdapter;
	/**
	 * A parent tap that reveals children sets 1 and a child tap sets 2. A 1 means the user browsed
	 * a parent without committing, so reopening the popup restores the parent highlight to
	 * provinceFId or departmentFId.
	 */
	private int clickPNum = 0,clickDNum = 0;// 判断左右两侧listview是否点击；0没有，1左侧，2右侧

	/**
	 * Replaced as a whole by the getProvinces background thread; provinceIndex and provinceFId
	 * index into it.
	 */
	private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();// 省对应城市集合
	private List<City> provinceCitieChilds = new ArrayList<City>();// 市集合
	private List<Department> departments = new ArrayList<Department>(); // 科室集合
	private List<Department> departmentChilds = new ArrayList<Department>(); // 子科室集合

	private LocationClient locationClient;

	private String proviceName, cityName;

	/**
	 * provinceIndex is the parent currently highlighted in the popup, provinceFId is the parent
	 * index of the last committed choice, and provinceChildIndex is the child index of the
	 * committed city.
	 */
	private int provinceIndex,provinceFId,provinceChildIndex;// 记录选择城市位置
	private int departmentIndex,departmentFId,departmentChildIndex;// 记录选择科室位置
	/**
	 * provinceId is the region id sent to the server (a city id, or a province id for a parent
	 * without cities), departmentId is 0 while no department is chosen, and cpage is the page
	 * being requested, starting at 1.
	 */
	private int provinceId,departmentId,cpage = 1;
	private int arg;// 当此值等于1时，做的是获取省市操作，当此值是2时，做的是科室操作

	private int attestation;
	
	private PracHospitalMain pracHospitalMain;
	private GDLHospitalBusiness hospitalBusiness;
	private int hospitalRequest;// 最近一次医院列表请求的序号

	/**
	 * hospital_page holds only the latest page received. hospital_all accumulates every page and
	 * is the same list instance given to the adapter, so clearing or appending it changes what the
	 * list shows.
	 */
	private List<PracHospital> hospital_page = new ArrayList<PracHospital>();
	private List<PracHospital> hospital_all = new ArrayList<PracHospital>();
	
	/**
	 * depName is written only when a child department is tapped.
	 */
	private String depName,departmentName,ranklist_title,tips_url;
	
	/**
	 * Each URL is taken from the first hospital response that supplies one and is then kept.
	 */
	private String shareUrl,ruleUrl;
	/**
	 * When true, the department comes from the intent, the saved location is skipped and the
	 * region shows as nationwide.
	 */
	private boolean isNominatedSuccess;
	private Sharemsg sharemsg;
	/**
	 * Shown until tapped once; the preference rankinglist_tips1_isfirst records the dismissal.
	 */
	private RelativeLayout tipsLayout;// 提示图层
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hoslist1_activity);
		// Order matters: initWidget reads the title and tip URL extras, needs the adapter that
		// initInstance creates, and must run before initData writes into the views.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	

	@Override
	protected void getIntentData() {
		super.getIntentData();
		
		isNominatedSuccess = getIntent().getBooleanExtra("isNominatedSuccess", false);
		
		ranklist_title = getIntent().getStringExtra("ranklist_title");
		tips_url = getIntent().getStringExtra("tipsUrl");
		// Department extras are read only on this path; otherwise departmentId stays 0, which
		// means all departments.
		if (isNominatedSuccess) {
			departmentName = getIntent().getStringExtra("depName");
			departmentId = getIntent().getIntExtra("depId", 0);
			departmentIndex = getIntent().getIntExtra("depIndex", 0);
			departmentChildIndex = getIntent().getIntExtra("depChildIndex", 0);
			// A null, empty or literal "null" name counts as missing; the same three-way test is
			// used for the other strings in this class.
			if (departmentName==null||departmentName.equals("")||departmentName.equals("null")) {
				departmentName = "全部科室";
			}
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
		gdlBusiness = GDLBusinessImpl.getInstance(context);
		pouPAdapter = new GDLLVFatherAdapter(context);
		pouPChildAdapter = new GDLLVChildAdapter(context);
		pouDAdapter = new GDLLVFatherAdapter(context);
		pouDChildAdapter = new GDLLVChildAdapter(context);
		
		// When the stored isTourist preference is 2, the inherited userId and token are replaced
		// with fixed guest values, and every request from this screen uses them.
		if (spu.loadIntPrefer("isTourist")==2) {
			userId = Integer.parseInt("1093");
			token = "TOURIST_TOKEN";
		}
		
		// Receives hospital_all itself, not a copy, so later edits show after
		// notifyDataSetChanged.
		adapter = new RankHospitallistAdapter(1,false,context,hospital_all);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title_tv = (TextView) findViewById(R.id.title_tv);
		// Falls back to a fixed title when the extra is missing, empty or "null".
		if (ranklist_title==null||ranklist_title.equals("")||ranklist_title.equals("null")) {
			title_tv.setText("南方周末Top医院排行榜");
		} else {
			title_tv.setText(ranklist_title);
		}
		et_search = (TextView) findViewById(R.id.et_search);
		et_search.setOnClickListener(this);

		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		rule_iv = (ImageView) findViewById(R.id.rule_iv);
		rule_iv.setOnClickListener(this);

		area_ll = (LinearLayout) findViewById(R.id.area_ll);
		area_ll.setOnClickListener(this);
		area_tv = (TextView) findViewById(R.id.area_tv);

		department_ll = (LinearLayout) findViewById(R.id.department_ll);
		department_ll.setOnClickListener(this);
		department_tv = (TextView) findViewById(R.id.department_tv);

		line_iv = (ImageView) findViewById(R.id.line_iv);

		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
		yListView = (YListView) findViewById(R.id.ylistview);
		yListView.setAdapter(adapter);
		yListView.setXListViewListener(this);
		yListView.setOnItemClickListener(this);

		button1_ll = (LinearLayout) findViewById(R.id.button1_ll);
		button1_ll.setOnClickListener(this);
		button2_ll = (LinearLayout) findViewById(R.id.button2_ll);
		button2_ll.setOnClickListener(this);
		button3_ll = (LinearLayout) findViewById(R.id.button3_ll);
		button3_ll.setOnClickListener(this);

		button4_tv = (TextView) findViewById(R.id.button4_tv);
		button4_tv.setOnClickListener(this);
		button4_tv.setVisibility(View.VISIBLE);
		button4_tv.setText("重新排列");
		
		tipsLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		// The overlay is visible only while the preference still holds 0; the tip_layout case in
		// onClick saves 1.
		if (spu.loadIntPrefer("rankinglist_tips1_isfirst")==0) {
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
		ImageView tips3 = (ImageView) findViewById(R.id.tips3);
		// Only a value starting with http replaces the tip image; anything else leaves the image
		// from the layout.
		if (tips_url != null && tips_url.startsWith("http")) {
			GlideUtils.display(context, tips3, tips_url,R.drawable.rankinglist_tips_3_1);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The saved city is restored before the first getHospitals, so that request already uses
		// the saved city id.
		if (!isNominatedSuccess) {
			getLoactioinSaveData();
		}
		getHospitals();// 获取医院排行榜数据
		if (!isNominatedSuccess) {
			// The fetch is asynchronous; the highlight positions set right after come from the
			// saved preferences, not from this fetch.
			getProvinces(false);
			pouPAdapter.setClickedPos(provinceIndex);
			pouPChildAdapter.setChildClickedPos(provinceChildIndex);
		} else {
			area_tv.setText("全国");
			pouPAdapter.setClickedPos(0);
			pouPChildAdapter.setChildClickedPos(0);
			department_tv.setText(departmentName);
		}
		
		User user = null;
		// If the lookup fails or returns null, attestation keeps its default of 0.
		try {
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user != null) {
			attestation = user.getAttestation();
		}
	}

	/**
	 * 获取上次保存的定位信息
	 */
	private void getLoactioinSaveData() {
		provinceId = spu.loadIntPrefer("gdl_location_cityid");
		provinceIndex = spu.loadIntPrefer("gdl_location_provinceIndex");
		provinceChildIndex = spu.loadIntPrefer("gdl_location_provinceChildIndex");
		// The committed parent equals the saved parent, so the popup opens on the saved province.
		provinceFId = provinceIndex;
		String spuCityname = spu.loadStrPrefer("gdl_location_cityname");
		if (spuCityname==null||spuCityname.equals("null")||spuCityname.equals("")) {
			area_tv.setText("全国");
		} else {
			area_tv.setText(spuCityname);
		}
	}

	/**
	 * 定位当前城市
	 */
	private void initDingwei() {
		// The client is created once and reused; onDestroy stops it.
		if (locationClient == null) {
			locationClient = new LocationClient(context);
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Results are posted to the UI thread before any view or list is touched.
				if (location != null) {
					// The province name loses a trailing 省 or 市 so it can match names in
					// provinceCities; the city name is compared as received.
					proviceName = getCityName(location.getProvince());
					cityName = location.getCity();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (cityName != null && proviceName != null) {
								setDingweiData();
							}
						}

					});
					
				}
			}

			@Override
			public void onConnectHotSpotMessage(String message, int code) {
			}
		});
		locationClient.start();
	}

	/**
	 * 设置定位城市
	 */
	private void setDingweiData() {
		if (provinceCities != null) {
			for (int i = 0; i < provinceCities.size(); i++) {
				ProvinceCity bean = provinceCities.get(i);
				// Matches the province and then the city by exact name; the first match commits
				// and returns. If nothing matches, the current selection stays as it was.
				if (bean.getProvince().getName().equals(proviceName)) {
					for (int j = 0; j < bean.getCities().size(); j++) {
						City bean0 = bean.getCities().get(j);
						if (bean0.getName().equals(cityName)) {
							provinceId = bean0.getId();
							provinceChildIndex = j;
							area_tv.setText(bean0.getName());
							provinceIndex = i;
							provinceFId = provinceIndex;
							pouPAdapter.setClickedPos(provinceIndex);
							pouPChildAdapter.setChildClickedPos(provinceChildIndex);
							// Saves and refetches only when the located city differs from the
							// saved id; otherwise the first fetch already used this city.
							if (provinceId!=spu.loadIntPrefer("gdl_location_cityid")) {
								spu.save("gdl_location_cityid", provinceId);
								spu.save("gdl_location_provinceIndex", provinceIndex);
								spu.save("gdl_location_provinceChildIndex", provinceChildIndex);
								spu.save("gdl_location_cityname", bean0.getName());
								cpage = 1;
								getHospitals();
							}
							Log.e("良医榜定位城市==", bean0.getName());
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 处理城市信息,自动去掉“省”、“市”
	 * 
	 * @param name
	 * @return
	 */
	private String getCityName(String name) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(name);
		// A null name is appended as the text null and returned unchanged; an empty name makes
		// charAt throw. For example, 北京市 becomes 北京.
		String lastStr = stringBuffer.charAt(stringBuffer.length()-1)+"";
		if (lastStr.equals("省")||lastStr.equals("市")) {
			stringBuffer.deleteCharAt(stringBuffer.length()-1);
		}
		return stringBuffer.toString();
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// Passes the click to the instrumentation agent before handling it.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.et_search:// 搜索
			Intent in1 = new Intent(context, RankingListSearchActivity.class);
			in1.putExtra("opertype", 1);
			startActivity(in1);
			break;
		case R.id.rule_iv:
			// The rule screen opens only after a hospital response has supplied ruleUrl.
			if (this.ruleUrl != null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
				Intent intent = new Intent(context,RuleActivity.class);
				intent.putExtra("url", ruleUrl);
				startActivity(intent);
			}
			break;
		case R.id.area_ll:
			arg = 1;
			// After a parent tap with no child chosen, the highlight goes back to the committed
			// parent, so the child column matches the current region.
			if (clickPNum==1) {
				pouPAdapter.setClickedPos(provinceFId);
				provinceIndex = provinceFId;
			}
			// Reuses the loaded tree; otherwise fetches with isChioceCity true, so the popup opens
			// once the data arrives.
			if (provinceCities!=null&&provinceCities.size()>0) {
				setPopupwindowCity();
			} else {
				getProvinces(true);
			}
			break;
		case R.id.department_ll:
			arg = 2;
			if (clickDNum == 1) {// 如果在一级科目中有选择了科目
				pouDAdapter.setClickedPos(departmentFId);
				departmentIndex = departmentFId;
			}

			// The child column lists the children of departmentIndex, which the reset above aligns
			// with the committed parent.
			if (departments != null && departments.size() > 0) {
				List<String> items = new ArrayList<String>();
				for (Department department : departments) {
					items.add(department.getDepartmentName());
				}
				departmentChilds = departments.get(departmentIndex).getChildList();
				List<String> itemChilds = new ArrayList<String>();
				for (Department bean : departmentChilds) {
					itemChilds.add(bean.getDepartmentName());
				}
				popupWindow_(items, itemChilds);
			} else {
				// On first use getDepartments loads the list and opens the popup itself.
				getDepartments();
			}
			break;
			
		case R.id.tip_layout:
			tipsLayout.setVisibility(View.GONE);
			spu.save("rankinglist_tips1_isfirst", 1);
			break;
		
		case R.id.button1_ll:// 医院评论
			Intent intent1 = new Intent(context, RankingListCommentActivity.class);
			intent1.putExtra("comment_datatype", 40);
			intent1.putExtra("comment_dataid", -1);
			startActivity(intent1);
			break;
			
		case R.id.button2_ll://医院咨询
			Intent in = new Intent(context, RankingListAskActivity.class);
			in.putExtra("datatype", 0);
			in.putExtra("commenttype", 50);
			startActivity(in);
			break;
			
		case R.id.button3_ll:// 分享
			// Sharing waits until a response has supplied share info.
			if (sharemsg != null) {
				shareAction();
			}
			break;
			
		case R.id.button4_tv:// 重新选取
			// departmentId 0 means no department is chosen yet.
			if (departmentId==0) {
				VdsAgent.showToast(Toast.makeText(context, "请先选择科室！",Toast.LENGTH_SHORT));
			} else {
				Intent in4 = new Intent(context, RankSortActivity.class);
				Province province = null;
				try {
					province = provinceCities.get(provinceIndex).getProvince();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// For a province named Beijing, Tianjin, Chongqing or Shanghai, the province
				// itself is sent as the city, with child index 0. If the lookup throws, for
				// example because the list is empty, province stays null and the else branch sends
				// the chosen city instead.
				if(province!=null&&(province.getName().startsWith("北京")||province.getName().startsWith("天津")||province.getName().startsWith("重庆")||province.getName().startsWith("上海"))){
					in4.putExtra("provinceIndex", provinceIndex);
					in4.putExtra("provinceChildIndex", 0);
					in4.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());
					in4.putExtra("cityName", province.getName());
				}else{
					in4.putExtra("provinceIndex", provinceIndex);
					in4.putExtra("provinceChildIndex", provinceChildIndex);
					in4.putExtra("cityid", provinceId);
					in4.putExtra("cityName", area_tv.getText().toString());
				}
				in4.putExtra("depid", departmentId);
				in4.putExtra("depName", department_tv.getText().toString());
				in4.putExtra("datatype", 0);
				// Request code 2: a RESULT_OK reply reloads page 1 in onActivityResult.
				startActivityForResult(in4, 2);
				
			}
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * 分享
	 */
	private void shareAction() {
		TipShareDialog shareDialog = new TipShareDialog(context);
		shareDialog.setTitle(sharemsg.getSharetitle());
		shareDialog.setMessage(sharemsg.getSharedesc());
		// Appends the current filters; for example, departmentId 5 and provinceId 12 give
		// shareUrl?depart=5&cityid=12&datatype=2.
		shareDialog.setUrl(shareUrl + "?depart=" + departmentId + "&cityid=" + provinceId + "&datatype=2");
		shareDialog.setImageUrl(sharemsg.getShareimg());
		shareDialog.show();

	}

	/**
	 * 显示地区选择弹窗
	 */
	private void setPopupwindowCity() {
		List<String> items = new ArrayList<String>();
		for (ProvinceCity bean : provinceCities) {
			items.add(bean.getProvince().getName());
		}
		// The child column shows the cities of the highlighted parent provinceIndex.
		provinceCitieChilds = provinceCities.get(provinceIndex).getCities();

		List<String> itemChilds = new ArrayList<String>();
		for (City child : provinceCitieChilds) {
			itemChilds.add(child.getName());
		}
		popupWindow_(items, itemChilds);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		switch (parent.getId()) {
		case R.id.ylistview:
			// 列表有头部，位置减一
			position = position - 1;
			// Position 0 is the header row, so after the shift only non-negative positions map to
			// hospital_all.
			if (position>=0) {
				if (hospital_all!=null&&hospital_all.size()>0) {
					Intent intent = new Intent(context, RankHospitalDetial1Activity.class);
					intent.putExtra("hospital", hospital_all.get(position));
					// Request code 1: a RESULT_OK reply reloads page 1.
					startActivityForResult(intent, 1);
				}
			}
			break;
			
		case R.id.pou_lv:
			// A province with cities only swaps the child column and keeps the popup open. The
			// child highlight is shown only if this is the committed parent; otherwise it is
			// cleared with -1.
			if (arg == 1) {
				provinceIndex = position;
				provinceCitieChilds = provinceCities.get(position).getCities();
				if (provinceCitieChilds.size()>0) {
					List<String> items = new ArrayList<String>();
					for (City bean : provinceCitieChilds) {
						items.add(bean.getName());
					}
					pouPAdapter.setClickedPos(provinceIndex);
					clickPNum = 1;
					pouPChildAdapter.setList(items);
					if (provinceIndex!=provinceFId) {
						pouPChildAdapter.setChildClickedPos(-1);
					} else {
						pouPChildAdapter.setChildClickedPos(provinceChildIndex);
					}
				} else if (provinceIndex==0&&provinceCities.get(position).getProvince().getName().equals("全国")) {
					provinceChildIndex = 0;
					pouPChildAdapter.setList(new ArrayList<String>());
					pouPAdapter.setClickedPos(provinceIndex);
					// Refetches only when the id changes; the popup closes either way.
					if (provinceId!=provinceCities.get(position).getProvince().getId()) {
						area_tv.setText(provinceCities.get(position).getProvince().getName());
						provinceId = provinceCities.get(position).getProvince().getId();
						provinceFId = provinceIndex;
						gotoLoading();
						cpage = 1;
						getHospitals();
					}
					pouWindow.dismiss();
				}
			} else if (arg == 2) {
				// Unlike regions, any department without children is committed directly.
				departmentIndex = position;
				departmentChilds = departments.get(position).getChildList();

				if (departmentChilds.size()>0) {
					List<String> items = new ArrayList<String>();
					for (Department bean : departmentChilds) {
						items.add(bean.getDepartmentName());
					}
					pouDAdapter.setClickedPos(departmentIndex);
					clickDNum = 1;
					pouDChildAdapter.setList(items);
					if (departmentIndex!=departmentFId) {
						pouDChildAdapter.setChildClickedPos(-1);
					} else {
						pouDChildAdapter.setChildClickedPos(departmentChildIndex);
					}
				} else {
					departmentChildIndex = 0;
					pouDChildAdapter.setList(new ArrayList<String>());
					pouDAdapter.setClickedPos(departmentIndex);
					if (departmentId!=departments.get(position).getDepartmentId()) {
						department_tv.setText(departments.get(position).getDepartmentName());
						departmentId = departments.get(position).getDepartmentId();
						departmentFId= departmentIndex;
						gotoLoading();
						cpage = 1;
						getHospitals();
					}
					pouWindow.dismiss();
				}
			}
			// Scrolls the child column back to the top after each parent tap.
			pou_lv_child.setSelection(0);
			break;
			
		case R.id.pou_lv_child:
			// A child tap always closes the popup, whether or not the selection changed.
			pouWindow.dismiss();
			if (arg == 1) {
				provinceChildIndex = position;
				pouPChildAdapter.setChildClickedPos(position);
				clickPNum = 2;

				// Looks the city up under provinceIndex, the parent highlighted when the child was
				// tapped.
				City beanChild = provinceCities.get(provinceIndex).getCities().get(position);
				// Reloads from page 1 only when the chosen id actually changes.
				if (provinceId!=beanChild.getId()) {
					area_tv.setText(beanChild.getName());
					provinceId = beanChild.getId();
					provinceFId= provinceIndex;
					gotoLoading();
					cpage = 1;
					getHospitals();
				}
			} else if (arg == 2) {
				departmentChildIndex = position;
				pouDChildAdapter.setChildClickedPos(position);
				clickDNum = 2;

				Department childbean = departments.get(departmentIndex).getChildList().get(position);
				if (departmentId!=childbean.getDepartmentId()) {
					department_tv.setText(childbean.getDepartmentName());
					departmentId = childbean.getDepartmentId();
					depName = childbean.getDepartmentName();
					departmentFId= departmentIndex;
					gotoLoading();
					cpage = 1;
					getHospitals();
				}
			}

			break;
		}

	}

	/**
	 * The list stays hidden until the getHospitals callback shows it again or shows the no-data
	 * text.
	 */
	private void gotoLoading() {
		load_pg.setVisibility(View.VISIBLE);
		load_tv.setVisibility(View.VISIBLE);
		yListView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 both reload page 1; code 10 passes RESULT_OK back to this screen's caller
		// and closes it.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case 1://跳转到了医院详情
				cpage = 1;
				getHospitals();
				break;
			case 2://跳转到了排行
				cpage = 1;
				getHospitals();
				break;
			case 10:
				setResult(RESULT_OK);
				finish();
				
				break;
			}
		}
	}

	/**
	 * 获取城市列表集合
	 */
	private void getProvinces(final boolean isChioceCity) {
		// Disables the region row during the fetch, so a second tap cannot start a parallel fetch.
		area_ll.setClickable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the call throws, provinceCities keeps its previous contents.
					provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on both success and failure, so the row is always re-enabled.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							area_ll.setClickable(true);
							// The initial load (false) goes on to start location; a user-triggered
							// load (true) opens the popup or shows a network toast.
							if (!isChioceCity) {
								initDingwei();// 处理定位
							} else {
								if (provinceCities != null&&provinceCities.size()>0) {
									setPopupwindowCity();
								} else {
									VdsAgent.showToast(Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT));
								}
							}
							
						}
					});
				}
			}
		}).start();
	}


	/**
	 * 获取科室集合
	 */
	private void getDepartments() {
		// Same pattern as getProvinces: the row is disabled until the UI callback re-enables it.
		department_ll.setClickable(false);
		new Thread(new Runnable() {
			public void run() {
				try {
					departments = gdlBusiness.getGradeDepartments2Http(userId, token, 1);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							department_ll.setClickable(true);
							if (departments != null&&departments.size()>0) {
								List<String> items = new ArrayList<String>();
								List<String> itemChilds = new ArrayList<String>();
								for (int i=0;i<departments.size();i++) {
									Department department = departments.get(i);
									items.add(department.getDepartmentName());
									// Only the highlighted parent's children are listed at first. A
									// parent tap in the popup switches the child list.
									if (i==(isNominatedSuccess?departmentIndex:0)) {
										for (int j=0;j<department.getChildList().size();j++) {
											Department child = department.getChildList().get(j);
											itemChilds.add(child.getDepartmentName());
										}
									}
								}
								// The nominated path highlights the department passed in the
								// intent; otherwise the first parent and first child are
								// highlighted.
								if (isNominatedSuccess) {
									pouDAdapter.setClickedPos(departmentIndex);
									pouDChildAdapter.setChildClickedPos(departmentChildIndex);
								} else {
									pouDAdapter.setClickedPos(0);
									pouDChildAdapter.setChildClickedPos(0);
								}
								popupWindow_(items, itemChilds);
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * 获取医院列表
	 */
	private void getHospitals() {
		// The counter is only touched on the UI thread. The filters and page are copied into
		// finals, so later selections cannot change what this request sends.
		final int request = ++hospitalRequest;
		final int cityId = provinceId, depId = departmentId, page = cpage;
		new Thread(new Runnable() {
			public void run() {
				PracHospitalMain main = null;
				try {
					// Filters are read when the request is started: provinceId is the chosen city
					// or province id, and departmentId is 0 when no department is chosen.
					main = hospitalBusiness.getRankHospitalListDataFromHttp(userId, token, cityId, depId, page);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Null when the call threw; it is copied to a final so the UI runnable can
					// read it.
					final PracHospitalMain result = main;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only the latest request updates the list.
							if (request != hospitalRequest) {
								// A superseded response only stops the spinner that matches its
								// own page and discards its data.
								if (page == 1) {
									yListView.stopRefresh();
								} else {
									yListView.stopLoadMore();
								}
								return;
							}
							pracHospitalMain = result;
							// Each response replaces sharemsg, which can become null, while the
							// two URLs are kept once set.
							hospital_page = result != null ? result.getHospitals() : null;
							if (pracHospitalMain!=null&&(ruleUrl==null||ruleUrl.equals("")||ruleUrl.equals("null"))) {
								ruleUrl= pracHospitalMain.getRuleUrl();
							}
							if (pracHospitalMain!=null&&(shareUrl==null||shareUrl.equals("")||shareUrl.equals("null"))) {
								shareUrl= pracHospitalMain.getShareUrl();
							}
							if (pracHospitalMain!=null) {
								sharemsg = pracHospitalMain.getShareBean();
							}
							load_pg.setVisibility(View.GONE);
							if (hospital_page != null&&hospital_page.size() > 0) {
								yListView.setVisibility(View.VISIBLE);
								load_tv.setVisibility(View.GONE);
								// Page 1 replaces the list and later pages append. For example, 10
								// items on page 1 give 10 rows, and a load more adding 10 gives
								// 20.
								if (cpage == 1) {
									yListView.stopRefresh();
									hospital_all.clear();
								} else {
									yListView.stopLoadMore();
									
								}
								hospital_all.addAll(hospital_page);
								adapter.setItems(hospital_all);
								adapter.notifyDataSetChanged();
								// hospital_all is non-empty on this branch, so load more is
								// re-enabled.
								if (hospital_all.size() < 1) {
									yListView.setPullLoadEnable(false, false);
								} else {
									yListView.setPullLoadEnable(true, true);
								}
							} else {
								// An empty or failed page disables load more; on page 1 it also
								// hides the list and shows 暂无数据.
								yListView.stopLoadMore();
								yListView.setPullLoadEnable(false, false);
								if (cpage == 1) {
									yListView.setVisibility(View.GONE);
									load_tv.setVisibility(View.VISIBLE);
									load_tv.setText("暂无数据");
								}
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// A result of 0 from NetworkDetector is treated as offline, and the refresh spinner is
		// stopped at once.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			yListView.stopRefresh();
			VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
		} else {
			cpage = 1;
			getHospitals();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			yListView.stopLoadMore();
			VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
		} else {
			// Advances the page before the fetch; the response appends to hospital_all.
			cpage = cpage + 1;
			getHospitals();
		}
	}

	/**
	 * 自定义PopupWindow 选择省市或科室
	 * @param items
	 * @param itemChilds
	 */
	@SuppressWarnings("deprecation")
	private void popupWindow_(List<String> items, List<String> itemChilds) {

		// A new content view is inflated on every call, and the list fields point at it.
		View contentView = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);

		View cover = contentView.findViewById(R.id.cover);

		pou_lv = (ListView) contentView.findViewById(R.id.pou_lv); // 父列表
		pou_lv_child = (ListView) contentView.findViewById(R.id.pou_lv_child); // 子列表

		// arg picks the adapters: 1 selects the region pair, and any other value the department
		// pair.
		if (arg == 1) {
			pouPAdapter.setList(items);
			pouPChildAdapter.setList(itemChilds);
			// After a parent-only tap, the child highlight returns to the committed child.
			if (clickPNum == 1) {
				pouPChildAdapter.setChildClickedPos(provinceChildIndex);
			}
			pou_lv.setAdapter(pouPAdapter);// 设置省
			// Scrolls both columns to the committed parent and child.
			pou_lv.setSelection(provinceFId);// 设置如果有选择的话
			pou_lv_child.setAdapter(pouPChildAdapter);// 设置市
			pou_lv_child.setSelection(provinceChildIndex);// 设置如果有选择的话
		} else {
			pouDAdapter.setList(items);
			pouDChildAdapter.setList(itemChilds);
			if (clickDNum == 1) {
				pouDChildAdapter.setChildClickedPos(departmentChildIndex);
			}
			pou_lv.setAdapter(pouDAdapter);// 设置一级科室
			pou_lv.setSelection(departmentFId);// 设置如果有选择的话
			
			pou_lv_child.setAdapter(pouDChildAdapter);// 设置二级科室
			pou_lv_child.setSelection(departmentChildIndex);// 设置如果有选择的话
			
		}

		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);

		if (pouWindow == null) {
			// Full-screen and focusable; created only when no window is being kept.
			pouWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		}
		// A background drawable lets the focusable window be closed by back or an outside touch;
		// 0xffffff has zero alpha, so it is transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pouWindow = null;
			}
		});

		// Tapping the dimmed cover closes the popup without changing any selection.
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				pouWindow.dismiss();
				pouWindow = null;
			}
		});

		// Anchored below line_iv, the divider under the filter row.
		VdsAgent.showAsDropDown(pouWindow, line_iv);
	}

	@Override
	public void onDestroy() {
		// Stops location updates, so no location callback reaches views after the activity is
		// destroyed.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}


}
