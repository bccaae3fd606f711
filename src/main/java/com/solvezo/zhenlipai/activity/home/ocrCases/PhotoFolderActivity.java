/*
 * Shows the device's local photo albums in a grid and returns the images picked from one of them.
 * TackImport loads the albums on a background thread, and a message to the main-thread handler
 * then attaches the adapter to the grid. Tapping an album opens PhotoSelectActivity for that
 * album. Its RESULT_OK reply, carrying "selectedImgs", is copied onto this screen's own launching
 * intent and returned, so both screens close together.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.util.ArrayList;

/**
 *@describe 本地相册主界面 
 **/
@SuppressLint("HandlerLeak") 
public class PhotoFolderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set while this screen is alive and cleared in onDestroy, so other code can reach the running
	 * instance; it is null once the screen is gone.
	 */
	public static PhotoFolderActivity photoFolder;
	
	private TextView title;
	private AbsListView gridView;
	private TextView _return;
	
	private PhotoFolderAdapter adapter;
	private TackImport tackImport;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The message is queued from the loader thread but handled on the main thread only
			// after onCreate returns, so initWidget has already assigned gridView.
			case 1:
				gridView.setAdapter(adapter);
				break;
			}
		}
	};
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_folders);

		this.getIntentData();
		this.initInstance();
		this.initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		photoFolder = this;
		adapter = new PhotoFolderAdapter(context);
		tackImport = TackImport.getInstance(context);
		intent = getIntent();
		
		// Album scanning runs off the main thread, and the grid stays empty until message 1
		// arrives.
		new Thread(new Runnable() {
			public void run() {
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
		switch (v.getId()) {
		case R.id.btn1_tv:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(context, PhotoSelectActivity.class);
		// The tapped position indexes TackImport's album list, so the grid must list albums in
		// that same order.
		mIntent.putExtra("album", tackImport.getAlbums().get(position));
		startActivityForResult(mIntent, 1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		photoFolder = null;
		adapter.fb.clearCache();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any child result of RESULT_OK is treated as an image
		// selection and forwarded under the same "selectedImgs" key.
		switch (resultCode) {
		case Activity.RESULT_OK:
			ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
			
			setResult(Activity.RESULT_OK, intent);
			intent.putStringArrayListExtra("selectedImgs", paths);
			finish();
			break;
		}
	}
}
