/*
 * Shows a paged, ranked list of hospitals for the department passed in the intent, filtered by a
 * city. The user picks the city from a two-level province and city popup, and the province list is
 * fetched only when first needed. Hospital pages load on background threads and are applied on the
 * UI thread. getHospitals reads the shared cpage and provinceId and tags each call with a counter,
 * so only the newest response changes hospital_all, the list the adapter shows. Picking a new
 * city, refreshing, or returning with RESULT_OK from the detail or sort screens resets to page 1
 * and reloads. The other buttons open search, rules, comment, ask, share and sort screens.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitallistAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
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
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class RankHospitallist4Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
	private TextView title_tv;
	private ImageView rule_iv, back_iv;
	private ListView pou_lv, pou_lv_child;
	private PopupWindow pouWindow;
	private LinearLayout search_layout, area_ll, button1_ll, button2_ll, button3_ll;
	private TextView area_tv, button4_tv, et_search;
	/**
	 * Starts at 0, becomes 1 after a province row is tapped and 2 after a city row is tapped.
	 * While it is 1, the popup reopens on the committed province rather than the one last browsed.
	 */
	private int clickPNum = 0;
	private GDLBusiness gdlBusiness;
	private GDLHospitalBusiness hospitalBusiness;
	private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
	private List<City> provinceCitieChilds = new ArrayList<City>();
	private GDLLVFatherAdapter pouPAdapter, pouDAdapter;
	private GDLLVChildAdapter pouPChildAdapter, pouDChildAdapter;
	/**
	 * provinceId is the city id sent with each hospital request, and 0 until a city is chosen.
	 * provinceIndex is the province row currently browsed in the popup. provinceFId is the
	 * province row of the last committed choice. provinceChildIndex is the city row within it.
	 */
	private int provinceId, provinceIndex, provinceChildIndex, provinceFId, depid, attestation;
	private RankHospitallistAdapter adapter;
	/**
	 * hospital_page holds only the latest response's rows. hospital_all accumulates every page
	 * shown and is the same list handed to the adapter in initInstance.
	 */
	private List<PracHospital> hospital_page = new ArrayList<PracHospital>(), hospital_all = new ArrayList<PracHospital>();
	private YListView yListView;
	private ProgressBar load_pg;
	private TextView load_tv;
	/**
	 * One-based page number. It is reset to 1 before any full reload and incremented by
	 * onLoadMore.
	 */
	private int cpage = 1;
	private String depname, proviceName = "", cityName = "", shareUrl, ruleUrl;
	private Sharemsg sharemsg;
	private PracHospitalMain pracHospitalMain;
	/**
	 * Incremented by every getHospitals call, so a response can tell whether a newer request has
	 * started since it was sent.
	 */
	private int hospitalRequest;

	private RelativeLayout tipsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hoslist4_activity);
		// Order matters: depname must be read before initWidget sets the title, and the adapter
		// must exist before initWidget attaches it to yListView.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		depid = getIntent().getIntExtra("depid", 0);
		depname = getIntent().getStringExtra("depname");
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
		// When the stored flag equals 2, the userId and token used by every request below are
		// overwritten with fixed tourist values.
		if (spu.loadIntPrefer("isTourist") == 2) {//审核游客身份
			userId = Integer.parseInt("1093");
			token = "<tourist-token>";
		}
		// The adapter receives hospital_all itself, so getHospitals only needs to mutate that list
		// and notify.
		adapter = new RankHospitallistAdapter(1, false, context, hospital_all);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title_tv = (TextView) findViewById(R.id.title_tv);
		// depname can be null, empty or the literal text "null". All three fall back to the
		// default title.
		if (depname != null && !depname.equals("") && !depname.equals("null")) {
			title_tv.setText(depname);
		} else {
			title_tv.setText("Top科室排行榜");
		}
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		et_search = (TextView) findViewById(R.id.et_search);
		et_search.setOnClickListener(this);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		rule_iv = (ImageView) findViewById(R.id.rule_iv);
		rule_iv.setOnClickListener(this);
		area_ll = (LinearLayout) findViewById(R.id.area_ll);
		area_ll.setOnClickListener(this);
		area_tv = (TextView) findViewById(R.id.area_tv);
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
		// The tip shows while the stored flag is still 0. The tip_layout case in onClick hides it
		// and stores 1, so it does not reappear on later visits.
		if(spu.loadIntPrefer("rankinglist_tips4_isfirst") == 0){
			tipsLayout.setVisibility(View.VISIBLE);
		}else {
			tipsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The first request goes out with cpage 1 and provinceId 0. The lines below make the label
		// and both popup highlights match that nationwide default, row 0 in each list.
		getHospitals();
		//默认全国
		area_tv.setText("全国");
		pouPAdapter.setClickedPos(0);
		pouPChildAdapter.setChildClickedPos(0);
		// A failure in the user lookup is only logged and does not stop the screen from loading.
		try {
			UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getLoactioinSaveData() {
		provinceId = spu.loadIntPrefer("gdl_location_cityid");
		provinceIndex = spu.loadIntPrefer("gdl_location_provinceIndex");
		provinceChildIndex = spu.loadIntPrefer("gdl_location_provinceChildIndex");
		provinceFId = provinceIndex;
		String city_name = spu.loadStrPrefer("gdl_location_cityname");
		if (city_name != null && !city_name.equals("null") && !city_name.equals("")) {
			area_tv.setText(city_name);
		} else {
			area_tv.setText("全国");
		}
	}

	private void setDingweiData() {
		if (provinceCities != null) {
			for (int i = 0; i < provinceCities.size(); i++) {
				ProvinceCity provinceCity = provinceCities.get(i);
				if (provinceCity.getProvince().getName().equals(proviceName)) {
					for (int j = 0; j < provinceCity.getCities().size(); j++) {
						City city = provinceCity.getCities().get(j);
						if (city.getName().equals(cityName)) {
							provinceId = city.getId();
							provinceChildIndex = j;
							area_tv.setText(city.getName());
							provinceIndex = i;
							provinceFId = i;
							pouPAdapter.setClickedPos(i);
							pouPChildAdapter.setChildClickedPos(provinceChildIndex);
							if (provinceId != spu.loadIntPrefer("gdl_location_cityid")) {
								spu.save("gdl_location_cityid", provinceId);
								spu.save("gdl_location_provinceIndex", provinceIndex);
								spu.save("gdl_location_provinceChildIndex", provinceChildIndex);
								spu.save("gdl_location_cityname", city.getName());
								cpage = 1;
								getHospitals();
							}
							Log.e("良医榜定位城市==", city.getName());
							return;
						}
					}
				}
			}
		}
	}

	private String getCityName(String locationName) {
		StringBuffer sbszBuffer = new StringBuffer();
		sbszBuffer.append(locationName);
		String szcity = sbszBuffer.charAt(sbszBuffer.length() - 1) + "";
		if (szcity.equals("省") || szcity.equals("市")) {
			sbszBuffer.deleteCharAt(sbszBuffer.length() - 1);
		}
		return sbszBuffer.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.tip_layout:
				tipsLayout.setVisibility(View.GONE);
				spu.save("rankinglist_tips4_isfirst", 1);
				break;
			case R.id.et_search://搜索
				Intent intent1 = new Intent(context, RankingListSearchActivity.class);
				intent1.putExtra("opertype", 1);
				startActivity(intent1);
				break;
			case R.id.area_ll://切换城市
				// A province was browsed but no city was picked. Rolling provinceIndex back to
				// provinceFId makes the popup open on the province of the city actually in use.
				if (clickPNum == 1) {
					pouPAdapter.setClickedPos(provinceFId);
					provinceIndex = provinceFId;
				}
				// The province list is fetched on first use. getProvinces(true) opens the popup
				// itself once the data arrives.
				if (provinceCities != null && provinceCities.size() > 0) {
					setPopupwindowCity();
				} else {
					getProvinces(true);
				}
				break;
			case R.id.rule_iv:
				// ruleUrl is filled in from the first hospital response that carries one. Until
				// then this button does nothing.
				if (ruleUrl != null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
					Intent intent = new Intent(context, RuleActivity.class);
					intent.putExtra("url", ruleUrl);
					startActivity(intent);
				}
				break;
			case R.id.button1_ll://投榜
				startActivity(new Intent(context, RankingListCommentActivity.class).putExtra("comment_datatype", 40).putExtra("comment_dataid", -1));
				break;
			case R.id.button2_ll://提问
				startActivity(new Intent(context, RankingListAskActivity.class).putExtra("datatype", 0).putExtra("commenttype", 50));
				break;
			case R.id.button3_ll://分享
				// sharemsg stays null until a hospital response has been applied, so sharing is
				// ignored before the first load.
				if (sharemsg != null) {
					shareAction();
				}
				break;
			case R.id.button4_tv://重新排列
				Intent intent = new Intent(context, RankSortActivity.class);
				Province proc = null;
				// If the province list was never fetched, get throws and proc stays null. The else
				// branch then sends provinceId and the label as they are, for example 0 and "全国".
				try {
					proc = provinceCities.get(provinceIndex).getProvince();
				} catch (Exception e) {
					e.printStackTrace();
				}//直辖市，取省级id
				// For these four municipalities, the province's own id is sent as the city id and
				// the city row is forced to 0.
				if (proc != null && (proc.getName().equals("北京") || proc.getName().equals("天津") || proc.getName().equals("重庆") || proc.getName().equals("上海"))) {
					intent.putExtra("provinceIndex", provinceIndex);
					intent.putExtra("provinceChildIndex", 0);
					intent.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());
					intent.putExtra("cityName", proc.getName());
				} else {
					intent.putExtra("provinceIndex", provinceIndex);
					intent.putExtra("provinceChildIndex", provinceChildIndex);
					intent.putExtra("cityid", provinceId);
					intent.putExtra("cityName", area_tv.getText().toString());
				}
				intent.putExtra("depid", depid);
				intent.putExtra("depName", depname);
				intent.putExtra("datatype", 0);
				// Request code 2 makes onActivityResult reload page 1 when the sort screen returns
				// RESULT_OK.
				startActivityForResult(intent, 2);
				break;
		}
	}

	private void shareAction() {
		TipShareDialog shareDialog = new TipShareDialog(context);
		shareDialog.setTitle(sharemsg.getSharetitle());
		shareDialog.setMessage(sharemsg.getSharedesc());
		// With depid 5 and provinceId 12, the link becomes shareUrl followed by
		// "?depart=5&cityid=12&datatype=2".
		String url = shareUrl + "?depart=" + depid + "&cityid=" + provinceId + "&datatype=2";
		shareDialog.setUrl(url);
		shareDialog.setImageUrl(sharemsg.getShareimg());
		shareDialog.show();
	}

	private void setPopupwindowCity() {
		List<String> list = new ArrayList<String>();
		for (ProvinceCity provinceCity : provinceCities) {
			list.add(provinceCity.getProvince().getName());
		}
		// The city column is built from provinceIndex, so it lists the cities of the province the
		// user is browsing. After the rollback in onClick, that is the committed province.
		provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
		List<String> citylist = new ArrayList<String>();
		for (City city : provinceCitieChilds) {
			citylist.add(city.getName());
		}
		popupWindow_(list, citylist);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
			case R.id.pou_lv:
				// Tapping a province only switches the browsed province and refills the city
				// column. Nothing loads until a city is tapped. The exception is a "全国" row at
				// position 0 with no cities, which commits at once.
				provinceIndex = position;
				provinceCitieChilds = provinceCities.get(position).getCities();
				if (provinceCitieChilds.size() > 0) {
					List<String> citylist = new ArrayList<String>();
					for (City city : provinceCitieChilds) {
						citylist.add(city.getName());
					}
					pouPAdapter.setClickedPos(position);
					clickPNum = 1;
					pouPChildAdapter.setList(citylist);
					// A city is highlighted only when the browsed province is the committed one.
					// Otherwise no city row is marked.
					if (provinceIndex != provinceFId) {
						pouPChildAdapter.setChildClickedPos(-1);
					} else {
						pouPChildAdapter.setChildClickedPos(provinceChildIndex);
					}
				} else {
					// A province with no cities that is not the leading "全国" row leaves the popup
					// open and changes nothing.
					if (position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")) {//点击全国
						provinceChildIndex = 0;
						pouPChildAdapter.setList(new ArrayList<String>());
						pouPAdapter.setClickedPos(position);
						// Re-selecting the current scope just closes the popup, without a new
						// request.
						if (provinceId != provinceCities.get(position).getProvince().getId()) {
							area_tv.setText(provinceCities.get(position).getProvince().getName());
							provinceId = provinceCities.get(position).getProvince().getId();
							provinceFId = provinceIndex;
							gotoLoading();
							cpage = 1;
							getHospitals();
						}
						pouWindow.dismiss();
					}
				}
				pou_lv_child.setSelection(0);
				break;
			case R.id.pou_lv_child:
				pouWindow.dismiss();
				provinceChildIndex = position;
				pouPChildAdapter.setChildClickedPos(position);
				clickPNum = 2;
				// The city is looked up under provinceIndex, the browsed province. Committing it
				// moves provinceFId there too, so later popups open on this province.
				City city = provinceCities.get(provinceIndex).getCities().get(position);
				if (provinceId != city.getId()) {
					area_tv.setText(city.getName());
					provinceId = city.getId();
					provinceFId = provinceIndex;
					gotoLoading();
					cpage = 1;
					getHospitals();
				}
				break;
			case R.id.ylistview:
				// List positions are offset by one. Position 0 gives dpos -1 and is ignored, and
				// position 1 opens hospital_all.get(0).
				int dpos = position - 1;
				if (dpos >= 0 && hospital_all.size() > 0) {
					PracHospital hospital = hospital_all.get(dpos);

					Intent intent = new Intent(context, RankHospitalDetial1Activity.class);
					intent.putExtra("hospital", hospital);
					// Request code 1 makes onActivityResult reload page 1 when the detail screen
					// returns RESULT_OK.
					startActivityForResult(intent, 1);
				}
				break;
		}
	}

	private void gotoLoading() {
		load_pg.setVisibility(View.VISIBLE);
		load_tv.setVisibility(View.VISIBLE);
		yListView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					cpage = 1;
					getHospitals();
					break;
				// Request code 10 passes RESULT_OK back to this screen's caller and closes it.
				case 10:
					setResult(RESULT_OK);
					finish();
					break;
				case 2:
					cpage = 1;
					getHospitals();
					break;
			}
		}
	}

	private void getProvinces(final boolean isChioceCity) {
		// The area button is disabled while the fetch runs, so taps cannot start a second fetch.
		// It is re-enabled on the UI thread in every outcome.
		area_ll.setClickable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the call throws, provinceCities keeps its previous value, and the UI step
					// below shows a network toast when that value is empty.
					provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The UI update is skipped once the activity is finishing or destroyed, so a
					// late response does not touch dead views.
					if (!RankHospitallist4Activity.this.isFinishing() && !RankHospitallist4Activity.this.isDestroyed()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								area_ll.setClickable(true);
								if (!isChioceCity) {//当定位
									initDingwei();
								} else {
									if (provinceCities != null && provinceCities.size() > 0) {
										setPopupwindowCity();
									} else {
										Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
									}
								}
							}
						});
					}
				}
			}
		}).start();
	}

	private void getHospitals() {
		// Page, city and request number are copied at call time, so later changes to cpage or
		// provinceId do not alter a request already in flight.
		final int page = cpage;
		final int cityId = provinceId;
		final int request = ++hospitalRequest;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PracHospitalMain main = null;
				try {
					main = hospitalBusiness.getRankHospitalListDataFromHttp(userId, token, cityId, depid, page);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					final PracHospitalMain result = main;
					if (!RankHospitallist4Activity.this.isFinishing() && !RankHospitallist4Activity.this.isDestroyed()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only the response of the latest request is applied.
								if (request != hospitalRequest) {
									if (page == 1) {
										yListView.stopRefresh();
									} else {
										yListView.stopLoadMore();
									}
									return;
								}
								// A null result, from an exception or an empty reply, leaves
								// hospital_page null and takes the no-data branch below.
								pracHospitalMain = result;
								hospital_page = null;
								if (pracHospitalMain != null) {
									hospital_page = pracHospitalMain.getHospitals();
								}
								if (pracHospitalMain != null) {
									// ruleUrl and shareUrl are kept from the first response that
									// supplies them. The share message is replaced on every
									// applied response.
									if (ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null")) {
										ruleUrl = pracHospitalMain.getRuleUrl();
									}
								}
								if (pracHospitalMain != null) {
									if (shareUrl == null || shareUrl.equals("") || shareUrl.equals("null")) {
										shareUrl = pracHospitalMain.getShareUrl();
									}
								}
								if (pracHospitalMain != null) {
									sharemsg = pracHospitalMain.getShareBean();
								}
								load_pg.setVisibility(View.GONE);
								// Page 1 clears hospital_all before appending, so a reload
								// replaces the list. Later pages append to it.
								if (hospital_page != null && hospital_page.size() > 0) {
									yListView.setVisibility(View.VISIBLE);
									load_tv.setVisibility(View.GONE);
									if (page == 1) {
										yListView.stopRefresh();
										hospital_all.clear();
									} else {
										yListView.stopLoadMore();
									}
									hospital_all.addAll(hospital_page);
									adapter.setItems(hospital_all);
									adapter.notifyDataSetChanged();
									if (hospital_all.size() < 1) {
										yListView.setPullLoadEnable(false, false);
									} else {
										yListView.setPullLoadEnable(true, true);
									}
								} else {
									yListView.stopLoadMore();
									yListView.setPullLoadEnable(false, false);
									if (page == 1) {
										yListView.setVisibility(View.GONE);
										load_tv.setVisibility(View.VISIBLE);
										load_tv.setText("暂无数据");
									}
								}
							}
						});
					}
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// A return of 0 from the detector is treated as offline. The pull spinner is stopped
		// immediately and cpage is left unchanged.
		if (NetworkDetector.note_Intent(context) == 0) {
			yListView.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			cpage = 1;
			getHospitals();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			yListView.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			// The page number is advanced before the request, which takes it to decide whether to
			// append.
			cpage++;
			getHospitals();
		}
	}

	private void popupWindow_(List<String> plist, List<String> clist) {
		View view = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
		View cover = view.findViewById(R.id.cover);
		pou_lv = (ListView) view.findViewById(R.id.pou_lv);
		pou_lv_child = (ListView) view.findViewById(R.id.pou_lv_child);
		pouPAdapter.setList(plist);
		pouPChildAdapter.setList(clist);
		// With a province browsed but no city picked, the committed city row stays highlighted.
		if (clickPNum == 1) {
			pouPChildAdapter.setChildClickedPos(provinceChildIndex);
		}
		pou_lv.setAdapter(pouPAdapter);
		// Both columns scroll to the committed province row and city row, so the current choice is
		// in view when the popup opens.
		pou_lv.setSelection(provinceFId);
		pou_lv_child.setAdapter(pouPChildAdapter);
		pou_lv_child.setSelection(provinceChildIndex);
		// Both columns report to this activity's onItemClick, which tells them apart by list id.
		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);
		// A window is created only when the field is null. The dismiss listener clears the field,
		// so each reopen after a dismissal wraps the newly inflated view.
		if (pouWindow == null) {
			pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pouWindow = null;
			}
		});
		// Tapping the cover area around the lists closes the popup without changing the selection.
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pouWindow.dismiss();
				pouWindow = null;
			}
		});
		pouWindow.showAsDropDown(search_layout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initDingwei() {
	}
}
