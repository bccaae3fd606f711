/*
 * Shows the photos of one album, passed in as the "album" extra, and lets the user tick up to nine
 * of them. Each tap updates the item's check box, the adapter's checkMap entry and the photos list
 * together, and the import button shows the running count. Pressing import runs ImportThread,
 * which shows a progress dialog while import_ compresses each chosen photo into a folder built
 * from the user id, under a random file name. It then returns the new paths as "selectedImgs" with
 * RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PhotoImportAdapter;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 *@describe 单个相册查看，最多只能选择9张
 **/
public class PhotoSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private String album;
	
	private TextView title;
	private Button _import;
	private TextView _return;
	private GridView gridView;
	
	private ArrayList<LocalPhoto> photos;
	
	private PhotoImportAdapter adapter;
	private Intent intent;
	private String root;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos);
		
		this.getIntentData();
		this.initInstance();
		this.initWidget();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		intent = getIntent();
		album = intent.getStringExtra("album");
	}
	
	@Override
	protected void initInstance() {
		if (photos == null) {
			this.photos = new ArrayList<LocalPhoto>();
		}
		// Destination folder for the imported copies, built from the SD card path and the current
		// user id.
		root = FileSDcard.SDPATH + StringConstant.OCRDIR(userId + "");
		adapter = new PhotoImportAdapter(context, album);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		this._return = (TextView) findViewById(R.id.photos_return);
		_return.setOnClickListener(this);
		title = (TextView) findViewById(R.id.photos_title);
		title.setText(album);
		_import = (Button) findViewById(R.id.photos_import);
		_import.setOnClickListener(this);
		
		gridView = (GridView) findViewById(R.id.photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	
	/*
	 * 添加监听
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photos_return:
			this.finish();
			break;
		case R.id.photos_import:
			ImportThread thread = new ImportThread();
			thread.execute("");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取项布局中的 复选框
		PhotoImportAdapter.ViewHolder holder = (PhotoImportAdapter.ViewHolder) view.getTag();
		// 设置CheckBox的选中状况
		if (photos.size() >= 9) {
			// With nine already chosen, only unticking works: tapping a ticked photo drops the
			// count to 8 and the button reads "导入(8/9)", while tapping an unticked one just shows
			// the limit toast.
			if (holder.check.isChecked()) {
				holder.check.toggle();
				adapter.checkMap.put(position, false);
				// The photo is found by position in TackImport's per-album list, the same list it
				// was added from when ticked. That is why remove finds the object added earlier.
				photos.remove(((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));
			} else {
				Toast.makeText(context, "导入总数不超过9张", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (holder.check.isChecked()) {
				holder.check.toggle();
				adapter.checkMap.put(position, false);
				photos.remove(((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));
			} else {
				holder.check.toggle();
				adapter.checkMap.put(position, holder.check.isChecked());
				photos.add((LocalPhoto) ((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));
			}
		}
		// The import button is hidden once the selection drops to zero and otherwise shows the
		// count out of 9.
		if (photos.size() == 0) {
			_import.setVisibility(View.GONE);
		} else {
			_import.setText("导入(" + photos.size() + "/9)");
			_import.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.fb.clearCache();
	}
	
	/************
	 *  等待线程
	 ************/
	private class ImportThread extends AsyncTask<String, Integer, String> {
		/**
		 * Created in onPreExecute on the main thread and dismissed in onPostExecute before the
		 * result is set and the screen finishes.
		 */
		private DefineProgressDialog dialog;
		@Override
		protected String doInBackground(String... params) {
			import_();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// paths is filled by import_ on the worker thread, and onPostExecute runs only after
			// doInBackground returns, so the list is complete here.
			intent.putStringArrayListExtra("selectedImgs", (ArrayList<String>) paths);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new DefineProgressDialog(context);
			dialog.setMessage("正在导入");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	
	/**
	 * Shared between import_ and ImportThread.onPostExecute, and replaced with a new list on each
	 * import.
	 */
	List<String> paths;
	/**
	 * <p>
	 * 功能描述：本地图片导入
	 */
	private void import_() {
		paths = new ArrayList<String>();
		for (int i = 0; i < photos.size(); i++) {
			try {
				// A fresh UUID name for each photo keeps copies from overwriting one another or
				// earlier imports in the same folder.
				String fileName = UUID.randomUUID().toString() + ".jpg";
				String newPath = root + "/" + fileName;
				// The folder is created on demand before writing, and mkdirs also builds any
				// missing parent folders.
				File file = new File(root);
				if (!file.exists()) {
					file.mkdirs();
				}
				paths.add(newPath);
				PictureDecode.compressToFile(photos.get(i).getPath(), newPath, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
