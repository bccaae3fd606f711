/*
 * Shows the user's case records as a list under a banner carousel, with tag and sort bars that
 * open bottom popups. initData loads cases on the main thread, keeps one case per patient, and
 * files each kept case into week-range and treatment-status lists. initTagData fetches tag groups
 * on a worker thread and hands them to the handler, which builds the popup strings. Child screens
 * that return result code 3 set a static flag, and the next onResume clears every list and
 * reloads. The carousel is started in onResume and stopped in onPause.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CasePatientAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BannerAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.entites.DisBean;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.BannerListener;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimeFormat;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.ViewDot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CasesMainActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so it is shared by all instances of this screen. onActivityResult sets it and the
	 * next onResume clears it, so one returned result causes exactly one reload.
	 */
	private static boolean needOnResume = false;

	private BannerListener bl;
	private ViewPager vp;
	private List<View> dots = new ArrayList<View>();
	private View dot;
	private LinearLayout dot_lay;
	private FrameLayout fl;
	/**
	 * Holds the last page reported by the banner listener, so the pager returns to that page when
	 * the handler rebuilds the banner.
	 */
	private int p_banner = 0;
	private DisBean disBean = new DisBean();

	private LinearLayout tagLl;
	private ImageView tagIv1;
	private TextView tagTv;
	private ImageView tagIv2;

	private LinearLayout sortLl;
	private ImageView sortIv1;
	private TextView sortTv;
	private ImageView sortIv2;

	/**
	 * tagId and sortId hold the id of the item last chosen in the tag or sort popup.
	 */
	private int tagId;
	private int sortId;
	/**
	 * tagStrList is built from tagList's group names in the same order, so a popup position
	 * indexes both lists.
	 */
	private List<CaseTagBean> tagList = new ArrayList<CaseTagBean>();
	private List<String> tagStrList = new ArrayList<String>();

	private List<ChatMoreBean> sortList = new ArrayList<ChatMoreBean>();
	private List<String> sortStrList = new ArrayList<String>();

	private PopupWindowBottom bottom;

	private LinearLayout allLayout;
	private int windowHeight;

	private TextView quick_collection_tv;

	private TextView standard_collection_tv;

	private MyListView myListView_cases;

	private CasesBusiness casesInstance;
	/**
	 * Holds the patient ids already kept by buildCaseInfos. It must be emptied before a reload, or
	 * every known patient's cases would be filtered out.
	 */
	List<String> patientList = new ArrayList<>();
	List<CasesInfo> casesInfos = new ArrayList<>();;
	List<CasesInfo> allCasesInfo = new ArrayList<>();
	List<CasesInfo> thisWeekCasesInfo = new ArrayList<>();
	List<CasesInfo> lastWeekCasesInfo = new ArrayList<>();
	List<CasesInfo> longTimeCasesInfo = new ArrayList<>();
	/**
	 * Backs the position lookup in onItemClick. It must keep the same order as the list handed to
	 * the adapter.
	 */
	List<CasesInfo> currentCasesInfo = new ArrayList<>();
	private List<CasesInfo> menzhenCases = new ArrayList<>();
	private List<CasesInfo> zhuyuanCases = new ArrayList<>();
	private List<CasesInfo> chuyuanCases = new ArrayList<>();
	private List<CasesInfo> suifangCases = new ArrayList<>();

	private List<CasesInfo> tagCases = new ArrayList<>();
	private List<String> tags = new ArrayList<>();

	private LinearLayout top_layout;
	private TextView tv_search;
	private DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cases_main_activity);
		initInstance();
		initWidget();
		initData();
		initTagData();
		initSortData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// initData only appends to these lists, so they are emptied first; without that, a reload
		// would repeat every row and bucket entry.
		if (needOnResume) {
			needOnResume = false;
			patientList.clear();
			casesInfos.clear();
			allCasesInfo.clear();
			thisWeekCasesInfo.clear();
			lastWeekCasesInfo.clear();
			longTimeCasesInfo.clear();
			currentCasesInfo.clear();
			menzhenCases.clear();
			zhuyuanCases.clear();
			chuyuanCases.clear();
			suifangCases.clear();
			tags.clear();
			tagCases.clear();
			initData();
			initTagData();
			initSortData();
		}
		// Runs on every resume, the first one included, and is paired with stopAd in onPause so
		// the carousel does not advance while the screen is hidden.
		bl.startAd(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		bl.stopAd(true);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		vp = (ViewPager) findViewById(R.id.vp);
		// The listener shares the dots list, which handler message 1 fills later. Its callback
		// only records the current page.
		bl = new BannerListener(dots, vp, null, new BannerListener.MyBannerListener() {
			@Override
			public void position(int position) {
				p_banner = position;
			}
		});
		casesInstance = CasesBusinessImpl.getInstance(this);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		this.top_layout = (LinearLayout) this.findViewById(R.id.search_ll);
		ImageView back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setOnClickListener(this);
		tv_search = (TextView) this.findViewById(R.id.et_search);
		tv_search.setOnClickListener(this);
		ImageView more = (ImageView) findViewById(R.id.btn2_iv);
		more.setOnClickListener(this);

		fl = (FrameLayout) findViewById(R.id.fl);
		dot_lay = (LinearLayout) findViewById(R.id.dot_lay);

		tagLl = (LinearLayout) findViewById(R.id.tag_ll);
		tagIv1 = (ImageView) findViewById(R.id.tag_iv1);
		tagTv = (TextView) findViewById(R.id.tag_tv);
		tagIv2 = (ImageView) findViewById(R.id.tag_iv2);

		sortLl = (LinearLayout) findViewById(R.id.sort_ll);
		sortIv1 = (ImageView) findViewById(R.id.sort_iv1);
		sortTv = (TextView) findViewById(R.id.sort_tv);
		sortIv2 = (ImageView) findViewById(R.id.sort_iv2);

		tagLl.setOnClickListener(this);
		sortLl.setOnClickListener(this);

		myListView_cases = (MyListView) findViewById(R.id.cases_mylistview);
		myListView_cases.setOnItemClickListener(this);
		myListView_cases.setDividerHeight(25);

		quick_collection_tv = (TextView) findViewById(R.id.quick_collection_tv);
		quick_collection_tv.setOnClickListener(this);

		standard_collection_tv = (TextView) findViewById(R.id.standard_collection_tv);
		standard_collection_tv.setOnClickListener(this);

		allLayout = (LinearLayout) findViewById(R.id.layout);

		bottom = new PopupWindowBottom();

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// Saved once here and passed to every bottom popup.
		windowHeight = d.getHeight();
	}

	@Override
	protected void initData() {
		// Queues the banner setup on the handler. Because the handler runs on this same main
		// thread, the setup happens after initData returns.
		handler.sendEmptyMessage(1);
		Calendar calendar = Calendar.getInstance();
		// Sunday is 1 and Saturday is 7, so weeks count from Sunday. On a Wednesday, week is 4: a
		// dif of 0–2 days goes to this week, 3–9 to last week, and 10 or more to long ago. A
		// negative dif, meaning a future date, lands in none of them.
		int week = calendar.get(Calendar.DAY_OF_WEEK);

		try {
			Calendar calendar2 = Calendar.getInstance();
			// A synchronous query on the UI thread. If it throws, the catch below leaves every
			// list empty, and an empty list is still shown.
			casesInfos = casesInstance.queryCasesInfos(userId, 0, 0);
			buildCaseInfos(casesInfos, patientList, allCasesInfo);
			for (CasesInfo casesInfo : allCasesInfo) {
				// calendar2 is reused for each case. A parse failure here jumps to the catch, so
				// later cases miss their buckets but stay in allCasesInfo and still appear in the
				// list.
				calendar2.setTime(TimeFormat.strToDateLong((casesInfo.getCreateDate())));
				int dif = diffDayToNow(calendar, calendar2);
				if (dif < week - 1 && dif >= 0) {
					thisWeekCasesInfo.add(casesInfo);
				} else if (dif < week + 6 && dif >= week - 1) {
					lastWeekCasesInfo.add(casesInfo);
				} else if (dif >= week + 6) {
					longTimeCasesInfo.add(casesInfo);
				}

				Patient patient = casesInfo.getPatient();
				if (patient != null) {
					// Only statuses 1 to 4 are filed; any other value, or a null patient, leaves
					// the case out of every status list.
					switch (patient.getTreatStatus()) {
					case 1:// 门诊
						menzhenCases.add(casesInfo);
						break;
					case 2:// 住院
						zhuyuanCases.add(casesInfo);
						break;
					case 3:// 出院
						chuyuanCases.add(casesInfo);
						break;
					case 4:// 随访
						suifangCases.add(casesInfo);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tags = casesInstance.queryCaseTagList(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// currentCasesInfo gets the same elements in the same order as the adapter's list, so a
		// row position maps to the same case in both.
		currentCasesInfo.addAll(allCasesInfo);// 最开始默认这里是所有就诊列表
		myListView_cases.setAdapter(new CasePatientAdapter(context, R.layout.case_item_layout, allCasesInfo));
	}

	/**
	 * 每个患者只保留第一条病例，无患者的病例全部保留
	 */
	private void buildCaseInfos(List<CasesInfo> casesInfos, List<String> patientList, List<CasesInfo> allCasesInfo) {
		// Input order decides which case is kept. For example, [A1, B1, A2, no patient] becomes
		// [A1, B1, no patient]. Cases without a patient are never deduplicated.
		for (CasesInfo casesInfo : casesInfos) {
			if (casesInfo.getPatient() != null) {
				if (!patientList.contains(casesInfo.getPatient().getPatientId())) {
					patientList.add(casesInfo.getPatient().getPatientId());
					allCasesInfo.add(casesInfo);
				}
			} else {
				allCasesInfo.add(casesInfo);
			}
		}
	}

	private int diffDayToNow(Calendar calendar, Calendar calendar2) {
		// Integer division truncates toward zero, so 47 hours counts as 1 day, and a date 12 hours
		// in the future gives 0, which counts as this week.
		return (int) ((calendar.getTimeInMillis() - calendar2.getTimeInMillis()) / (1000 * 60 * 60 * 24));
	}

	private void initTagData() {
		// Any nonzero result is treated as having a network; otherwise no fetch happens and
		// tagStrList keeps its old contents.
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// tagList is assigned on the worker thread and read on the main thread
						// after message 2 arrives. If the request throws, no message is sent.
						tagList = casesInstance.getTagListFromHttp(userId, token);
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			Toast.makeText(context, "当前网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 就诊排序List
	 */
	private void initSortData() {
		sortList.clear();
		sortStrList.clear();
		// Builds six fixed options whose ids equal their indexes, so a popup position and its sort
		// id match.
		for (int i = 0; i < 6; i++) {
			ChatMoreBean bean = new ChatMoreBean();
			bean.setId(i);
			switch (i) {
			case 0:
				bean.setTextName("患者姓名");
				break;
			case 1:
				bean.setTextName("就诊时间");
				break;
			case 2:
				bean.setTextName("创建时间");
				break;
			case 3:
				bean.setTextName("更新时间");
				break;
			case 4:
				bean.setTextName("第一诊断");
				break;
			case 5:
				bean.setTextName("编号");
				break;
			}
			sortList.add(bean);
			sortStrList.add(sortList.get(i).getTextName());
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					fl.setVisibility(View.GONE);
					// Adds one dot per banner to both the layout and the shared dots list that the
					// adapter and the listener use, then restarts the carousel at p_banner.
					if (disBean.getBanners().size() > 0) {
						fl.setVisibility(View.VISIBLE);
						for (int d = 0; d < disBean.getBanners().size(); d++) {
							dot = new ViewDot(context);
							dot.setVisibility(View.INVISIBLE);
							dot_lay.addView(dot);
							dots.add(dot);
						}
						vp.setOnPageChangeListener(bl);
						vp.setAdapter(new BannerAdapter(context, dots, disBean.getBanners()));
						vp.setCurrentItem(p_banner);
						bl.setBanners(disBean.getBanners());
						bl.startAd(true);
					} else {
						fl.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// Shows the fetched tag count, or 0 when tagList is null.
				Toast.makeText(context, (tagList != null ? tagList.size() : 0) + "", Toast.LENGTH_SHORT).show();
				tagStrList.clear();
				if (tagList != null && tagList.size() > 0) {
					for (int i = 0; i < tagList.size(); i++) {
						tagStrList.add(tagList.get(i).getGroupName());
					}
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			List<ChatMoreBean> listData = getPopupWindowData();
			// The two offsets are derived from screen width; on a 1080-pixel screen they are 440
			// and 1070.
			downPopupwindow.showCirclePopupWindow(context, listData, top_layout, width / 2 - 100, width - 10);
			// The item listener is replaced each time the menu opens.
			downPopupwindow.setPopupWindowItemOnclick(new DropDownPopupwindow.PopupWindowClickListener() {
				@Override
				public void onClick(int position) {

					// Positions follow the order of getPopupWindowData: tag, follow-up, date,
					// settings. The tag screen is started with request code 2 and receives the
					// fetched tag groups.
					switch (position) {
					case 0:
						Intent in = new Intent(context, CaseTagAdaminActivity.class);
						in.putParcelableArrayListExtra("taglist", (ArrayList<CaseTagBean>) tagList);
						startActivityForResult(in, 2);
						break;
					case 1:
						Toast.makeText(context, "随访", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(context, "日期", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						startActivity(new Intent(CasesMainActivity2.this, StorageAdminActivity.class));
						break;
					}
				}
			});
			break;
		case R.id.et_search:
			startActivity(new Intent(context, CaseSearchActivity.class));
			break;
		case R.id.quick_collection_tv:
			// Both capture entries require an SD card and use request code 1, so a result code of
			// 3 from either one triggers a reload.
			if (FileSDcard.isexistSDcard()) {
				startActivityForResult(new Intent(context, CaseCreateMainActivity.class), 1);
			} else {
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.standard_collection_tv:
			if (FileSDcard.isexistSDcard()) {
				startActivityForResult(new Intent(context, CaseCreateStandardActivity.class), 1);
			} else {
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tag_ll:
			// Highlights the tag bar and greys out the sort bar. The sort case below does the
			// reverse.
			tagTv.setTextColor(Color.parseColor("#2280ff"));
			sortTv.setTextColor(Color.parseColor("#787878"));
			tagIv1.setImageResource(R.drawable.mycase_main_tag_blue);
			tagIv2.setImageResource(R.drawable.mycase_main_horn_blue);
			sortIv1.setImageResource(R.drawable.mycase_main_sort_grey);
			sortIv2.setImageResource(R.drawable.mycase_main_horn_grey);

			bottom.showPopupWindow(CasesMainActivity2.this, tagStrList, windowHeight, allLayout, true);
			bottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {

				@Override
				public void onClick(int position) {
					// Because the two lists are parallel, this comparison confirms that the
					// position still points at the same group before its id is stored.
					if (tagList.get(position).getGroupName().equals(tagStrList.get(position))) {
						tagId = tagList.get(position).getGroupId();
						Toast.makeText(context, tagStrList.get(position) + tagId, Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case R.id.sort_ll:
			tagTv.setTextColor(Color.parseColor("#787878"));
			sortTv.setTextColor(Color.parseColor("#2280ff"));
			tagIv1.setImageResource(R.drawable.mycase_main_tag_grey);
			tagIv2.setImageResource(R.drawable.mycase_main_horn_grey);
			sortIv1.setImageResource(R.drawable.mycase_main_sort_blue);
			sortIv2.setImageResource(R.drawable.mycase_main_horn_blue);

			bottom.showPopupWindow(CasesMainActivity2.this, sortStrList, windowHeight, allLayout, true);
			bottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
				@Override
				public void onClick(int position) {
					if (sortList.get(position).getTextName().equals(sortStrList.get(position))) {
						sortId = sortList.get(position).getId();
						Toast.makeText(context, sortStrList.get(position) + sortId, Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child can trigger the reload. Android calls this method before onResume, so the
		// reload happens right when this screen comes back.
		if (resultCode == 3) {// 返回的resultCode为3时需要onResume刷新
			needOnResume = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.cases_mylistview:
			Intent intent = new Intent(context, PatientCasesActivity.class);
			Bundle bundle = new Bundle();
			// The row position indexes currentCasesInfo, which matches the adapter's order.
			// Request code 3 lets the patient screen ask for a reload.
			bundle.putSerializable("CasesInfo", currentCasesInfo.get(position));
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
			break;

		default:
			break;
		}
	}

	public List<ChatMoreBean> getPopupWindowData() {
		List<ChatMoreBean> listData = new ArrayList<ChatMoreBean>();
		// Ids here run from 1 to 4, while the click handler above switches on the position, which
		// runs from 0 to 3.
		for (int i = 0; i < 4; i++) {
			ChatMoreBean chatMoreBean = new ChatMoreBean();
			chatMoreBean.setId(i + 1);
			switch (i) {
			case 0:
				chatMoreBean.setImageUrl(R.drawable.mycase_righttop_tag);
				chatMoreBean.setTextName("标签");
				break;
			case 1:
				chatMoreBean.setImageUrl(R.drawable.mycase_righttop_suifang);
				chatMoreBean.setTextName("随访");
				break;
			case 2:
				chatMoreBean.setImageUrl(R.drawable.mycase_righttop_date);
				chatMoreBean.setTextName("日期");
				break;
			case 3:
				chatMoreBean.setImageUrl(R.drawable.mycase_righttop_set);
				chatMoreBean.setTextName("设置");
				break;
			}
			listData.add(chatMoreBean);
		}
		return listData;
	}

}
