/*
 * Shows a paged list of literature search results and lets the user narrow them by search-field
 * tab, year range and sort order. The intent's search requirement sets the starting state. Tab,
 * year, sort and load-more actions all end in initData. initData runs a search on a background
 * thread through simpleSearch or advanceSearch, which send a request with HttpClientWX, parse the
 * JSON reply into medlines_page and total, and post a message tagged with a sequence number.
 * processHandlerMessage drops messages from superseded searches, then appends the page to
 * medlines_all, which backs the adapter, and updates the hit count and load-more footer.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medline.bean.SearchCondition;
import com.solvezo.zhenlipai.activity.home.medline.bean.SearchRequest;
import com.solvezo.zhenlipai.activity.home.medline.utils.HttpClientWX;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.adapter.MedlineNewAdapter;
import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiJsonUtils;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedlineSearchBResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener{

	private TextView title;
	private TextView paixu;
	private RelativeLayout paixu_lay;
	private YListView listView;
	private LinearLayout none;
	private ProgressBar progress;
	private LinearLayout ll_simple_type;
	private TextView tv_year;
	private TextView tv_01, tv_02, tv_03, tv_04, tv_05;
	private View view_01, view_02, view_03, view_04, view_05;
	private RelativeLayout rel_01, rel_02, rel_03, rel_04, rel_05;
	
	/**
	 * Chooses advanceSearch over simpleSearch in initData; tab rel_01 clears it and tabs rel_02 to
	 * rel_05 set it.
	 */
	private boolean advanced;
	/**
	 * Year range sent with every request; getIntentData defaults it to the current year minus four
	 * through the current year, five years inclusive.
	 */
	private int bYear, cYear;
	/**
	 * Sent as the key type of advanced requests; the tabs set it to 0 to 4.
	 */
	private int keyType = 0;
	/**
	 * Non-empty queries joined with a trailing space each, so "a" and "b" give "a b "; used as the
	 * title and the adapter keyword.
	 */
	private String searchKey = "";
	private LinearLayout keywords_lay;
	/**
	 * Written into the requirement before each advanced search; the sort popup sets it to 1, 3 or
	 * 5.
	 */
	private int sort = 1;
	/**
	 * One-based page number; setlayout, a sort pick and a year change reset it to 1, and
	 * onLoadMore increments it.
	 */
	private int page = 1;
	
	private PopupWindow pouWindow;
	private ArrayList<String> sorts = new ArrayList<String>();
	private ArrayList<String> keywords = new ArrayList<String>();
	private MedlineRequirement medlineRequirement;
	
	/**
	 * Replaced on the background thread by each search and read on the handler side in message 1,
	 * so it holds only the latest page.
	 */
	private List<MedlineImd2> medlines_page = new ArrayList<MedlineImd2>();
	/**
	 * The list the adapter was built over; pages are appended to it and it is cleared when page 1
	 * arrives.
	 */
	private List<MedlineImd2> medlines_all = new ArrayList<MedlineImd2>();
	private MedlineNewAdapter adapter;
	private MedlineBusiness medlineBusiness;
	private TextView tv_search_num;
	private final String NOINTENT = "请检查网络连接";
	/**
	 * Hit count from the last parsed reply, written on the background thread; it keeps its old
	 * value when parsing fails.
	 */
	private int total = 0;
	/**
	 * Makes background searches run one at a time, so a later search waits for the earlier one to
	 * finish.
	 */
	private final Object searchLock = new Object();
	/**
	 * Bumped on each initData call; threads and messages carry their own value, and volatile lets
	 * a waiting thread see a newer value.
	 */
	private volatile int searchSeq = 0;
	private Handler handler = new WeakHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medline_search_b_result);
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		medlineRequirement = (MedlineRequirement) getIntent().getSerializableExtra("medlineRequirement");
		advanced = getIntent().getBooleanExtra("advanced", false);
		// If either bound is empty, the default five-year range is used; otherwise both strings
		// must be numeric, because parseInt throws on anything else.
		if(medlineRequirement.getStart().equals("") || medlineRequirement.getEnd().equals("")){
			cYear = Calendar.getInstance().get(Calendar.YEAR);
			bYear = cYear - 4;
		}else{
			bYear = Integer.parseInt(medlineRequirement.getStart());
			cYear = Integer.parseInt(medlineRequirement.getEnd());
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		medlineBusiness = MedlineBusinessImpl.getInstance(context);
		ArrayList<Map<String, String>> fields = medlineRequirement.getFields();
		// Skips fields whose item3 is null or empty, so keywords and searchKey hold only real
		// queries, in field order.
		for (int i = 0; i < fields.size(); i++) {
			String query = fields.get(i).get("item3");
			if(query != null && !"".equals(query)) {
				keywords.add(query);
				searchKey += query + " ";
			}
		}
		String[] sorts_arr = getResources().getStringArray(R.array.medline_sort);
		for (int i = 0; i < sorts_arr.length; i++) {
			sorts.add(sorts_arr[i]);
		}
		// The adapter shares medlines_all, so appending to that list and notifying is enough to
		// refresh the list view.
		adapter = new MedlineNewAdapter(context, medlines_all);
		adapter.setKeyword(searchKey);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		title = (TextView) findViewById(R.id.med_b_result_title);
		title.setText(searchKey);
		ll_simple_type = (LinearLayout) findViewById(R.id.ll_simple_type);
		if(advanced) {
			ll_simple_type.setVisibility(View.GONE);
		} else {
			ll_simple_type.setVisibility(View.VISIBLE);
		}
		rel_01 = (RelativeLayout) findViewById(R.id.rel_01);
		rel_01.setOnClickListener(this);
		rel_02 = (RelativeLayout) findViewById(R.id.rel_02);
		rel_02.setOnClickListener(this);
		rel_03 = (RelativeLayout) findViewById(R.id.rel_03);
		rel_03.setOnClickListener(this);
		rel_04 = (RelativeLayout) findViewById(R.id.rel_04);
		rel_04.setOnClickListener(this);
		rel_05 = (RelativeLayout) findViewById(R.id.rel_05);
		rel_05.setOnClickListener(this);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_04 = (TextView) findViewById(R.id.tv_04);
		tv_05 = (TextView) findViewById(R.id.tv_05);
		view_01 = findViewById(R.id.view_01);
		view_02 = findViewById(R.id.view_02);
		view_03 = findViewById(R.id.view_03);
		view_04 = findViewById(R.id.view_04);
		view_05 = findViewById(R.id.view_05);
		tv_search_num = (TextView) findViewById(R.id.tv_search_num);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_year.setText(bYear + "至" + cYear);
		tv_year.setOnClickListener(this);
		paixu_lay = (RelativeLayout) findViewById(R.id.med_b_result_sort_lay);
		paixu = (TextView) findViewById(R.id.med_b_result_sort);
		if(advanced) {
			paixu_lay.setVisibility(View.GONE);
		} else {
			paixu_lay.setVisibility(View.GONE);
		}
		none = (LinearLayout) findViewById(R.id.med_b_result_none);
		listView = (YListView) findViewById(R.id.med_b_result_listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Pull-to-refresh stays off; load-more is switched on later, by message 1, only while
		// unloaded hits remain.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false, false);
		listView.setXListViewListener(this);
		progress = (ProgressBar) findViewById(R.id.med_b_result_progress);
		// Must come last, because the first load it starts delivers results to the list, progress
		// bar and adapter set up above.
		setlayout(keyType);
	}
	
	/**
	 * Resets all five tabs, then highlights the chosen one. A type outside 0–4 leaves none
	 * highlighted but still loads. Every call refetches from the first page.
	 */
	private void setlayout(int type) {
		tv_01.setTextColor(Color.parseColor("#333333"));
		tv_02.setTextColor(Color.parseColor("#333333"));
		tv_03.setTextColor(Color.parseColor("#333333"));
		tv_04.setTextColor(Color.parseColor("#333333"));
		tv_05.setTextColor(Color.parseColor("#333333"));
		view_01.setVisibility(View.GONE);
		view_02.setVisibility(View.GONE);
		view_03.setVisibility(View.GONE);
		view_04.setVisibility(View.GONE);
		view_05.setVisibility(View.GONE);
		switch (type) {
		case 0:
			tv_01.setTextColor(Color.parseColor("#2280ff"));
			view_01.setVisibility(View.VISIBLE);
			break;
		case 1:
			tv_02.setTextColor(Color.parseColor("#2280ff"));
			view_02.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_03.setTextColor(Color.parseColor("#2280ff"));
			view_03.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv_04.setTextColor(Color.parseColor("#2280ff"));
			view_04.setVisibility(View.VISIBLE);
			keyType = 3;
			break;
		case 4:
			tv_05.setTextColor(Color.parseColor("#2280ff"));
			view_05.setVisibility(View.VISIBLE);
			break;
		}
		page = 1;
		initData();
	}
	
	
	private void addTextView() {
		keywords_lay = (LinearLayout) findViewById(R.id.med_b_res_keywords);
		for (int i = 0; i < keywords.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(keywords.get(i));
			if(i == 0) {
				textView.setPadding(60, 0, 0, 0);
			} else {
				textView.setPadding(30, 0, 0, 0);
			}
			textView.setTextSize(15);
			textView.setTextColor(getResources().getColor(R.color.keyword));
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			keywords_lay.addView(textView);
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		// A result of 0 is treated as no network: only a toast is shown and no search starts.
		if(NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, NOINTENT, Toast.LENGTH_SHORT).show();
		} else {
			// The number is taken on the calling thread before the thread starts, so numbers
			// follow call order even if the threads run out of order.
			final int seq = ++searchSeq;
			new Thread(() -> {
                synchronized (searchLock) {
                    // A newer search was started while this one waited: only the newest is
                    // shown, so this one must not clear or overwrite the results that one hands
                    // over.
                    if (seq != searchSeq) {
                        return;
                    }
                    try {
                        // Clearing the old page does not affect medlines_all, because addAll
                        // copied its elements there; the null check covers a previous failed
                        // search.
                        if(medlines_page != null) {
                            medlines_page.clear();
                        }
                        if(advanced) {
                            // Advanced searches read sort and page from the shared requirement
                            // object, so both are written into it first.
                            medlineRequirement.setSort(sort);
                            medlineRequirement.setPageNum(page);
                            medlines_page = advanceSearch(medlineRequirement);
                        } else {
                            // Simple search uses only the first field's query; the language "cn"
                            // or any value other than "en", null included, maps to CHINESE.
                            String query = medlineRequirement.getFields().get(0).get("item3");
                            String language = medlineRequirement.getLanguage();
                            if(!"cn".equals(language)) {
                                if("en".equals(language)) {
                                    language = "ENGLISH";
                                } else {
                                    language = "CHINESE";
                                }
                            } else {
                                language = "CHINESE";
                            }
                            medlines_page = simpleSearch(query, language, page);
                        }
                        // Message 1 means rows arrived, 0 means the first page was empty, and 2
                        // means a later page was empty or the search threw; arg1 carries the
                        // sequence number.
                        if(medlines_page != null && medlines_page.size() > 0) {
                            handler.obtainMessage(1, seq, 0).sendToTarget();
                        } else {
                            if(page == 1) {
                                handler.obtainMessage(0, seq, 0).sendToTarget();
                            } else {
                                handler.obtainMessage(2, seq, 0).sendToTarget();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.obtainMessage(2, seq, 0).sendToTarget();
                    }
                }
            }).start();
		}
	}
	
	/**
	 * 高级搜索，请求失败时返回 null
	 */
	private ArrayList<MedlineImd2> advanceSearch(MedlineRequirement medlineRequirement){
		ArrayList<MedlineImd2> medlines = new ArrayList<>();
		String data = "";
		try {
			SearchRequest request = new SearchRequest();
			request.setSource(SearchRequest.SearchSource.RY);
			// Only the language "cn" selects the Chinese database; every other value selects the
			// English one.
			request.setDatabase(medlineRequirement.getLanguage().equals("cn")? SearchRequest.SearchDatabase.RY_CN:SearchRequest.SearchDatabase.RY_EN);
			request.setSearchType(SearchRequest.SearchType.Advanced);
			request.setKeyType(keyType);

			ArrayList<SearchCondition> condition = new ArrayList<>();
			// Every field becomes a condition, including those with empty queries, and item1 and
			// item2 are translated by the requirement into logic and field.
			for (Map<String, String> line : medlineRequirement.getFields()){
				SearchCondition c = new SearchCondition();
				c.logic = medlineRequirement.getSearchLogic(line.get("item1"));
				c.field = medlineRequirement.getSearchField(line.get("item2"));
				c.query = line.get("item3");
				condition.add(c);
			}
			request.setCondition(condition);
			request.setStartYear(bYear);
			request.setEndYear(cYear);
			request.setPage(page);
			// Pages hold 20 rows; page comes from the field, not from a parameter.
			request.setSize(20);
			data = HttpClientWX.Search(request);
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs after this return, but data is still empty, so nothing
			// is parsed and null is returned.
			return null;
		} finally {
			if (!TextUtils.isEmpty(data)) {
				try {
					// Malformed JSON leaves the empty list to be returned, not null; total is set
					// before results are read, so it may change even when the results fail to
					// parse.
					JSONObject jsonObject = new JSONObject(data);
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					total = jsonObject2.getInt("total");
					JSONArray jsonArray = jsonObject2.getJSONArray("results");
					medlines = (ArrayList<MedlineImd2>) RuiyiJsonUtils.parseJsonarray(jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return medlines;
	}
	
	/**
	 * 简单搜索，请求失败时返回 null
	 */
	private ArrayList<MedlineImd2> simpleSearch(String query, String database, int currentPage){
		ArrayList<MedlineImd2> medlines = new ArrayList<>();
		String data = "";
		try {
			SearchRequest request = new SearchRequest();
			request.setSource(SearchRequest.SearchSource.RY);
			// Only "CHINESE" selects the Chinese database; initData never passes null here.
			request.setDatabase(database.equals("CHINESE")? SearchRequest.SearchDatabase.RY_CN:SearchRequest.SearchDatabase.RY_EN);
			request.setSearchType(SearchRequest.SearchType.Simple);
			request.setStartYear(bYear);
			request.setEndYear(cYear);
			request.setQuery(query);
			request.setPage(currentPage);
			request.setSize(20);
			data = HttpClientWX.Search(request);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Same rule as advanceSearch: a request failure returns null, and a parse failure
			// returns an empty list.
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					total = jsonObject2.getInt("total");
					JSONArray jsonArray = jsonObject2.getJSONArray("results");
					medlines = (ArrayList<MedlineImd2>) RuiyiJsonUtils.parseJsonarray(jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return medlines;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.med_b_result_back:
			this.finish();
			break;
			
		case R.id.med_b_result_sort:
			popupWindow(paixu, sorts);
			break;
		// Switches to simple search, which reads only the first field's query, so labels written
		// into that field by the other tabs do not matter here.
		case R.id.rel_01:
			keyType = 0;
			advanced = false;
			setlayout(0);
			break;
		case R.id.rel_02:
			keyType = 1;
			advanced = true;
			// Overwrites the first field's logic and field labels in the shared requirement; the
			// change remains after switching tabs and affects later advanced searches.
			medlineRequirement.getFields().get(0).put("item1", "AND");
			medlineRequirement.getFields().get(0).put("item2", "标题");
			setlayout(keyType);
			break;
		case R.id.rel_03:
			keyType = 2;
			advanced = true;
			medlineRequirement.getFields().get(0).put("item1", "AND");
			medlineRequirement.getFields().get(0).put("item2", "关键词");
			setlayout(keyType);
			break;
		case R.id.rel_04:
			keyType = 3;
			advanced = true;
			medlineRequirement.getFields().get(0).put("item1", "AND");
			medlineRequirement.getFields().get(0).put("item2", "刊名");
			setlayout(keyType);
			break;
		case R.id.rel_05:
			keyType = 4;
			advanced = true;
			medlineRequirement.getFields().get(0).put("item1", "AND");
			medlineRequirement.getFields().get(0).put("item2", "作者");
			setlayout(keyType);
			break;
		case R.id.tv_year:
			YearDialogFragment frag = new YearDialogFragment();
			// The lambda parameters shadow the fields, so the fields are written through the outer
			// instance; message 3 then reloads, and its handling skips the sequence check.
			frag.setDialogLisener((bYear, cYear) -> {
				MedlineSearchBResultActivity.this.bYear = bYear;
				MedlineSearchBResultActivity.this.cYear = cYear;
				handler.sendEmptyMessage(3);
			});
			frag.show(getSupportFragmentManager(), "tag");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.med_b_result_listView:
			Intent intent = new Intent(context, MyMedlineDetailActivity.class);
			// The position is shifted by one before indexing, so position 1 opens the first result
			// in medlines_all.
			intent.putExtra("medline", medlines_all.get(position - 1));
			startActivity(intent);
			break;

		// Picks from the sort popup arrive here, because popupWindow sets this activity as the
		// listener of its list.
		case R.id.cc_menu_listView://popupWindow排序点击item
			progress.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			pouWindow.dismiss();
			pouWindow = null;
			paixu.setText(sorts.get(position));
			// Position 1 gives sort 1, position 2 gives sort 3, and any other position, 0
			// included, gives sort 5.
			if(position == 1){
				sort = 1;
			}else if(position == 2){
				sort = 3;
			}else{
				sort = 5;
			}
			// Results are cleared and the list hidden at once, so rows from the old order never
			// show while the new first page loads.
			medlines_all.clear();
			page = 1;
			initData();
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Without a network the footer is stopped and page stays unchanged.
		if(NetworkDetector.note_Intent(context) == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, NOINTENT, Toast.LENGTH_SHORT).show();
		} else {
			page++;
			initData();
		}
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		// Messages from a superseded search are dropped. This also covers a newer thread clearing
		// medlines_page after this message was posted, since searchSeq already moved on. Message 3
		// has no sequence number and always passes.
		if(msg.what != 3 && msg.arg1 != searchSeq) {
			return;
		}
		// The progress bar is hidden for every current message, including empty and failed loads.
		progress.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			none.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// Shows a hit count of zero.
			tv_search_num.setText("命中0篇");
			break;
		case 1:
			// A first page replaces earlier rows; later pages are appended.
			if(page == 1) {
				medlines_all.clear();
			}
			listView.stopLoadMore();
			medlines_all.addAll(medlines_page);
			adapter.setMedlines(medlines_all);
			adapter.notifyDataSetChanged();
			// Load-more stays on while hits remain: with total 45, 40 loaded rows enable it and 45
			// disable it.
			if(total - medlines_all.size() > 0) {
				listView.setPullLoadEnable(true, true);
			} else {
				listView.setPullLoadEnable(false, false);
			}
			if(page == 1) {
				listView.setSelection(0);
			}
			listView.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			tv_search_num.setText("命中" + total +"篇");
			break;
		case 2:
			// Ends the load and turns load-more off, but leaves the rows already shown.
			listView.stopLoadMore();
			listView.setPullLoadEnable(false, false);
			break;
		case 3:
			tv_year.setText(bYear + "至" + cYear);
			// A year change starts over from the first page.
			page = 1;
			initData();
			break;
		}
	}
	
	private void popupWindow(View v, ArrayList<String> values){
		// The menu view and its adapter are rebuilt on every call, even when an existing window is
		// reused.
		View parent = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
		ListView listView = (ListView) parent.findViewById(R.id.cc_menu_listView);
		listView.setBackgroundResource(R.drawable.medline_menu);
		ListViewCenterAdapter adapter = new ListViewCenterAdapter(context, values, -1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if(pouWindow == null){
			pouWindow = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		// 0xffffff has zero alpha, so this background draws as transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setAnimationStyle(R.style.popupwindow_animation_top);
		// Clearing the field on dismiss makes the next call create a new window.
		pouWindow.setOnDismissListener(() -> pouWindow = null);
		pouWindow.setWidth(v.getWidth() + 50);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Opens below the anchor, offset 80 px left and 25 px up, and 50 px wider than the anchor.
		pouWindow.showAsDropDown(v, -80, -25);
	}

}
