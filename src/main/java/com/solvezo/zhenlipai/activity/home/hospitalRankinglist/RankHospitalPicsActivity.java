/*
 * Shows a grid of image paths passed in the "imageList" extra and opens a picture viewer at the
 * tapped image. getIntentData must run before initWidget, because the title count and the adapter
 * both read picList. Tapping a cell passes its position and the whole list to
 * ForumPicDetailActivity.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitalPicsAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankHospitalPicsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private List<String> picList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hosdetial_pics_activity);
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Replaces the empty list from the field initializer; the title and adapter below use
		// whatever list the intent carries.
		picList = getIntent().getStringArrayListExtra("imageList");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(0xFFFFFFFF);
		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.gdl_blue_back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		// The title ends with the picture count; for example, 12 paths give a count of 12 in the
		// brackets.
		title.setText("图片（" + picList.size() + "）");
		title.setTextColor(0xFF313131);
		gridView = (GridView) findViewById(R.id.gridview);
		// The adapter is built from the item layout and the same list passed to the viewer on tap.
		gridView.setAdapter(new RankHospitalPicsAdapter(R.layout.hosranking_hosdetial_pics_item, picList));
		gridView.setOnItemClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		Intent intent = new Intent(context, ForumPicDetailActivity.class);
		// The grid has no header, so position indexes picList directly; the viewer receives the
		// list under "fourmPicPath".
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picList);
		startActivity(intent);
	}

}
