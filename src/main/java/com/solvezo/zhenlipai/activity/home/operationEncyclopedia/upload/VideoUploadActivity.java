/*
 * Shows a video picked on an earlier screen, lets the user play it and uploads it with its case
 * ID. The video arrives either as a BitmapEntity carrying a file path or as a content Uri, and
 * that choice decides the thumbnail, the player intent and which startUpload overload runs. A tap
 * on upload checks the network, disables the button and starts UploadVideoFileManager, whose
 * progress and result callbacks become messages on handle that processHandlerMessage switches on.
 * A result with status 0 gives a URL that a background thread posts with userId, token and
 * surgeryid, and the outcome is shown in a TipPopupWindow. Codes 2 and 3 re-enable the upload
 * button, which every failure path relies on.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 功能：上传视频基础信息
 */
public class VideoUploadActivity extends BaseActivity implements UploadVideoFileManager.UploadUserimageListener, View.OnClickListener {
	
	/**
	 * Source of the video: bitmapEntity, whose path is copied into filePath, or videoUri. Both may
	 * be null, and the upload and play taps then return at once.
	 */
	private BitmapEntity bitmapEntity;
	private Uri videoUri;
	private String filePath;
	private TextView _return;
	private TextView title;
	private TextView btn2_tv;
	/**上传进度*/
	private TextView video_uploadpercent_tv;
	/**上传进度文本*/
	private TextView video_uploadresult_tv;
	/**视频预览布局*/
	private FrameLayout video_fl;
	/**视频缩略图*/
	private ImageView video_iv;
	/**视频描述**/
	private EditText video_msg_et;
	
	private UploadVideoFileManager uploadVideoFileManager;
	/**链接**/
	private OperationEncyBusiness business;
	
	/**
	 * Sent with the uploaded file's URL so the server can link the video to this case; it may be
	 * null if the intent lacks the extra.
	 */
	private String surgeryid;
	
