/*
 * Plays one live course stream in a Vitamio VideoView, with a course-detail tab and a chat tab
 * under it, and runs the sign-up flow through a SignUp helper that reports back through the
 * SignUpListener methods at the end. onCreate reads the BasicLvOnline from the intent, builds the
 * fragments, business objects and "refresh" receiver, then binds the widgets. Each "refresh"
 * broadcast runs initData, whose worker threads fetch the participant count and the stream URL and
 * then update the views on the UI thread. basicLvOnline's status and sign-up state are shared by
 * all of these paths, and signUp_ll's clickable flag serves as a busy guard while a sign-up step
 * runs. OnLinePlayService runs while the course is not ended. It stops once the stream is prepared
 * and starts again when playback stops before the scheduled end.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SignUp;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.service.OnLinePlayService;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Player, touch and click callbacks and the SignUp callbacks all land on this one instance, so
 * they read and write the same fields below.
 */
public class LivePlayActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnInfoListener,SignUpListener{

	/**标题**/
	private TextView title_tv;
	/**提示文字**/
	private TextView yg_tv;
	/**时间**/
	private TextView date_tv;
	/**缓存百分比**/
	private TextView progress_tv;
	/**清晰度**/
	private TextView clear_tv;
	/**报名人次**/
	private TextView signUp_tv1;
	/**是否报名**/
	private TextView signUp_tv0;
	
	/**视频分享，播放，全屏，返回**/
	private ImageView share_iv,play_iv,full_iv,back_iv;

	/**视频控件**/			
	private VideoView videoView;
	/**底部栏，提示层**/
	private RelativeLayout bottom,yg_lay;
	/**页面容器**/
	private LinearLayout layout1,progress_lay,tab_lay;
	/**报名**/
	private LinearLayout signUp_ll;
	
	/**清晰度**/
	private final String[] clears = {"标清","高清","超清"};
	/**标签标题**/
	private ArrayList<String> titles=new ArrayList<String>();
	private List<Fragment> fragmentList=new ArrayList<Fragment>();
	private TabLayout  tableLayout;
	private ViewPager viewPager;
	
