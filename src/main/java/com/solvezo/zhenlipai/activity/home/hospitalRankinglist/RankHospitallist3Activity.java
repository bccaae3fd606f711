/*
 * Shows a paged, pull-to-refresh ranking list of hospitals that can be filtered by province and
 * ordered by one of three sort keys. Setup runs getIntentData, initInstance, initWidget and
 * initData in that order. Taps on the province or sort bar open a shared PopupWindow, and its item
 * clicks come back through onItemClick. There they update the shared filter fields (provinceId,
 * strIndex, cpage) and call getHospitals. That method fetches on a background thread and applies
 * the result on the UI thread only if no newer request has started, merging pages into the list
 * the adapter displays.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitallistAdapter;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class RankHospitallist3Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener , YListView.IXListViewListener{
	private YListView 		yListView;
	private GDLHospitalBusiness hospitalBusiness;
	private PracHospitalMain    pracHospitalMain; // 医院主要数据
	private TextView    et_search,nomination_other_tv;
	private TextView    title_tv;//排行榜标题
	private ImageView   back_iv,rule_iv;
	private TextView    department_tv; 	// 排序选择
	private TextView    area_tv; 	// 省份选择
	private LinearLayout area_ll; 		// 选择省份
	private LinearLayout department_ll; 		// 选择排序
	private ProgressBar load_pg; 		// 加载进度条
	private TextView    load_tv; 		// 加载类型描述
	private RelativeLayout tipsLayout; 		// 提示图层
	private RankHospitallistAdapter adapter; // 数据适配器
	/**
	 * Sort labels shown in the sort popup; the chosen position becomes strIndex and is sent as the
	 * sort argument of the hospital request, so the order of these entries matters.
	 */
	private List<String> strItem = new ArrayList<String>();
	private LinearLayout button1_ll,button2_ll,button3_ll;
	private TextView button4_tv;
	private Sharemsg sharemsg;

	private GDLBusiness gdlBusiness;//用作获取省市信息接口 
	/**
	 * Filled lazily by getProvinces on the first tap of the province bar; row positions in the
	 * province popup index directly into this list.
	 */
	private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
	private PopupWindow pouWindow; // 选择PopupWindow
	private ListView  pou_lv; 	   // PopupWindow的listview
	private GDLLVAdapter pouAdapter; // PopupWindow适配器

	/**
	 * arg tells onItemClick which popup is open (1 for province, 2 for sort); strIndex is the
	 * selected sort position and starts at 0.
	 */
	private int arg, strIndex; 	 // PopupWindow的键值
	private String ranklist_title;  // 排行榜标题
	private String tips_url;
	private String ruleUrl;
	private String shareUrl;
	private int cpage = 1; // 当前页数 1
	/**
	 * Incremented by every getHospitals call; a response whose captured number differs is dropped,
	 * so a slow earlier request cannot overwrite the list after the filter changed.
	 */
	private int requestSeq = 0; // 最新一次医院请求的序号
	/**
	 * hospital_page holds only the last fetched page, while hospital_all accumulates pages and is
	 * the same list instance the adapter was built with.
	 */
	private List<PracHospital> hospital_page = new ArrayList<PracHospital>(); // 加载分页医院
	private List<PracHospital> hospital_all = new ArrayList<PracHospital>();  // 加载全部医院
	/**
	 * Index in hospital_all of the hospital opened in the detail screen, used to write back the
	 * copy that screen returns.
	 */
	private int detialPosition = 0;  // 当前打开医院
	private ImageView line_iv;
	/**
	 * provinceIndex is the highlighted row in the province popup; provinceId is sent with each
	 * request and put in the share link, and is reset to 0 together with the nationwide label
	 * after a re-sort result.
	 */
	private int provinceIndex,provinceId;//省市PopupWindow的键值
	/**
	 * The order matters: initInstance builds the adapter that initWidget binds, and initData
	 * starts the fetch only after the views its response handler touches exist.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hoslist3_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Either extra may be absent; initWidget keeps the layout's default title and tips image
		// when they are null.
		ranklist_title = getIntent().getStringExtra("ranklist_title");
		tips_url = getIntent().getStringExtra("tipsUrl");
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		this.hospitalBusiness=GDLHospitalBusinessImpl.getInstance(context); 
		this.gdlBusiness = GDLBusinessImpl.getInstance(context);
		strItem.add(0, "分数");
		strItem.add(1, "支持人数");
		strItem.add(2, "五星评分");
		pouAdapter = new GDLLVAdapter(context, strItem);

		// 游客使用固定账号
		if(spu.loadIntPrefer("isTourist")==2){
			userId = Integer.parseInt("1093");
			token = "TOURIST_TOKEN_PLACEHOLDER";
		}
		// The adapter receives hospital_all itself, so later in-place changes to that list are
		// what it shows after notifyDataSetChanged.
		adapter = new RankHospitallistAdapter(2,false,context, hospital_all); 	// 启动全国医院列表
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		title_tv=(TextView) findViewById(R.id.title_tv);
		// The literal text "null" is treated the same as a missing or empty title.
		if(ranklist_title!=null&&!ranklist_title.equals("")&&!ranklist_title.equals("null")){ // 设置标题
			title_tv.setText(ranklist_title);
		}
		et_search = (TextView)findViewById(R.id.et_search);
		et_search.setOnClickListener(this);

		back_iv=(ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);

		rule_iv=(ImageView) findViewById(R.id.rule_iv);
		rule_iv.setOnClickListener(this);

		nomination_other_tv=(TextView) findViewById(R.id.nomination_other_tv);
		nomination_other_tv.setOnClickListener(this);
		
		area_ll = (LinearLayout) findViewById(R.id.area_ll);
		area_ll.setOnClickListener(this);	
		
		area_tv = (TextView) findViewById(R.id.area_tv);
		
		department_ll=(LinearLayout) findViewById(R.id.department_ll);
		department_ll.setOnClickListener(this);
		department_tv = (TextView) findViewById(R.id.department_tv);
		
		line_iv = (ImageView) findViewById(R.id.line_iv);

		load_pg = (ProgressBar) findViewById(R.id.load_pg);		// 加载进度条
		load_tv = (TextView) findViewById(R.id.load_tv);		// 加载错误的描述
		yListView = (YListView)findViewById(R.id.ylistview);
		yListView.setAdapter(adapter);
		yListView.setXListViewListener(this);
		yListView.setOnItemClickListener(this);
		
		button1_ll=(LinearLayout) findViewById(R.id.button1_ll);
		button1_ll.setOnClickListener(this);
		button2_ll=(LinearLayout) findViewById(R.id.button2_ll);
		button2_ll.setOnClickListener(this);
		button3_ll=(LinearLayout) findViewById(R.id.button3_ll);
		button3_ll.setOnClickListener(this);
		button4_tv=(TextView) findViewById(R.id.button4_tv);
		button4_tv.setVisibility(View.VISIBLE);
		button4_tv.setOnClickListener(this);
		button4_tv.setText("重新排列");
		
		tipsLayout=(RelativeLayout) findViewById(R.id.tip_layout);
		// The tips overlay is shown while this preference holds 0; the tip_layout click handler
		// stores 1 so it stays hidden afterwards.
		if(spu.loadIntPrefer("rankinglist_tips3_isfirst")==0){//默认显示
			tipsLayout.setVisibility(View.VISIBLE);
		}else{
			tipsLayout.setVisibility(View.GONE);
		}
		ImageView tips3=(ImageView) findViewById(R.id.tips3);
		// Only URLs starting with http are loaded into the tips image; otherwise the layout's own
		// image stays.
		if(tips_url!=null&&tips_url.startsWith("http")){
			GlideUtils.display(context, tips3, tips_url, R.drawable.rankinglist_tips_3_3);
		}
	}
	@Override
	protected void initData() {
		super.initData();
		getHospitals();  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.et_search:// 搜索
			Intent in1 = new Intent(context,RankingListSearchActivity.class);
			in1.putExtra("opertype", 2);
			startActivity(in1);
			break;
		case R.id.rule_iv://规则
			// ruleUrl is filled from the first hospital response that supplies it, so tapping
			// before then does nothing.
			if(ruleUrl!=null&&!ruleUrl.equals("")&&!ruleUrl.equals("null")){
				Intent intent=new Intent(context,RuleActivity.class);
				intent.putExtra("url",ruleUrl);
				startActivity(intent);
			}
			break;
		case R.id.area_ll: // 选择省份
			// The province list is fetched on first use; later taps reuse the cached list and open
			// the popup at once.
			arg = 1;
			if(provinceCities!=null&&provinceCities.size()>0){
				setPopupwindowCity();
			}else{
				getProvinces(true);
			}
			break;
		case R.id.department_ll: // 选择排序
			arg = 2;
			popupWindow(false,strItem,strIndex);
			break;
		case R.id.button1_ll:
			Intent intent = new Intent(context,RankingListCommentActivity.class);
			intent.putExtra("comment_datatype", 44);
			intent.putExtra("comment_dataid", -1);
			startActivity(intent);
			break;
		case R.id.button2_ll:
			Intent in=new Intent(context,RankingListAskActivity.class);
			in.putExtra("datatype", 2);	
			in.putExtra("commenttype", 52);
			startActivity(in);
			break;
		case R.id.button3_ll:
			shareAction();
			break;
		case R.id.button4_tv:
			// Opens the re-sort screen for the nationwide list with request code 2; a RESULT_OK
			// reply resets the province filter to nationwide and reloads page 1.
			Intent in4=new Intent(context,RankSortActivity.class);
			in4.putExtra("cityid", 0);
			in4.putExtra("cityName", "全国");
			in4.putExtra("datatype", 2);
			startActivityForResult(in4, 2);
			break;
		case R.id.tip_layout:
			// Hiding the tips also saves 1 under the first-visit key so the overlay is not shown
			// on later visits.
			tipsLayout.setVisibility(View.GONE);
			spu.save("rankinglist_tips3_isfirst", 1);
			break;
		case R.id.nomination_other_tv:
			// Only a tourist flag of 1 may open the nomination screen; any other value shows a
			// toast and starts registration.
			if(spu.loadIntPrefer("isTourist")==1){
				startActivity(new Intent(context,RankingListNominateHos3Activity.class));
			}else{
				Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
				touristRegister(context,0);
			}
			break;
		default:
			break;
		}
	}
	
	private void shareAction() {
		// Does nothing until a response has supplied share data; the link carries datatype=1 and
		// the selected province, e.g. provinceId 0 gives shareUrl followed by
		// ?datatype=1&cityid=0.
		if(sharemsg!=null){
			TipShareDialog shareDialog=new TipShareDialog(context);
			shareDialog.setTitle(sharemsg.getSharetitle());
			shareDialog.setMessage(sharemsg.getSharedesc());
			shareDialog.setUrl(shareUrl+"?datatype=1"+"&cityid="+provinceId);
			shareDialog.setImageUrl(sharemsg.getShareimg());
			shareDialog.show();
		}
	}
	private void setPopupwindowCity() {
		// Names are added in the same order as provinceCities, so a popup position maps straight
		// back to its entry.
		List<String> items = new ArrayList<String>();
		for (ProvinceCity bean : provinceCities) {
			items.add(bean.getProvince().getName());
		}
		popupWindow(true,items,provinceIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.ylistview:
			// The list view reports the first data row at position 1, so positions are shifted by
			// one, e.g. tapping position 3 opens hospital_all index 2.
			if(position-1>=0&&position-1<hospital_all.size()){
				detialPosition = position-1;
				Intent intent = new Intent(context,RankHospitalDetial3Activity.class);
				intent.putExtra("hospital",hospital_all.get(position-1));
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.pou_lv:
			if (arg == 1) {
				this.provinceIndex = position ;
				// Re-selecting the province already shown only closes the popup; otherwise the new
				// id is stored, the list is hidden behind the loading state and page 1 is fetched.
				if(area_tv.getText().equals(provinceCities.get(position).getProvince().getName())) {
					// 如果点击的和当前值相同不刷出数据
				} else {//刷新数据
					area_tv.setText(provinceCities.get(position).getProvince().getName());
					provinceId = provinceCities.get(position).getProvince().getId();
					gotoLoading();
					cpage=1;
					getHospitals();
				}
				pouWindow.dismiss();
			} else if (arg == 2) {
				// strIndex is stored before the comparison, so the popup highlights this row next
				// time even when no reload happens.
				strIndex=position;
				if(department_tv.getText().equals(strItem.get(position))) {
					// 如果点击的和当前值相同不刷出数据
				} else {// 刷新数据	
					department_tv.setText(strItem.get(position));
					gotoLoading();
					cpage=1;
					getHospitals();
				}
				pouWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the list and shows progress; the response handler in getHospitals later hides the
	 * progress bar and decides whether the list or the message becomes visible.
	 */
	private void gotoLoading() { // 更新为加载状态
		load_pg.setVisibility(View.VISIBLE);
		load_tv.setVisibility(View.VISIBLE);
		yListView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				if(data!=null){
					PracHospital hospital = null;
					if (data != null) {
						hospital = data.getParcelableExtra("hospital");
					}
					// The returned copy replaces the stored entry only if the entry at
					// detialPosition still has the same MediId, so a list reloaded meanwhile is
					// not overwritten with the wrong hospital.
					if (hospital != null
							&& hospital_all != null
							&& hospital_all.size() > detialPosition
							&& hospital_all.get(detialPosition).getMediId()
							.equals(hospital.getMediId())) {
						hospital_all.set(detialPosition, hospital);
						adapter.setItems(hospital_all);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 2:
				area_tv.setText("全国");
				provinceId=0;
				provinceIndex=0;
				cpage=1;
				getHospitals();
				break;
			case 10: 
				// A RESULT_OK for request code 10 closes this screen and passes RESULT_OK on to
				// its caller.
				setResult(RESULT_OK);
				finish();
        	break;
			default:
				break;
			}
		}
	}
	
	//获取省市信息
	private void getProvinces(final boolean isChioceCity) {
		// The province bar stays unclickable until the fetch ends, so repeated taps cannot start
		// parallel fetches; the finally block re-enables it whether or not the call threw.
		area_ll.setClickable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					provinceCities = gdlBusiness.getProvinceCitys2http(userId,token);
				} catch (Exception e) {
					e.printStackTrace();
				}  finally{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							area_ll.setClickable(true);
							// A null or empty result, including after an exception, shows a
							// network toast; the cache stays empty so the next tap fetches again.
							if(provinceCities!=null&&provinceCities.size()>0){
								setPopupwindowCity();
							}else{
								Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
							}
							
						}
					});
				}
			}
		}).start();
	}	
	
	//获取医院(排行榜)接口、地区，排序，分页
	private void getHospitals() {
		// Filter and page values are copied before the thread starts, so the request uses the
		// state at call time even if the user changes filters while it runs.
		final int seq = ++requestSeq;
		final int page = cpage;
		final int province = provinceId;
		final int sort = strIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PracHospitalMain main = null;
				List<PracHospital> pageList = null;
				try {
					main = hospitalBusiness.getRankHospitalSchoolListDataFromHttp(userId,
							token, province,0,page,1,sort);
					if(main!=null){//主要数据
						pageList = main.getHospitals(); // 设置下载数据
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block runs after success and failure alike, so the UI callback
					// always runs; after a failure main and pageList are still null and the empty
					// branch is taken.
					final PracHospitalMain resultMain = main;
					final List<PracHospital> resultPage = pageList;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A newer call has bumped requestSeq, e.g. the user picked a province
							// while page 2 was loading, giving seq 3 against requestSeq 4, so this
							// stale result is discarded.
							if(seq!=requestSeq){
								return;
							}
							pracHospitalMain = resultMain;
							hospital_page = resultPage;
							if(pracHospitalMain!=null){
								// Rule and share URLs are kept from the first response that
								// supplies them, while the share message is replaced by every
								// non-null response.
								if(ruleUrl==null||ruleUrl.equals("")||ruleUrl.equals("null")){
									ruleUrl=pracHospitalMain.getRuleUrl();
								}
							}
							if(pracHospitalMain!=null){
								if(shareUrl==null||shareUrl.equals("")||shareUrl.equals("null")){
									shareUrl=pracHospitalMain.getShareUrl();
								}
							}
							if(pracHospitalMain!=null){
								sharemsg=pracHospitalMain.getShareBean();
							}
							load_pg.setVisibility(View.GONE);	// 关闭加载
							if (hospital_page != null && hospital_page.size() > 0) {	// 如果非空
								yListView.setVisibility(View.VISIBLE);
								load_tv.setVisibility(View.GONE);	
								// Page 1 replaces the accumulated list and ends a pull-to-refresh;
								// later pages are appended and end a load-more.
								if(cpage==1){
									yListView.stopRefresh();
									hospital_all.clear();
								}else{
									yListView.stopLoadMore();
								}
								hospital_all.addAll(hospital_page);
								adapter.setItems(hospital_all);	
								adapter.notifyDataSetChanged();	
								if(hospital_all.size()<1){
									yListView.setPullLoadEnable(false, false);
								}else{
									yListView.setPullLoadEnable(true, true);
								}
							} else {// 若空，返回
								// An empty page turns off further loading; only on page 1 is the
								// list replaced by the no-data message, so running past the last
								// page keeps what is already shown.
								yListView.stopLoadMore();
								yListView.setPullLoadEnable(false, false);
								if(cpage==1){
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
		int netWork = NetworkDetector.note_Intent(context);
		// A network status of 0 ends the refresh animation at once and leaves cpage and the list
		// untouched.
		if (netWork == 0) {
			yListView.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			cpage=1;
			getHospitals();
		}
	}
	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			yListView.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			// cpage is advanced before the fetch; if that page comes back empty, the response
			// handler turns load-more off.
			cpage += 1;
			getHospitals();
		}
	}
	
	/**
	 * isCity picks the province layout or the sort layout; both share pouAdapter and route clicks
	 * to this activity's onItemClick, where arg tells the two apart.
	 */
	private void popupWindow(final boolean isCity, List<String> items,int showposition) {
		View contentView ;
		if(isCity)	contentView=LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist3_citypw, null);
		else contentView=LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pw, null);
		View cover=contentView.findViewById(R.id.cover);
		pou_lv = (ListView) contentView.findViewById(R.id.pou_lv);
		pouAdapter.setListData(items);
		pouAdapter.setClickedPos(showposition);
		pou_lv.setAdapter(pouAdapter);
		pou_lv.setSelection(showposition);
		pou_lv.setOnItemClickListener(this);
		// A window is created only when none exists; the dismiss listener clears the field, so
		// each opening after a dismissal builds a new window around the freshly inflated view.
		if (pouWindow == null)
			pouWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pouWindow = null;
			}
		});
		pouWindow.showAsDropDown(line_iv);
		// Tapping the cover area around the list closes the popup without changing any selection.
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pouWindow.dismiss();
				pouWindow = null;
			}
		});
	}
	
}
