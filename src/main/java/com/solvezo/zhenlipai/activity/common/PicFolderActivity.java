/*
 * Lets the user choose a photo album as the first step of picking images, then hands the choice on
 * to PicSelectActivity and passes its result back to the caller. Limits come from the launching
 * intent and are forwarded unchanged: the maximum count, how many images are already selected, the
 * output folder and the compress size. Before scanning it needs the read-images permission, which
 * is READ_MEDIA_IMAGES on API 33 and up and READ_EXTERNAL_STORAGE below that. Once granted,
 * TackImport.localAction runs on a worker thread, and message 1 then attaches the album adapter to
 * the list on the UI thread.
 */
package com.solvezo.zhenlipai.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PicFlolderAdapter;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;

public class PicFolderActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PicFlolderAdapter adapter;
	private ListView pic_lv;
	private TextView _return;
	private TextView title;
	/**
	 * Cap on the total number of images; -1, the default, means no cap.
	 */
	private int amount_num;
	/**
	 * Images the caller has already picked, which count against amount_num on the next screen.
	 */
	private int selected_num;
	private TackImport tackImport;
	private String cache_path;

	public static final String _AMOUNT = "amount_num";
	public static final String _SELECTED_NUM = "selected_num";
	public static final String _CACHE_PATH = "cache_path";
	/**
	 * Passed to PicSelectActivity, where 0 means copy files unchanged and any other value is given
	 * to PictureDecode.compressToFile; the default is 150.
	 */
	private int compress_size;
	public static final String _COMPRESS_SIZE = "compress_size";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_folders);
		getIntentData();
		// initWidget must run before initInstance because the scan thread's message sets the
		// adapter on pic_lv.
		initWidget();
		initInstance();
	}

	@Override
	protected void getIntentData() {
		amount_num = getIntent().getIntExtra(_AMOUNT, -1);
		selected_num = getIntent().getIntExtra(_SELECTED_NUM, 0);
		cache_path = getIntent().getStringExtra(_CACHE_PATH);
		// A missing or empty path falls back to the app's disk cache folder "cache"/"pic".
		if (cache_path == null || "".equals(cache_path)) {
			File cache = FileSDcard.getDiskCacheDir(context, "cache", "pic");
			cache_path = cache.getAbsolutePath();
		}
		compress_size = getIntent().getIntExtra(_COMPRESS_SIZE, 150);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		adapter = new PicFlolderAdapter(context);
		tackImport = TackImport.getInstance(context);
		// Keeps the launching intent so onActivityResult can return the selection through it.
		intent = getIntent();
		String permission;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permission = Manifest.permission.READ_MEDIA_IMAGES;
		} else {
			permission = Manifest.permission.READ_EXTERNAL_STORAGE;
		}
		int hasStoragePermission = ContextCompat.checkSelfPermission(context, permission);
		// If permission is missing, an explanation dialog is shown first; choosing deny only
		// closes it, so no scan runs and the list gets no adapter.
		if (hasStoragePermission!=PackageManager.PERMISSION_GRANTED) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("提示")
					.setMessage("使用相册功能需要访问“相册/存储”权限，是否允许?")
					.setPositiveButton("允许", (dialog, which) -> {
						dialog.dismiss();
						//读取存储的权限申请，请求码是2
						ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 2);
						PermissionDesDialogHelper.newInstance().showDialog(context, 2);
					})
					.setNegativeButton("拒绝", (dialog, which) -> {
						dialog.dismiss();
					});
			alertDialog.show();
		} else {
			// The scan runs off the main thread, and the list only gets its adapter after message
			// 1, once the albums have been loaded.
			new Thread(()->{
				tackImport.localAction();
				handler.sendEmptyMessage(1);
			}).start();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Closes the permission description dialog opened alongside the request.
		PermissionDesDialogHelper.newInstance().dismissDialog();
		if (requestCode == 2) {
			String permission;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				permission = Manifest.permission.READ_MEDIA_IMAGES;
			} else {
				permission = Manifest.permission.READ_EXTERNAL_STORAGE;
			}
			// Checks the permission again instead of reading grantResults; if it is still denied,
			// ApplyPermissionDialog is shown instead of scanning.
			int hasStoragePermission = ContextCompat.checkSelfPermission(context, permission);
			if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
				new Thread(()->{
					tackImport.localAction();
					handler.sendEmptyMessage(1);
				}).start();
			}else{
				new ApplyPermissionDialog(context, requestCode).show();
			}
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		pic_lv = findViewById(R.id.photoFolder);
		pic_lv.setOnItemClickListener(this);

		_return = findViewById(R.id.btn1_tv);
		_return.setVisibility(View.VISIBLE);
		_return.setOnClickListener(this);
		title = findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("照片");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1_tv) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, PicSelectActivity.class);
		// position indexes tackImport.getAlbums(), so the list rows must follow that list's order.
		intent.putExtra("album", tackImport.getAlbums().get(position));
		intent.putExtra(_AMOUNT, amount_num);
		intent.putExtra(_SELECTED_NUM, selected_num);
		intent.putExtra(_CACHE_PATH, cache_path);
		intent.putExtra(_COMPRESS_SIZE, compress_size);
		startActivityForResult(intent, 1);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Only message 1, sent when the scan finishes, is handled here.
		if (msg.what == 1) {
			pic_lv.setAdapter(adapter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GlideUtils.cleanCache(context);
	}

	private Intent intent;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open so another album can be chosen.
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
			// Forwards the "selectedImgs" path list from PicSelectActivity through the original
			// intent to this screen's caller.
			intent.putStringArrayListExtra("selectedImgs", paths);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	Handler handler = new WeakHandler(this);
}
