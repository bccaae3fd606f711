/*
 * Shows the photos of one album in a grid so the user can tick up to 9 and copy them into the
 * folder of a case. Each tap toggles the cell's checkbox, records the state in the adapter's
 * checkMap and adds or removes the matching LocalPhoto in photos, which keeps tap order. The
 * import button runs ImportThread. Its background step copies each chosen file under a new random
 * name and tells an open CreateCaseActivity about it. When done, it closes this screen and any
 * open album list.
 */
package com.solvezo.zhenlipai.activity.home.createCases;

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
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 相册导入. 选中的图片
 */
public class PhotoImportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private PhotoImportAdapter adapter;
	private GridView gridView;
	private TextView _return;
	private Button _import;
	private TextView title;
	private String caseId;
	private String album;
	/**
	 * Holds the ticked photos in tap order; the 9-photo cap and the button label both read its
	 * size.
	 */
	private ArrayList<LocalPhoto> photos = new ArrayList<LocalPhoto>(); 
	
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
		Intent intent = getIntent();
		album = intent.getStringExtra("album");
		caseId = intent.getStringExtra("caseId");
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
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
				finish();
				break;
			
			case R.id.photos_import:
					ImportThread thread = new ImportThread();
					// The String argument is not read by doInBackground; execute is needed only to
					// run import_ away from the UI thread.
					thread.execute(new String[]{""});
				break;
		}
	}
	
	private class ImportThread extends AsyncTask<String, Integer, String> {
		
		private DefineProgressDialog dialog;
		
		@Override
		protected String doInBackground(String... arg0) {
			// Returns null because only the side effects matter; onPostExecute ignores the result.
			import_();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Closing the album list as well takes the user straight back past both import
			// screens.
			if(PhotoFolderActivity.photoFolder != null)
				PhotoFolderActivity.photoFolder.finish();
			PhotoImportActivity.this.finish();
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
		// With 9 already chosen, a tap may only untick a photo; ticking a tenth only shows a
		// toast, and nothing is changed.
		if(photos.size()>=9){
			if(holder.check.isChecked()){
				holder.check.toggle();
				adapter.checkMap.put(arg2, false);
				// The photo is looked up again from TackImport by album and position, and removed
				// from photos by that object.
				photos.remove(TackImport.getInstance(context).getHash().get(album).get(arg2));
			}else{
				Toast.makeText(context, "一次导入9张",Toast.LENGTH_SHORT).show();
			}
		}else{
			if(holder.check.isChecked()){
				holder.check.toggle();
				adapter.checkMap.put(arg2, false);
				photos.remove(TackImport.getInstance(context).getHash().get(album).get(arg2));
			}else{
				holder.check.toggle();
				// The stored state is read back from the checkbox after toggle, so checkMap
				// matches what is shown.
				adapter.checkMap.put(arg2, holder.check.isChecked());
				photos.add(TackImport.getInstance(context).getHash().get(album).get(arg2));
			}
		}
		// The button is hidden when nothing is ticked, so an empty import cannot be started.
		if(photos.size()==0){
			_import.setVisibility(View.GONE);
		}else{
			// With 3 photos ticked the label reads "导入(3/9)".
			_import.setText("导入("+photos.size()+"/9)");
			_import.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.fb.clearCache();
	}
	
	private void import_(){
		 // Copies run one by one in tap order; the loop reads photos while it runs in the
		 // background.
		 for(int i=0;i<photos.size();i++){
			 try {
				 String path,s;
				 // A random UUID name such as "<uuid>.jpg" avoids clashes with files already in
				 // the case folder.
				 s = UUID.randomUUID().toString() + ".jpg";
				 path = FileSDcard.path(StringConstant.CASE(String.valueOf(
						 userId), caseId), s);
				 TackImport.getInstance(context).copy(photos.get(i).getPath(),path);
				 // insertData gets only the file name, not the full path; if the case screen is
				 // gone, the file is still copied but not listed.
				 if(CreateCaseActivity.activity != null)
					 CreateCaseActivity.activity.insertData(s,0,"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
	}

}
