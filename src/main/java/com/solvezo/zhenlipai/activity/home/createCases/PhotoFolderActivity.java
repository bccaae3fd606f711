/*
 * Lists the device's local photo albums so pictures can be imported into a case. initInstance
 * starts a background thread that has TackImport scan the local albums and then sends message 1.
 * The handler attaches the adapter on the UI thread, so the grid stays empty until the scan ends.
 * Tapping an album opens PhotoImportActivity with that album and the case id from the launching
 * intent. A static reference lets that screen close this one once the import is done.
 */
package com.solvezo.zhenlipai.activity.home.createCases;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PhotoFolderAdapter;
import com.solvezo.zhenlipai.common.utils.common.TackImport;

/**
 * 相册导入
 */
public class  PhotoFolderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private PhotoFolderAdapter adapter;
	private AbsListView gridView;
	private TextView _return;
	private TextView title;
	private TackImport tackImport;
	private String caseId;
	/**
	 * Set in initInstance and cleared in onDestroy; PhotoImportActivity checks it for null before
	 * calling finish on it.
	 */
	public static PhotoFolderActivity photoFolder;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					gridView.setAdapter(adapter);
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_folders);
		getIntentData();
		initInstance();
		initWidget();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		caseId = getIntent().getStringExtra("caseId");
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		// Published before the scan starts, so the import screen can reach this instance while it
		// is alive.
		photoFolder = this;
		adapter = new PhotoFolderAdapter(context);
		tackImport = TackImport.getInstance(context);
		// scan local albums off the UI thread, then attach the adapter
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The scan must finish before getAlbums is read in onItemClick; the adapter is
				// attached only after it, so no item can be tapped earlier.
				tackImport.localAction();
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		gridView = (AbsListView) findViewById(R.id.photoFolder);
		gridView.setOnItemClickListener(this);
		_return = (TextView) findViewById(R.id.btn1_tv);
		_return.setVisibility(View.VISIBLE);
		_return.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("本地相册");
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(context,PhotoImportActivity.class);
		// The tapped position indexes getAlbums directly, so the adapter's rows must come in the
		// same order as that list.
		intent.putExtra("album", tackImport.getAlbums().get(arg2));
		intent.putExtra("caseId", caseId);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so PhotoImportActivity does not call finish on a destroyed screen.
		photoFolder = null;
		adapter.fb.clearCache();
	}

}
