/*
 * Shows a doctor's card: avatar, name, title, hospital, department and a QR image loaded from a
 * URL built from the doc ID and userid. Share and save both snapshot the gdl_me_info layout as a
 * bitmap and then close the dialog. Each first offers the bitmap to the optional QrCallback. If
 * the callback is absent, cleared or throws, the dialog falls back to its own handling. For share,
 * that means writing share.jpg and opening ImgShareDialog. For save, it means writing a JPEG to
 * the app media folder and adding it to the gallery.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DocBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.ImgShareDialog;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 用于显示二维码
 */
public class QrCodeDialog extends Dialog {
	/**
	 * Lets the host take over sharing or saving the rendered card bitmap.
	 */
	public interface QrCallback{
		void shareQR(Bitmap bitmap);
		void saveQR(Bitmap bitmap);
	}

	/**
	 * Held through a SoftReference, so the callback can be cleared under memory pressure. The host
	 * must keep its own strong reference if it needs the callback to run.
	 */
	private SoftReference<QrCallback> mQrCallbackRef;
	private Context context;
	private DocBean docBean;
	private int userid;
	private Handler handler;
	private LinearLayout gdl_me_info, share, save;
	private RoundCornerImageView gdl_me_headiv2;

	private TextView gdl_me_name, gdl_me_jobtitle, gdl_me_hospital, gdl_me_dep;
	private ImageView gdl_me_qrcode_iv;

	public QrCodeDialog(Context context, DocBean docBean, int userid,
			Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.docBean = docBean;
		this.userid = userid;
		this.handler = handler;
	}

	public void setQrCallback(QrCallback qrCallback){
		mQrCallbackRef = new SoftReference<>(qrCallback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.case_share_xcodeinfo_dialog);
		// Unlike GuideDialog, touching outside this dialog cancels it.
		setCanceledOnTouchOutside(true);
		initWidge();
	}

	private void initWidge() {
		gdl_me_info = (LinearLayout) findViewById(R.id.gdl_me_info);

		gdl_me_headiv2 = findViewById(R.id.gdl_me_headiv2);
		gdl_me_name = findViewById(R.id.gdl_me_name);
		gdl_me_jobtitle = findViewById(R.id.gdl_me_jobtitle);
		gdl_me_hospital = findViewById(R.id.gdl_me_hospital);
		gdl_me_dep = findViewById(R.id.gdl_me_dep);
		gdl_me_qrcode_iv = findViewById(R.id.gdl_me_qrcode_iv);

		share = (LinearLayout) findViewById(R.id.share);
		share.setOnClickListener(view -> {
            // The drawing cache is enabled first so that getDrawingCache builds a snapshot of the
            // card layout.
            gdl_me_info.setDrawingCacheEnabled(true);
			Share(gdl_me_info.getDrawingCache());
			dismiss();
        });

		save = (LinearLayout) findViewById(R.id.save);
		save.setOnClickListener(view -> {
            gdl_me_info.setDrawingCacheEnabled(true);
            savePicture(gdl_me_info.getDrawingCache(), "docXcode");
            dismiss();
        });

		// An empty avatar URL shows the default drawable. getDocImgUrl must not return null,
		// because equals is called on its result.
		if (docBean.getDocImgUrl().equals("")) {
			GlideUtils.display(context, gdl_me_headiv2, R.drawable.gdimg);
		} else {
			GlideUtils.display(context, gdl_me_headiv2, docBean.getDocImgUrl(), R.drawable.gdimg);
		}

		gdl_me_name.setText(docBean.getDocName());
		gdl_me_jobtitle.setText(docBean.getDocTitle());
		gdl_me_hospital.setText(docBean.getDocHospital());
		gdl_me_dep.setText(docBean.getPartmentName());
		// Joins doc ID and userid with an underscore and URL-encodes the avatar address. For
		// example, doc ID 12 and userid 34 give docId=12_34.
		String imgUrl = "https://qr.example/weixin-lyb/thirdParty/qrCodePicture?docId=" + docBean.getDocID() + "_"
				+ userid + "&docImgUrl=" + Uri.encode(docBean.getDocImgUrl());
		Log.e("二维码：",imgUrl);
		GlideUtils.display(context, gdl_me_qrcode_iv, imgUrl,R.drawable.default_zz_list);
	}
	
	/**
	 * 分享页面
	 * */
	private void Share(File file) {
		ImgShareDialog imgdialog = new ImgShareDialog(context);
		imgdialog.setFile(file);
		imgdialog.show();
	}

	/**
	 * 分享页面
	 * */
	private void Share(Bitmap bitmap) {
		// Copies the field to a local first, so the null check and get use the same reference.
		SoftReference<QrCallback> callbackRef = mQrCallbackRef;
		if(callbackRef!=null){
			QrCallback callback = callbackRef.get();
			if(callback!=null){
				try{
					callback.shareQR(bitmap);
					// Returning skips the fallback. If the callback throws, the exception is
					// swallowed and the dialog shares a file itself.
					return;
				}catch(Exception e){ }
			}
		}
		// bitMap2File returns null when the write fails, and that null is passed on to
		// ImgShareDialog.setFile.
		Share(bitMap2File(bitmap));
	}

	/**
	 * 保存图片到相册
	 * */
	public void savePicture(Bitmap bm, String bitName) {
		SoftReference<QrCallback> callbackRef = mQrCallbackRef;
		if(callbackRef!=null){
			QrCallback callback = callbackRef.get();
			if(callback!=null){
				try{
					callback.saveQR(bm);
					return;
				}catch(Exception e){ }
			}
		}
		saveBitmapToAlbum(bm, bitName);
	}

	private void saveBitmapToAlbum(Bitmap bmp,String fileName){

		// Writes a JPEG at quality 90 into the folder returned by PermissionManager for this app's
		// media.
		File path =PermissionManager.getSelfMediaFolder(context,null);
		File appDir = new File(path, fileName);
		try {
			if (!appDir.exists()) {
				appDir.createNewFile();
			}

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(appDir));
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				bos.flush();
			} finally {
				// Closed in finally, so the stream is released even when compress or flush throws.
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Returns before touching the gallery, so no success toast appears after a failed
			// write.
			return;
		}

		// 其次把文件插入到系统图库
		//保存图片后发送广播通知更新数据库
		try {
			// insertImage adds a copy to MediaStore, and the scan broadcast asks the media scanner
			// to index the file path. A failure in either step is only logged.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), appDir.getAbsolutePath(), fileName, null);
			Intent intent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getPath()));
			context.sendBroadcast(intent);
			Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * bitmap转file
	 * */
	public static File bitMap2File(Bitmap bmp) {
		String path = "mounted".equals(Environment.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory() + File.separator
				: "";
		File file = new File(path, "share.jpg");
		// Deletes any earlier share.jpg, so an old image cannot be returned after this write
		// fails.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);

			try {
				// Writes at quality 100. If compress reports failure, the file is deleted and the
				// method returns null.
				if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
					file.delete();
				}
				out.flush();
			} finally {
				out.close();
			}
			// Recycles the bitmap only when no exception was thrown, and after that the caller
			// must not draw with it.
			bmp.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} catch (Throwable throwable) {
			file.delete();
		}
		// A failed write gives null, not a missing or incomplete file.
		return file.exists() ? file : null;
	}
}
