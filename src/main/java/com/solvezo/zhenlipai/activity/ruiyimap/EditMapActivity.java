/*
 * Screen that fills a flow layout with one inflated tag view per entry of a fixed string array. It
 * also backs a grid with a seven-entry list handed to EditMapPicAdapter, and the back icon closes
 * the screen. onCreate sets the layout, binds the views in initWidget and then fills them in
 * initData, which needs those views already found.
 */
package com.solvezo.zhenlipai.activity.ruiyimap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.ruiyimap.adapter.EditMapPicAdapter;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EditMapActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back_iv;
	
	private MyGridView map_edit_pic_gv;
	private EditMapPicAdapter editMapPicAdapter;
	private FlowLayout tags_flow_layout;
	
	/**
	 * Duplicates are kept, so each of the twenty entries becomes its own tag.
	 */
	private String[] mVals = new String[] { "Hello", "Android", "Worldadf", "totototfaoto", "Hello", 
			"Android", "World", "tototototo", "Helladfo", "Andddddroid", "World", 
			"Hello", "Andgaroid", "Hello", "Andgaroid", "totoaaatssototo", "Hello", 
			"Andgaroid", "World", "tototototo" };
	private List<String> imgPaths = new ArrayList<String>();;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_map_activity);
		initWidget();
		initData();
	}
	@Override
	protected void initWidget() {
		back_iv= (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		
		map_edit_pic_gv = (MyGridView) findViewById(R.id.map_edit_pic_gv);
		
		tags_flow_layout = (FlowLayout) findViewById(R.id.tags_flow_layout);
	}

	@Override
	protected void initData() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < mVals.length; i++) {
			// Passing the flow layout as parent with attachToRoot false gives each tag the
			// parent's layout params without attaching it. addView below then attaches each tag
			// exactly once.
			TextView textView =  (TextView) mInflater.inflate(R.layout.tag_textview,
					tags_flow_layout, false);
			textView.setText(mVals[i]);
			tags_flow_layout.addView(textView);
		}
		//添加图片 ，刷新图片加减界面 
		for(int i =0;i<7;i++) {
			if(i != 6) {
				imgPaths.add("yes");
			}else {
				imgPaths.add("no");
			}
		}
		editMapPicAdapter = new EditMapPicAdapter(this,imgPaths);
		map_edit_pic_gv.setAdapter(editMapPicAdapter);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		}
	}

}
