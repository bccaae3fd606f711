/*
 * Lists the people passed in by the caller under the maybeknows extra, using GDLMaybeKnowAdapter
 * with the shared handler and the user's credentials. When the adapter reports a row through
 * message 1, the activity sets result code 1 with the whole list and that row's position. It does
 * not finish at that point, so the caller receives the last result set once the activity closes.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLMaybeKnowAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.GDLMemaybeKnow;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class GDLMaybeKnowActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout top_ll;
	private ImageView back_iv;
	private TextView title_tv;
	private ListView doctors_lv;
	private List<GDLMemaybeKnow> memaybeKnowList_all=new ArrayList<GDLMemaybeKnow>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_maybeknow_activity);
		getIntentData();
		initWidget();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// The list from the intent replaces the empty list created at construction.
		memaybeKnowList_all=getIntent().getParcelableArrayListExtra("maybeknows");
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll=(LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv=(ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		title_tv=(TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("你可能认识的人");
		doctors_lv=(ListView) findViewById(R.id.doctors_lv);
		doctors_lv.setDividerHeight(0);
		// handler is a field initialised when the activity is constructed, so it already exists
		// when the adapter receives it here.
		doctors_lv.setAdapter(new GDLMaybeKnowAdapter(handler, spu, userId, token, context, memaybeKnowList_all));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image closes the activity. Any result set earlier by message 1 is delivered at
		// that point.
		case R.id.btn1_iv:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		int index;
		switch (msg.what) {
		case 1:
			index=msg.arg1;
			Intent intent=new Intent();
			// The cast holds because the list came from getParcelableArrayListExtra, which returns
			// an ArrayList. Each later message overwrites the result, so only the last reported
			// position reaches the caller.
			intent.putParcelableArrayListExtra("memaybeknow", (ArrayList<GDLMemaybeKnow>) memaybeKnowList_all);
			intent.putExtra("position", index);
			setResult(1, intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * WeakHandler takes this activity as its processor, so messages sent by the adapter arrive in
	 * processHandlerMessage.
	 */
	Handler handler=new WeakHandler(this);
}
