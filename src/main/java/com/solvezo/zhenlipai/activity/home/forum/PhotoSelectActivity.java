/*
 * Shows one album's photos in a grid and lets the user tick pictures for a forum post. The total
 * stays within 9 when counted with the paths ForumPublishActivity already holds. Chosen
 * LocalPhotos collect in a static list shared across instances, which onDestroy clears. Import
 * runs PictureDecode.compressToFile in the background for each pick, writing to a per-user forum
 * folder under a random name. It then returns the new paths as "selectedImgs" with result code 2.
 * The return button answers with code 1 instead.
 */
package com.solvezo.zhenlipai.activity.home.forum;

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
 * 相册导入. 选中的图片
 */
public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private PhotoImportAdapter adapter;
	private GridView gridView;
	private TextView _return;
	private Button _import;
	private TextView title;
	private String album;
	/**
	 * Static, so the selection is shared by every instance of this screen; it is created lazily
	 * and emptied in onDestroy.
	 */
	public static ArrayList<LocalPhoto> photos;
	private String root;
	private List<String> paths;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos);
		getIntentData();
		initInstance();
		initWidget();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		intent = getIntent();
		album = intent.getStringExtra("album");
	}
	
	@Override
	protected void initInstance() {
		// Created only on the first launch; later launches reuse the same list.
		if(photos == null){
			photos = new ArrayList<LocalPhoto>(); 
		}
		// Root is built from the SD card path plus the user's forum picture folder; import_ writes
		// every new file here.
		root = FileSDcard.SDPATH + StringConstant.FORUMPIC(userId+"");
		adapter = new PhotoImportAdapter(context, album);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		_return = (TextView) findViewById(R.id.photos_return);
		_return.setOnClickListener(this);
		title = (TextView) findViewById(R.id.photos_title);
		title.setText(album);
		_import = (Button) findViewById(R.id.photos_import);
		_import.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.photos_return:				
				// Result code 1 tells PhotoFolderActivity that nothing was imported, so it stays
				// open.
				setResult(1,intent);
				finish();
				break;
			
			case R.id.photos_import:
					ImportThread thread = new ImportThread();
					thread.execute(new String[]{""});
				break;
		}
	}
	
	private class ImportThread extends AsyncTask<String, Integer, String> {
		
		private DefineProgressDialog dialog;
		
		@Override
		protected String doInBackground(String... arg0) {
			import_();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();			
			// paths is the list that import_ rebuilt, in the same order as photos.
			intent.putStringArrayListExtra("selectedImgs", (ArrayList<String>)paths);
			setResult(2,intent);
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		PhotoImportAdapter.ViewHolder holder = (PhotoImportAdapter.ViewHolder) arg1.getTag();
		// Paths already chosen in the post count toward the limit together with this screen's
		// picks.
		ArrayList<String> spaths = ForumPublishActivity.selectedPaths();
		// The cap uses more than 9 on the combined count; for example, 5 picked here and 5 already
		// in the post gives 10, so only unticking is allowed.
		if(photos.size()+spaths.size()>9){
			if(holder.check.isChecked()){
				holder.check.toggle();
				adapter.checkMap.put(arg2, false);
				// Unticking first tries to drop the photo's path from ForumPublishActivity.list;
				// only when that path is not there is the LocalPhoto removed from photos.
				if(!ForumPublishActivity.list.remove(TackImport.getInstance(context).getHash().get(album).get(arg2).getPath()))
					photos.remove(TackImport.getInstance(context).getHash().get(album).get(arg2));
			}else{
				Toast.makeText(context, "导入总数不超过9张",Toast.LENGTH_SHORT).show();
			}
		}else{
			if(holder.check.isChecked()){
				holder.check.toggle();
				adapter.checkMap.put(arg2, false);
				if(!ForumPublishActivity.list.remove(TackImport.getInstance(context).getHash().get(album).get(arg2).getPath()))
					photos.remove(TackImport.getInstance(context).getHash().get(album).get(arg2));
			}else{
				holder.check.toggle();
				// checkMap keeps the checkbox state by position, so the adapter can show ticks
				// again when cells are reused.
				adapter.checkMap.put(arg2, holder.check.isChecked());
				photos.add(TackImport.getInstance(context).getHash().get(album).get(arg2));
			}
		}
		// The button is hidden whenever photos is empty, even if the post already holds paths.
		if(photos.size() == 0){
			_import.setVisibility(View.GONE);
		}else{
			_import.setText("导入("+(photos.size()+spaths.size()-1)+"/9)");
			_import.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Emptying the shared static list stops old picks from carrying into the next launch.
		photos.clear();
		adapter.fb.clearCache();
	}
	
	private void import_(){
		// A fresh list on each import, so paths from an earlier run are never returned.
		paths = new ArrayList<String>();
		for(int i=0;i<photos.size();i++){
			try {
				String path = UUID.randomUUID().toString() + ".jpg";
				String newPath = root + "/" + path;
				File file = new File(root);
				// The target folder is created when it is missing; mkdirs also makes any missing
				// parent folders.
				if(!file.exists())file.mkdirs();
				paths.add(newPath);
				// Each source photo is compressed into newPath with the value 150, keeping the
				// original file as it is.
				PictureDecode.compressToFile(photos.get(i).getPath(),newPath,150);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
