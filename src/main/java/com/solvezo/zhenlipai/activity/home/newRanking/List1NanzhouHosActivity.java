/*
 * Shows a paged, pull-to-refresh ranking of hospitals that can be filtered by area, department and
 * year, and links out to search, rules, sharing, comments, questions, sorting and hospital detail
 * screens. onCreate runs getIntentData, initInstance, initWidget and initData in that order, and
 * initData makes the first getHospitals call for page 1. The area and department buttons open a
 * two-column popup; its data is fetched on first use by getProvinces or getDepartments and then
 * cached. Picks handled in onItemClick change provinceId, departmentId or yearIndex, reset cpage
 * to 1 and reload. Every network call runs on its own thread and writes its results back through
 * runOnUiThread, only while the activity is neither finishing nor destroyed.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListAskActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListCommentActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.List1DepFatherAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.List1NanzhouAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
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
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**排行榜全局1-南方周末**/
public class List1NanzhouHosActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, YListView.IXListViewListener {

	/**
	 * The one popup in use at a time. Its dismiss listener sets it back to null, so the next
	 * popupWindow or popupWindow_ call builds a new window around the newly inflated view.
	 */
	private PopupWindow pouWindow;

	/**
	 * provinceIndex is the parent row highlighted in the area popup, provinceFId is the parent row
	 * whose selection last triggered a reload, and provinceChildIndex is the chosen child row; the
	 * department triplet below works the same way.
	 */
	private int provinceIndex;
	private int provinceFId;
	private int provinceChildIndex;
	private int departmentIndex;
	private int departmentFId;
	private int departmentChildIndex;
	/**
	 * 0 means nothing has been tapped yet, 1 means a parent with children is highlighted but no
	 * child has been picked, and 2 means a child was picked. When the value is 1 and the popup is
	 * reopened, the highlight goes back to the last confirmed parent.
	 */
	private int clickPNum = 0;
	private int clickDNum = 0;

	private boolean isNominatedSuccess; // 是否是从提名成功跳转过来的

	private TextView title_tv;
	private TextView et_search;
	private RelativeLayout tipsLayout;

	private LinearLayout area_ll;// 地区
	private TextView area_tv, department_tv;
	private ImageView rule_iv, line_iv;

	private ListView pou_lv, pou_lv_child;

	/**
	 * Index 0 makes getHospitals use RankConn and makes shareAction append parameters with "&";
	 * any other index uses hospitalBusiness and "?".
	 */
	private List<String> yearItem = new ArrayList<String>(); // 年份选项

	private YListView yListView; // 主体显示
	private ProgressBar load_pg;
	private TextView load_tv;

	private GDLLVAdapter yearAdapter;
	private List1DepFatherAdapter pouPAdapter, pouDAdapter;
	private GDLLVChildAdapter pouPChildAdapter, pouDChildAdapter;

	private List1NanzhouAdapter adapter; // 自定义"超级"adapter
	private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>(); // 省市接收集合
	private List<City> provinceCitieChilds = new ArrayList<City>(); // 城市子集合
	private List<Department> departments = new ArrayList<Department>(); // 科室接收集合
	private List<Department> departmentChilds = new ArrayList<Department>(); // 科室孩子集合
	/**
	 * Holds only the page that arrived last; hospital_all collects every page since the last
	 * page-1 load and is the list the adapter shows.
	 */
	private List<PracHospital> hospital_page = new ArrayList<PracHospital>();// 每一页的列表接收
	private List<PracHospital> hospital_all = new ArrayList<PracHospital>(); // 排行榜总集合

	private GDLBusiness gdlBusiness;
	private GDLHospitalBusiness hospitalBusiness;
	private PracHospitalMain pracHospitalMain;
	/**
	 * arg tells onItemClick which popup pou_lv belongs to: 1 is area, 2 is department and 3 is
	 * year. provinceId and departmentId stay 0 until a pick or an intent extra sets them, and a
	 * departmentId of 0 blocks the sort screen. cpage is the next page to request.
	 */
	private int provinceId, departmentId, arg, cpage = 1, attestation, yearIndex;
	private String ruleUrl, depName, ranklist_title, shareUrl, departmentName, tips_url;

	private Sharemsg sharemsg; // 分享类

