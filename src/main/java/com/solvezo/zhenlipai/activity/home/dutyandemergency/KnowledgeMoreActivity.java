/*
 * Shows a list of items fetched once, on a worker thread, through
 * DutyPrincipleSpeedSearch.getPrincipleListData with ordnum 0. The parsed entries are appended to
 * knowledges, and the adapter is attached by a handler post on the main thread. Tapping a row
 * opens CommonKnowledgeDetailActivity with that item's id and title.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonKnowledgeAdapter;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常规知识更多
 * 
 * 
 */
public class KnowledgeMoreActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_iv;
	private ListView common_knowledge_listView;
	/**
	 * Entries are only appended, never cleared. It is filled once because initData runs only from
	 * onCreate.
	 */
	private List<KnowledgeInfo> knowledges = new ArrayList<>();
	private CommonKnowledgeAdapter knowledgeAdapter;
	private DutyInterface dutyInterface;
	/**
	 * Built in a field initializer while the activity is created on the main thread, so its posts
	 * run there.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_knowledge);

		dutyInterface = new DutyPrincipleSpeedSearch(context);
		// The widgets must exist before initData starts the worker, whose post sets the list
		// view's adapter.
		initWidget();
		initData();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);

		common_knowledge_listView = (ListView) findViewById(R.id.common_knowledge_listView);
		// The list has no header, so the row position indexes knowledges directly.
		common_knowledge_listView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(context, CommonKnowledgeDetailActivity.class);
			intent.putExtra("AppendixID", knowledges.get(position).getKnowledgeId());
			intent.putExtra("title", knowledges.get(position).getKnowledgeTitle());
			startActivity(intent);
		});
	}

	@Override
	protected void initData() {
		super.initData();
		getCommomKnowledgeData();
	}

	private void getCommomKnowledgeData() {
		new Thread(() -> getCommonKnowledge(userId, token, 0)).start();
	}

	// 获取常规知识列表
	public String getCommonKnowledge(int userid, String usertoken, int ordnum) {
		String string = null;
		try {
			string = dutyInterface.getPrincipleListData(userid, usertoken, ordnum);
			Log.i("renxin-->", string);
			JSONObject jsonObject = new JSONObject(string);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("appendlst");
				// Every field is read with getInt or getString. If an entry lacks one, the
				// exception skips the rest of the loop and the adapter post, leaving the list
				// blank.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobject = jsonArray.getJSONObject(i);
					KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
					knowledgeInfo.setKnowledgeId(jsonobject.getInt("AppendixID"));
					knowledgeInfo.setKnowledgeTitle(jsonobject.getString("AppendixTitle"));
					knowledgeInfo.setImgUrl(jsonobject.getString("AppendixPic"));
					knowledgeInfo.setBrowseCount(jsonobject.getInt("ReadNum"));
					knowledgeInfo.setDiscussCount(jsonobject.getInt("PLcount"));
					knowledges.add(knowledgeInfo);
				}
				if (knowledges != null) {
					handler.post(() -> {
						try {
							knowledgeAdapter = new CommonKnowledgeAdapter(context, knowledges);
							common_knowledge_listView.setAdapter(knowledgeAdapter);
						} catch (Exception e) {
						}
					});
				}
			} else {
				// 在主线程提示，后台线程无法直接显示 Toast
				final String msg = jsonObject.getString("msg");
				handler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the raw response, or null when the request itself threw.
		return string;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:// 返回键
			finish();
			break;
		}
	}
}
