/*
 * Plays one case voice file with MediaPlayer and mirrors its progress on a seek bar and two time
 * labels. The static fields hold the single active playback across all instances. Starting a file
 * stops whichever instance is playing, and tapping the same file again stops it. A background
 * thread ticks once a second and posts to a weak handler, whose callback moves the bar and the
 * elapsed label.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** 
 * Des：医案语音文件播放
 */
public class CaseVoicePlayListener implements WeakHandler.MessageProcessor {

	MediaPlayer mediaPlayer = null;
	Handler h = new WeakHandler(this);
	Activity activity;
	SeekBar seekbar;
	NewCaseFile newCaseFile;
	ImageView voiceIconView;
	TextView tv1, tv2;
	/**
	 * Picguid of the file now playing; playVoice compares it to choose between toggling off and
	 * switching files.
	 */
	public static String voiceid = null;
	public static boolean isPlaying = false;
	public static CaseVoicePlayListener voicePlayListener;

	public CaseVoicePlayListener(Activity activity, NewCaseFile file, SeekBar seekbar,
			ImageView voiceIconView, TextView tv1, TextView tv2) {
		super();
		this.activity = activity;
		this.seekbar = seekbar;
		this.newCaseFile = file;
		this.voiceIconView = voiceIconView;
		this.tv1 = tv1;
		this.tv2 = tv2;
	}

	/**
	 * With no player, this only resets the icon, the static flags, the bar and the labels.
	 */
	public void stopPlayVoice() {
		voiceIconView.setImageResource(R.drawable.case_icon_y);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		voiceid = null;
		seekbar.setProgress(0);
		tv1.setText("00:00");
		tv2.setText("00:00");
		tv1.setVisibility(View.INVISIBLE);
		tv2.setVisibility(View.INVISIBLE);
	}

	public void playVoice(String filePath) {
		if (isPlaying) {
			// The same file tapped while playing is stopped and the method returns, so a repeat
			// call acts as a toggle.
			if (voiceid!=null && voiceid.equals(newCaseFile.getPicguid())) {
				voicePlayListener.stopPlayVoice();
				return;
			}
			voicePlayListener.stopPlayVoice();
		}
		voiceid = newCaseFile.getPicguid();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice();
				}
			});
			isPlaying = true;
			voicePlayListener = this;
			mediaPlayer.start();
			voiceIconView.setImageResource(R.drawable.case_icon_n);
			// The max is the duration rounded down to whole seconds, e.g. 65432 ms gives 65000.
			seekbar.setMax(mediaPlayer.getDuration()
					- mediaPlayer.getDuration() % 1000);
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv2.setText(time2String(mediaPlayer.getDuration()));
			// 开启播放进度线程
			final MediaPlayer player = mediaPlayer;
			new Thread() {
				public void run() {
					// The loop ends once stopPlayVoice clears isPlaying or nulls the field, or
					// once another playVoice on this instance replaces the player.
					while (isPlaying && mediaPlayer == player) {
						try {
							Thread.sleep(1000);
							h.sendEmptyMessage(0);// 发送消息
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failure before isPlaying was set releases the player here; once playback has
			// started, the player is kept.
			if (!isPlaying) {
				mediaPlayer.release();
				mediaPlayer = null;
				voiceid = null;
			}
		}
	}

	private String time2String(double l) {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat();
		// UTC keeps the millisecond count from shifting by the local offset, so 65432 formats as
		// 01:05.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (l < 0)
			return "00:00";
		date.setTime((long) l);
		if (l >= 3600 * 1000)
			formatter.applyPattern("HH:mm:ss");
		else
			formatter.applyPattern("mm:ss");
		return formatter.format(date);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// The position must lie strictly between 0 and the duration, so ticks at the very start or
		// end leave the bar alone.
		if (isPlaying && mediaPlayer != null
				&& mediaPlayer.getCurrentPosition() > 0
				&& mediaPlayer.getDuration() > mediaPlayer.getCurrentPosition()) {
			seekbar.setProgress(mediaPlayer.getCurrentPosition()
					- mediaPlayer.getCurrentPosition() % 1000);
			tv1.setText(time2String(mediaPlayer.getCurrentPosition()));
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		if (mediaPlayer != null && seekbar != null
				&& seekbar.getContext() != null) {
			return true;
		} else {
			return false;
		}
	}

}
