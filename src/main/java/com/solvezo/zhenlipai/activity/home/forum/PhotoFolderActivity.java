/*
 * Lists local albums for picking forum pictures and passes the chosen paths back to its caller.
 * Album scanning follows the same pattern as the case import: a background TackImport scan, then
 * handler message 1 attaches the adapter. Tapping an album starts PhotoSelectActivity for result
 * with request code 3. When that screen answers with result code 2, the "selectedImgs" list is
 * copied onto this screen's own launching intent, which is returned with RESULT_OK before this
 * screen finishes.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PhotoFolderAdapter;
import com.solvezo.zhenlipai.common.utils.common.TackImport;

import java.util.ArrayList;

/**
 * 相册导入
 */
public class PhotoFolderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private PhotoFolderAdapter adapter;
	private AbsListView gridView;
	private TextView _return;
	private TextView title;
	private TackImport tackImport;
	private Intent intent;
	/**
	 * Set in initInstance and cleared in onDestroy so other screens can reach this instance while
	 * it is open.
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
	protected void initInstance() {
		super.initInstance();
		photoFolder = this;
		adapter = new PhotoFolderAdapter(context);
		tackImport = TackImport.getInstance(context);		
		// The launching intent is kept so it can be reused as the result that goes back to the
		// caller.
		intent = getIntent();
		// scan local albums off the UI thread, then attach the adapter
		new Thread(new Runnable() {
			@Override
			public void run() {
				tackImport.localAction();
				// Posting to the handler moves the adapter hookup back onto the main thread after
				// the scan.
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
		switch (v.getId()) {
			case R.id.btn1_tv:
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent mIntent = new Intent(context,PhotoSelectActivity.class);
		mIntent.putExtra("album", tackImport.getAlbums().get(arg2));		
		// Request code 3 is what onActivityResult matches to pick up the selected paths.
		startActivityForResult(mIntent, 3);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		photoFolder = null;
		adapter.fb.clearCache();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 3:
				switch (resultCode) {
					// PhotoSelectActivity finished importing
					case 2:
						ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
						setResult(RESULT_OK,intent);
						// The paths are put on the same Intent object that was passed to
						// setResult.
						intent.putStringArrayListExtra("selectedImgs", paths);
						finish();
						return;
				}
				// Results under code 3 other than 2 end here without any change, so the user can
				// pick another album.
				return;
			default:
				// Any other request code is only logged.
				Log.i("PhotoFolderActivity2 default", "default");
				break;
		}
	}

}
