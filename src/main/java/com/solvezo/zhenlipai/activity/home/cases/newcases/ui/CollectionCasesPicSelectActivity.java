/*
 * Lets the user pick photos from one album held in the shared TackImport map, copy or compress
 * each one into cache_path on a background task, and hand the result on as a NewCase to
 * AddNewPatientActivity. Choices are kept twice: as LocalPhoto objects in photos, and as flags
 * keyed by grid position in the adapter's checkMap. The grid position also indexes the album list,
 * so the two stay aligned only while the album list is unchanged. The cap is amount_num (-1 means
 * no cap), counted together with selected_num photos chosen before this screen. A RESULT_OK from
 * either screen started here is passed back, and this screen then closes.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PhotoImportAdapter;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class CollectionCasesPicSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String PIC_SELECT_ACTIVITY = "pic_select";
	private int imageCount;
	private TextView title, save;
	/**
	 * Filled by import_ on the worker thread with one output path for each photo written without
	 * an exception, and read in onPostExecute once the work is done.
	 */
	ArrayList<String> paths = new ArrayList<String>();
	private Intent intent;
	private int gid;
	private String gname;
	private boolean isCaseAcFrg;

	private ImageView back;
	private String album, cache_path;
	private GridView gridView;
	private PhotoImportAdapter adapter;
	/**
	 * -1 means no limit; any other value is the total cap, including selected_num.
	 */
	private int amount_num;
	private String caseguid;
	private final NewCase newCase = new NewCase();
	private final ArrayList<NewCaseFile> files = new ArrayList<NewCaseFile>();
	/**
	 * 0 copies the original bytes; any other value goes to PictureDecode.compressToFile. It is 150
	 * when the extra is absent.
	 */
	private int compress_size;
	/**
	 * Computed once, when the field is initialised, from today's date at 0:0:0; the same stamp
	 * goes on the case and on every file.
	 */
	String time = "" + CalendarUtils.dataToStamp(CalendarUtils.getDate() + " 0:0:0");
	private TextView tv_cancle, tv_allselcet, tv_preview;
	private ArrayList<LocalPhoto> photos;
	private int selected_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_moreseclected);
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		intent = getIntent();
		gid = getIntent().getIntExtra("gid", 0);
		gname = getIntent().getStringExtra("gname");
		isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
		album = intent.getStringExtra("album");
		amount_num = getIntent().getIntExtra("amount_num", -1);
		selected_num = getIntent().getIntExtra("selected_num", 0);

		cache_path = getIntent().getStringExtra("cache_path");
		compress_size = getIntent().getIntExtra("compress_size", 150);

		// caseguid has not been set yet at this point, so a new id of userId plus a random UUID is
		// made; every NewCaseFile built later carries this id.
		if (caseguid == null) {
			caseguid = userId + UUID.randomUUID().toString();
		}
		newCase.setUserid(userId);
		newCase.setCaseguid(caseguid);
		newCase.setItemid(2);
		newCase.setItemremark("");
		newCase.setCasename("");
		newCase.setIsupload(-1);
		newCase.setCtype(0);
		newCase.setVivsittime(time);
	}

	@Override
	protected void initInstance() {
		if (photos == null) {
			photos = new ArrayList<LocalPhoto>();
		}
		// The album key must exist in the shared map. The size of its list bounds every loop over
		// checkMap below.
		imageCount = TackImport.getInstance(context).getHash().get(album).size();
		adapter = new PhotoImportAdapter(context, album);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText(album);
		title.setVisibility(View.VISIBLE);

		save = (TextView) findViewById(R.id.btn2_tv);
		save.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		tv_allselcet = (TextView) findViewById(R.id.tv_allselcet);
		tv_allselcet.setOnClickListener(this);
		tv_preview = (TextView) findViewById(R.id.tv_preview);
		tv_preview.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn2_tv:
			// The import runs off the UI thread; the string argument is ignored by doInBackground.
			new ImportThread().execute("");
			break;
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.tv_cancle:// 点击清空所选
			if (photos.size() > 0) {
				photos.clear();
				// Every position is reset, because photos holds objects rather than grid indices.
				for (int i = 0; i < imageCount; i++) {
					adapter.checkMap.put(i, false);
				}
				adapter.notifyDataSetChanged();
			}
			// The save button is hidden even when there was nothing to clear.
			save.setVisibility(View.GONE);
			save.setText("完成");
			break;
		case R.id.tv_allselcet:// 点击全选
			int select = 0;// 剩余可选数量
			int count = 0;// 要选中的数量，在amount_num=-1时为相册中照片数；否则不超过剩余可选数量
			// With a cap, count = min(album size, remaining slots). For example, amount_num 9 and
			// selected_num 3 give select 6, so an album of 10 gives count 6 and an album of 4
			// gives count 4.
			if (amount_num == -1) {
				count = imageCount;
			} else {
				select = amount_num - selected_num;// 剩余可选数量
				if (imageCount < select) {// 不够剩余可选数量
					count = imageCount;
				} else {// 足够剩余可选数量
					count = select;
				}
			}
			// 当所选数量不等于相册中图片数量时，即未全选时进行全选，否则提示已全部选中
			if (photos.size() != imageCount) {
				photos.clear();
				for (int i = 0; i < imageCount; i++) {
					adapter.checkMap.put(i, false);
				}
				// Only the first count positions, in album order, are checked; all earlier flags
				// were cleared just above.
				for (int i = 0; i < count; i++) {
					adapter.checkMap.put(i, true);
					photos.add(TackImport.getInstance(context).getHash().get(album).get(i));
				}
				adapter.notifyDataSetChanged();
			} else {
				if (amount_num == -1) {
					Toast.makeText(this, "已全部选中", Toast.LENGTH_SHORT).show();
				}
			}
			save.setVisibility(View.VISIBLE);
			if (amount_num == -1) {
				save.setText("完成(" + photos.size() + ")");
			} else {
				// The label shows the combined total. Following the example above, 3 earlier plus
				// 6 here gives "完成(9/9)".
				save.setText("完成(" + (selected_num + photos.size()) + "/" + amount_num + ")");
			}
			break;

		case R.id.tv_preview:// 点击预览所选
			if (photos.size() > 0) {
				ArrayList<String> mlist = new ArrayList<String>();
				for (LocalPhoto p : photos) {
					mlist.add(p.getPath());
				}
				Intent intent = new Intent(context, ForumPicDetailActivity.class);
				intent.putStringArrayListExtra("fourmPicPath", mlist);
				intent.putExtra("fromflag", "publish");// 标记用于判断是否是账户相册还是图片浏览中的预览按钮
				intent.putExtra("position", 0);
				intent.putExtra(PIC_SELECT_ACTIVITY, false);// 判断是否是图片选择中的预览,在预览中是判断是否显示预览按钮，这里为隐藏预览按钮。
				// onActivityResult does not check the request code, so a RESULT_OK from the
				// preview also closes this screen.
				startActivityForResult(intent, 4);
			} else {
				Toast.makeText(this, "请选择预览图片", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This relies on the adapter storing its ViewHolder as the row view's tag.
		PhotoImportAdapter.ViewHolder viewHolder = (PhotoImportAdapter.ViewHolder) view.getTag();
		if (amount_num == -1) {
			if (viewHolder.check.isChecked()) {
				viewHolder.check.toggle();
				adapter.checkMap.put(position, false);
				// Removal is by object, matching the same LocalPhoto instance taken from the album
				// list when it was added.
				photos.remove(TackImport.getInstance(context).getHash().get(album).get(position));
			} else {
				viewHolder.check.toggle();
				adapter.checkMap.put(position, viewHolder.check.isChecked());
				// 选中的照片放到集合尾部
				photos.add(TackImport.getInstance(context).getHash().get(album).get(position));
			}
			if (photos.size() == 0) {
				save.setVisibility(View.GONE);
			} else {
				save.setText("完成(" + photos.size() + ")");
				save.setVisibility(View.VISIBLE);
			}
		} else {
			// At or over the cap a tap can only deselect. For example, with amount_num 9,
			// selected_num 3 and 6 chosen here, 9 >= 9, so tapping an unchecked photo only shows
			// the toast.
			if ((selected_num + photos.size()) >= amount_num) {
				if (viewHolder.check.isChecked()) {
					viewHolder.check.toggle();
					adapter.checkMap.put(position, false);
					photos.remove(TackImport.getInstance(context).getHash().get(album).get(position));
				} else {
					Toast.makeText(context, "最多只能选择" + amount_num + "张照片", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (viewHolder.check.isChecked()) {
					viewHolder.check.toggle();
					adapter.checkMap.put(position, false);
					photos.remove(TackImport.getInstance(context).getHash().get(album).get(position));
				} else {
					viewHolder.check.toggle();
					adapter.checkMap.put(position, viewHolder.check.isChecked());
					photos.add(TackImport.getInstance(context).getHash().get(album).get(position));
				}
			}
			// The button stays visible while selected_num is above 0, even if nothing is chosen on
			// this screen.
			if ((selected_num + photos.size()) == 0) {
				save.setVisibility(View.GONE);
			} else {
				save.setText("完成(" + (selected_num + photos.size()) + "/" + amount_num + ")");
				save.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清除所有缓存图片
		GlideUtils.cleanCache(context);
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

			// One NewCaseFile is made per written path. picguid is the file name up to its first
			// dot, so "cache/1f2e.jpg" gives "1f2e", the UUID generated in import_.
			for (int i = 0; i < paths.size(); i++) {
				String path = paths.get(i);

				String[] splits = path.split("/");

				NewCaseFile file = new NewCaseFile();
				String[] names = splits[splits.length - 1].split("\\.");
				file.setCaseguid(caseguid);
				file.setPicguid(names[0]);
				file.setFilepath(path);
				file.setFiletype(0);
				file.setIsupload(-1);
				file.setItemid(2);
				file.setVivsittime(time);
				files.add(file);
			}
			newCase.setNewCaseFiles(files);
			Intent intent2 = new Intent(context, AddNewPatientActivity.class);
			intent2.putExtra("newCase", newCase);
			intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
			intent2.putExtra("gid", gid);
			intent2.putExtra("gname", gname);
			// Request code 1; a RESULT_OK from it is passed back by onActivityResult.
			startActivityForResult(intent2, 1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both lists are reused across saves, so they are emptied first; otherwise a second
			// save would append to the previous run's entries.
			paths.clear();
			files.clear();
			dialog = new DefineProgressDialog(context);
			dialog.setMessage("正在处理");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Runs on the AsyncTask worker thread. Each photo gets a fresh UUID file name under
	 * cache_path. A photo that throws is printed and skipped, so paths can end up shorter than
	 * photos.
	 */
	private void import_() {
		for (int i = 0; i < photos.size(); i++) {
			try {

				String filepath = UUID.randomUUID().toString() + ".jpg";
				String path = cache_path + "/" + filepath;
				File file = new File(cache_path);
				if (!file.exists()) {
					file.mkdirs();
				}
				// A raw byte copy in 1 KB chunks; try-with-resources closes both streams even if
				// the copy fails.
				if (compress_size == 0) {// 原图
					try (InputStream ism = new FileInputStream(photos.get(i).getPath());
							OutputStream osm = new FileOutputStream(path)) {
						int bytesRead = 0;
						byte[] buffer = new byte[1024];
						while ((bytesRead = ism.read(buffer)) > 0) {
							osm.write(buffer, 0, bytesRead);
						}
					}
				} else {
					PictureDecode.compressToFile(photos.get(i).getPath(), path, compress_size);
				}

				paths.add(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is handled the same way: the OK result is forwarded and the screen
		// closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