	private ImageView back_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newrank_list1_nanzhou_activity);
		// The extras must be read before initWidget and initData, because initData shows
		// departmentName and its first getHospitals call sends departmentId.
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
		// 下面的内容是从提名成功跳转过来才传
		if(isNominatedSuccess) {
			departmentName = getIntent().getStringExtra("depName");
			departmentId = getIntent().getIntExtra("depId", 0);
			departmentIndex = getIntent().getIntExtra("depIndex", 0);
			departmentChildIndex = getIntent().getIntExtra("depChildIndex", 0);
			// An empty name, a missing one or the literal text "null" falls back to the
			// overall-ranking label, the same label getHospitals later checks to set the float
			// flag.
			if(departmentName == null || departmentName.equals("") || departmentName.equals("null")) {
				departmentName = "综合排名";
			}
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
		gdlBusiness = GDLBusinessImpl.getInstance(context);
		pouPAdapter = new List1DepFatherAdapter(context);
		pouPChildAdapter = new GDLLVChildAdapter(context);
		pouDAdapter = new List1DepFatherAdapter(context);
		pouDChildAdapter = new GDLLVChildAdapter(context);

		// 游客使用固定账号
		if (spu.loadIntPrefer("isTourist") == 2) {
			userId = Integer.parseInt("1093");
			token = "YOUR_TOURIST_TOKEN";
		}

		// The adapter is built over hospital_all, the same list getHospitals clears and refills.
		adapter = new List1NanzhouAdapter(context, hospital_all);
		// The order of these items sets yearIndex: position 0 is the first label and picks the
		// RankConn path.
		yearItem.add("2018年");
		yearItem.add("2017年");
		yearAdapter = new GDLLVAdapter(context, yearItem);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title_tv = findViewById(R.id.title_tv);
		// Empty, missing or literal "null" titles fall back to the built-in title.
		if (ranklist_title != null && !ranklist_title.equals("") && !ranklist_title.equals("null")) {
			title_tv.setText(ranklist_title);
		} else {
			title_tv.setText("南方周末Top医院排行榜");
		}

		et_search = findViewById(R.id.et_search);
		et_search.setOnClickListener(this);

		back_iv = findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);

		rule_iv = findViewById(R.id.rule_iv);
		rule_iv.setOnClickListener(this);

		year_tv = findViewById(R.id.year_tv);

		area_ll = findViewById(R.id.area_ll);
		area_ll.setOnClickListener(this);

		area_tv = findViewById(R.id.area_tv);

		department_ll = findViewById(R.id.department_ll);
		department_ll.setOnClickListener(this);

		department_tv = findViewById(R.id.department_tv);

		line_iv = findViewById(R.id.line_iv);
		load_pg = findViewById(R.id.load_pg);
		load_tv = findViewById(R.id.load_tv);
		tipsLayout = findViewById(R.id.tip_layout);

		yListView = findViewById(R.id.ylistview);
		yListView.setAdapter(adapter);
		yListView.setXListViewListener(this);
		yListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

		// cpage is still 1 here, so this loads the first page; the list stays hidden behind the
		// progress views until the result arrives.
		getHospitals();

		if (!CheckUtils.isEmptyOrNull(departmentName)) {
			department_tv.setText(departmentName);
		}

		// The return value is not used here; any exception is printed and ignored so the screen
		// still opens.
		try {
			UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.et_search:
				// 搜索
				Intent intent = new Intent(context, SearchHospitalActivity.class);
				intent.putExtra("opertype", 0);
				startActivity(intent);
				break;
			case R.id.rule_iv:
				// 使用规则
				if(ruleUrl != null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
					intent = new Intent(context, RuleActivity.class);
					intent.putExtra("url", ruleUrl);
					startActivity(intent);
				}
				break;
			case R.id.button1_ll:
				// 分享
				if(null != sharemsg) {
					shareAction();
				}
				break;
			case R.id.button2_ll:
				// 评论
				Intent intent2 = new Intent(context, RankingListCommentActivity.class);
				intent2.putExtra("comment_datatype", 40);
				intent2.putExtra("comment_dataid", -1);
				startActivity(intent2);
				break;
			case R.id.button3_ll:
				// 提问
				Intent intent1 = new Intent(context, RankingListAskActivity.class);
				intent1.putExtra("datatype", 0);
				intent1.putExtra("commenttype", 50);
				startActivity(intent1);
				break;
			case R.id.button4_tv:
				// 排序
				if (departmentId == 0) {
					Toast.makeText(context, "请先选择科室！", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent4 = new Intent(context, RankSortActivity.class);
				Province province;
				// If the area list has not been fetched yet, get throws IndexOutOfBounds; province
				// then becomes null and the else branch sends provinceId and the current area
				// label.
				try {
					province = provinceCities.get(provinceIndex).getProvince();
				} catch (Exception e) {
					e.printStackTrace();
					province = null;
				}
				// 直辖市直接使用省级id
				if (province != null && (province.getName().startsWith("北京")
						|| province.getName().startsWith("天津")
						|| province.getName().startsWith("重庆")
						|| province.getName().startsWith("上海"))) {
					intent4.putExtra("provinceIndex", provinceIndex);
					intent4.putExtra("provinceChildIndex", 0);
					intent4.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());
					intent4.putExtra("cityName", province.getName());
				} else {
					intent4.putExtra("provinceIndex", provinceIndex);
					intent4.putExtra("provinceChildIndex", provinceChildIndex);
					intent4.putExtra("cityid", provinceId);
					intent4.putExtra("cityName", area_tv.getText().toString());
				}
				intent4.putExtra("depid", departmentId);
				intent4.putExtra("depName", department_tv.getText().toString());
				intent4.putExtra("datatype", 0);
				// Request code 2; an OK result reloads page 1 in onActivityResult.
				startActivityForResult(intent4, 2);
				break;
			case R.id.tip_layout:
				// 关闭提示
				tipsLayout.setVisibility(View.GONE);
				// The saved flag records that the tip was closed by the user.
				spu.save("rankinglist_tips1_isfirst", 1);
				break;
			case R.id.year_ll:
				// 年份按钮
				arg = 3;
				popupWindow(yearAdapter, yearIndex);
				break;
			case R.id.area_ll:
				// 城市按钮
				arg = 1;
				// A parent was highlighted without a child being chosen, so the highlight goes
				// back to the last confirmed parent before the popup is rebuilt.
				if (clickPNum == 1) {
					pouPAdapter.setClickedPos(provinceFId);
					provinceIndex = provinceFId;
				}
				// The cached list is reused. Otherwise getProvinces fetches it and opens the popup
				// itself when the data arrives.
				if (provinceCities != null && provinceCities.size() > 0) {
					setPopupwindowCity();
				} else {
					getProvinces();
				}
				break;
			case R.id.department_ll:
				// 科室按钮
				arg = 2;
				if (clickDNum == 1) {
					pouDAdapter.setClickedPos(departmentFId);
					departmentIndex = departmentFId;
				}
				if (departments != null && departments.size() > 0) {
					List<String> parentItems = new ArrayList<String>();
					for (Department department : departments) {
						parentItems.add(department.getDepartmentName());
					}
					// The child column always shows the children of the row at departmentIndex, so
					// that index must be within departments.
					departmentChilds = departments.get(departmentIndex).getChildList();
					List<String> childItems = new ArrayList<String>();
					for (Department department : departmentChilds) {
						childItems.add(department.getDepartmentName());
					}
					popupWindow_(parentItems, childItems);
				} else {
					getDepartments();
				}
				break;
			case R.id.back_iv:
				finish();
				break;
			default:
				break;
		}
	}

	// 分享操作
	private void shareAction() {
		TipShareDialog shareDialog = new TipShareDialog(context);
		shareDialog.setTitle(sharemsg.getSharetitle());//标题
		shareDialog.setMessage(sharemsg.getSharedesc());//描述
		// 按年份选择参数的拼接方式
		if(yearIndex == 0) {
			shareDialog.setUrl(shareUrl + "&depart=" + departmentId + "&cityid=" + provinceId + "&datatype=2");//链接
		}else {
			shareDialog.setUrl(shareUrl + "?depart=" + departmentId + "&cityid=" + provinceId + "&datatype=2");//链接
		}
		shareDialog.setImageUrl(sharemsg.getShareimg());//图片
		// For the same values this gives "1&5&12type_7".
		shareDialog.setExtInfo(yearIndex+"&"+departmentId+"&"+provinceId+"type_7");
		shareDialog.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {

			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {//分享完成
				// The completion report runs on a new thread so the network call stays off the UI
				// thread.
				new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
			}


			@Override
			public void onCancel(Platform platform, int action) {
			}

		});
		shareDialog.show();
		shareDialog.isShowYiku(true);
	}

	/**
	 * Builds the parent column from every province and the child column from the cities of
	 * provinceIndex; the caller must make sure provinceCities is non-empty and provinceIndex is in
	 * range.
	 */
	private void setPopupwindowCity() {
		List<String> parentItems = new ArrayList<String>();
		for (ProvinceCity pc : provinceCities) {
			parentItems.add(pc.getProvince().getName());
		}

		provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
		List<String> childItems = new ArrayList<String>();
		for (City citie : provinceCitieChilds) {
			childItems.add(citie.getName());
		}
		popupWindow_(parentItems, childItems);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both popups reuse the ids pou_lv and pou_lv_child, so arg decides whether a tap is an
		// area, department or year pick.
		switch (parent.getId()) {
			case R.id.pou_lv:
				if (arg == 1) {
					provinceIndex = position;
					List<City> cityList = provinceCities.get(position).getCities();
					provinceCitieChilds = cityList;
					// A province with cities only highlights the row and fills the child column;
					// nothing reloads until a city is tapped. The child highlight is kept only
					// when this is the already confirmed parent.
					if (cityList.size() > 0) {
						List<String> parentItems = new ArrayList<String>();
						for (City city : provinceCitieChilds) {
							parentItems.add(city.getName());
						}
						pouPAdapter.setClickedPos(position);
						clickPNum = 1;
						pouPChildAdapter.setList(parentItems);
						if (provinceIndex != provinceFId) {
							pouPChildAdapter.setChildClickedPos(-1);
						} else {
							pouPChildAdapter.setChildClickedPos(provinceChildIndex);
						}
					} else {
						// Among parents with no cities, only a first row named "全国" acts as a
						// pick; any other such row leaves the popup open and changes nothing.
						if (position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")) {
							provinceChildIndex = 0;
							pouPChildAdapter.setList(new ArrayList<String>());
							pouPAdapter.setClickedPos(position);
							// The list reloads only when the id really changes, so picking the
							// current area again just closes the popup.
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
				} else if (arg == 2) {
					departmentIndex = position;
					List<Department> cityList = departments.get(position).getChildList();
					departmentChilds = cityList;
					if (cityList.size() > 0) {
						List<String> parentItems = new ArrayList<String>();
						for (Department department : departmentChilds) {
							parentItems.add(department.getDepartmentName());
						}
						pouDAdapter.setClickedPos(position);
						clickDNum = 1;
						pouDChildAdapter.setList(parentItems);
						if (departmentIndex != departmentFId) {
							pouDChildAdapter.setChildClickedPos(-1);
						} else {
							pouDChildAdapter.setChildClickedPos(departmentChildIndex);
						}
					} else {
						// A department without children is picked directly. The "全部科室" row is
						// shown as "综合排名", which turns on the float flag in getHospitals.
						departmentChildIndex = 0;
						pouDChildAdapter.setList(new ArrayList<String>());
						pouDAdapter.setClickedPos(position);
						if (departmentId != departments.get(position).getDepartmentId()) {
							if (departments.get(position).getDepartmentName().equals("全部科室")) {
								department_tv.setText("综合排名");
							} else {
								department_tv.setText(departments.get(position).getDepartmentName());
							}
							departmentId = departments.get(position).getDepartmentId();
							departmentFId = departmentIndex;
							gotoLoading();
							cpage = 1;
							getHospitals();
						}
						pouWindow.dismiss();
					}
					pou_lv_child.setSelection(0);
				} else if (arg == 3) {
					yearIndex = position;
					// yearIndex is set before the fetch so that getHospitals chooses the matching
					// data source; a reload happens only when the shown label differs from the
					// picked one.
					if (!year_tv.getText().equals(yearItem.get(position))) {
						year_tv.setText(yearItem.get(position));
						gotoLoading();
						cpage = 1;
						getHospitals();
					}
					pouWindow.dismiss();
				}
				break;
			case R.id.pou_lv_child:
				// The popup closes first. The city or department is looked up under the
				// highlighted parent (provinceIndex or departmentIndex), and that parent becomes
				// the confirmed one (FId).
				pouWindow.dismiss();
				if (arg == 1) {
					provinceChildIndex = position;
					pouPChildAdapter.setChildClickedPos(position);
					clickPNum = 2;
					City child = provinceCities.get(provinceIndex).getCities().get(position);
					if (provinceId != child.getId()) {
						area_tv.setText(child.getName());
						provinceId = child.getId();
						provinceFId = provinceIndex;
						gotoLoading();
						cpage = 1;
						getHospitals();
					}
				} else if (arg == 2) {
					departmentChildIndex = position;
					pouDChildAdapter.setChildClickedPos(position);
					clickDNum = 2;
					Department child = departments.get(departmentIndex).getChildList().get(position);
					if (departmentId != child.getDepartmentId()) {
						department_tv.setText(child.getDepartmentName());
						departmentId = child.getDepartmentId();
						depName = child.getDepartmentName();
						departmentFId = departmentIndex;
						gotoLoading();
						cpage = 1;
						getHospitals();
					}
				} 
				break;
			case R.id.ylistview:
				// 列表有头部，位置需减一
				int index = position - 1;
				if (index >= 0 && hospital_all.size() > 0) {
					Intent intent = new Intent(context, Detial1or2HosActivity.class);
					intent.putExtra("hospital", hospital_all.get(index));
					intent.putExtra("datatype", 0);
					// Request code 1; an OK result from the detail screen reloads page 1.
					startActivityForResult(intent, 1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Hides the list until the matching getHospitals result is handled, which hides load_pg and
	 * shows either the list or the empty message.
	 */
	private void gotoLoading() {
		load_pg.setVisibility(View.VISIBLE);
		load_tv.setVisibility(View.VISIBLE);
		yListView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens leave the current list as it is.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case 1:
				cpage = 1;
				getHospitals();
				break;
			case 2:
				cpage = 1;
				getHospitals();
				break;
			case 10:
				// An OK result for request code 10 is passed on to this screen's caller, and this
				// screen closes.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Assigned in initWidget and used by the popup and fetch code below.
	 */
	private LinearLayout department_ll;
	private TextView year_tv;

	/**
	 * 获取省市列表
	 */
	private void getProvinces() {
		// Clicks are turned off so a second fetch cannot start while one is running. They are
		// turned back on in finally only if the activity is still alive.
		area_ll.setClickable(false);
		new Thread(() -> {
			try {
				// 获取服务器省市数据
				provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						area_ll.setClickable(true);
						if (provinceCities != null && provinceCities.size() > 0) {
							setPopupwindowCity();
						} else {
							Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 获取科室列表
	 */
	private void getDepartments() {
		// Same guard as getProvinces; an empty or failed result re-enables the button without
		// showing a message.
		department_ll.setClickable(false);
		new Thread(() -> {
			try {
				// 获取服务器科室数据
				departments = gdlBusiness.getGradeDepartments2Http(userId, token, 1);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						department_ll.setClickable(true);
						if (departments != null && departments.size() > 0) {
							List<String> parentItems = new ArrayList<String>();
							List<String> childItems = new ArrayList<String>();
							for (int i = 0; i < departments.size(); i++) {
								Department department = departments.get(i);
								parentItems.add(department.getDepartmentName());
								// The child column starts with the children of the department
								// at departmentIndex only.
								if (i == departmentIndex) {
									for (int j = 0; j < department.getChildList().size(); j++) {
										childItems.add(department.getChildList().get(j).getDepartmentName());
									}
								}
							}
							// After a nomination the popup highlights the department indices
							// passed in the intent; otherwise the first parent and child rows are
							// highlighted.
							if(isNominatedSuccess) {
								pouDAdapter.setClickedPos(departmentIndex);
								pouDChildAdapter.setChildClickedPos(departmentChildIndex);
							}else {
								pouDAdapter.setClickedPos(0);
								pouDChildAdapter.setChildClickedPos(0);
							}
							popupWindow_(parentItems, childItems);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 获取排行医院列表
	 */
	private void getHospitals() {
		// The page number is copied when the call is made, so a later cpage change from another
		// refresh or load-more cannot change this request.
		final int page = cpage;
		new Thread(() -> {
			PracHospitalMain main = null;
			List<PracHospital> pageList = null;
			try {
				// 获取服务器排行数据
				if(yearIndex == 0) {
					main = RankConn.getList1Hosdata(userId, token, provinceId, departmentId, page, "");
				}else {
					main = hospitalBusiness.getRankHospitalListDataFromHttp(userId, token, provinceId,
							departmentId, page);
				}
				// 获取当前页排行列表
				if (main != null) {
					pageList = main.getHospitals();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// On an exception both values stay null, and the UI code below then treats the
				// response as an empty page.
				final PracHospitalMain result = main;
				final List<PracHospital> resultPage = pageList;
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						pracHospitalMain = result;
						hospital_page = resultPage;
						if (pracHospitalMain != null) {
							// 规则链接为空时从返回数据获取
							if(ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null")) {
								ruleUrl = pracHospitalMain.getRuleUrl();
							}
						}
						// 取分享类
						if (pracHospitalMain != null) {
							sharemsg = pracHospitalMain.getShareBean();
							shareUrl = pracHospitalMain.getShareUrl();
						}
						load_pg.setVisibility(View.GONE);
						if (hospital_page != null && hospital_page.size() > 0) {
							yListView.setVisibility(View.VISIBLE);
							load_tv.setVisibility(View.GONE);
							// Page 1 replaces the whole list, and later pages are appended. For
							// example, 20 items held plus a page-2 response of 10 gives 30.
							if (page == 1) {
								yListView.stopRefresh();
								hospital_all.clear();
							} else {
								yListView.stopLoadMore();
							}
							hospital_all.addAll(hospital_page);
							// Rows get the float display only while the department label reads
							// "综合排名".
							boolean isShowFloat = "综合排名".equals(department_tv.getText().toString());
							adapter.setItems(isShowFloat, hospital_all);
							adapter.notifyDataSetChanged();
							if (hospital_all.size() < 1)
								yListView.setPullLoadEnable(false, false);
							else
								yListView.setPullLoadEnable(true, true);
						} else {
							// An empty page turns off load-more. Only an empty first page hides
							// the list and shows "暂无数据"; on later pages the items already loaded
							// stay visible.
							yListView.stopLoadMore();
							yListView.setPullLoadEnable(false, false);
							if (page == 1) { // 只有第一页加载没数据,才显示提示
								yListView.setVisibility(View.GONE);
								load_tv.setVisibility(View.VISIBLE);
								load_tv.setText("暂无数据");
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// A result of 0 is treated as no connection, so the refresh spinner is stopped and no
		// request is made.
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
			// cpage is advanced before the fetch, and getHospitals reads it when called.
			cpage++;
			getHospitals();
		}
	}

	// pop显示-年份(单个层次)
	private void popupWindow(GDLLVAdapter adapter, int clickedPosition) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gdl_main_new_pw, null);
		View cover = view.findViewById(R.id.cover);
		pou_lv = view.findViewById(R.id.pou_lv);
		pou_lv.setAdapter(adapter);
		adapter.setClickedPos(clickedPosition);
		pou_lv.setOnItemClickListener(this);
		// A window is created only when none is held; dismissing sets the field to null, so
		// normally each call builds a new one.
		if (pouWindow == null) {
			pouWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		}
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(() -> pouWindow = null);
		pouWindow.showAsDropDown(line_iv);
		// Tapping the cover area below the list closes the popup.
		cover.setOnClickListener(view1 -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
	}

	// pop显示(两个层次)
	private void popupWindow_(final List<String> parentItems, final List<String> childItems) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gdl_main_pw_, null);
		View cover = view.findViewById(R.id.cover);
		pou_lv = view.findViewById(R.id.pou_lv);
		pou_lv_child = view.findViewById(R.id.pou_lv_child);
		if (arg == 1) {
			pouPAdapter.setList(parentItems);
			pouPChildAdapter.setList(childItems);
			// When the parent was only highlighted, the child highlight goes back to the confirmed
			// child row.
			if (clickPNum == 1) {
				pouPChildAdapter.setChildClickedPos(provinceChildIndex);
			}
			pou_lv.setAdapter(pouPAdapter);
			pou_lv.setSelection(provinceFId);
			pou_lv_child.setAdapter(pouPChildAdapter);
			pou_lv_child.setSelection(provinceChildIndex);
		} else {
			pouDAdapter.setList(parentItems);
			pouDChildAdapter.setList(childItems);
			if (clickDNum == 1) {
				pouDChildAdapter.setChildClickedPos(departmentChildIndex);
			}
			pou_lv.setAdapter(pouDAdapter);
			pou_lv.setSelection(departmentFId);
			pou_lv_child.setAdapter(pouDChildAdapter);
			pou_lv_child.setSelection(departmentChildIndex);
		}
		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);
		if (pouWindow == null) {
			pouWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		}
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(() -> pouWindow = null);
		cover.setOnClickListener(view12 -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
		pouWindow.showAsDropDown(line_iv);
	}

}
