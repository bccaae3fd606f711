/*
 * Runs a search screen that lists the user's saved search history, shows hot-search labels, and
 * shows keyword search results whose rows open DiseaseDetailsActivity. History is read and written
 * through a DutyInterface store keyed by userId, while hot searches and keyword searches run on
 * worker threads. The workers parse the JSON reply and post a message to DutyHandler, which
 * changes the views on the main thread: 0 draws the hot labels, 1 shows results, -1 shows the
 * no-data view, and 2 or 3 rebind the history list. initInstance must run before initData, because
 * initData uses dutyInterface and handler.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.SearchAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.KeyWord;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.home.quickDuty.view.HotSearchView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DutySearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	private  ImageView iv_back;
	private EditText et_input;
	private LinearLayout ll_commit;
	private ExpandFullListView listView;
	private ListView listView_search;
	private LinearLayout ll_clear;
	private LinearLayout ll_hot;
	private ImageView iv_delete;
	private HotSearchView hotSearchView;
	private TextView tv_divider;
	private TextView tv_below;
	/**
	 * Filled by the hot-search worker thread and read by initLabel only after message 0 arrives.
	 */
	private ArrayList<String> hots = new ArrayList<>();
	private ScrollView sl_data;
	/**
	 * Backing list given to searchAdapter; message 1 replaces its contents in place, so the
	 * adapter shows new results without being rebuilt.
	 */
	private ArrayList<KeyWord> keyWords;
	/**
	 * History keywords from dutyInterface.query; each history adapter is built over this list, so
	 * a row position in listView indexes it directly.
	 */
	private ArrayList<String> keyWords_list = new ArrayList<>();
	private ArrayAdapter historyAdapter;
	private DutyHandler handler;
	private SearchAdapter searchAdapter;
	private DutyInterface dutyInterface;
	private LinearLayout ll_noData;
	private String s;
	/**
	 * Read from the "datatype" extra, defaulting to 0, and passed unchanged to every keyword
	 * search.
	 */
	private int datatype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_search);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		dutyInterface = new DutyPrincipleSpeedSearch(context);
		handler = new DutyHandler();
		keyWords = new ArrayList<>();
		datatype = getIntent().getIntExtra("datatype",0);

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		iv_back = findViewById(R.id.duty_search_iv_back);
		et_input = findViewById(R.id.duty_search_et_input);
		ll_commit = findViewById(R.id.duty_search_ll_commit);
		listView = findViewById(R.id.duty_search_listView);
		listView_search = findViewById(R.id.duty_search_YListView);
        ll_clear = findViewById(R.id.duty_search_ll_clear);
        ll_hot = findViewById(R.id.duty_search_ll_hot);
        iv_delete = findViewById(R.id.iv_search_delete);
        hotSearchView = findViewById(R.id.duty_search_hotView);
        tv_divider = findViewById(R.id.view_divider);
        tv_below = findViewById(R.id.tv_below);
        sl_data = findViewById(R.id.search_ll_data);
        ll_noData = findViewById(R.id.search_ll_noData);
        // Tapping a history row puts that keyword into the input, hides the history list and
        // searches for it at once.
        listView.setOnItemClickListener((parent, view, position, id) -> {
			et_input.setText(keyWords_list.get(position));
			listView.setVisibility(View.GONE);
			tv_divider.setVisibility(View.GONE);
			iv_delete.setVisibility(View.VISIBLE);
			getKeywordsSearchData();

		});
        listView_search.setOnItemClickListener(this);

        iv_back.setOnClickListener(this);
		et_input.setOnClickListener(this);
        ll_commit.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

		searchAdapter = new SearchAdapter(R.layout.duty_search_list_item, keyWords);

		// If the query throws, keyWords_list stays the empty list from its field initializer, so
		// no history message is sent.
		try {
			keyWords_list = dutyInterface.query(userId);
		}catch (Exception e){
			e.printStackTrace();
		}
		if(keyWords_list !=null && keyWords_list.size() > 0){
			Log.i("lihua-->",  "历史记录列表");
			// Message 2 builds the history adapter on the main thread; onResume sends message 2 as
			// well.
			handler.sendEmptyMessage(2);
		}
		getHotSearchData();
	}

	/**
	 * Stores a keyword in history; an existing keyword is deleted and inserted again rather than
	 * stored twice, and a null or empty keyword is ignored.
	 */
	private void insertDbHistory(String keyWord) {
		try {
			if(keyWord != null && !"".equals(keyWord)){
				if(dutyInterface.isExists(userId,keyWord)){
					dutyInterface.delete(userId,keyWord, 1);
					dutyInterface.insert(userId,keyWord);
					Log.i("lihua--->", "此关键字已存在");
				}else if(!dutyInterface.isExists(userId,keyWord)){
					dutyInterface.insert(userId,keyWord);
					Log.i("lihua--->", "插入关键字"+keyWord);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void deleteDbHistory() {
		try {
			// Passes an empty keyword with flag 0, whereas insertDbHistory deletes a single
			// keyword with flag 1.
			dutyInterface.delete(userId,"",0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    /**
     * Hides the hot-search and clear sections and the no-data view while results are shown; the
     * history list is hidden separately by its callers.
     */
    private void initGone(){
		ll_hot.setVisibility(View.GONE);
		ll_clear.setVisibility(View.GONE);
		hotSearchView.setVisibility(View.GONE);
		tv_below.setVisibility(View.GONE);
		ll_noData.setVisibility(View.GONE);
	}
	/**
	 * Restores the history and hot-search sections; the no-data view is not reset here.
	 */
	private void initVisible(){
		ll_hot.setVisibility(View.VISIBLE);
		tv_below.setVisibility(View.VISIBLE);
		ll_clear.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		tv_divider.setVisibility(View.VISIBLE);
		hotSearchView.setVisibility(View.VISIBLE);

	}
	/**
	 * Status 0 with a non-empty "disease" array sends 1, and an empty array sends -1. Any other
	 * status, or an exception, sends nothing and leaves the screen as it was. An entry without
	 * SymptomTypeID or SymptomTitle throws, and nothing is sent. The results travel in message 1.
	 */
	private void getKeywordsSearchData(){
		new Thread(() -> {
			// Results are built on the worker thread and handed over as the message object, so
			// keyWords itself only changes on the main thread.
			ArrayList<KeyWord> found = new ArrayList<>();
			try {
				// Reads the input text untrimmed at the moment the worker runs.
				String s = dutyInterface.getkeyWordsSearchData(userId,token,et_input.getText().toString(),datatype);
				JSONObject jsonObject = new JSONObject(s);
				Log.i("lihua--->", "关键字搜索数据"+s);
				if(jsonObject.getInt("status")==0){
						JSONArray jsonArray = jsonObject.getJSONArray("disease");
					if(jsonArray.length() > 0){
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jb = jsonArray.getJSONObject(j);
							KeyWord keyWord = new KeyWord();
							keyWord.setSymptomTypeID(jb.getInt("SymptomTypeID"));
							keyWord.setSymptomTitle(jb.getString("SymptomTitle"));
							found.add(keyWord);
						}
						handler.obtainMessage(1, found).sendToTarget();
					}else {
						handler.sendEmptyMessage(-1);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}).start();
	}
	/**
	 * With status 0, appends each entry's SymptomTitle to hots and then sends message 0; any other
	 * status or an exception sends nothing, so no labels appear.
	 */
	private void getHotSearchData(){
		new Thread(() -> {
			try {
				String s = dutyInterface.hotSearch(userId,token);
				JSONObject jsonObject = new JSONObject(s);
				if(jsonObject.getInt("status")==0){
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						hots.add(jb.getString("SymptomTitle"));
					}
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}).start();
	}
	//初始化热门搜索标签
	private void initLabel(){
		// One margin object is shared by every label added below.
		ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(40,20,20,20);
		for (int i = 0; i < hots.size(); i++) {
			TextView tv = new TextView(this);
			// The tag holds the label's index so the click listener can look its text up in hots;
			// a click fills the input but does not start a search.
			tv.setTag(i);
			tv.setTextSize(15);
			tv.setText(hots.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(20,10,20,10);
			tv.setTextColor(Color.rgb(150,150,150));
			tv.setBackgroundResource(R.drawable.bg_search);
			hotSearchView.addView(tv,layout);
			tv.setOnClickListener(v -> {
				et_input.setText(hots.get((int) tv.getTag()));
				iv_delete.setVisibility(View.VISIBLE);
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.duty_search_iv_back:
				onBackPressed();
				break;
			// Deletes all history, then queries again so keyWords_list matches the emptied store
			// before message 3 rebinds the list.
			case R.id.duty_search_ll_clear:
				deleteDbHistory();
				try {
					// If this query throws, keyWords_list keeps its previous contents.
					keyWords_list = dutyInterface.query(userId);
				}catch (Exception e){
					e.printStackTrace();
				}
				Log.i("lihua--->", keyWords_list.toString());

				tv_divider.setVisibility(View.GONE);
				handler.sendEmptyMessage(3);
				break;
			case R.id.duty_search_ll_commit:
				// The trimmed text decides whether anything is saved, so blank input adds no
				// history, but the search below still runs on the raw input text.
				s = et_input.getText().toString().trim();
				if(s != null && !"".equals(s)){
					insertDbHistory(s);
				}
				Log.i("lihua--->", "插入到库里的数据为" + s);
				try {

					// Rebinds the history so it includes the new keyword; the list is hidden a few
					// steps later until the delete icon shows it again.
					keyWords_list = dutyInterface.query(userId);
					historyAdapter = new ArrayAdapter(DutySearchActivity.this, R.layout.duty_search_item, R.id.search_item_tv_history, keyWords_list);
					listView.setAdapter(historyAdapter);
				}catch (Exception e){
					e.printStackTrace();
				}

				getKeywordsSearchData();
				iv_delete.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			// Clears the input and returns to the history and hot-search view, hiding the result
			// list.
			case R.id.iv_search_delete:
				et_input.setText("");
				initVisible();
				listView_search.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				tv_divider.setVisibility(View.VISIBLE);
				historyAdapter.notifyDataSetChanged();

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes keyWords, the same list that backs searchAdapter on listView_search.
		insertDbHistory(keyWords.get(position).getSymptomTitle());
		Intent intent = new Intent(this, DiseaseDetailsActivity.class);
		intent.putExtra("SymptomTypeID",keyWords.get(position).getSymptomTypeID());
		intent.putExtra("title", keyWords.get(position).getSymptomTitle());
		initVisible();
		listView_search.setVisibility(View.GONE);
		startActivity(intent);
	}



	/**
	 * Created in initInstance during onCreate, so it is bound to the main looper and every view
	 * change below runs on the main thread.
	 */
	private class DutyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// 显示历史记录
				case 2:
					// Makes the divider visible in addition to the history list.
					sl_data.setVisibility(View.VISIBLE);
					tv_divider.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					historyAdapter = new ArrayAdapter(DutySearchActivity.this, R.layout.duty_search_item, R.id.search_item_tv_history, keyWords_list);
					Log.i("lihua--->", keyWords_list.toString());
					listView.setAdapter(historyAdapter);
					historyAdapter.notifyDataSetChanged();

					//清空历史记录
				case 3:
					sl_data.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					historyAdapter = new ArrayAdapter(DutySearchActivity.this, R.layout.duty_search_item, R.id.search_item_tv_history, keyWords_list);
					Log.i("lihua--->", keyWords_list.toString());
					listView.setAdapter(historyAdapter);
					historyAdapter.notifyDataSetChanged();
					break;
				// 关键字搜索结果
				case 1:
					// Clears the list and refills it in place so searchAdapter, which holds the
					// same list, picks up the new rows.
					keyWords.clear();
					keyWords.addAll((ArrayList<KeyWord>) msg.obj);
					initGone();
					sl_data.setVisibility(View.VISIBLE);
					listView_search.setVisibility(View.VISIBLE);
					listView_search.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
					break;
				// 热门搜索
				case 0:
					sl_data.setVisibility(View.VISIBLE);
					// Adds one TextView per entry currently in hots.
					initLabel();
					break;
				// 无搜索结果
				case -1:
					// Hides the whole data area, including history and hot labels, and shows the
					// no-data view.
					sl_data.setVisibility(View.GONE);
					ll_noData.setVisibility(View.VISIBLE);
					break;
				default:break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the history list from keyWords_list each time the screen returns; the store is
		// not queried again here.
		handler.sendEmptyMessage(2);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event to the view's normal handling.
		return false;
	}
}
