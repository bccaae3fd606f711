/*
 * Shows a paged, pull-to-refresh ranking list of hospitals for one department, filtered by a city
 * picked from a two-level province/city popup or taken from a device location lookup. getHospitals
 * fetches a page on a worker thread and applies it on the UI thread; page 1 replaces hospital_all
 * and later pages append to it, and the adapter renders that same list. The selection state in
 * provinceIndex, provinceChildIndex, provinceFId, provinceId and clickPNum is shared by onClick,
 * onItemClick and popupWindow_ and decides which rows are highlighted and which city is requested.
 * Results from the detail and sort screens reload page 1.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.common.utils.widget.YListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class RankHospitallist4Activity extends BaseActivity implements OnClickListener,OnItemClickListener,IXListViewListener{

	private LinearLayout search_layout;//搜索
	private TextView et_search;//搜索框
	private ImageView back_iv,rule_iv;//返回,规则
	private TextView title_tv;//标题
	private LinearLayout area_ll;//城市
	private TextView area_tv;
	private ProgressBar load_pg;//正在加载
	private TextView load_tv;//加载提示
	private YListView yListView;//医院列表
	private LinearLayout button1_ll, button2_ll, button3_ll;//留言，问啥值得，分享
	private TextView button4_tv;//筛选
	
	private PopupWindow pouWindow;
	private ListView pou_lv;
	private GDLLVFatherAdapter pouPAdapter;
	private ListView pou_lv_child;
	private GDLLVChildAdapter pouPChildAdapter;
	private GDLLVFatherAdapter pouDAdapter;
	private GDLLVChildAdapter pouDChildAdapter;

	private GDLBusiness gdlBusiness;
	private GDLHospitalBusiness hospitalBusiness;
	/**
	 * Popup browsing state: 0 at start, 1 after a province row is tapped without choosing a city,
	 * 2 after a city is chosen; onClick uses 1 to roll the province highlight back to provinceFId.
	 */
	private int clickPNum=0;
	private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
	private List<City> provinceCitieChilds = new ArrayList<City>();
	/**
	 * hospital_page holds only the latest response page, while hospital_all accumulates pages and
	 * is the list the adapter shows.
	 */
	private List<PracHospital> hospital_page= new ArrayList<PracHospital>();//当前页
	private List<PracHospital> hospital_all= new ArrayList<PracHospital>();//所有页
	/**
	 * provinceChildIndex is the position of the chosen city within its province's city list, and
	 * provinceId holds the id of the chosen city (or of the 全国 entry); that id is sent as cityid
	 * in requests and share links.
	 */
	private int provinceChildIndex;
	private int provinceId;
	private int cpage = 1;//当前页
	/**
	 * Incremented by every getHospitals call; UI-thread callbacks compare against it so only the
	 * newest response is applied.
	 */
	private int hospitalRequestId;

	private RankHospitallistAdapter adapter;
	private int depid;
	private String depname;
	private PracHospitalMain pracHospitalMain;
	
	private String ruleUrl,shareUrl;//规则路径,分享路径
	private Sharemsg sharemsg;//分享信息
	private int attestation;//认证状态
	private int provinceIndex;
	/**
	 * provinceFId is the index of the province whose city is actually committed, while
	 * provinceIndex can move ahead as the user browses provinces in the popup.
	 */
	private int provinceFId;
	
	private String proviceName,cityName;
	private LocationClient locationClient;
	
	private RelativeLayout tipsLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hoslist4_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		depid=getIntent().getIntExtra("depid", 0);
		depname=getIntent().getStringExtra("depname");
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalBusiness=GDLHospitalBusinessImpl.getInstance(context);
		gdlBusiness=GDLBusinessImpl.getInstance(context);
		pouPAdapter=new GDLLVFatherAdapter(context);
		pouPChildAdapter=new GDLLVChildAdapter(context);
		pouDAdapter=new GDLLVFatherAdapter(context);
		pouDChildAdapter=new GDLLVChildAdapter(context);
		//==游客
		if (spu.loadIntPrefer("isTourist")==2) {
			userId=Integer.parseInt("1093");
			token="TOURIST_TOKEN";
		}
		// The adapter is built on hospital_all, the same list instance getHospitals later clears
		// and fills.
		adapter=new RankHospitallistAdapter(1, false, context, hospital_all);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		title_tv=(TextView) findViewById(R.id.title_tv);
		// The literal text "null" is treated like a missing department name, so the default title
		// is used.
		if (depname==null || depname.equals("") || depname.equals("null")) {
			title_tv.setText("Top科室排行榜");
		}else {
			title_tv.setText(depname);
		}
		search_layout=(LinearLayout) findViewById(R.id.search_layout);
		et_search=(TextView) findViewById(R.id.et_search);//搜索
		et_search.setOnClickListener(this);
		back_iv=(ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		rule_iv=(ImageView) findViewById(R.id.rule_iv);//规则
		rule_iv.setOnClickListener(this);
		area_ll=(LinearLayout) findViewById(R.id.area_ll);
		area_ll.setOnClickListener(this);
		area_tv=(TextView) findViewById(R.id.area_tv);
		load_pg=(ProgressBar) findViewById(R.id.load_pg);
		load_tv=(TextView) findViewById(R.id.load_tv);
		
		yListView=(YListView) findViewById(R.id.ylistview);//列表
		yListView.setAdapter(adapter);
		
		yListView.setXListViewListener(this);
		yListView.setOnItemClickListener(this);
		button1_ll=(LinearLayout) findViewById(R.id.button1_ll);//留言
		button1_ll.setOnClickListener(this);
		button2_ll=(LinearLayout) findViewById(R.id.button2_ll);//问如何选择好医院
		button2_ll.setOnClickListener(this);
		button3_ll=(LinearLayout) findViewById(R.id.button3_ll);//分享
		button3_ll.setOnClickListener(this);
		button4_tv=(TextView) findViewById(R.id.button4_tv);//排序
		button4_tv.setOnClickListener(this);
		button4_tv.setVisibility(View.VISIBLE);
		button4_tv.setText("重新排列");
		
		tipsLayout = (RelativeLayout)findViewById(R.id.tip_layout);
		//判断是否显示顶部tips
		if (spu.loadIntPrefer("rankinglist_tips4_isfirst") == 0) {
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
	}
	@Override
	protected void initData() {
		super.initData();
		// The first load runs with cpage 1 and the default provinceId 0; the popup highlights
		// start on the first province and first city.
		getHospitals();
		area_tv.setText("全国");
		pouPAdapter.setClickedPos(0);
		pouPChildAdapter.setChildClickedPos(0);

		User user=null;
		// If the user lookup fails or returns null, attestation keeps its default 0.
		try {
			user=UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user!=null) {
			attestation=user.getAttestation();//获得认证状态
		}
	}
	/**
	 * Restores a saved location selection from preferences; provinceFId is set too, so a later
	 * popup rollback returns to this province.
	 */
	private void getLoactioinSaveData() {
		provinceId=spu.loadIntPrefer("gdl_location_cityid");
		provinceIndex=spu.loadIntPrefer("gdl_location_provinceIndex");
		provinceChildIndex=spu.loadIntPrefer("gdl_location_provinceChildIndex");
		provinceFId=provinceIndex;//再记下之前的provinceIndex值，恢复数据用
		String spuCityname=spu.loadStrPrefer("gdl_location_cityname");
		if (spuCityname==null || spuCityname.equals("null") || spuCityname.equals("")) {
			area_tv.setText("全国");
		}else {
			area_tv.setText(spuCityname);
		}
	}
	//百度定位，结束后取地址中的省 和城市
	private void initDingwei(){
		// The client is created once and reused on later calls; only the options and listener are
		// set again.
		if (locationClient==null) {
			locationClient=new LocationClient(context);
		}
		LocationClientOption option=new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2); //定位优先级
        option.setAddrType("all");// 返回的定位结果包含地址信息
        
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(final BDLocation location) {
				if (location!=null) {
							// getCityName drops a trailing 省 or 市 so the name matches the province
							// list, e.g. "北京市" becomes "北京".
							proviceName=getCityName(location.getProvince());
							cityName=location.getCity();
							// setDingweiData changes views and adapters, so it is posted to the UI
							// thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (cityName!=null && proviceName!=null) {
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
	//设置定位城市
	private void setDingweiData() {
		// Searches provinces, then their cities, by exact name; the first match is applied and the
		// method returns, and no match leaves the current selection unchanged.
		if (provinceCities!=null) {
			for (int i = 0; i < provinceCities.size(); i++) {
				ProvinceCity bean=provinceCities.get(i);
				if (bean.getProvince().getName().equals(proviceName)) {
					for (int j = 0; j < bean.getCities().size(); j++) {
						City bean0=bean.getCities().get(j);
						if (bean0.getName().equals(cityName)) {
							provinceId=bean0.getId();
							provinceChildIndex=j;
							area_tv.setText(bean0.getName());
							provinceIndex=i;
							provinceFId=provinceIndex;
							pouPAdapter.setClickedPos(this.provinceIndex);
							pouPChildAdapter.setChildClickedPos(provinceChildIndex);
							// Only a city different from the saved one is persisted and triggers a
							// page-1 reload; the same city just updates the label and highlights.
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
	
	//百度地图城市名字处理
	private String getCityName(String name) {
		// Removes only the last character and only when it is 省 or 市; a null name is appended by
		// StringBuffer as "null" and comes back unchanged.
		StringBuffer stringBuffer=new StringBuffer();
		stringBuffer.append(name);
		String name0=""+stringBuffer.charAt(stringBuffer.length()-1);
		if (name0.equals("省") || name0.equals("市")) {
			stringBuffer.deleteCharAt(stringBuffer.length()-1);
		}
		return stringBuffer.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.area_ll:
			// A province was browsed last time without a city being chosen, so the highlight and
			// provinceIndex go back to the committed province before reopening.
			if (clickPNum==1) {
				pouPAdapter.setClickedPos(this.provinceFId);
				provinceIndex=provinceFId;
				//==回退到以前选择状态
			}
			// The province list is fetched on first use; getProvinces(true) opens the popup once
			// it arrives or shows a network toast.
			if (provinceCities==null || provinceCities.size()<=0) {
				getProvinces(true);
			}else {
				setPopupwindowCity();
			}
			break;
		case R.id.et_search://搜索
			Intent in1 = new Intent(context, RankingListSearchActivity.class);
			in1.putExtra("opertype", 1);
			startActivity(in1);
			break;
		case R.id.rule_iv://规则
			// ruleUrl is filled from the first hospital response that carries one, so this does
			// nothing until a response has arrived.
			if (ruleUrl!=null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
				Intent intent=new Intent(context,RuleActivity.class);
				intent.putExtra("url", ruleUrl);
				startActivity(intent);
			}
			break;
		case R.id.tip_layout:
			tipsLayout.setVisibility(View.GONE);
			spu.save("rankinglist_tips4_isfirst", 1);
			break;
		case R.id.button1_ll://留言
			Intent intent1=new Intent(context,RankingListCommentActivity.class);
			intent1.putExtra("comment_datatype", 40);
			intent1.putExtra("comment_dataid", -1);
			startActivity(intent1);
			break;
		case R.id.button2_ll://医学生常问
			Intent in=new Intent(context, RankingListAskActivity.class);
			in.putExtra("datatype", 0);
			in.putExtra("commenttype", 50);
			startActivity(in);
			break;
		case R.id.button3_ll://分享
			// sharemsg comes from a hospital response, so sharing does nothing before the first
			// successful load.
			if (sharemsg!=null) {
				shareAction();
			}
			break;
		case R.id.button4_tv://筛选
			Intent in4=new Intent(context, RankSortActivity.class);
			// An empty list or out-of-range index throws here; the exception is caught, province0
			// stays null and the city branch below is used.
			Province province0=null;
			try {
				province0 = provinceCities.get(provinceIndex).getProvince();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For these four municipalities the province itself is sent as the city: child index
			// 0, the province id and the province name.
			if (province0!=null && (province0.getName().equals("北京") || province0.getName().equals("天津") 
					|| province0.getName().equals("重庆") || province0.getName().equals("上海"))) {
				in4.putExtra("provinceIndex", provinceIndex);
				in4.putExtra("provinceChildIndex", 0);
				in4.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());
				in4.putExtra("cityName", province0.getName());
			}else {
				in4.putExtra("provinceIndex", provinceIndex);
				in4.putExtra("provinceChildIndex", provinceChildIndex);
				in4.putExtra("cityid", provinceId);
				in4.putExtra("cityName", area_tv.getText().toString());
			}
			in4.putExtra("depid", depid);
			in4.putExtra("depName", depname);
			in4.putExtra("datatype", 0);
			// Request code 2 makes onActivityResult reload page 1 when the sort screen returns
			// RESULT_OK.
			startActivityForResult(in4, 2);
			//返回后更新数据
			break;
		default:
			break;
		}
	}
	private void shareAction() {
		TipShareDialog shareDialog = new TipShareDialog(context);
		shareDialog.setTitle(sharemsg.getSharetitle());
		shareDialog.setMessage(sharemsg.getSharedesc());
		// For example depid 5 and provinceId 12 give shareUrl followed by
		// "?depart=5&cityid=12&datatype=2".
		shareDialog.setUrl(shareUrl+"?depart="+depid+"&cityid="+provinceId+"&datatype=2");
		shareDialog.setImageUrl(sharemsg.getShareimg());
		shareDialog.show();
	}
	//弹出城市列表popuindow
	private void setPopupwindowCity() {
		List<String> items=new ArrayList<String>();
		for (  ProvinceCity bean:	provinceCities) {
			items.add(bean.getProvince().getName());
		}
		// The child column shows the cities of provinceIndex, which onClick may have just reset to
		// the committed province.
		provinceCitieChilds=provinceCities.get(provinceIndex).getCities();
		List<String> itemChilds=new ArrayList<String>();
		for ( City child:provinceCitieChilds) {
			itemChilds.add(child.getName());
		}
		popupWindow_(items, itemChilds);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.ylistview://每个医院详情
			// The list has a header row, so positions shift by one: position 3 opens
			// hospital_all.get(2), and position 0 is ignored.
			if (position-1>=0 && hospital_all.size()>0) {
				PracHospital hospital=hospital_all.get(position-1);//外面有headview
				Intent intent=new Intent(context,RankHospitalDetial1Activity.class);
				intent.putExtra("hospital", hospital);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.pou_lv://每个省份
			// Browsing a province only moves provinceIndex; provinceId and provinceFId stay as
			// they are until a city is chosen.
			provinceIndex=position;
			provinceCitieChilds=provinceCities.get(position).getCities();
			if (provinceCitieChilds.size()>0) {
				List<String> items=new ArrayList<String>();
				for ( City bean:provinceCitieChilds) {
					items.add(bean.getName());
				}
				pouPAdapter.setClickedPos(position);
				clickPNum=1;
				pouPChildAdapter.setList(items);
				// The city highlight is kept only while viewing the province that holds the
				// committed city; other provinces show no highlighted city.
				if (provinceIndex!=provinceFId) {
					pouPChildAdapter.setChildClickedPos(-1);
				}else {
					pouPChildAdapter.setChildClickedPos(provinceChildIndex);
				}
			}else if (position==0 && provinceCities.get(position).getProvince().getName().equals("全国")) {//处理选择全国的情况
				provinceChildIndex=0;
				pouPChildAdapter.setList(new ArrayList<String>());
				pouPAdapter.setClickedPos(position);
				// Re-choosing the already active entry closes the popup without a new request.
				if (provinceId!=provinceCities.get(position).getProvince().getId()) {
					area_tv.setText(provinceCities.get(position).getProvince().getName());
					provinceId=provinceCities.get(position).getProvince().getId();
					provinceFId=this.provinceIndex;
					gotoLoading();
					cpage=1;
					getHospitals();
				}
				pouWindow.dismiss();
			}
			// After any province tap the city column scrolls back to its top.
			pou_lv_child.setSelection(0);
			break;
		case R.id.pou_lv_child://每个城市
			// Choosing a city commits the selection; clickPNum 2 keeps onClick from rolling the
			// province back on the next opening.
			pouWindow.dismiss();
			provinceChildIndex=position;
			
			pouPChildAdapter.setChildClickedPos(position);
			clickPNum=2;
			
			List<City> provinceCitieschilds=provinceCities.get(this.provinceIndex).getCities();
			City beanChild=provinceCitieschilds.get(position);
			// Tapping the already selected city only closes the popup; a different city resets to
			// page 1 and reloads.
			if (provinceId!=beanChild.getId()) {
				area_tv.setText(beanChild.getName());
				provinceId=beanChild.getId();
				provinceFId=this.provinceIndex;
				gotoLoading();
				cpage=1;
				getHospitals();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The list stays hidden until the getHospitals callback hides the progress bar and shows the
	 * list or the empty text.
	 */
	private void gotoLoading() {
		load_pg.setVisibility(View.VISIBLE);
		load_tv.setVisibility(View.VISIBLE);
		yListView.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act; request code 10 passes RESULT_OK on to this screen's caller
		// and closes it.
		if (resultCode==RESULT_OK)
		switch (requestCode) {
		case 1:
			//==从医院详情返回来
			cpage=1;
			getHospitals();
			break;
		case 2://返回后更新数据
			cpage=1;
			getHospitals();
			break;
		case 10:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	//获取省市列表
	private void getProvinces(final boolean isChioceCity){
		// The area button is disabled while the list loads and re-enabled in finally on the UI
		// thread, even after a failed request.
		area_ll.setClickable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// On an exception the field keeps its previous value; a null return is caught
					// by the null checks below.
					provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							area_ll.setClickable(true);
							// With false, no popup opens; a location lookup starts instead, which
							// later matches the located city against this list.
							if (!isChioceCity) {
								initDingwei();
							}else {
								if (provinceCities!=null && provinceCities.size()>0) {
									setPopupwindowCity();
								}else {
									Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
				}
			}
		}).start();
	}
	
	//获取医院列表
	private void getHospitals() {
		// Request id, page and city are copied now, so user changes made while the request runs do
		// not alter it.
		final int requestId = ++hospitalRequestId;
		final int page = cpage;
		final int cityId = provinceId;
		new Thread(new Runnable() {

			@Override
			public void run() {
				PracHospitalMain result = null;
				try {
					// Runs on a worker thread with provinceId and cpage as they were when the
					// request was made. The UI is updated only in the runOnUiThread block below.
					result = hospitalBusiness.getRankHospitalListDataFromHttp(userId, token, cityId, depid, page);
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final PracHospitalMain main = result;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only the response of the latest request is applied.
							if (requestId!=hospitalRequestId) {
								return;
							}
							pracHospitalMain = main;
							// A null result is handled like an empty page.
							hospital_page = main!=null ? main.getHospitals() : null;
							// ruleUrl and shareUrl are set once from the first response that has
							// them, while sharemsg is replaced by every non-null response.
							if (pracHospitalMain!=null && (ruleUrl==null || ruleUrl.equals("") || ruleUrl.equals("null"))) {
								ruleUrl=pracHospitalMain.getRuleUrl();
							}
							if (pracHospitalMain!=null && (shareUrl==null || shareUrl.equals("") || shareUrl.equals("null"))) {
								shareUrl=pracHospitalMain.getShareUrl();
							}
							if (pracHospitalMain!=null) {
								sharemsg=pracHospitalMain.getShareBean();
							}
							load_pg.setVisibility(View.GONE);
							if (hospital_page!=null && hospital_page.size()>0) {
								yListView.setVisibility(View.VISIBLE);
								load_tv.setVisibility(View.GONE);

								// Page 1 replaces the list and later pages append: 20 rows on page
								// 1 plus 15 on page 2 gives 35 rows.
								if (page==1) {
									yListView.stopRefresh();
									hospital_all.clear();
								}else {
									yListView.stopLoadMore();
								}
								hospital_all.addAll(hospital_page);
								adapter.setItems(hospital_all);
								adapter.notifyDataSetChanged();
								// hospital_all holds at least this page's rows here, so load-more
								// ends up enabled.
								if (hospital_all.size()<1) {
									yListView.setPullLoadEnable(false,false);
								}else {
									yListView.setPullLoadEnable(true,true);
								}
							}else {
								// An empty page turns off load-more; on page 1 the list is swapped
								// for the 暂无数据 text, on later pages the loaded rows stay.
								yListView.stopLoadMore();
								yListView.setPullLoadEnable(false,false);
								if (page==1) {//在第一页数据为空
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
		// A result of 0 is treated as offline: the refresh spinner stops and no request is made.
		int netWork=NetworkDetector.note_Intent(context);
		if (netWork==0) {
			yListView.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else {
			cpage=1;
			getHospitals();
		}
	}
	
	@Override
	public void onLoadMore() {
		int netWork=NetworkDetector.note_Intent(context);
		if (netWork==0) {
			yListView.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else {
			// The page number is raised before the request, so getHospitals copies the next page.
			cpage=cpage+1;
			getHospitals();
		}
	}
	//省市两级列表popupwindow
	private void popupWindow_(List<String> items,List<String> itemChilds){
		// A new content view is inflated on every opening, and pou_lv and pou_lv_child are rebound
		// to its lists, which onItemClick then uses.
		View contentView=LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
		View cover=contentView.findViewById(R.id.cover);//点击去掉pop
		pou_lv=(ListView) contentView.findViewById(R.id.pou_lv);
		pou_lv_child=(ListView) contentView.findViewById(R.id.pou_lv_child);
		
		pouPAdapter.setList(items);
		pouPChildAdapter.setList(itemChilds);
		//==恢复数据
		if (clickPNum==1) {
			pouPChildAdapter.setChildClickedPos(provinceChildIndex);
		}
		pou_lv.setAdapter(pouPAdapter);
		// Both columns scroll to the committed province and city.
		pou_lv.setSelection(this.provinceFId);
		pou_lv_child.setAdapter(pouPChildAdapter);
		
		pou_lv_child.setSelection(provinceChildIndex);
		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);
		// The dismiss listener sets pouWindow to null, so a popup opened after dismissal is built
		// anew with the new content view.
		if (pouWindow == null) {
			pouWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		}
		// 0xffffff has alpha 0, so the window background is fully transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pouWindow = null;
			}
		});
		// The cover area outside the lists closes the popup when tapped.
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pouWindow.dismiss();
				pouWindow = null;
			}
		});
		//以搜索栏为参照在其下方弹出
		pouWindow.showAsDropDown(search_layout);
	}
	
	@Override
	public void onDestroy() {
		// Location updates are stopped when the screen is destroyed, if the client was started.
		if (locationClient!=null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient=null;
		}
		super.onDestroy();
	}
}
