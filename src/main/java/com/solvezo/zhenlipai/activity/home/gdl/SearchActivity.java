/*
 * Runs a keyword search over doctor listings, with an optional city filter. onCreate creates the
 * business objects and views, restores the saved city from preferences, loads hot-search tags on a
 * worker thread and loads past keywords from the local database. A search starts from the search
 * icon or a history row. It resets page to 1 and calls getDoctors, which fetches on a worker
 * thread and merges results on the UI thread into doctors_all, the list shared with claimAdapter.
 * The province/city popup sets provinceId, which every search request sends. The nomination
 * buttons branch on the user's attestation and nomination status, and onActivityResult turns a
 * returned skill string into a nomination request.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLClaimAdapter;
import com.solvezo.zhenlipai.adapter.GDLHotSearchAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.GDLMeBean;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 良医榜搜索页面
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, YListView.IXListViewListener{

	private ImageView back_iv;//返回键
	private TextView title_tv;//页头标题
	private EditText content_et;//搜索内容
	private LinearLayout load_ll,search_ll,ll_history,search_none_ll;//加载控件,搜索界面
	private TextView location_tv;//定位的城市

	private ListView listview_History;
	private RelativeLayout search_result_rl;
	
	private TextView nodata_nomination_myself_tv;//无结果提名自己
	private LinearLayout result_nomination_rl;//结果的提名自己布局
	private TextView result_nomination_myself_tv;//结果提名自己
	
	private LinearLayout top_ll;//头布局
	private YListView doctors_lv;
	private GridView hotsearch_gv;

	/**
	 * provinceId is the city id, or the nationwide province id, sent as the search filter.
	 * provinceIndex is the province highlighted in the popup, provinceFId is the province index of
	 * the last committed choice, and provinceChildIndex is the city index inside that province.
	 */
	private int provinceId,provinceFId,provinceIndex,provinceChildIndex;//选择的省市Id 父级Id  省级index 市级index

	/**
	 * Page numbers start at 1. A new search or onRefresh resets page to 1, onLoadMore adds one,
	 * and getDoctors copies the value before its thread starts.
	 */
	private int page=1;//页数
	/**
	 * Replaced by each response. Only its contents are appended to doctors_all.
	 */
	private List<GDL> doctors_page=new ArrayList<GDL>();//每一页的结果
	/**
	 * The same list instance is handed to claimAdapter in initInstance, so it is cleared and
	 * appended in place, never reassigned.
	 */
	private List<GDL> doctors_all=new ArrayList<GDL>();//所有结果

	private GDLClaimAdapter claimAdapter;//结果适配器

	private GDLBusiness gdlBusiness;
	private UserBusiness userBusiness;
	private User user;//用户信息实体类

	private PopupWindow pouWindow;//pop
	private ListView pou_lv,pou_lv_child;//pop中的省级和市级列表
	private GDLLVFatherAdapter pouPAdapter;//省适配器
	private GDLLVChildAdapter pouPChildAdapter;//市适配器

	/**
	 * Starts at 0. A province tap that shows cities sets it to 1, and a city tap sets it to 2.
	 * While it is 1, reopening the popup moves the province highlight back to provinceFId, so a
	 * province that was browsed but not committed is dropped.
	 */
	private  int clickPNum=0;//判断定位是否改变的标记
	private String content;//搜索内容

	/**
	 * setDingweiData matches the province and city lists against these two names.
	 */
	private String proviceName="",cityName="";//定位省市名称
	/**
	 * Written on the worker thread and read on the UI thread. A positive value is the new doctor
	 * id, -3 to -6 map to specific refusal toasts, and any other value counts as a failed request.
	 */
	private int docid;//提名自己获取到的doctorid
	private DefineProgressDialog progressDialog;

	/**
	 * The same type tags query, insert and delete calls, so these history rows stay apart from
	 * other keyword types in the local database.
	 */
	private final int typeId = 4;//关键词搜索类型
	private List<SearchHistoryBean> historyList = new ArrayList<SearchHistoryBean>();

	private List<GDLHotSearch> hotList = new ArrayList<GDLHotSearch>();
	/**
	 * Filled by getProvinces on the first popup open and reused by later opens.
	 */
	private ArrayList<ProvinceCity> provinceCities= new ArrayList<ProvinceCity>();//省市集合
	private List<City> provinceCitieChilds=new ArrayList<City>();//省市子集合

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_search);
		initInstance();
		initWidget();//控件初始化
		initDingwei();//加载保存的定位信息
		initData();//数据初始化
		// Runs after initDingwei so the adapters, created earlier in initInstance, highlight the
		// province and city indexes restored from preferences.
		pouPAdapter.setClickedPos(provinceIndex);
		pouPChildAdapter.setChildClickedPos(provinceChildIndex);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		gdlBusiness = GDLBusinessImpl.getInstance(context);
		// If the lookup throws or returns nothing, an empty User is used instead, so later calls
		// on user do not hit null. The id and token are always overwritten with the session
		// values.
		try {
			user=userBusiness.getUserById(userId);//获取用户信息实体类
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (user==null) {
			user=new User();
		}
		user.setUserID(userId);
		user.setUsertoken(token);
		// claimAdapter holds the doctors_all instance, so getDoctors updates the adapter's data by
		// editing that list.
		claimAdapter=new GDLClaimAdapter(context, doctors_all, user, userBusiness, gdlBusiness);

		// Shown and dismissed only by nominateMyselfThread around the nomination request.
		progressDialog=new DefineProgressDialog(context);
		progressDialog.setMessage("正在处理");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);

		pouPAdapter=new GDLLVFatherAdapter(context);
		pouPChildAdapter=new GDLLVChildAdapter(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll=(LinearLayout) this.findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv=(ImageView)this.findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.icon_standard_back);
		back_iv.setVisibility(View.VISIBLE);
		title_tv=(TextView)this.findViewById(R.id.title);
		title_tv.setText("搜索");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		content_et=(EditText) findViewById(R.id.content_et);
		//加载控件
		load_ll=(LinearLayout) findViewById(R.id.load_ll);

		//初始化定位
		location_tv=(TextView) findViewById(R.id.location_tv);
		// Only the location text, the history list and the doctor list get listeners in this
		// method.
		location_tv.setOnClickListener(this);

		search_ll = (LinearLayout) findViewById(R.id.search_ll);
		//历史布局
		ll_history = (LinearLayout) findViewById(R.id.history_layout);

		//历史数据列表
		listview_History = (ListView) findViewById(R.id.history_listview);
		listview_History.setOnItemClickListener(this);

		search_result_rl=(RelativeLayout) findViewById(R.id.search_result_rl);//结果
		search_none_ll=(LinearLayout) findViewById(R.id.search_none_ll);
		nodata_nomination_myself_tv=(TextView) findViewById(R.id.nodata_nomination_self_tv);//无结果提名自己
		result_nomination_rl=(LinearLayout) findViewById(R.id.result_nomination_rl);//结果的提名自己布局
		result_nomination_myself_tv=(TextView) findViewById(R.id.result_nomination_self_tv);//结果提名自己
		//查询结果列表			
		doctors_lv=(YListView) findViewById(R.id.doctors_lv);//医生列表
		// The activity also registers as the pull listener, so pull-down calls onRefresh and
		// pull-up calls onLoadMore.
		doctors_lv.setAdapter(claimAdapter);
		doctors_lv.setOnItemClickListener(this);
		doctors_lv.setXListViewListener(this);

		//热搜
		hotsearch_gv = (GridView) findViewById(R.id.hotsearch_gv);

	}

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 means no network. The hot-search fetch is skipped, but history still loads
		// because it comes from the local database.
		if (NetworkDetector.note_Intent(context)==0) {
			Toast.makeText(context, "网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
		}else {
			new Thread(() -> {
				try {
					// The fetch runs off the UI thread and the grid is filled on the UI thread.
					// The finishing/destroyed check keeps a late response from touching views of a
					// closing activity.
					hotList  = gdlBusiness.getHotSearch2Http(userId,token);
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							// A null or empty result leaves the grid without an adapter.
							if (hotList!=null && hotList.size() > 0) {
								hotsearch_gv.setAdapter(new GDLHotSearchAdapter(spu,context, hotList));
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}

		getHistoryData();
	}
	/** 获取历史记录数据 */
	private void getHistoryData(){
		// Runs on the UI thread. If the query throws, including the size call on a null list, the
		// panel visibility is left unchanged.
		try {
			historyList = gdlBusiness.queryBDSearchRecordFromDb(userId,typeId);
			if(historyList.size() > 0){
				ll_history.setVisibility(View.VISIBLE);
				SearchHistoryAdapter adapter = new SearchHistoryAdapter(R.layout.item_medicaltech_search, historyList);
				listview_History.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}else {
				ll_history.setVisibility(View.GONE);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 获取存储在sp中的省市信息
	 */
	private void getLoactioinSaveData(){
		String cityName = "";

		// Reads the values that setDingweiData stores under these same keys.
		provinceId = spu.loadIntPrefer("gdl_location_cityid");//定位城市id
		provinceIndex = spu.loadIntPrefer("gdl_location_provinceIndex");//定位省index
		provinceChildIndex = spu.loadIntPrefer("gdl_location_provinceChildIndex");//定位城市index
		// provinceFId is an index, so the popup opens scrolled to the saved province.
		provinceFId = provinceIndex;//给定位省ID赋值模拟点击
		cityName = spu.loadStrPrefer("gdl_location_cityname");//定位城市名称
		// An empty value and the literal text "null" both count as no saved city, and the generic
		// label is shown instead.
		if(cityName != null &&   !cityName.equals("null") && !cityName.equals("")){
			location_tv.setText(cityName);//设置定位名称
		}else{
			location_tv.setText("城市");
		}

	}

	/**
	 * 获取需要定位的数据
	 */
	private void setDingweiData(){
		// Finds the province whose name equals proviceName, then its city whose name equals
		// cityName. On the first match it updates the id, indexes, label and highlights, then
		// returns. With no match, state is left as it was.
		if(provinceCities != null){
			for(int i= 0 ; i<provinceCities.size();i++){
				ProvinceCity city = provinceCities.get(i);
				if(city.getProvince().getName().equals(proviceName)){
					for (int j = 0; j < city.getCities().size(); j++) {
						City cit = city.getCities().get(j);
						if(cit.getName().equals(cityName)){
							provinceId = cit.getId();//省市id
							provinceChildIndex = j;//定位城市子分类index
							location_tv.setText(cit.getName());//设置定位城市名称
							provinceIndex = i;
							provinceFId = i;
							pouPAdapter.setClickedPos(provinceIndex);//设置定位省分类index
							pouPChildAdapter.setChildClickedPos(provinceChildIndex);
							// Preferences are rewritten only when the matched city id differs from
							// the saved one, which avoids a write when the city has not changed.
							int last = spu.loadIntPrefer("gdl_location_cityid");
							if(provinceId != last){
								spu.save("gdl_location_cityid", provinceId);
								spu.save("gdl_location_provinceIndex", provinceIndex);
								spu.save("gdl_location_provinceChildIndex", provinceChildIndex);
								spu.save("gdl_location_cityname", cit.getName());
							}
							Log.e("良医榜定位城市==", cit.getName());
							return;
						}
					}
				}
			}
		}
	}


	/**
	 * 删除所有类型市级后的"省、市"字样
	 */
	private String getCityName(String laName){
		// Removes one trailing 省 or 市 character, so "广东省" becomes "广东" and "北京市" becomes "北京". Any
		// other last character leaves the name unchanged. The input must be non-empty, because
		// charAt(length-1) throws on an empty string.
		String cityname = "";
		StringBuffer buffer = new StringBuffer();
		buffer.append(laName);
		int last = buffer.length() - 1;
		cityname = buffer.charAt(last)+"";
		if(cityname.equals("省")){
			buffer.deleteCharAt(buffer.length() - 1);
		}else if(cityname.equals("市")){
			buffer.deleteCharAt(buffer.length() - 1);
		}
		return buffer.toString();
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// One handler for all clicks, chosen by view id.
		switch (v.getId()) {
			case R.id.btn1_iv://返回
				finish();
				break;
			case R.id.delete_history_ll://清空历史记录
				try {
					// History is re-queried and the panel hidden even if the delete throws,
					// because the exception is caught before those steps.
					gdlBusiness.deleteBDSearchRecordFromDb(0, userId, typeId);
					historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, typeId);

				} catch (Exception e) {

					e.printStackTrace();
				}
				ll_history.setVisibility(View.GONE);
				break;
			case R.id.search_iv:
				// The text is trimmed, so whitespace-only input counts as empty. A valid search
				// shows the loader, hides the keyboard and history, and starts from page 1.
				content = this.content_et.getText().toString().trim();
				if (content!=null&&content.length()>0) {
					load_ll.setVisibility(View.VISIBLE);
					SoftInputManage.close(context, content_et);
					search_ll.setVisibility(View.GONE);
					search_result_rl.setVisibility(View.VISIBLE);
					search_none_ll.setVisibility(View.GONE);
					page=1;
					getDoctors();
				}else {
					Toast.makeText(context, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.location_tv:
				// If a province was tapped but no city was chosen, the highlight returns to the
				// committed province before the popup reopens.
				if (clickPNum==1) {
					pouPAdapter.setClickedPos(provinceFId);
					provinceIndex=provinceFId;
				}
				// The cached province list is reused. Otherwise it is fetched, and getProvinces
				// opens the popup when it arrives.
				if (provinceCities!=null&&provinceCities.size()>0) {
					setPopupwindowCity();
				}else {
					getProvinces();
				}
				break;
			case R.id.nodata_nomination_self_tv:
			case R.id.result_nomination_self_tv:
				// The action continues only when the saved isTourist value is 1. Any other value
				// shows a toast and calls touristRegister.
				if(spu.loadIntPrefer("isTourist") == 1){
					nominateMySelf();
				}else{
					Toast.makeText(context,"游客请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				}

				break;
			case R.id.nodata_nomination_other_tv:
			case R.id.result_nomination_other_tv:
				if(spu.loadIntPrefer("isTourist") == 1){
					startActivity(new Intent(context,NominationOtherActivity.class));
				}else{
					Toast.makeText(context,"游客请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				}

				break;
			default:
				break;
		}
	}
	/**
	 * 获取省市信息
	 */
	private void getProvinces() {
		// Disabled while the fetch runs, so repeated taps do not start parallel requests. The
		// finally block turns it back on, even after a failure.
		location_tv.setClickable(false);
		new Thread(() -> {
			try {
				provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						location_tv.setClickable(true);
						if (provinceCities!=null&&provinceCities.size()>0) {
							setPopupwindowCity();
						}else {
							Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/** 设置PopupWindow显示地址信息 */
	private void setPopupwindowCity() {
		// The city column uses provinceIndex, so that index must be within provinceCities. For
		// example, provinceIndex 2 lists the cities of the third province.
		List<String> provinces=new ArrayList<String>();
		for (ProvinceCity provinceCity : provinceCities) {
			provinces.add(provinceCity.getProvince().getName());
		}
		provinceCitieChilds=provinceCities.get(provinceIndex).getCities();
		List<String> cities=new ArrayList<String>();
		for (City city : provinceCitieChilds) {
			cities.add(city.getName());
		}
		popupWindow_(provinces, cities);
	}


	/**位置选择对话框*/
	private void popupWindow_(List<String> provinces,List<String> cities) {

		// A new view is inflated on each open, so pou_lv and pou_lv_child always point at the
		// lists now on screen.
		View view = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
		View cover = view.findViewById(R.id.cover);
		pou_lv = (ListView) view.findViewById(R.id.pou_lv);//第一层级
		pou_lv_child = (ListView) view.findViewById(R.id.pou_lv_child);//第二层级

		pouPAdapter.setList(provinces);//给第一层级的listview加载数据
		pouPChildAdapter.setList(cities);//给第二层级的listview加载数据

		// onItemClick may have cleared the city highlight to -1 while a province was browsed, so
		// it is put back to the committed city here.
		if(clickPNum==1){//如果省份改变过
			pouPChildAdapter.setChildClickedPos(provinceChildIndex);
		}

		pou_lv.setAdapter(pouPAdapter);
		// Both columns scroll to the committed province and city, not to whatever was last
		// browsed.
		pou_lv.setSelection(provinceFId);
		pou_lv_child.setAdapter(pouPChildAdapter);
		pou_lv_child.setSelection(provinceChildIndex);

		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);

		if(pouWindow == null){
			pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		}
		// 0xffffff has zero alpha, so the window background is fully transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		// The window field is cleared on dismiss, so the next open builds a window around the
		// newly inflated view.
		pouWindow.setOnDismissListener(() -> {
			pouWindow = null;
		});

		// Tapping the area outside the lists closes the popup.
		cover.setOnClickListener(view1 -> {
			pouWindow.dismiss();
			pouWindow = null;
		});

		pouWindow.showAsDropDown(location_tv);

	}

	//提名自己
	private void nominateMySelf(){
		// Attestation values other than 1 and 2 open the claim screen with request code 1. A value
		// of 1 matches neither branch, so nothing happens.
		if (user.getAttestation()!=1 && user.getAttestation()!=2) {//跳转到认证界面
			Intent cIntent = new Intent(context,ClaimMySelfActivity.class);
			cIntent.putExtra("datatype", 1);
			cIntent.putExtra("doctorId", userId);
			startActivityForResult(cIntent, 1);
		}else if (user.getAttestation()==2) {
			// A null or unparsable status leaves tagNum at 0, which is treated as not nominated.
			// For example, "25" parses to 25 and opens the doctor page with id 25, "0.1" counts as
			// not nominated, and "-1" shows the under-review toast.
			double tagNum = 0;
			try {
				tagNum = Double.parseDouble(user.getNominationStatus());
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			if (tagNum > 0 && tagNum!= 0.1) {
				//提名成功
				GDL doctor=new GDL();
				int id = 0;
				try {
					id = Integer.parseInt(user.getNominationStatus());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				doctor.setId(id);
				Intent intent=new Intent();
				intent.putExtra("doctor", doctor);
				FeatureRouter.getInstance().startComponentForResult(SearchActivity.this,"/gdl/doctor/info/main", 10, intent.getExtras());
			}else if(tagNum== 0 || tagNum== 0.1){
				//未提名
				if (user.getUsertype()==0) {//普通用户
					Intent intent = new Intent(context,NomainteOtherAddSkillActivity.class);
					intent.putExtra("datatype", 1);
					startActivityForResult(intent, 1);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage("很抱歉，目前只有医生用户可以提名自己");
					builder.setPositiveButton("知道了", null);
					builder.show();
				}
			}else {//正在审核
				Toast.makeText(context, "正在审核",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**获取提名自己loading*/
	private void nominateMyselfThread(final GDLNomination nomination){
		// The dialog is shown before the thread starts and dismissed on the UI thread once the
		// request finishes, whether it succeeded or failed.
		progressDialog.show();
		new Thread(() -> {
			try {
				docid=gdlBusiness.nomination2Http(userId, token, nomination, true);
			} catch (Exception e) {
				// A thrown request sets docid to 0, which falls through to the generic failure
				// toast.
				docid=0;
				e.printStackTrace();
			}finally{
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						progressDialog.dismiss();
						if (docid>0) {
							GDL doctor=new GDL();
							doctor.setId(docid);
							Intent intent=new Intent();
							intent.putExtra("doctor", doctor);
							FeatureRouter.getInstance().startComponentForResult(SearchActivity.this,"/gdl/doctor/info/main", 10, intent.getExtras());
						}else if (docid==-3) {
							Toast.makeText(context, "您还未通过实名认证", Toast.LENGTH_SHORT).show();
						}else if (docid==-4) {
							Toast.makeText(context, "您不是医生", Toast.LENGTH_SHORT).show();
						}else if (docid==-5) {
							Toast.makeText(context, "您已经认领过别人了", Toast.LENGTH_SHORT).show();
						}else if (docid==-6) {
							Toast.makeText(context, "已经在良医榜库了", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// One handler serves the province list, city list, result list and history list, chosen by
		// the parent view id.
		switch (parent.getId()) {
			case R.id.pou_lv:
				// Tapping a province only browses. provinceId and the label stay the same until a
				// city is tapped.
				provinceIndex = position;
				provinceCitieChilds = provinceCities.get(position).getCities();
				if(provinceCitieChilds.size() > 0){
					List<String> cities=new ArrayList<String>();
					for (City city : provinceCitieChilds) {
						cities.add(city.getName());
					}
					pouPAdapter.setClickedPos(position);
					clickPNum=1;

					pouPChildAdapter.setList(cities);
					// The city highlight is cleared when the browsed province is not the committed
					// one, and restored when it is.
					if(provinceIndex != provinceFId){
						pouPChildAdapter.setChildClickedPos(-1);
					}else{
						pouPChildAdapter.setChildClickedPos(provinceChildIndex);
					}
					pou_lv_child.setSelection(0);
				}else{
					// A province without cities can be selected only when it is first in the list
					// and named 全国. Its province id then becomes the filter and the popup closes.
					// Other provinces without cities do nothing.
					if(position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")){
						provinceChildIndex = 0;
						pouPChildAdapter.setList(new ArrayList<String>());//清空市级分类
						pouPAdapter.setClickedPos(position);
						if(provinceId != provinceCities.get(position).getProvince().getId()){
							location_tv.setText(provinceCities.get(position).getProvince().getName());
							provinceId = provinceCities.get(position).getProvince().getId();
							provinceFId = provinceIndex;
						}
						pouWindow.dismiss();
					}

				}
				break;
			case R.id.pou_lv_child:
				// A city tap commits the choice. The filter id, label and provinceFId change only
				// when the id differs from the current one.
				pouWindow.dismiss();
				provinceChildIndex = position;
				pouPChildAdapter.setChildClickedPos(position);
				clickPNum=2;
				City city = provinceCities.get(provinceIndex).getCities().get(position);
				if(provinceId !=city.getId()){
					location_tv.setText(city.getName());
					provinceId = city.getId();
					provinceFId = provinceIndex;
				}
				break;
			case R.id.doctors_lv:
				intent=new Intent();
				// List positions are one ahead of doctors_all. For example, position 1 opens
				// doctors_all.get(0).
				intent.putExtra("doctor", doctors_all.get(position-1));
				FeatureRouter.getInstance().startComponentForResult(SearchActivity.this,"/gdl/doctor/info/main", 10, intent.getExtras());
				break;
			case R.id.history_listview:
				// Fills the search box with the stored keyword, then follows the same path as the
				// search icon.
				content_et.setText(historyList.get(position).getKeyword());
				content = this.content_et.getText().toString().trim();
				if (content!=null&&content.length()>0) {
					load_ll.setVisibility(View.VISIBLE);
					SoftInputManage.close(context, content_et);
					search_ll.setVisibility(View.GONE);
					search_result_rl.setVisibility(View.VISIBLE);
					search_none_ll.setVisibility(View.GONE);
					page=1;
					getDoctors();
				}else {
					Toast.makeText(context, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
			default:

				break;
		}
	}

	@Override
	public void onRefresh() {
		// When offline, the refresh spinner is stopped right away so it does not keep spinning.
		// Otherwise the search reloads from page 1.
		if (NetworkDetector.note_Intent(context)==0) {
			doctors_lv.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();

		}else {
			page=1;
			getDoctors();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context)==0) {
			doctors_lv.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else {
			// The page is advanced before the request is sent, and getDoctors reads it straight
			// away.
			page+=1;
			getDoctors();
		}
	}

	/** 搜索后获取医生数据 */
	private void getDoctors(){
		// The page is copied before the thread starts, so later pull events do not change how this
		// response is merged.
		final int reqPage=page;
		new Thread(() -> {
			List<GDL> result=new ArrayList<GDL>();
			try {
				// The page list stays empty if the request throws, so the UI falls to
				// the no-result branch.
				GDLMeBean meBean = gdlBusiness.getSearchClaims2Http(userId, token, content, reqPage, 0, provinceId);
				SearchHistoryBean anb = new SearchHistoryBean();
				anb.setType(typeId);//搜索关键字
				anb.setKeyword(content);//搜索内容
				try {
					gdlBusiness.insertBDSearchRecordtoDb(anb, userId);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A null response leaves the page list empty, which leads to the no-result branch.
				if (null!=meBean) {
					result =meBean.getGdls();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The page list is copied into a final variable so the UI-thread lambda can use
				// it.
				final List<GDL> pageList=result;
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						doctors_page=pageList;
						load_ll.setVisibility(View.GONE);
						if (doctors_page!=null&&doctors_page.size()>0) {
							search_none_ll.setVisibility(View.GONE);
							search_result_rl.setVisibility(View.VISIBLE);
							doctors_lv.setVisibility(View.VISIBLE);
							result_nomination_rl.setVisibility(View.VISIBLE);
							double tagNum = 0;
							// The "nominate myself" button shows only when the status parses to 0
							// or 0.1. A null status leaves its visibility as it was.
							if (user!=null && user.getNominationStatus()!=null) {
								try {
									tagNum = Double.parseDouble(user.getNominationStatus());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								if (tagNum==0 || tagNum==0.1) {
									result_nomination_myself_tv.setVisibility(View.VISIBLE);
								}else {
									result_nomination_myself_tv.setVisibility(View.GONE);
								}
							}
							
							// Page 1 replaces the old results and later pages append to them.
							// Either way the shared list changes in place, so the adapter only
							// needs a notify.
							if (reqPage==1) {
								doctors_lv.stopRefresh();
								doctors_all.clear();
							}else{
								doctors_lv.stopLoadMore();
							}
							doctors_all.addAll(doctors_page);
							claimAdapter.setList(doctors_all);
							claimAdapter.notifyDataSetChanged();
							// The check uses the total count, not the page size. For example, a
							// first page of 8 turns load-more off, while 10 or more leaves it on.
							if (doctors_all.size()<10) {
								doctors_lv.setPullLoadEnable(false,false);
							}else {
								doctors_lv.setPullLoadEnable(true,true);
							}
						}else {
							// An empty page turns load-more off. The no-result view appears only
							// for page 1, and a later empty page keeps the rows already shown.
							doctors_lv.stopLoadMore();
							doctors_lv.setPullLoadEnable(false,false);
							if (reqPage==1) {
								search_none_ll.setVisibility(View.VISIBLE);
								double tagNum = 0;
								if (user!=null && user.getNominationStatus()!=null) {
									try {
										tagNum = Double.parseDouble(user.getNominationStatus());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									if (tagNum==0 || tagNum==0.1) {
										nodata_nomination_myself_tv.setVisibility(View.VISIBLE);
									}else {
										nodata_nomination_myself_tv.setVisibility(View.INVISIBLE);
									}
								}
								
								search_result_rl.setVisibility(View.GONE);
								doctors_lv.setVisibility(View.GONE);
								result_nomination_rl.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1://提交提名自己的项目
				List<String> skills = new ArrayList<String>();
				if (data!=null) {
					// "skillstr" is split on single spaces, so "内科 外科" gives two skills. Null data
					// leaves the list empty, which leads to the toast.
					String skillStr = data.getStringExtra("skillstr");
					String[] skillstrs=skillStr.split(" ");
					for (String skillstring : skillstrs) {
						skills.add(skillstring);
					}
				}
				if (skills != null && skills.size() > 0) {
					GDLNomination nomination=new GDLNomination();
					nomination.setSkills(skills);
					nominateMyselfThread(nomination);
				} else {
					Toast.makeText(context, "请至少添加一项医术技能",Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				List<String> skills1 = new ArrayList<String>();
				if (data!=null) {
					String skillStr = data.getStringExtra("skillstr");
					String[] skillstrs=skillStr.split(" ");
					for (String skillstring : skillstrs) {
						skills1.add(skillstring);
					}
				}
				if (skills1 != null && skills1.size() > 0) {
					// For request code 3 the parsed skills go to claimAdapter.claimAction instead
					// of starting a nomination.
					claimAdapter.claimAction(skills1);
				} else {
					Toast.makeText(context, "请至少添加一项医术技能",Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 加载保存的定位信息
	 */
	private void initDingwei(){
		// Only restores the saved city. Nothing here requests the current location.
		getLoactioinSaveData();
	}
}
