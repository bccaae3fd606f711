/*
 * Shows the images of one album in a grid, lets the user tick some of them within an optional cap,
 * and returns copies of the chosen files. Selection is kept in two places: photos holds the chosen
 * LocalPhoto objects in tap order, and adapter.checkMap maps each grid position to its checked
 * flag. Each click handler updates both. The album's images are read from the shared TackImport
 * instance, so the folder screen must already have filled it. On "done", an AsyncTask writes each
 * chosen image into cache_path under a random UUID name and returns the new paths as
 * "selectedImgs".
 */
package com.solvezo.zhenlipai.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PhotoImportAdapter;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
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

public class PicSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView back;
	private TextView title, save, tv_allselcet, tv_cancle, tv_preview;
	private ArrayList<LocalPhoto> photos;
	private GridView gridView;
	private PhotoImportAdapter adapter;
	private Intent intent;
	private String album;
	private int amount_num;
	private int selected_num;
	/**
	 * Number of images in this album, which is also the size of the checkMap range that the
	 * handlers maintain.
	 */
	private int imageCount;
	private String cache_path;
	private int compress_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_moreseclected);
		getIntentData();
		initInstance();
		// initInstance runs before initWidget because initWidget sets the adapter it creates on
		// the grid.
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		intent = getIntent();
		album = intent.getStringExtra("album");
		amount_num = intent.getIntExtra(PicFolderActivity._AMOUNT, -1);
		selected_num = intent.getIntExtra(PicFolderActivity._SELECTED_NUM, 0);
		cache_path = intent.getStringExtra(PicFolderActivity._CACHE_PATH);
		compress_size = intent.getIntExtra(PicFolderActivity._COMPRESS_SIZE, 150);
	}

	@Override
	protected void initInstance() {
		if (photos == null) {
			photos = new ArrayList<LocalPhoto>();
		}
		// Reads the album's list from the TackImport hash, keyed by the album name from the
		// intent.
		imageCount = TackImport.getInstance(context).getHash().get(album).size();
		adapter = new PhotoImportAdapter(context, album);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back = findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = findViewById(R.id.title);
		title.setText(album);
		title.setVisibility(View.VISIBLE);
		save = findViewById(R.id.btn2_tv);
		save.setOnClickListener(this);

		gridView = findViewById(R.id.photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		tv_cancle = findViewById(R.id.tv_cancle);// 取消点击事件
		tv_cancle.setOnClickListener(this);
		tv_allselcet = findViewById(R.id.tv_allselcet);
		tv_allselcet.setOnClickListener(this);// 全选点击事件
		tv_preview = findViewById(R.id.tv_preview);
		tv_preview.setOnClickListener(this);// 预览点击事件
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			finish();
		} else if (id == R.id.btn2_tv) {
			// Copies or compresses the chosen images in the background, then finishes with
			// RESULT_OK.
			new ImportThread().execute("");
		} else if (id == R.id.tv_preview) {
			if (photos.size() > 0) {
				ArrayList<String> path = new ArrayList<String>();
				for (LocalPhoto photo : photos) {
					path.add(photo.getPath());
				}
				Intent intent = new Intent(context, ForumPicDetailActivity.class);
				intent.putStringArrayListExtra("fourmPicPath", path);
				intent.putExtra("fromflag", "publish");
				intent.putExtra("position", 0);
				intent.putExtra(PIC_SELECT_ACTIVITY, false);
				// Previews only the chosen photos, starting at the first one, and uses request
				// code 4.
				startActivityForResult(intent, 4);
			} else {
				Toast.makeText(PicSelectActivity.this, "请选择预览图片", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.tv_allselcet) {
			// count is how many images select-all may tick: the whole album when there is no cap,
			// otherwise the remaining allowance clipped to the album size. For example, with
			// amount_num 9, selected_num 3 and 20 images, count is 6, and the label reads 完成(9/9).
			int count;
			if (amount_num == -1) {
				count = imageCount;
			} else {
				count = amount_num - selected_num;
				if (imageCount < count) {
					count = imageCount;
				}
			}
			// Select-all replaces any earlier picks with the first count images in album order. If
			// photos already holds the whole album, nothing changes, and only the no-cap case
			// shows a toast.
			if (photos.size() != imageCount) {
				photos.clear();
				for (int i = 0; i < imageCount; i++) {
					// Every position gets an explicit flag, so positions at or beyond count are
					// unticked.
					adapter.checkMap.put(i, i < count);
					if (i < count) {
						photos.add(TackImport.getInstance(context).getHash().get(album).get(i));
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				if (amount_num == -1) {
					Toast.makeText(PicSelectActivity.this, "已全部选中", Toast.LENGTH_SHORT).show();
				}
			}
			save.setVisibility(View.VISIBLE);
			if (amount_num == -1) {
				save.setText("完成(" + photos.size() + ")");
			} else {
				save.setText("完成(" + (selected_num + photos.size()) + "/" + amount_num + ")");
			}
		} else if (id == R.id.tv_cancle) {
			// Clears both the photo list and every checkMap entry so the grid and the list stay in
			// step.
			if (photos.size() > 0) {
				photos.clear();
				for (int i = 0; i < imageCount; i++) {
					adapter.checkMap.put(i, false);
				}
				adapter.notifyDataSetChanged();
			}
			save.setVisibility(View.GONE);
			save.setText("完成");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The tapped cell's ViewHolder gives direct access to its checkbox, so the visible tick
		// changes at once.
		PhotoImportAdapter.ViewHolder holder = (PhotoImportAdapter.ViewHolder) view.getTag();
		if (-1 == amount_num) {
			if (holder.check.isChecked()) {
				holder.check.toggle();
				adapter.checkMap.put(position, false);
				// Removes the LocalPhoto instance taken from the same album list, so it matches
				// the one added earlier.
				photos.remove(TackImport.getInstance(context).getHash().get(album).get(position));
			} else {
				holder.check.toggle();
				adapter.checkMap.put(position, holder.check.isChecked());
				photos.add(TackImport.getInstance(context).getHash().get(album).get(position));
			}
			if (photos.size() == 0) {
				save.setVisibility(View.GONE);
			} else {
				save.setText("完成(" + photos.size() + ")");
				save.setVisibility(View.VISIBLE);
			}
		} else {
			// At the cap, only unticking is allowed. For example, with amount_num 9, selected_num
			// 3 and 6 picked, tapping an unticked image only shows the limit toast.
			if (selected_num + photos.size() >= amount_num) {
				if (holder.check.isChecked()) {
					holder.check.toggle();
					adapter.checkMap.put(position, false);
					photos.remove(TackImport.getInstance(context).getHash().get(album).get(position));
				} else {
					Toast.makeText(context, "最多只能选择" + amount_num + "张照片", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (holder.check.isChecked()) {
					holder.check.toggle();
					adapter.checkMap.put(position, false);
					photos.remove(TackImport.getInstance(context).getHash().get(album).get(position));
				} else {
					holder.check.toggle();
					adapter.checkMap.put(position, holder.check.isChecked());
					photos.add(TackImport.getInstance(context).getHash().get(album).get(position));
				}
			}
			// The label shows the overall total against the cap; it is hidden only when that total
			// is zero.
			if (selected_num + photos.size() == 0) {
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
		GlideUtils.cleanCache(context);
	}

	private static final String PIC_SELECT_ACTIVITY = "pic_select";
	/**
	 * Output paths collected by import_ and returned to the caller.
	 */
	ArrayList<String> paths = new ArrayList<String>();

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
			// Runs on the UI thread after import_ finishes; it closes the progress dialog and
			// returns the paths through the launching intent.
			dialog.dismiss();
			intent.putStringArrayListExtra("selectedImgs", paths);
			setResult(Activity.RESULT_OK, intent);
			PicSelectActivity.this.finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new DefineProgressDialog(context);
			dialog.setMessage("正在处理");
			// Touching outside the dialog does not close it, so the user cannot interact with the
			// grid while files are written.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Runs on the AsyncTask's worker thread. A photo that fails to copy is logged and skipped, so
	 * paths can be shorter than photos.
	 */
	private void import_() {
		for (int i = 0; i < photos.size(); i++) {
			String name;
			try {
				UUID uuid = UUID.randomUUID();
				// A random UUID name means repeated imports never overwrite an earlier output
				// file.
				name = uuid.toString() + ".jpg";

				String desFile = cache_path + "/" + name;
				File dir = new File(cache_path);
				// Creates the output folder, including any missing parents, before the first
				// write.
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// compress_size 0 means copy the original unchanged, 1024 bytes at a time. The
				// nested finally blocks close the output stream first and then the input stream,
				// even if the copy fails.
				if (compress_size == 0) {
					InputStream inputStream = new FileInputStream(photos.get(i).getPath());
					try {
						OutputStream outputStream = new FileOutputStream(desFile);
						try {
							byte[] buff = new byte[1024];
							int len = 0;
							while ((len = inputStream.read(buff)) > 0) {
								outputStream.write(buff, 0, len);
							}
						} finally {
							outputStream.close();
						}
					} finally {
						inputStream.close();
					}
				} else {
					PictureDecode.compressToFile(photos.get(i).getPath(), desFile, compress_size);
				}
				// A path is added only after its file was written without an exception.
				paths.add(desFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
