/*
 * Starts or stops a voice clip from a URL. The static play flag, which callers set before each
 * call, decides which. An instance built with an ImageView serves actionNoView, which prepares
 * asynchronously and animates the icon. An instance built with two buttons and a label serves
 * action, which prepares synchronously and swaps their backgrounds and text. When a clip finishes,
 * both paths clear play and set EssayPublishActivity.isPlay to true.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.EssayPublishActivity;

public class MediaFourmPlayerManage {
	private MediaPlayer mediaPlayer;
	private Button button01;
	private Button button02;
	private TextView text;
	private AnimationDrawable voiceAnimation = null;
	private ImageView icon;
	/**
	 * Static, so every instance shares this flag.
	 */
	public static boolean play;

	public void actionNoView(final String url){
		try {
			if(play){
				// Each start builds a new MediaPlayer, so playback begins at the start of the
				// clip.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(url);
				// prepareAsync() returns at once; playback starts once the source is ready.
				mediaPlayer.setOnPreparedListener((mp)->{
					mp.start();
					try {
						showAnimation();
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				mediaPlayer.prepareAsync();
			}else{
				// Stopping restores the idle icon, so this path needs the ImageView constructor.
				if(mediaPlayer!=null){
					mediaPlayer.stop();
					mediaPlayer.release();
				}
				if(voiceAnimation!=null){
					voiceAnimation.stop();
				}
				icon.setImageResource(R.drawable.chatfrom_voice_playing);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(mediaPlayer!=null){
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		if(mediaPlayer!=null){
			mediaPlayer.setOnCompletionListener((mp)->{
				if(mp!=null){
					EssayPublishActivity.isPlay = true;
					play = false;
					mp.release();
					if(voiceAnimation!=null){
						voiceAnimation.stop();
					}
					icon.setImageResource(R.drawable.chatfrom_voice_playing);
				}
			});
		}
	}
	
	public void action(final String url) {
		try {
			if(play){
				button01.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_replay);
				button02.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_resume_recording_press);
				text.setText("点击暂停");
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(url);
				// prepare blocks the calling thread until the source is ready, including the fetch
				// from a remote URL.
				mediaPlayer.prepare();
				mediaPlayer.start();
			}else{
				button01.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_play);
				button02.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_resume_recording);
				text.setText("点击播放");
				if(mediaPlayer!=null){
					mediaPlayer.stop();
					mediaPlayer.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failed start rolls the UI and flags back to idle.
			if(play){
				button01.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_play);
				button02.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_resume_recording);
				text.setText("点击播放");
				EssayPublishActivity.isPlay = true;
				play = false;
				if(mediaPlayer!=null){
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		}
		if(mediaPlayer!=null){
			mediaPlayer.setOnCompletionListener((mp)->{
				if(mp!=null){
					button01.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_play);
					button02.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_resume_recording);
					text.setText("点击播放");
					EssayPublishActivity.isPlay = true;
					play = false;
					mp.release();
				}
			});
		}
	}
	
	
	private void showAnimation() {
		icon.setImageResource(R.drawable.voice_from_icon);
		// The cast works only if voice_from_icon is an animation-list drawable. Otherwise it
		// throws, and actionNoView's prepared callback catches and logs the exception.
		voiceAnimation = (AnimationDrawable) icon.getDrawable();
		voiceAnimation.start();
	}
	
	
	public MediaFourmPlayerManage(Button b1, Button b2, TextView text) {
		this.button01 = b1;
		this.button02 = b2;
		this.text = text;
	}

	public MediaFourmPlayerManage(ImageView icon) {
		this.icon = icon;
	}
}