	/**
	 * Registered in initInstance; on each "refresh" action it shows the buffering layer and reruns
	 * initData, which reuses url if one was already fetched.
	 */
	private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("refresh")){
				progress_lay.setVisibility(View.VISIBLE);
				initData();
			}
		}
	};
	
	
	/**是否显示返回、分享和底部栏*/
	private boolean bottomShow;
	/**系统音量**/
	private AudioManager audioManager;
	
	/**
	 * Filled from userBusiness in initInstance; stays null if that lookup throws before
	 * assignment, and is handed to SignUp either way.
	 */
	private User user;
	private BasicLvOnline basicLvOnline;
	/**
	 * Cached stream address; initData only asks the server while it is null or empty, so later
	 * refreshes reuse it.
	 */
	private String url;
	/**网络业务处理**/
	private LiveBusiness liveBusiness;
	private UserBusiness userBusiness;
	private SignUp signUp;
	/**
	 * Sign-up count written by the getPeoples worker thread and incremented by join on the UI
	 * thread; starts at 0.
	 */
	private int peoples;
	private DefineProgressDialog dialog;
	/**
	 * Set when the receiver is unregistered, so release() and onDestroy unregister it at most
	 * once; a second unregisterReceiver call would throw IllegalArgumentException.
	 */
	private boolean broadcastRelease;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Vitamio's initialization check runs before the layout holding its VideoView is inflated.
		Vitamio.isInitialized(context);
		ShareSDK.initSDK(context);
		setContentView(R.layout.live_play);
		
		// Order matters: basicLvOnline must be read before initInstance gives it to the fragments,
		// and initInstance must fill titles before initWidget builds the tabs from them.
		getIntentData();
		initInstance();
		initWidget();

		// The service runs for every status except the ended one. onPrepared, release and
		// onDestroy stop it again.
		if(!"结束".equals(basicLvOnline.getStatus())){
			context.startService(new Intent(context, OnLinePlayService.class));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
        }
		// The surface is hidden while paused in the background and the button shows the play icon
		// to match.
		videoView.setVisibility(View.INVISIBLE);
        play_iv.setImageResource(R.drawable.online_start);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Playback restarts on every resume, even if the user had paused it before leaving.
		if (videoView != null && !videoView.isPlaying()) {
			videoView.start();
        }
		videoView.setVisibility(View.VISIBLE);
        play_iv.setImageResource(R.drawable.online_pause);
	}
	@Override
	protected void onDestroy() {
		if(!broadcastRelease){
			broadcastRelease=true;
			unregisterReceiver(broadcastReceiver);
		}
		context.stopService(new Intent(context, OnLinePlayService.class));
		super.onDestroy();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Read under the key "BasicLvOnline", while release() returns it under "basicLvOnline".
		basicLvOnline=(BasicLvOnline) getIntent().getParcelableExtra("BasicLvOnline");
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The fragment index must match the titles index: 0 is the course-detail page and 1 is the
		// chat page, and TablayoutAdapter pairs them by position.
		LivePlay_JJ_Fragment jj=new LivePlay_JJ_Fragment();
		jj.setBasicLvOnline(basicLvOnline);
		fragmentList.add(jj);
		LivePlay_QL_Fragment ql=new LivePlay_QL_Fragment();
		ql.setBasicLvOnline(basicLvOnline);
		fragmentList.add(ql);
		titles.add("课程详情");
		titles.add("聊天");
		
		userBusiness=UserBusinessImpl.getInstance(context);
		liveBusiness=LiveBusinessImpl.getInstance(context);
		// Any failure, including a null user from the lookup, is only logged; SignUp is then built
		// with the field as it stands.
		try {
			user=userBusiness.getUserById(userId);
			user.setUserID(userId);
			user.setToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This activity is the listener, so SignUp's replies arrive in attestation, getIntergal,
		// pay, share, success and join below.
		signUp=new SignUp(context, user, userBusiness, liveBusiness);
		signUp.setSignUpListener(this);
		
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("refresh");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	
	@Override
	protected void initWidget() {
		super.initWidget();
		back_iv=(ImageView) findViewById(R.id.live_play_back);
		back_iv.setOnClickListener(this);
		share_iv=(ImageView) findViewById(R.id.live_play_share);
		share_iv.setOnClickListener(this);
		title_tv=(TextView) findViewById(R.id.onLine_title);
		title_tv.setVisibility(View.VISIBLE);
		// The title prefix follows the status: the not-started status gives the preview prefix,
		// the started status gives the live prefix, and any other value gives the ended prefix.
		if("未开播".equals(basicLvOnline.getStatus()))
			title_tv.setText("【预告】"+basicLvOnline.getTitle());
		else if("已开播".equals(basicLvOnline.getStatus()))
			title_tv.setText("【直播】"+basicLvOnline.getTitle());
		else
			title_tv.setText("【结束】"+basicLvOnline.getTitle());
		date_tv=(TextView) findViewById(R.id.onLine_date);
		String date0=basicLvOnline.getBegin_time();
		String date1=basicLvOnline.getEnd_time();
		// Both times are in the "yyyy-MM-dd HH:mm:ss" form that isFinish parses. The begin time
		// drops ":ss" and the end time keeps only "HH:mm", giving "yyyy-MM-dd HH:mm~HH:mm". An end
		// time shorter than 8 characters makes substring throw.
		String str2=date0.substring(0, date0.length()-3)+"~"+date1.substring(date1.length()-8, date1.length()-3);
		if(str2!=null&&str2.length()>1){
			date_tv.setVisibility(View.VISIBLE);
			date_tv.setText(str2);  
		}
		
		videoView=(VideoView) findViewById(R.id.live_play_videoView);
		videoView.setOnTouchListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnInfoListener(this);
		yg_lay=(RelativeLayout) findViewById(R.id.live_play_yg);
		yg_lay.setOnTouchListener(null);
		yg_tv=(TextView) findViewById(R.id.live_play_yg_tv);
		yg_tv.setOnClickListener(this);
		// Overlay rules: not started shows the not-yet-started text; started shows the sign-up
		// prompt only for a priced course the user has not joined; any other status shows the
		// ended text.
		if("未开播".equals(basicLvOnline.getStatus())){
			yg_lay.setVisibility(View.VISIBLE);
			yg_tv.setText("还未开始");
		}else if("已开播".equals(basicLvOnline.getStatus())){
			// is_score holds the price as a string; "0" marks a free course, which never gets the
			// sign-up overlay here. pay() parses the same value with Integer.parseInt.
			if(!"0".equals(basicLvOnline.getIs_score())){
				if(basicLvOnline.getSignupState()==0){
					yg_lay.setVisibility(View.VISIBLE);
					yg_tv.setText("马上报名，观看直播！");
				}else{
					yg_lay.setVisibility(View.GONE);
				}
			}else{
				yg_lay.setVisibility(View.GONE);
			}
			
		}else{
			yg_lay.setVisibility(View.VISIBLE);
			yg_tv.setText("已经结束了");
		}

		
		progress_lay=(LinearLayout) findViewById(R.id.live_play_pro);
		progress_tv=(TextView) findViewById(R.id.live_play_pro_tv0);
		
		play_iv=(ImageView) findViewById(R.id.live_play_play);	
		play_iv.setOnClickListener(this);
		clear_tv=(TextView) findViewById(R.id.live_play_clear);
		clear_tv.setOnClickListener(this);
		full_iv=(ImageView) findViewById(R.id.live_play_full);	
		full_iv.setOnClickListener(this);
		
		bottom=(RelativeLayout) findViewById(R.id.live_play_bottom);
		layout1=(LinearLayout) findViewById(R.id.live_play_lay1);
		tab_lay=(LinearLayout) findViewById(R.id.live_play_tab);
		
		signUp_ll=(LinearLayout) findViewById(R.id.live_play_signUp);
		signUp_tv0=(TextView) findViewById(R.id.live_play_signUp_tv0);
		// Sign-up state 1 means already joined; join() applies the same colour and label after a
		// successful sign-up.
		if(basicLvOnline.getSignupState()==1){
			signUp_ll.setBackgroundColor(Color.parseColor("#16a1d5"));
			signUp_tv0.setText("已报名");
		}
		signUp_tv1=(TextView) findViewById(R.id.live_play_signUp_tv1);
		// For an ended course, INVISIBLE keeps the sign-up area's space in the layout while
		// removing its click handler.
		if(!"结束".equals(basicLvOnline.getStatus())){
			signUp_ll.setOnClickListener(this);
			signUp_ll.setVisibility(View.VISIBLE);
		}else{
			signUp_ll.setOnClickListener(null);
			signUp_ll.setVisibility(View.INVISIBLE);
		}
		tableLayout=(TabLayout) findViewById(R.id.bo_tl);
		tableLayout.setTabMode(TabLayout.MODE_FIXED);
		// Both indices require initInstance to have added the two titles first.
		tableLayout.addTab(tableLayout.newTab().setText(titles.get(0)));
		tableLayout.addTab(tableLayout.newTab().setText(titles.get(1)));
		
		viewPager=(ViewPager) findViewById(R.id.bo_tl_fg);
        TablayoutAdapter mAdapter = new TablayoutAdapter(fragmentList,titles,
                getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so the chat fragment is not recreated when the user
        // swipes back and forth.
        viewPager.setOffscreenPageLimit(2);
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabsFromPagerAdapter(mAdapter);
        
        dialog=new DefineProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
	}

	@Override
	protected void initData() {
		super.initData();
		getPeoples();
		// The URL lookup runs on a worker thread. The finally block always posts a UI update, even
		// if the lookup threw, because views may only be changed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(url==null||url.length()==0){
						url=liveBusiness.getLiveUrl2http(basicLvOnline.getTid());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					LivePlayActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A non-empty URL marks the course as started. A user who has not
							// signed up gets the prompt and no stream, whatever the price.
							// Otherwise the URI is set at low quality.
							if(url!=null&&!"".equals(url)){
								basicLvOnline.setStatus("已开播");
								title_tv.setText("【直播】"+basicLvOnline.getTitle());
								if(basicLvOnline.getSignupState()==0){
									yg_lay.setVisibility(View.VISIBLE);
									yg_tv.setText("开始了,快去报名!");
								}else{
									yg_lay.setVisibility(View.GONE);
									videoView.setVideoURI(Uri.parse(url));
									videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
									videoView.requestFocus();
								}
							}else{
								// No URL means the stream is not live yet; the status is left
								// unchanged.
								yg_lay.setVisibility(View.VISIBLE);
								yg_tv.setText("还未开始");
							}
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * The count is fetched off the main thread. On failure, peoples keeps its previous value (0 at
	 * first) and is still shown, for example as "+0".
	 */
	private void getPeoples(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					peoples=liveBusiness.getPeoples(userId, token, basicLvOnline.getTid());
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					LivePlayActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							signUp_tv1.setText("+"+peoples);
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.live_play_signUp://报名
			// Only an unjoined user starts a sign-up. The button is disabled until a SignUp
			// callback or the exception handler below enables it again, which blocks repeated
			// taps.
			if(basicLvOnline.getSignupState()==0){
				signUp_ll.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							signUp.setBasicLvOnline(basicLvOnline);
							signUp.join();
						} catch (Exception e) {
							e.printStackTrace();
							LivePlayActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									signUp_ll.setClickable(true);
								}
							});
						}
					}
				}).start();
			}
			break;
		case R.id.live_play_play://播放暂停
			// The icon shows the action that is now available: pause while playing, start while
			// stopped.
			if (videoView != null && !videoView.isPlaying()) {
				videoView.start();
		        play_iv.setImageResource(R.drawable.online_pause);
		    }else{
		    	videoView.pause();
		        play_iv.setImageResource(R.drawable.online_start);
		    }
			break;
		case R.id.live_play_clear://清晰度
			// The dialog positions 0, 1 and 2 follow the order of clears and map to low, medium
			// and high quality; the label then shows the chosen entry.
			VdsAgent.showDialog(new AlertDialog.Builder(context)
            .setItems(clears, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int position) {
                    VdsAgent.onClick(this, dialog, position);
                    switch (position) {
                        case 0:
                            videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
                            break;
                        case 1:
                            videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_MEDIUM);
                            break;
                        case 2:
                            videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
                            break;
                    }
                    clear_tv.setText(clears[position]);
                }
            }).create());
			break;
		case R.id.live_play_full://全屏
			// Playback pauses before the orientation request, and onConfigurationChanged starts it
			// again after choosing the layout for the new orientation.
			if (videoView != null && videoView.isPlaying()) {
				videoView.pause();
            }
			play_iv.setImageResource(R.drawable.online_start);
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			break;
		case R.id.live_play_back://返回
			release();
			break;
		case R.id.live_play_share://分享
			// This button shares a preview-titled message with no separators between fields;
			// share() below builds a plain title with space-separated fields. Both use the tid in
			// the link with videoid 0.
			String title="【课程预告】"+basicLvOnline.getTitle();
			String message="讲课者:"+basicLvOnline.getWork_unit()+basicLvOnline.getProfessional_title()+basicLvOnline.getTruename();
			String url="http://share.example/videoshare/livevideoshare?livevideoid="+basicLvOnline.getTid()+"&videoid="+0;
			String smeta=basicLvOnline.getSmeta();
			signUp.share(title, message, url, smeta);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.live_play_videoView:
			// Each touch on the video flips the back button, share button and bottom bar together.
			// Returning false leaves the event unconsumed.
			if(bottomShow){
	    		back_iv.setVisibility(View.GONE);
	    		share_iv.setVisibility(View.GONE);
	    		bottom.setVisibility(View.GONE);
	    		bottomShow=false;
	    	}else{
	    		back_iv.setVisibility(View.VISIBLE);
	    		share_iv.setVisibility(View.VISIBLE);
	    		bottom.setVisibility(View.VISIBLE);
	    		bottomShow=true;
	    	}
			break;
		}
		return false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        //检测屏幕的方向：纵向或横向
		super.onConfigurationChanged(newConfig);
        // Portrait restores the info and tab areas and sizes by aspect ratio; landscape hides them
        // and fills the display. Playback then restarts even if the user had paused.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            video_p();
        } else {
            video_h();
        }
        
        if (videoView != null && !videoView.isPlaying()) {
			videoView.start();
    	}
        play_iv.setImageResource(R.drawable.online_pause);
    }   

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume and back keys are consumed, with the system volume panel shown. The back key goes
		// to release(), which in landscape only turns the screen back to portrait.
		boolean b=true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP://音量调整
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_BACK:
			release();
			break;
		default:
			b=super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Once prepared, the buffering layer and the service are no longer needed. Portrait sizing
		// is redone here because the video's aspect ratio is known only after preparation.
		progress_lay.setVisibility(View.GONE);
		context.stopService(new Intent(context, OnLinePlayService.class));
		bottom.setVisibility(View.VISIBLE);
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			video_p();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A note_Intent result of 0 is treated as no network. Otherwise, reaching the end time
		// marks the course ended. Stopping before the end time is handled like a break in the
		// stream: the bar is hidden and the service starts again.
		if(NetworkDetector.note_Intent(context)!=0){
			boolean b=isFinish();
			if(b){
				title_tv.setText("【结束】"+basicLvOnline.getTitle());
				yg_lay.setVisibility(View.VISIBLE);
				yg_tv.setText("已经结束了");
	
				if (videoView != null && videoView.isPlaying()) {
					videoView.pause();
	            }
				play_iv.setImageResource(R.drawable.online_start);
				signUp_ll.setOnClickListener(null);
				signUp_ll.setVisibility(View.INVISIBLE);
				basicLvOnline.setStatus("结束");
			}else{
				bottom.setVisibility(View.INVISIBLE);
				context.startService(new Intent(context, OnLinePlayService.class));
			}
		}else{
			bottom.setVisibility(View.INVISIBLE);
			VdsAgent.showToast(Toast.makeText(context, "网络异常",Toast.LENGTH_LONG));
			context.startService(new Intent(context, OnLinePlayService.class));
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The displayed buffer is capped at 98, so 99 or 100 percent is shown as "98%".
		int p=percent>98?98:percent;
		progress_tv.setText(p+"%");	
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		 switch (what) {
         // During buffering the video pauses and the play button is disabled, so the user cannot
         // start it mid-buffer; the end event reverses both steps. Returning true marks the info
         // as handled.
         case MediaPlayer.MEDIA_INFO_BUFFERING_START:
         	 if (videoView.isPlaying()) {
         		 videoView.pause();
         	 }
         	play_iv.setImageResource(R.drawable.online_start);
         	play_iv.setClickable(false);
             progress_lay.setVisibility(View.VISIBLE);
             break;
         case MediaPlayer.MEDIA_INFO_BUFFERING_END:
         	if (!videoView.isPlaying()) {
         		 videoView.start();
             }
         	play_iv.setImageResource(R.drawable.online_pause);
         	play_iv.setClickable(true);
             progress_lay.setVisibility(View.GONE);
         	break;
         }
		 return true;
	}

	/**
	 * 横屏
	 */
	private void video_h(){
		// Landscape hides the info and tab areas and fixes the surface to the full display size in
		// pixels.
		layout1.setVisibility(View.GONE);
		tab_lay.setVisibility(View.GONE);
		WindowManager wm = this.getWindowManager();     
		DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics); 
        final int width = outMetrics.widthPixels;
        final int height = outMetrics.heightPixels;
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, videoView.getVideoAspectRatio());
		videoView.getHolder().setFixedSize(width, height);
	}
	/**
	 * 竖屏
	 */
	private void video_p(){
		layout1.setVisibility(View.VISIBLE);
		tab_lay.setVisibility(View.VISIBLE);
		final float aspectRatio=videoView.getVideoAspectRatio();
		int height;
		WindowManager wm = this.getWindowManager();     
		DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics); 
        final int width = outMetrics.widthPixels;
        // Height is width divided by the aspect ratio, or by 1.7 when the ratio is not yet known.
        // For example, width 1080 gives 607 at a ratio of about 1.778 and 635 at 1.7. Any result
        // under 100 becomes 500.
        if(aspectRatio!=0)
        	height = (int) (width/aspectRatio);
        else
        	height = (int) (width/1.7);
        if(height<100)
        	height=500;
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, videoView.getVideoAspectRatio());
        videoView.getHolder().setFixedSize(width, height);
	}
	/**
	 * 是否结束
	 */
	private boolean isFinish(){
		// Returns true only when the end time has been parsed and is at or before now, compared in
		// epoch milliseconds; a parse failure returns false, so playback is treated as
		// interrupted.
		Date date1=new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date2=null;
		try {
			date2 = df.parse(basicLvOnline.getEnd_time());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		boolean b=false;
		if(date2!=null){
			String dateStr1=date1.getTime()+"";
			String dateStr2=date2.getTime()+"";
			if(Long.parseLong(dateStr2)<=Long.parseLong(dateStr1))
				b=true;
		}
		return b;
	}
	
	private void release(){
		// In landscape this only requests portrait and does not finish, so leaving from landscape
		// takes two presses. In portrait it stops playback, unregisters the receiver at most once
		// and stops the service. The possibly changed basicLvOnline is returned with RESULT_OK.
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else{
			if (videoView != null && videoView.isPlaying()) {
				videoView.stopPlayback();
            }
			if(!broadcastRelease){
				broadcastRelease=true;
				unregisterReceiver(broadcastReceiver);
			}
			context.stopService(new Intent(context, OnLinePlayService.class));
			Intent intent=new Intent();
			intent.putExtra("basicLvOnline", basicLvOnline);
			this.setResult(RESULT_OK,intent);
			finish();
		}
	}

	@Override
	public void attestation() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LivePlayActivity.this.signUp_ll.setClickable(true);
				signUp.dialog0();
			}
		});
	}
	
	@Override
	public void toAttestation() {
		// Unlike the other callbacks, this one touches the views directly, so the caller must be
		// on the main thread.
		signUp_ll.setClickable(true);
		context.startActivity(new Intent(context, AttestationActivity.class));
	}

	@Override
	public void getIntergal(final int integral) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LivePlayActivity.this.signUp_ll.setClickable(true);
				signUp.dialog1(integral);
			}
		});
	}
	@Override
	public void pay(int integral) {
		// Compares the user's points with the price in is_score: 50 against "30" runs marking on a
		// worker thread, while 20 against "30" enables the button again and shows dialog2. Views
		// are touched directly here, so this must run on the main thread.
		if(integral>=Integer.parseInt(basicLvOnline.getIs_score())){
			signUp_ll.setClickable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						signUp.marking();
					} catch (Exception e) {
						e.printStackTrace();
						LivePlayActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								signUp_ll.setClickable(true);
							}
						});
					}
				}
			}).start();
		}else{
			signUp_ll.setClickable(true);
			signUp.dialog2();
		}
	}
	@Override
	public void share() {
		// Shares the plain course title with unit, name and professional title separated by
		// spaces, using the same link form as the share button.
		signUp_ll.setClickable(true);
		String title=basicLvOnline.getTitle();
		String message=basicLvOnline.getWork_unit()+" "+basicLvOnline.getTruename()+" "+basicLvOnline.getProfessional_title();
		String url="http://share.example/videoshare/livevideoshare?livevideoid="+basicLvOnline.getTid()+"&videoid="+0;
		String smeta=basicLvOnline.getSmeta();
		signUp.share(title, message, url, smeta);
	}
	@Override
	public void success(final int status) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only status 0 moves on to signUp.signUp() on a worker thread; an exception there
				// enables the button again.
				if(status==0){
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								signUp.signUp();
							} catch (Exception e) {
								e.printStackTrace();
								LivePlayActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										signUp_ll.setClickable(true);
									}
								});
							}
						}
					}).start();
				}
			}
		});
	}
	@Override
	public void join(final int status) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Status 0 records the user as joined and bumps the shown count by one locally
				// instead of fetching it again; any other status only enables the button.
				LivePlayActivity.this.signUp_ll.setClickable(true);
				if(status==0){
					basicLvOnline.setSignupState(1);
					signUp_ll.setBackgroundColor(Color.parseColor("#16a1d5"));
					signUp_tv0.setText("已报名");
					peoples+=1;
					signUp_tv1.setText("+"+peoples);
				}
			}
		});
	}
}
