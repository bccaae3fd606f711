/*
 * Loads and shows one user's wrong-answer or saved-question groups for a course in an expandable
 * list. onCreate reads the "id", "type" and "ctype" extras before initWidget, which binds the
 * adapter to the still-empty list. initData then fetches the groups on a background thread. A
 * non-empty result is posted as message 1 to the main-thread handler, which hands the list to the
 * adapter and expands every group. A failed load shows a toast, and the progress bar is hidden
 * whatever the outcome.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter.YikaoMainApapter;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMainTypes;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.utils.YikaoConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandableListViewSv;

import java.util.ArrayList;

/**
 * 收藏/错题
 */

public class YikaoErrorCollectionActivity extends BaseActivity {
	private ExpandableListViewSv expandableListView;
	private ImageView back;
	private TextView tv;
	/**
	 * ctype must be non-null, because initWidget calls equals on it; cid and ctype are passed on
	 * to the adapter.
	 */
	private String cid, type, ctype;
	private YikaoMainApapter yikaoMainApapter;
	/**
	 * The background fetch replaces this whole list, and the adapter only sees the new reference
	 * when message 1 is handled.
	 */
	private ArrayList<YikaoMainTypes> yikaoMainTypess = new ArrayList<YikaoMainTypes>();
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yikao_ec_activity);
		// Extras are read before initWidget because the title and the adapter both depend on cid
		// and ctype.
		cid = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		ctype = getIntent().getStringExtra("ctype");
		initWidget();
		initData();
	}

	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setImageResource(R.drawable.icon_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv = (TextView) findViewById(R.id.title);
		tv.setVisibility(View.VISIBLE);
		// A ctype of "2" titles the screen 错题; any other value titles it 收藏.
		tv.setText(ctype.equals("2") ? "错题" : "收藏");
		expandableListView = (ExpandableListViewSv) findViewById(R.id.expandableListView);
		expandableListView.setGroupIndicator(null);
		yikaoMainApapter = new YikaoMainApapter(context, yikaoMainTypess, cid,
				ctype);
		expandableListView.setAdapter(yikaoMainApapter);
		pb = (ProgressBar) findViewById(R.id.pb);
	}

	@Override
	protected void initData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Runs off the main thread; userId comes from BaseActivity and is turned into
					// a String by concatenation.
					yikaoMainTypess = YikaoConnection.YikaoErrorCollection(cid,
							userId+"", type);
					// A failed request (null) is told by the catch below. On an empty result no
					// message is sent, so the list stays empty.
					if (yikaoMainTypess == null)
						throw new IllegalStateException("request failed");
					if (yikaoMainTypess.size() <= 0)
						return;
					// Views may only be touched on the main thread, so the result is handed to the
					// handler rather than applied here.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(YikaoErrorCollectionActivity.this, "加载失败",
									Toast.LENGTH_SHORT).show();
						}
					});
					
				} finally {
					// Runs after success, after an empty result and after failure, so the progress
					// bar is always hidden.
					runOnUiThread(new Runnable() {
						public void run() {
							pb.setVisibility(View.GONE);
						}
					});
				}

			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there too.
	 */
	Handler handler = new Mhander();

	class Mhander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				yikaoMainApapter.setYikaoMainTypess(yikaoMainTypess);
				yikaoMainApapter.notifyDataSetChanged();
				// Opens each group in turn; for example, three groups expand indices 0, 1 and 2.
				for (int i = 0; i < yikaoMainTypess.size(); i++) {
					expandableListView.expandGroup(i);
				}
				break;
			default:
				break;
			}
		}
	}

}