	/**
	 * The UploadVideoFileManager callbacks and the metadata thread post here instead of touching
	 * views directly. The codes are 10 progress, 11 raw upload result, 1 success, 2 plain failure,
	 * 3 failure with server text and 55 close.
	 */
	Handler handle = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operation_contribution_videomsg);
		// getIntentData must run before initWidget, because the thumbnail choice there reads
		// bitmapEntity and videoUri.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		business = OperationEncyBusinessImpl.getInstance(context);
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		
		bitmapEntity = getIntent().getParcelableExtra("BitmapEntity");
		if(bitmapEntity != null){
			filePath = bitmapEntity.getPath();
		}
		
		videoUri = getIntent().getParcelableExtra("video_uri");
		
		surgeryid = getIntent().getStringExtra("surgeryid");
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		uploadVideoFileManager = UploadVideoFileManager.getInstance();
		// The manager is a shared instance, so setting this activity as listener is what routes
		// progress and result back to this screen.
		uploadVideoFileManager.setListener(this);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		_return = (TextView) findViewById(R.id.btn1_tv);
		_return.setVisibility(View.VISIBLE);
		_return.setOnClickListener(this);
		
		btn2_tv =  (TextView) findViewById(R.id.btn2_tv);
		btn2_tv.setText("上传");
		btn2_tv.setVisibility(View.VISIBLE);
		btn2_tv.setOnClickListener(this);
		
		title =  (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("视频上传");
		
		video_uploadpercent_tv =  (TextView) findViewById(R.id.video_uploadpercent_tv);
		video_uploadpercent_tv.setVisibility(View.VISIBLE);
		
		video_uploadresult_tv =  (TextView) findViewById(R.id.video_uploadresult_tv);
		
		video_fl =  (FrameLayout) findViewById(R.id.video_fl);
		video_fl.setOnClickListener(this);
		
		video_iv =  (ImageView) findViewById(R.id.video_iv);
		
		video_msg_et =  (EditText) findViewById(R.id.video_msg_et);
		
		// Thumbnail priority: the entity's own thumbnail or frame (see setVideoimg), then a frame
		// read from the Uri, then the default image.
		if(bitmapEntity != null){
			setVideoimg();
		}else{
			if(null != videoUri){
				Bitmap thumb = getVideoThumbnail(videoUri);
				if(thumb != null){
					video_iv.setImageBitmap(thumb);
				}else{
					video_iv.setImageResource(R.drawable.default_image);
				}
			}else{
				video_iv.setImageResource(R.drawable.default_image);
			}
		}
		
	}
	
	/**
	 * 设置视频封面
	 */
	void setVideoimg() {
		String uri_thumb = bitmapEntity.getUri_thumb();
		String uri = bitmapEntity.getPath();
		// An empty string and the literal text "null" both count as no thumbnail. The fallback is
		// a saved thumbnail file, then a frame from the video path, then def_grid_zz_list.
		if (uri_thumb != null && uri_thumb.length() > 0
				&& !uri_thumb.equals("null")) {
			Bitmap bitmap = getLoacalBitmap(uri_thumb);
			 if (bitmap!= null) {
				video_iv.setImageBitmap(bitmap);
			} else {
				Log.w("viewHolderbitmap", "bitmap:空");
				video_iv.setImageResource(R.drawable.def_grid_zz_list);
				if (uri != null && uri.length() > 0 && !uri.equals("null")) {
					Bitmap bm = getVideoThumbnail(uri);
					if (bm != null) {
						video_iv.setImageBitmap(bm);
					} else {
						video_iv.setImageResource(R.drawable.def_grid_zz_list);
					}
				} else {
					video_iv.setImageResource(R.drawable.def_grid_zz_list);
				}
			}
		} else {
			Log.w("viewHolderbitmap", "视频缩略图地址:空");
			video_iv.setImageResource(R.drawable.def_grid_zz_list);
			if (uri != null && uri.length() > 0 && !uri.equals("null")) {
				Bitmap bm = getVideoThumbnail(uri);
				if (bm != null) {
					video_iv.setImageBitmap(bm);
				} else {
					video_iv.setImageResource(R.drawable.def_grid_zz_list);
				}
			} else {
				video_iv.setImageResource(R.drawable.def_grid_zz_list);
			}
		}
	}
	
	/**
	 * 获取视频缩略图
	 * 
	 * @param filePath
	 *            视频地址
	 * @return Bitmap
	 */

	public Bitmap getVideoThumbnail(String filePath) {

		Bitmap bitmap = null;

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {

			// Reading a missing or unreadable file throws a RuntimeException subtype here; it is
			// caught, and null is returned so the caller shows a placeholder.
			retriever.setDataSource(filePath);

			// With no time argument the retriever picks a representative frame on its own.
			bitmap = retriever.getFrameAtTime();

		} catch (IllegalArgumentException e) {

			e.printStackTrace();

		} catch (RuntimeException e) {

			e.printStackTrace();

		} finally {

			try {

				// The retriever is released in finally whether or not a frame was read.
				retriever.release();

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return bitmap;

	}
	
	public Bitmap getVideoThumbnail(Uri videoUri) {

		Bitmap bitmap = null;

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {

			// The Context form is needed for content Uris, which cannot be opened as plain file
			// paths.
			retriever.setDataSource(context,videoUri);

			bitmap = retriever.getFrameAtTime();

		} catch (IllegalArgumentException e) {

			e.printStackTrace();

		} catch (RuntimeException e) {

			e.printStackTrace();

		} finally {

			try {

				retriever.release();

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return bitmap;

	}
	
	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return
	 */

	public static Bitmap getLoacalBitmap(String url) {

		// try-with-resources closes the stream on both paths. A missing file throws
		// FileNotFoundException and gives null; an undecodable file makes decodeStream return
		// null.
		try (FileInputStream fis = new FileInputStream(url)) {

			return BitmapFactory.decodeStream(fis);// /把流转化为Bitmap图片

		} catch (IOException e) {

			e.printStackTrace();

			return null;

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_tv) {
			finish();
		} else if (id == R.id.btn2_tv) {//上传
			// With no source there is nothing to upload, so the tap does nothing and the button
			// stays enabled.
			if (filePath == null && videoUri== null) {
				return;
			}else{
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
					// Message 2 also shows the failure popup and sets the button enabled, which it
					// already is on this path.
					handle.sendEmptyMessage(2);
				} else {
					// The button stays disabled until message 2 or 3 turns it back on (or
					// judgmentNetWork does, when no upload starts), so a second tap cannot start a
					// parallel upload.
					btn2_tv.setClickable(false);//设置上传按钮不可点击
					btn2_tv.setTextColor(Color.GRAY);
					judgmentNetWork();
				}
			}
		} else if (id == R.id.video_fl) {//播放所选视频
			if (videoUri == null && filePath == null) {
				return;
			}else if(videoUri != null){
				//调用系统播放器
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(videoUri, "video/*");
				// Without the read grant, the external player could not open a content Uri owned
				// by this app's provider.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			}else if(filePath != null){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse("file://" + filePath);
				intent.setDataAndType(uri, "video/*");
				startActivity(intent);
			}
		}
	}

	@Override
	public void result(int status, String resultStr) {
		// The status argument is not used here; case 11 parses the status from resultStr instead.
		Message msg = new Message();
		msg.what = 11;
		msg.obj = resultStr;
		handle.sendMessage(msg);
	}
	
	/**监听视频上传进度*/
	@Override
	public void progress(long current, long filesize) {
		Message msg = new Message();
		msg.what = 10;
		// Message arg1 and arg2 are ints and could not hold two long byte counts, so both go in
		// one ObjProgress as msg.obj.
		msg.obj = new ObjProgress(current, filesize);
		handle.sendMessage(msg);
		
	}
	
	/**
	 * Carries one progress sample from the upload callback to the handler.
	 */
	class ObjProgress {
		long current;
		long filesize;

		public ObjProgress() {

		}

		public ObjProgress(long current, long filesize) {
			this.current = current;
			this.filesize = filesize;
		}

		public long getCurrent() {
			return current;
		}

		public long getFilesize() {
			return filesize;
		}

		public void setCurrent(long current) {
			this.current = current;
		}

		public void setFilesize(long filesize) {
			this.filesize = filesize;
		}

	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 11:
			String resultstr = (String)msg.obj;
			Log.w("userid", userId+"" );
			Log.w("resultstr", resultstr );
			try {
				JSONObject jsonObj = new JSONObject(resultstr);
				// getInt throws if the key is missing or not numeric, and the catch below then
				// reports a plain failure.
				int status = jsonObj.getInt("status");
				// Same as status == 0: the file is stored, and its URL must still be sent with the
				// case details.
				if ("0".equals(status + "")) {
					// 解析上传结果
					String path = jsonObj.getString("url");
					uploadMsgToHttp(path);
				} else if("5".equals(status + "")){
					String msg1 = jsonObj.getString("msg");
					Message msm = new Message();
					msm.what = 3;
					msm.obj = msg1;
					handle.sendMessage(msm);
				} else {
					String msg1 = jsonObj.getString("msg");
					Message msm = new Message();
					msm.what = 3;
					msm.obj = msg1;
					handle.sendMessage(msm);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Covers bad JSON, missing keys and a null resultStr, so the button is re-enabled
				// instead of staying grey.
				handle.sendEmptyMessage(2);
			}
			break;
		case 2://上传失败
			btn2_tv.setClickable(true);//设置上传按钮可点击
			btn2_tv.setTextColor(Color.BLACK);
			tipsPopMethod("上传失败", 2);
			break;
		case 3:
			String tip = (String) msg.obj;
			btn2_tv.setClickable(true);//设置上传按钮可点击
			btn2_tv.setTextColor(Color.BLACK);
			tipsPopMethod("上传失败:"+tip, 1);
			break;
		case 10:
			ObjProgress objProgress = (ObjProgress) msg.obj;
			// Needs filesize greater than zero. The multiply is done in long before dividing and
			// truncates, so 1023 of 2048 bytes gives 102300/2048 = 49%.
			video_uploadpercent_tv.setText("上传进度："+(objProgress.getCurrent()*100/ objProgress.getFilesize())+"%");
			Log.w("current", "上传进度："+(objProgress.getCurrent()*100/ objProgress.getFilesize())+"%" + "======" + objProgress.getCurrent() +"/"+ objProgress.getFilesize());
			break;
		case 1:
			tipsPopMethod("您已上传成功，工作人员会在两个工作日内进行审核，届时会通过“消息”通知您，感谢您的支持！", 1);
			break;
		case 55:
			// This class never posts 55 itself; handle is passed to TipPopupWindow, which can send
			// it back.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 上传视频信息
	 * @param url
	 */
	private void uploadMsgToHttp(final String url) {
		// Checked again because the network can drop between the file upload and this second
		// request.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
			handle.sendEmptyMessage(2);
			return;
		}

		// The business call does network I/O, so it runs off the UI thread and reports back only
		// through handle.
		new Thread(() -> {

			try {
				int restlt = business.uploadVideoMsgToHttp(
						"" + userId,
						token,
						surgeryid,
						url,
						context);
				// Only 0 counts as success; any other code or an exception shows the failure popup
				// through message 2.
				if (restlt == 0) {
					handle.sendEmptyMessage(1);
				} else {
					handle.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handle.sendEmptyMessage(2);
			}

		}).start();

	}
	
	/**
	 * 功能：提示窗口
	 */
	void tipsMethod(String msg, final int type) {
		LayoutInflater inflaterr = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflaterr.inflate(
				R.layout.operation_tip_dialog, null);
		AlertDialog.Builder buildr = new AlertDialog.Builder(this);
		buildr.setView(dialogView);
		final AlertDialog diaLogtip = buildr.create();
		diaLogtip.show();
		// The dialog cannot be dismissed with back or an outside tap; only yes_iv closes it.
		diaLogtip.setCancelable(false);

		TextView msg_tip_tv = (TextView) dialogView.findViewById(R.id.tip_msg_tv);
		msg_tip_tv.setText(msg);

		// 确认界面。
		ImageView yes_iv = (ImageView) dialogView.findViewById(R.id.yes_iv);
		yes_iv.setOnClickListener((v) -> {
			// Type 1 also closes the screen after the dialog; any other type only dismisses it.
			if (type == 1) {
				diaLogtip.dismiss();
				finish();
			} else {
				diaLogtip.dismiss();
			}

		});
	}
	
	void tipsPopMethod(String msg, final int type) {
		TipPopupWindow tipPopupWindow = new TipPopupWindow(VideoUploadActivity.this, handle, msg, type);
		// Resizing keeps the popup above the soft keyboard while the description field has focus.
		tipPopupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		tipPopupWindow.showAtLocation((View) findViewById(R.id.operation_upload_rl),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//popwindow放在指定控件的底部
	}

	/**上传前判断网络*/
	private void judgmentNetWork() {
		int conn = NetworkDetector.note_Intent(context);
		// note_Intent codes as handled here: 0 means no connection, 1 starts at once, and -1 asks
		// first because the connection is not Wi-Fi.
		switch (conn) {
		case 0:
			Toast.makeText(context, "请检查网络设置。", Toast.LENGTH_SHORT).show();
			btn2_tv.setClickable(true);//设置上传按钮可点击
			btn2_tv.setTextColor(Color.BLACK);
			break;
		case 1:
			startUploadVideo();
			break;
		case -1:
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setMessage("当前网络不是Wifi(将消耗手机流量)，继续上传？");
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					startUploadVideo();
				}
			});

			ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling runs the cancel listener below, as back or a tap outside does.
					dialog.cancel();
				}
			});
			// Both the cancel button and back or an outside tap end here, so either way the upload
			// button is usable again.
			ab.setOnCancelListener(dialog -> {
				btn2_tv.setClickable(true);//设置上传按钮可点击
				btn2_tv.setTextColor(Color.BLACK);
			});
			ab.create().show();

			break;

		default:
			break;
		}
	}
	
	private void startUploadVideo() {
		// A Uri wins when both sources exist, and the activity is passed with it, unlike the path
		// form.
		if (videoUri != null) {
			uploadVideoFileManager.startUpload(userId, token,
					this, videoUri);
		} else {
			uploadVideoFileManager.startUpload(userId, token,
					filePath);
		}
	}
	
}
