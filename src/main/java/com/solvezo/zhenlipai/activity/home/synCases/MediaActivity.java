/*
 * Plays a local video or audio file in a VideoView, with a top bar that slides away while the file
 * plays and comes back when it is paused or finished. initInstance reads the path and flags from
 * the launching Intent, and initWidget builds the views and listeners. onStart then either plays
 * the file directly or, if the file is missing and came from case viewing, first downloads it and
 * makes a thumbnail on a background thread. Tapping the video switches between pause and play.
 * When deletion is confirmed, the file and its small copy are removed and the path is returned
 * with result code 5.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放
 */
public class MediaActivity extends BaseActivity implements View.OnClickListener {

	private VideoView mVideoView;
	private MediaController mMediaController;
	private Uri uri;
	private TextView btn_v_sc_cansle;
	private TextView delete_tv;
	private String path;
	private DefineProgressDialog progress;
	private boolean showDelete;
	private LinearLayout linear_v;
	private ImageView pause_iv;
	private int topLayoutHeight;
	private boolean fromCases;//判断是否是查看病例中的视频播放，如果是，则需要先下载下来
	private int isMediOrAudio; //1或0代表是视频，2代表是语音
	private int delay = 2000;
	Timer time = new Timer();
	// 隐藏顶部栏并停止计时器
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Posts to linear_v so the visibility change and the timer cancel run on the UI
			// thread, not the timer thread.
			linear_v.post(() -> {
				linear_v.setVisibility(View.GONE);
				time.cancel();
				time = null;
			});
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video);
		initInstance();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases playback. When the activity comes back, onStart sets the URI again and starts
		// from the beginning.
		mVideoView.stopPlayback();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// path serves both as a file path (the existence check, download target and deletion) and,
		// once parsed, as the playback URI.
		path = getIntent().getStringExtra("Uri");	
		showDelete  = getIntent().getBooleanExtra("showDelete", false);
		// Defaults to 0 when absent, which counts as video.
		isMediOrAudio = getIntent().getIntExtra("isMediOrAudio",0);
		fromCases = getIntent().getBooleanExtra("fromCases", false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		linear_v = (LinearLayout)super.findViewById(R.id.toplay);
		btn_v_sc_cansle = (TextView) super.findViewById(R.id.btn1_tv);
		btn_v_sc_cansle.setVisibility(View.VISIBLE);
		if(showDelete){
			delete_tv = (TextView)findViewById(R.id.btn2_tv);
			delete_tv.setVisibility(View.VISIBLE);
			delete_tv.setText("删除");
		}
		pause_iv = (ImageView)findViewById(R.id.pause_iv);
		progress = new DefineProgressDialog(context);
		progress.setMessage("下载原文件");
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(true);
		mVideoView = (VideoView)findViewById(R.id.video_view);
		mVideoView.setOnClickListener(this);
		// Audio has no picture, so a background drawable fills the view.
		if(isMediOrAudio == 2){
			mVideoView.setBackgroundResource(R.drawable.music_bg);
		}
		uri = Uri.parse(path);
		mMediaController = new MediaController(this);
		mVideoView.setMediaController(mMediaController);
		mMediaController.setMediaPlayer(mVideoView);
		mVideoView.requestFocus();
		// Only ACTION_UP toggles playback. Returning false leaves the event free for the view's
		// own handling, such as the MediaController.
		mVideoView.setOnTouchListener(((v, event) -> {
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return false;
			}
			if (mVideoView.isPlaying()) {
				// topLayoutShow(true) slides the bar down from above, and the setVisibility call
				// below makes it visible right away.
				topLayoutShow(true);
				mVideoView.pause();
				linear_v.setVisibility(View.VISIBLE);
				pause_iv.setVisibility(View.VISIBLE);
			} else {
				topLayoutShow(false);
				pause_iv.setVisibility(View.GONE);
				mVideoView.start();
			}
			return false;
		}));
		mVideoView.setOnCompletionListener(mp -> {
			topLayoutShow(true);
			linear_v.setVisibility(View.VISIBLE);
			pause_iv.setVisibility(View.VISIBLE);
		});
		mVideoView.setOnErrorListener((mp, what, extra) -> {
			Toast.makeText(MediaActivity.this, "播放异常", Toast.LENGTH_SHORT).show();
			// Returning false lets VideoView handle the error as well, and under MediaPlayer's
			// rules the completion listener is then also called.
			return false;
		});
		btn_v_sc_cansle.setOnClickListener(this);
		// Converted to pixels because translationY is measured in pixels.
		topLayoutHeight = DensityUtil.dip2px(this,48f);
	}

	/**
	 * Animates translationY between -topLayoutHeight (hidden above) and 0 over 200 ms. At density
	 * 3, 48dp gives -144 to 0. The bar is set VISIBLE when a show starts and GONE only when a hide
	 * ends, so it stays visible while it slides out.
	 */
	private void topLayoutShow(final boolean isShow){
		ObjectAnimator animator;
		if(isShow){
			animator = ObjectAnimator.ofFloat(linear_v,"translationY",-topLayoutHeight,0);
		}else{
			animator = ObjectAnimator.ofFloat(linear_v,"translationY",0,-topLayoutHeight);
		}
		long animalDuratino = 200;
		animator.setDuration(animalDuratino).start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				if(isShow){
					linear_v.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				if(!isShow){
					linear_v.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}

	@Override
	public void onStart() {
		// Downloads only when the file is absent and fromCases is set. Otherwise it plays straight
		// from path.
		if(!new File(path).exists() && fromCases)// 原文件不存在就自动下载
		{
			progress.show();
			new Thread(() -> {
				try {
					// The last path segment is the storage key. For example, .../abc.mp4 gives the
					// key abc.mp4, the thumbnail key abc_small.jpg, and a thumbnail path with that
					// key swapped in. The thumbnail is built from the downloaded video at 150 by
					// 150.
					String[] ks = path.split("/");
					String key = ks[ks.length-1];

					// 下载视频
					String videoUrl = NetworkConfig.url("http://media-storage.example/"+key);
					FileSDcard.downloadFile(videoUrl,path);

					// 下载缩略图
					String[] s = key.split("\\.");
					String smallKey = s[0] + "_small.jpg";
					String smallPath = path.replaceAll(key,smallKey);
					PictureDecode.videoThumbnails(context,path,smallPath, 150, 150);
				} catch (Exception e) {
					// A failed download or thumbnail is only logged; the finally block still tries
					// to play.
					e.printStackTrace();
				} finally {
					// Skips the UI work once the activity is finishing or destroyed. The dialog
					// and the player are touched only on the UI thread.
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							progress.dismiss();
							mVideoView.setVideoURI(uri);
							mVideoView.start();
						});
					}
				}
			}).start();
		}
		else{
			mVideoView.setVideoURI(uri);
			mVideoView.start();
		}
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_tv) {

			finish();

		} else if (id == R.id.btn2_tv) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("删除？");
			builder.setPositiveButton("确定", (dialog, which) -> deleteMedia());
			builder.setNegativeButton("取消",null);
			AlertDialog dlg = builder.create();
			dlg.show();
		}
	}

	private void deleteMedia(){

		// Deletion runs on the UI thread, so the dialog is shown and dismissed within this same
		// call.
		ProgressDialog pd = ProgressDialog.show(context, "", "删除中...", true,true);
		try {
			FileSDcard.DeleteFolder(path);
			// Also removes the small copy at the path that StringConstant.getSmallPath derives
			// from path.
			FileSDcard.DeleteFolder(StringConstant.getSmallPath(path));
			mVideoView.stopPlayback();

			Intent data = new Intent();
			data.putExtra("path", path);
			// This line is reached only if both deletions complete without throwing. A failure is
			// logged, and the activity stays open.
			setResult(5, data);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pd.dismiss();
		}
	}
}
