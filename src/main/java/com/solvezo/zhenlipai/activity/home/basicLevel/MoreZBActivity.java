/*
 * Lists live courses passed in the intent and, when one is tapped, opens OnlinePlayActivity for
 * it. Before opening, it checks for a network connection and that the user is not a tourist. The
 * play screen's result replaces the matching list entry. On back, the list goes back to the caller
 * as list_zb with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BasicLvMoreZBAdapter;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;

public class MoreZBActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Stops fast taps from opening several play screens; each path that does not open one sets it
	 * back to true, and so does a RESULT_OK reply to request 2.
	 */
	private boolean touch = true;
	private ImageView back;
	private TextView title;
	private ListView listView;
	private BasicLvMoreZBAdapter adapter;
	private ArrayList<BasicLvOnline> list= new ArrayList<BasicLvOnline>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the upcoming-list layout, which supplies the btn1_iv, title and listView ids
		// looked up below.
		setContentView(R.layout.basiclevel_more_yg);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		list = getIntent().getParcelableArrayListExtra("moreZB");
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		adapter = new BasicLvMoreZBAdapter(context, list);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		back = (ImageView) findViewById(R.id.btn1_iv);//返回按钮
		back.setVisibility(View.VISIBLE);
	    title = (TextView) findViewById(R.id.title);//标题
	    title.setVisibility(View.VISIBLE);
	    title.setText("更多直播");
	    listView = (ListView) findViewById(R.id.listView);
	    listView.setOnItemClickListener(this);
	    listView.setAdapter(adapter);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("list_zb", list);
			setResult(RESULT_OK,intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 物理按钮监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("list_zb", list);
			setResult(RESULT_OK,intent);
			finish();
			return true;
	    }
	    // Only back is consumed here and finishes the activity; other keys get default
	    // handling.
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if(touch){
			touch = false;
			// A result of 0 from note_Intent is treated as no connection and leads to the toast in
			// the else branch.
			if(0 != NetworkDetector.note_Intent(context)){
				// A stored isTourist value of 2 marks a tourist, who is asked to register instead
				// of playing; touch is reset so the list can be tapped again.
				if(2 ==spu.loadIntPrefer("isTourist")){
					touch = true;
					Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
					touristRegister(context, 0);
					return;
				}
				Intent intent = new Intent(context, OnlinePlayActivity.class);
				intent.putExtra("BasicLvOnline", list.get(position));
				startActivityForResult(intent, 2);
			}else{
				// Reset so that a tap after reconnecting is handled.
				touch = true;
				Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2://跳转页返回，刷新ListView
				touch = true;
				BasicLvOnline bo = data.getParcelableExtra("basicLvOnline");
				for(int i=0; i<list.size(); i++){
					// Each entry whose tid matches the item returned by the play screen is
					// replaced, and the adapter is refreshed, so changes made there show here.
					if(list.get(i).getTid() == bo.getTid()){
						list.set(i, bo);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
