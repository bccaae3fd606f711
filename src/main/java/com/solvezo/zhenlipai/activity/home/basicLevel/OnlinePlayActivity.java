/*
 * Plays a live course stream with Vitamio's VideoView and handles sign-up and sharing around it.
 * onCreate reads a BasicLvOnline from the intent into a static field, builds the chat and intro
 * tabs, registers a "refresh" receiver and starts OnLinePlayService. Each "refresh" broadcast runs
 * initData, which fetches the stream URL on a worker thread and then, on the UI thread, either
 * shows a preview or sign-up prompt or loads the video. Player callbacks drive the buffering
 * overlay, size the view to the video's aspect ratio, and on completion or error start the service
 * again unless the end time has passed. Sign-up reads the user's remaining points, shows a SignUp
 * dialog, and continues in pay(). release() and onDestroy share the broadcastRelease flag so the
 * receiver is unregistered once.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.service.OnLinePlayService;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 观看视频
 */
public class OnlinePlayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener ,SignUp.DialogListener
        ,BasicLvOnline_QL_Fragment.PopupWondowsDismiss {

    private ImageView back_iv; // 返回
    private TextView title_tv; // 标题

    private RelativeLayout yg_lay, layout1;
    private TextView yg_tv;

    private VideoView videoView; // 视频控件
    private LinearLayout progress_lay; // 进度条
    private TextView progress_tv; // 当前进度

    private RelativeLayout bottom;
    private ImageView play_iv; // 播放/暂停
    private TextView clear_tv; // 标清/高清/超清
    private ImageView full_iv; // 全屏
    /**
     * Tracks whether the bottom control bar is visible; onTouch flips it, and it starts false even
     * though onPrepared later shows the bar.
     */
    private boolean bottomShow; // 布局显示隐藏状态

    /**
     * Index order matters: the quality dialog maps position 0, 1, 2 to VIDEOQUALITY_LOW, MEDIUM
     * and HIGH and writes clears[i] back into clear_tv.
     */
    private final String[] clears = {"标清", "高清", "超清"};

    private LinearLayout tab_lay;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private LinearLayout layout; // 返回键（图标）与标题的布局

    /**
     * Portrait height in pixels, computed in onPrepared from the screen width and the video aspect
     * ratio; zero until then, which onConfigurationChanged replaces with 600.
     */
    private int videoHeight; // 视频控件高度

    /**
     * Static, so it is shared by every instance of this activity and replaced each time
     * getIntentData runs; pay() and initData mutate it in place before it is returned as the
     * result.
     */
    public static BasicLvOnline basicLvOnline; // 视频信息
    /**
     * Cached stream address; once non-empty, later refreshes reuse it instead of asking the server
     * again.
     */
    private String url; // 网址

    private AudioManager audioManager; // 声音管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ShareSDK.initSDK(this);
        Vitamio.isInitialized(context);
        setContentView(R.layout.basiclevel_onlineplay);

        // Order matters: initWidget reads basicLvOnline and titles, so getIntentData and
        // initInstance must run first.
        getIntentData();
        initInstance();
        initWidget();
        context.startService(new Intent(context, OnLinePlayService.class));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: playback pauses when the activity leaves the foreground and
        // restarts when it returns.
        if (videoView != null && videoView.isPlaying())
            videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && !videoView.isPlaying())
            videoView.start();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
        // registered, so the flag stops a second call after release() already ran.
        if (!broadcastRelease) {
            broadcastRelease = true;
            unregisterReceiver(broadcastReceiver);
        }
        context.stopService(new Intent(context, OnLinePlayService.class));
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Read under the key "BasicLvOnline", while release() and pay() send the object back under
        // the lowercase key "basicLvOnline".
        basicLvOnline = getIntent().getParcelableExtra("BasicLvOnline");
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        signUp = new SignUp();
        signUp.setDialogListener(this);

        // Fragment order must match titles: index 0 is the chat page, and only it gets the dismiss
        // callback, which ends up in release().
        BasicLvOnline_QL_Fragment basicLvOnline_ql_fragment=new BasicLvOnline_QL_Fragment();
        basicLvOnline_ql_fragment.setPopupWondowsDismiss(this);
        fragmentList.add(basicLvOnline_ql_fragment);
        fragmentList.add(new BasicLvOnline_JJ_Fragment());
        titles.add("群聊");
        titles.add("简介");
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);

        // 接收刷新广播，重新获取直播地址
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is checked in broadcastReceiver.onReceive; any other action
        // reaching the receiver is ignored.
        intentFilter.addAction("refresh");
        // Unregistered in release() or onDestroy(), guarded by broadcastRelease.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 返回键（图标）与标题的布局
        layout = (LinearLayout) findViewById(R.id.basicLv_onLine_top);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));

        // 返回
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);

        // 标题
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setTextColor(Color.parseColor("#313131"));
        // A status of "未开播" means not yet live; every other status, including null, is shown as
        // live.
        if ("未开播".equals(basicLvOnline.getStatus())) {
            title_tv.setText("【预告】" + basicLvOnline.getTitle());
        } else {
            title_tv.setText("【正在直播】" + basicLvOnline.getTitle());
        }

        // 视频控件
        videoView = (VideoView) findViewById(R.id.basicLv_onLine_videoView);
        videoView.setOnTouchListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnInfoListener(this);

        // 预告/报名提示
        yg_lay = (RelativeLayout) findViewById(R.id.basicLv_onLine_yg);
        yg_tv = (TextView) findViewById(R.id.basicLv_onLine_yg_tv);
        yg_tv.setOnClickListener(this);
        // Three cases: not started shows the scheduled start text; live and paid (is_score not
        // "0") but not signed up shows the sign-up prompt; everything else hides the prompt.
        if ("未开播".equals(basicLvOnline.getStatus())) { // 提示预告信息
            yg_lay.setVisibility(View.VISIBLE);
            String msg = getOnlineMsg();
            yg_tv.setText(msg);
        } else if (!"0".equals(basicLvOnline.getIs_score())) { // 报名信息
            if (basicLvOnline.getSignupState() == 0) {
                yg_lay.setVisibility(View.VISIBLE);
                yg_tv.setText("马上报名，观看直播！");
            } else
                yg_lay.setVisibility(View.GONE);
        } else { // 隐藏
            yg_lay.setVisibility(View.GONE);
        }

        // 进度条
        progress_lay = (LinearLayout) findViewById(R.id.basicLv_onLine_pro);
        progress_tv = (TextView) findViewById(R.id.basicLv_onLine_pro_text);

        play_iv = (ImageView) findViewById(R.id.basicLv_onLine_play);
        play_iv.setOnClickListener(this);
        clear_tv = (TextView) findViewById(R.id.basicLv_onLine_clear);
        clear_tv.setOnClickListener(this);
        full_iv = (ImageView) findViewById(R.id.basicLv_onLine_full);
        full_iv.setOnClickListener(this);
        bottom = (RelativeLayout) findViewById(R.id.basicLv_onLine_bottom);

        layout1 = (RelativeLayout) findViewById(R.id.basicLv_online_lay1);
        tab_lay = (LinearLayout) findViewById(R.id.basicLv_onLine_tab);
        tableLayout = (TabLayout) findViewById(R.id.bo_tl);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(0)));
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(1)));
        viewPager = (ViewPager) findViewById(R.id.bo_tl_fg);
        TablayoutAdapter mAdapter = new TablayoutAdapter(fragmentList, titles, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive so switching tabs does not
        // recreate the chat page.
        viewPager.setOffscreenPageLimit(2);
        tableLayout.setupWithViewPager(viewPager);
        // 设置Tab上显示的文字
        tableLayout.setTabsFromPagerAdapter(mAdapter);


        // One progress dialog is shared by signUp() and pay(); both show it before their network
        // call and dismiss it on the UI thread afterwards.
        dialog = new DefineProgressDialog(context); // 请稍等
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }


    @Override
    protected void initData() {
        super.initData();

        // The server call runs off the main thread; every view change is posted back with
        // runOnUiThread in the finally block, so it happens whether the fetch succeeded or threw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The URL is requested only while empty; a failed request leaves url as it was, so
                // the UI branch below sees null or empty and shows the waiting text.
                try {
                    // 获取观看视频的网址
                    if (url == null || url.length() == 0)
                        url = basicLevelBusiness.getOnLineUrl2http(basicLvOnline.getTid());

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A URL means the stream is available: status becomes "已开播" and the
                            // title switches to the live prefix even if the course was a preview.
                            if (url != null && !"".equals(url)) {
                                basicLvOnline.setStatus("已开播");
                                title_tv.setText("【正在直播】" + basicLvOnline.getTitle());

                                // Paid courses the user has not joined get the sign-up prompt
                                // instead of playback; pay() later loads the same url once sign-up
                                // succeeds.
                                if (!"0".equals(basicLvOnline.getIs_score()) && basicLvOnline.getSignupState() == 0) {// 报名信息
                                    yg_lay.setVisibility(View.VISIBLE);
                                    yg_tv.setText("开始了,马上报名!");
                                } else { // 播放视频
                                    yg_lay.setVisibility(View.GONE);
                                    // Playback always starts at low quality; the quality label is
                                    // not reset here, so clear_tv keeps whatever choice was shown
                                    // before.
                                    videoView.setVideoURI(Uri.parse(url));

                                    // 默认播放标清
                                    videoView.setVideoQuality(
                                            MediaPlayer.VIDEOQUALITY_LOW);

                                    videoView.requestFocus();
                                }


                                Log.e("------", "有URL");
                            } else {
                                // No URL yet: getOnlineMsg chooses between "not started" and the
                                // formatted start time.
                                String msg = getOnlineMsg();
                                yg_lay.setVisibility(View.VISIBLE);
                                yg_tv.setText(msg);
                                Log.e("------", "无URL");
                            }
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
            case R.id.btn1_iv: // 返回键
                release();
                break;
            // Sign-up starts only for a paid, unjoined course and only while the prompt text
            // contains "报名", which holds for both sign-up prompts but not for the preview or ended
            // texts.
            case R.id.basicLv_onLine_yg_tv: // 预告/报名提示
                // 正在直播 未报名
                if (!"0".equals(basicLvOnline.getIs_score()) && basicLvOnline.getSignupState() == 0 && yg_tv.getText().toString().contains("报名"))
                    signUp();
                break;
            case R.id.basicLv_onLine_play: // 播放/暂停
                // If the player is not playing it starts and shows the pause icon; otherwise it
                // pauses and shows the play icon.
                if (videoView != null && !videoView.isPlaying()) {
                    play_iv.setImageResource(R.drawable.online_pause);
                    videoView.start();
                } else {
                    play_iv.setImageResource(R.drawable.online_start);
                    videoView.pause();
                }
                break;
            case R.id.basicLv_onLine_clear: // 标清/高清/超清
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                // The chosen item index i selects both the quality constant and the label from
                // clears.
                AlertDialog dialog1 = dialog.setItems(clears, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        switch (i) {
                            case 0: // 标清
                                videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
                                break;
                            case 1: // 高清
                                videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_MEDIUM);
                                break;
                            case 2: // 超清
                                videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
                                break;
                        }
                        clear_tv.setText(clears[i]);
                    }
                }).create();

                VdsAgent.showDialog(dialog1);

                break;
            case R.id.basicLv_onLine_full: // 全屏
                // Only the requested orientation changes here; the layout itself is adjusted in
                // onConfigurationChanged when the new configuration is delivered.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏

                break;
            case R.id.basicLv_online_share: // 分享
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸屏幕显示/隐藏布局
        if (bottomShow) {
            bottom.setVisibility(View.GONE);
            bottomShow = false;
        } else {
            bottom.setVisibility(View.VISIBLE);
            bottomShow = true;
        }
        // Returning false lets the touch continue to the VideoView's own handling after the bar is
        // toggled.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the title bar, info area and tabs and uses the measured video height;
        // landscape hides them so the video takes the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            layout.setVisibility(View.VISIBLE);
            // Falls back to 600 px when onPrepared has not yet measured the video.
            if (videoHeight <= 0)
                videoHeight = 600;
            layout1.setVisibility(View.VISIBLE);
            tab_lay.setVisibility(View.VISIBLE);
        } else { // 横屏
            layout.setVisibility(View.GONE);
            // In landscape the video fills the parent (FILL_PARENT), while videoHeight keeps the
            // pixel height measured for portrait.
            layout1.setVisibility(View.GONE);
            tab_lay.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        videoParams = videoView.getLayoutParams();
        // The video always spans the full width in either orientation.
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParams.height = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                ? videoHeight : ViewGroup.LayoutParams.FILL_PARENT;
        videoView.setLayoutParams(videoParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and both volume keys are reported as consumed; any other key goes to the superclass
        // and its result is returned.
        boolean isConsumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                release();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys change the music stream, which the video plays on, and show the
                // system volume UI with a feedback sound.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                isConsumed = super.onKeyDown(keyCode, event);
                break;
        }
        return isConsumed;
    }

    @Override
    public void onPrepared(io.vov.vitamio.MediaPlayer mp) {
        // Once the stream is prepared, the connecting overlay is hidden, the service is stopped
        // and the controls are shown.
        progress_lay.setVisibility(View.GONE);

        context.stopService(new Intent(context, OnLinePlayService.class));

        bottom.setVisibility(View.VISIBLE);

        // 竖屏调整视频控件的高度
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // getVideoAspectRatio is width divided by height, so width / scale yields the height
            // that keeps the aspect ratio.
            float scale = videoView.getVideoAspectRatio();
            // Uses the display width in pixels as the video width, matching the MATCH_PARENT
            // width set below.
            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Example: a 1080 px wide screen and a ratio of 1.78 give 1080 / 1.78 = 606 px; a
            // ratio of 0 falls back to 1080 / 1.7 = 635 px.
            if (scale != 0)
                videoHeight = (int) (width / scale);
            else
                videoHeight = (int) (width / 1.7);
            ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
            videoParams = videoView.getLayoutParams();
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = videoHeight;
            videoView.setLayoutParams(videoParams);
        }

        Log.e("------", "onPrepared");
    }

    @Override
    public void onCompletion(io.vov.vitamio.MediaPlayer mp) {
        // A return of 0 from note_Intent is treated as no network: the controls are hidden, a
        // toast is shown and the service is started again.
        if (NetworkDetector.note_Intent(context) == 0) { // 网络异常
            bottom.setVisibility(View.INVISIBLE); // 隐藏布局

            Toast toast = Toast.makeText(context, "网络异常", Toast.LENGTH_LONG);
            VdsAgent.showToast(toast);

            context.startService(new Intent(context, OnLinePlayService.class));
        } else {
            // With network present, the stream ending before the scheduled end time is treated as
            // a break and the service is started again; after the end time the page switches to
            // the ended state.
            boolean finish = isFinish(); // 直播是否已结束
            if (finish) {
                title_tv.setText("【直播结束】" + basicLvOnline.getTitle());

                yg_lay.setVisibility(View.VISIBLE);
                yg_tv.setText("已经结束了");

                if (videoView != null && videoView.isPlaying())
                    videoView.pause();

                play_iv.setImageResource(R.drawable.online_start);
            } else {
                bottom.setVisibility(View.INVISIBLE); // 隐藏布局
                context.startService(new Intent(context, OnLinePlayService.class));
            }
        }

        Log.e("------", "onCompletion");
    }

    // 判断直播是否结束
    private boolean isFinish() {
        // The end time must parse with the pattern yyyy-MM-dd HH:mm:ss; an unparseable value
        // leaves date1 null and the broadcast counts as not finished.
        boolean finish = false;

        // 当前时间
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;

        try {
            // 直播结束时间
            date1 = sdf.parse(basicLvOnline.getEnd_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Strictly earlier than now: an end time equal to the current millisecond is still treated
        // as running.
        if (date1 != null && date1.getTime() < date.getTime()) { // 直播已经结束
            finish = true;
        }

        return finish;
    }

    @Override
    public boolean onError(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
        Log.e("------", "onError");
        // Errors go through the same path as completion, so a failed stream is retried or marked
        // ended by the same rules; returning true reports the error as handled.
        onCompletion(mp);

        return true;
    }

    @Override
    public void onBufferingUpdate(io.vov.vitamio.MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
        switch (what) {
            // While buffering, playback pauses and the play button is disabled so the user cannot
            // restart it; buffering end reverses all of these.
            case io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START: { // 缓冲开始
                if (videoView.isPlaying())
                    videoView.pause();

                play_iv.setImageResource(R.drawable.online_start);
                play_iv.setClickable(false);
                progress_lay.setVisibility(View.VISIBLE);
                progress_tv.setText("正在缓冲");

                break;
            }
            case io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END: { // 缓冲结束
                if (!videoView.isPlaying())
                    videoView.start();

                play_iv.setImageResource(R.drawable.online_pause);
                play_iv.setClickable(true);
                progress_lay.setVisibility(View.GONE);
                progress_tv.setText("缓冲结束");

                break;
            }
        }

        return true;
    }


    // 提示预告信息
    private String getOnlineMsg() {
        // Compares the scheduled start with the current time: a start already passed gives
        // "直播未开始", a future start gives a short date and time.
        String msg = null;
        Date date = null, date1 = null;
        try {
            date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date1 = sdf.parse(basicLvOnline.getBegin_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1.getTime() <= date.getTime()) // 开播时间已过，直播还未开始
            msg = "直播未开始";
        else {
            // From yyyy-MM-dd HH:mm:ss, substring(5, 16) keeps MM-dd HH:mm; replacing index 2 with
            // 月 gives MM月dd HH:mm, and inserting 日 at index 5 gives MM月dd日 HH:mm.
            StringBuffer sb = new StringBuffer(basicLvOnline.getBegin_time().substring(5, 16)); // MM-dd HH:mm
            sb.replace(2, 3, "月");
            sb.insert(5, "日");
            msg = "直播时间\b" + sb.toString();
        }

        return msg;
    }


    //************************************** 报名 ***********************************************
    private DefineProgressDialog dialog; // 请稍等
    private SignUp signUp; // 报名
    private UserBusiness userBusiness;
    private int integral_; // 当前可用积分
    private int year, month; // 年 月
    private BasicLevelBusiness basicLevelBusiness;
    /**
     * Set once the receiver has been unregistered, by release() or onDestroy, whichever runs
     * first.
     */
    private boolean broadcastRelease;

    @Override
    public void dismissListener() {
        release();
    }
    private void release() {
        // stopPlayback runs only while playing; a paused or unprepared player is left to the
        // activity's own teardown.
        if (videoView != null && videoView.isPlaying())
            videoView.stopPlayback();
        if (!broadcastRelease) {
            broadcastRelease = true;
            unregisterReceiver(broadcastReceiver);
        }
        context.stopService(new Intent(context, OnLinePlayService.class));

        Intent intent = new Intent();
        // The possibly updated course object is returned to the caller, with its status and
        // sign-up state as changed on this page.
        intent.putExtra("basicLvOnline", basicLvOnline);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Runs in two stages: the remaining points are fetched on a worker thread, then the SignUp
     * dialog is built on the UI thread with the cost and the balance.
     */
    private void signUp() {
        // 请稍等..
        dialog.show();

        // 获取当前时间的年月
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so one is added to get the month number used in the
        // request.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean[] fetched = {false};
                try {
                    String month_;
                    // The month is zero-padded so the request key is always yyyy-MM, for example
                    // month 3 gives year + "-03".
                    if (month >= 10)
                        month_ = year + "-" + month;
                    else
                        month_ = year + "-0" + month;

                    // 获取积分
                    Integral integral__ = userBusiness.getIntegral2Http(userId, token, month_);
                    // If the request throws, integral_ keeps its previous value, and the dialog
                    // below is not shown.
                    integral_ = integral__.getIntegral_remain();
                    fetched[0] = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (!fetched[0]) {
                                Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                return;
                            }

                            // The cost shown is is_score, the same string the sign-up prompt tests
                            // against "0"; it is parsed as an int for the comparison below.
                            String title = "观看此课程需要" + basicLvOnline.getIs_score() + "积分";
                            String msg = "当前可用积分：" + integral_;
                            // 是否支付
                            String isPay = "支付";
                            // Example: a cost of 20 with 15 points left sets the button text to
                            // "积分不足"; 20 or more leaves it as "支付".
                            if (integral_ < Integer.parseInt(basicLvOnline.getIs_score())) // 积分不足
                                isPay = "积分不足";

                            signUp.dialogSetView(context, title, msg, isPay, 0, true, 0);
                            AlertDialog dialog = signUp.getDialog();
                            VdsAgent.showDialog(dialog);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Called back by SignUp when the user confirms; it closes that dialog, signs up on a worker
     * thread and then updates the UI.
     */
    @Override
    public void pay(boolean isSufficient, int pay) {
        signUp.getDialog().dismiss();

        // 请稍等..
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean[] success = new boolean[1];
                try {
                    // 报名
                    int sign = basicLevelBusiness.signUp(userId, token, basicLvOnline.getTid(),
                            "");

                    // A return of 0 means the sign-up was accepted; only then is the course cost
                    // deducted through marking.
                    if (sign == 0) { // 报名成功, 扣除积分
                        success[0] = true;
                        basicLevelBusiness.marking(userId, token, basicLvOnline.getIs_score());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!success[0]) {
                                dialog.dismiss();
                                Toast toast = Toast.makeText(context, "报名失败", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                return;
                            }
                            // Marking the course as joined makes the prompt checks in onClick and
                            // initData skip sign-up from now on.
                            basicLvOnline.setSignupState(1);

                            dialog.dismiss();
                            yg_lay.setVisibility(View.GONE);
                            // Playback starts only if initData already found a URL; otherwise the
                            // next refresh loads it, since the sign-up state is now 1.
                            if (url != null && !"".equals(url)) {
                                videoView.setVideoURI(Uri.parse(url));
                                videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
                                videoView.requestFocus();
                            }

                            // 更新课程信息
                            final Intent upDate = new Intent("onlinesRefresh");
                            // Broadcasts the updated course under "onlinesRefresh" so receivers
                            // listening for that action can update their copy.
                            upDate.putExtra("basicLvOnline", basicLvOnline);
                            sendBroadcast(upDate);
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void remind() {

    }

    @Override
    public void close() {
        // Closing the SignUp dialog only dismisses it; the prompt stays visible so the user can
        // sign up again.
        signUp.getDialog().dismiss();
    }

    //************************************** 报名 ***********************************************


    //************************************** 分享 ***********************************************
    private int integral; // 本次分享获得积分
    // 分享
    private void share() {
        // The share text is the course title followed by the share link, and the same link is
        // passed as the click target.
        String title_ = " 示例直播分享\n";
        String url = "http://live.example/share/livevideoshare?livevideoid="
                + basicLvOnline.getTid() + "&videoid=0"; // 内容链接
        final String message = basicLvOnline.getTitle(); // 分享内容
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(title_);
        shareDialog.setMessage(message + "\r\n" + url);
        shareDialog.setUrl(url);// 跳转链接
        shareDialog.setImageUrl(basicLvOnline.getSmeta()); // 分享封面
        // Only successful shares are handled; errors and cancels do nothing.
        shareDialog.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reset on every completed share so a toast never shows points left
                            // over from an earlier share.
                            integral = 0;
                            if (platform != null) {
                                int ShortMessage = 5;
                                // 分享成功后获得积分(10)
                                int id;
                                id = platform.getId();
                                // Points are requested only when the share went through platform
                                // id 5. Other platforms leave integral at 0.
                                if (id == ShortMessage)
                                    integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 10);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast appears only when the server granted points; a
                                    // failed request or another platform leaves integral at 0.
                                    if (integral > 0) {
                                        Toast toast = Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT);
                                        VdsAgent.showToast(toast);
                                    }
                                }
                            });
                        }
                    }
                }).start();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        shareDialog.show();
    }
    //************************************** 分享 ***********************************************


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收刷新广播，重新获取直播地址
            if (intent.getAction().equals("refresh")) {
                // Shows the connecting overlay before refetching; onPrepared hides it again once
                // the stream is ready.
                progress_lay.setVisibility(View.VISIBLE);
                progress_tv.setText("正在连接");

                initData();
            }
        }
    };
}
