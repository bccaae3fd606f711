/*
 * Plays the video files of one on-demand item passed in the starting intent. The player sits below
 * a title bar and above a two-tab pager that holds a catalog fragment and an intro fragment.
 * onCreate reads the item and builds the fragments and widgets. initData then calls
 * setPlayIndex(0), which plays a downloaded copy found through the local record, or else streams
 * the file's URL. Once a file is prepared, a one-second handler loop moves the seek bar,
 * onCompletion advances to the next file and wraps after the last, and back handling in onKeyDown
 * and onClick stops playback, clears the static item and finishes.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.utils.common.DemandLayoutListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 点播
 *
 */
public class DemandPlayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,DemandLayoutListener {
    private Context context;
    /**
     * Only assigned while still null or finishing, and cleared in onDestroy by its own instance.
     */
    public static DemandPlayActivity demandPlayActivity;
    /**
     * Static. It is set from the intent extra in getIntentData, read for the titles, the file list
     * and sharing, and set to null by release before finishing.
     */
    public static BasicLvDemand basicLvDemand;
    private BasicLevelBusiness basicLevelBusiness;

    private LinearLayout layout;
    private ImageView back_iv;
    private TextView title_tv;

    private VideoView videoView;
    /**
     * Holds pixels for portrait; landscape fills the parent and leaves it as it is. In portrait,
     * onPrepared sets it to the screen width divided by the video's aspect ratio.
     */
    private int videoHeight;
    private LinearLayout progress_lay;
    private TextView progress_tv;

    private RelativeLayout bottom;
    private ImageView play_iv;
    private SeekBar seekBar;
    private TextView clear_tv;
    private ImageView full_iv;

    private RelativeLayout layout1;

    private LinearLayout tab_lay;
    private TabLayout tableLayout;
    private ViewPager viewPager;

    private AudioManager audioManager;

    /**
     * Labels for the quality dialog. The chosen index picks LOW, MEDIUM or HIGH in that order, and
     * the label at that index is copied into clear_tv.
     */
    private final String[] clears = {"标清", "高清", "超清"};
    /**
     * Whether the bottom control bar is currently shown. onTouch flips it together with the bar's
     * visibility.
     */
    private boolean bottomShow;
    /**
     * Index into basicLvDemand's file list of the file being played. It starts at -1 so the first
     * setPlayIndex(0) is not taken as a repeat and ignored.
     */
    private int playIndex = -1;
    private BasicLvDemand_ML_Fragment ml;
    private BasicLvDemand_JJ_Fragment jj;
    /**
     * Kept in the same order as fragmentList, so the catalog is tab 0 and the intro is tab 1.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Vitamio.isInitialized(context);
        ShareSDK.initSDK(context);
        setContentView(R.layout.basiclevel_demandplay);
        // The order matters. initWidget reads basicLvDemand for the title, so getIntentData runs
        // first. The pager adapter needs fragmentList and titles from initInstance. initData plays
        // file 0 using the seek bar, title and video view found in initWidget.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume ties playback to the activity being in the
        // foreground.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && !videoView.isPlaying()) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending progress messages and the self-reposting tick runnable, so no update
        // touches the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Clears the static reference only when it still points at this instance, so a newer
        // instance that holds the slot keeps it.
        if (demandPlayActivity == this) {
            demandPlayActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 获取点播信息
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        basicLvDemand = getIntent().getParcelableExtra("BasicLvDemand");
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ml = new BasicLvDemand_ML_Fragment();
        // Registers this activity as the catalog fragment's DemandLayoutListener, so that
        // fragment's showLayout calls land here.
        ml.setListener(this);
        fragmentList.add(ml);

        jj = new BasicLvDemand_JJ_Fragment();
        fragmentList.add(jj);

        titles.add("目录");
        titles.add("简介");
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        // Takes the static slot only if it is empty or its holder is finishing, so a second
        // instance does not replace a live one.
        if(demandPlayActivity==null || demandPlayActivity.isFinishing()){
            demandPlayActivity = this;
        }
    }

    /**
     * 控件初始化并且添加监听
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        layout = (LinearLayout) findViewById(R.id.basicLv_demand_top);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setTextColor(Color.parseColor("#313131"));
        // Until the first file loads, the title shows the item title with a prefix. setPlayIndex
        // then replaces it with the file's own title.
        title_tv.setText("【正在播放】"+basicLvDemand.getTitle());

        videoView = (VideoView) findViewById(R.id.basicLv_demand_videoView);
        videoView.setOnTouchListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnInfoListener(this);
        progress_lay = (LinearLayout) findViewById(R.id.basicLv_demand_pro);
        progress_tv = (TextView) findViewById(R.id.basicLv_demand_pro_text);

        play_iv = (ImageView) findViewById(R.id.basicLv_demand_play);
        play_iv.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.basicLv_demand_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        clear_tv = (TextView) findViewById(R.id.basicLv_demand_clear);
        clear_tv.setOnClickListener(this);
        full_iv = (ImageView) findViewById(R.id.basicLv_demand_full);
        full_iv.setOnClickListener(this);
        bottom = (RelativeLayout) findViewById(R.id.basicLv_demand_bottom);

        layout1 = (RelativeLayout) findViewById(R.id.basicLv_demand_lay1);

        tab_lay = (LinearLayout) findViewById(R.id.basicLv_demand_tab);
        tableLayout = (TabLayout) findViewById(R.id.bo_tl);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(0)));
        tableLayout.addTab(tableLayout.newTab().setText(titles.get(1)));
        viewPager = (ViewPager) findViewById(R.id.bo_tl_fg);
        //创建Adapter，并且设置给ViewPager。
        TablayoutAdapter mAdapter = new TablayoutAdapter(fragmentList, titles, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        //设置缓存的view数量
        viewPager.setOffscreenPageLimit(2);
        //TabLayout和ViewPager连起来
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabsFromPagerAdapter(mAdapter);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        // playIndex is still -1 here, so this call always loads the first file.
        setPlayIndex(0);
    }

    /**
     * 事件监听处理
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                release();
                break;
            case R.id.basicLv_demand_play:
                // The button both shows the next action and toggles. When not playing it starts
                // playback and shows the pause icon; otherwise it pauses and shows the start icon.
                if (videoView != null && !videoView.isPlaying()) {
                    play_iv.setImageResource(R.drawable.online_pause);
                    videoView.start();
                }else {
                    play_iv.setImageResource(R.drawable.online_start);
                    videoView.pause();
                }
                break;
            case R.id.basicLv_demand_clear:
                AlertDialog dialog = new AlertDialog.Builder(context).setItems(clears,
                        new DialogInterface.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                VdsAgent.onClick(this, dialog, which);
                                switch (which) {
                                    case 0:
                                        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
                                        break;
                                    case 1:
                                        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_MEDIUM);
                                        break;
                                    case 2:
                                        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
                                    default:
                                        break;
                                }
                                // which is 0 to 2 from the dialog, so it indexes clears directly.
                                clear_tv.setText(clears[which]);
                            }
                        }).create();
                VdsAgent.showDialog(dialog);
                break;
            case R.id.basicLv_demand_full:
                // This only flips the requested orientation between portrait and landscape. The
                // layout itself is changed in onConfigurationChanged.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.basicLv_demand_share:
                share();
                break;
            case R.id.basicLv_demand_download:
                // ml is the catalog tab fragment; this passes true to its setDownload.
                ml.setDownload(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // Maps the bar back to a position as duration times progress over max. Example: duration
        // 200000, progress 25 and max 100 give 50000. Multiplying before dividing keeps the
        // fraction from being lost to integer division.
        int position = (int) (videoView.getDuration() * seekBar.getProgress() / seekBar
                .getMax());
        videoView.seekTo(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch event delivered here flips the control bar. Returning false leaves the event
        // to the video view.
        if (bottomShow) {
            bottom.setVisibility(View.GONE);
            bottomShow = false;
        } else {
            bottom.setVisibility(View.VISIBLE);
            bottomShow = true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait brings back the top bar, the area under the player and the tabs. Landscape
        // hides them so the player can fill the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout.setVisibility(View.VISIBLE);
            // Reuses the height measured in onPrepared. If nothing was measured yet, it falls back
            // to 600 px.
            if (videoHeight <= 0) {
                videoHeight = 600;
            }
            layout1.setVisibility(View.VISIBLE);

            tab_lay.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);

            layout1.setVisibility(View.GONE);

            tab_lay.setVisibility(View.GONE);
        }
        // Width always fills the parent. Height is videoHeight in portrait and fills the parent in
        // landscape.
        ViewGroup.LayoutParams pp = videoView.getLayoutParams();
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        pp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pp.height = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                ? videoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(pp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream with the system volume UI and a feedback sound. Like
        // back, they are consumed by returning true; other keys go to the superclass.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back stops playback, clears the item and finishes, in place of the default back
                // handling.
                release();
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only in portrait is the player given a height that keeps the video's proportions. In
        // landscape it keeps its fill-parent size.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            float aspectRatio = videoView.getVideoAspectRatio();
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            if (aspectRatio != 0) {
                // Example: 1080 px wide at 16:9 (about 1.78) gives 607 px. With no ratio reported,
                // 1.7 is used, so 1080 / 1.7 gives 635.
                videoHeight = (int) (width / aspectRatio);
            } else {
                videoHeight = (int) (width / 1.7);
            }
            ViewGroup.LayoutParams pp = videoView.getLayoutParams();
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            pp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pp.height = videoHeight;
            videoView.setLayoutParams(pp);
        }
        // 每秒刷新一次进度条
        handler.removeCallbacksAndMessages(null);
        // The first tick runs on the new thread, but postDelayed puts every later run on the
        // handler's thread. There, each run sends one update message and reposts itself a second
        // later. Clearing the handler just above removes the pending run of a loop started by an
        // earlier prepare.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(Message.obtain());
                handler.postDelayed(this, 1000);
            }
        }).start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Moves to the next file only when the network is up and the progress bar has moved.
        // After the last file it wraps to index 0. Example: 3 files at index 2 go back to 0.
        if (NetworkDetector.note_Intent(context) != 0) {
            if (seekBar.getProgress() > 0) {
                if (playIndex < basicLvDemand.getFiles().size()-1 ) {
                    setPlayIndex(playIndex+1);
                }else {
                    setPlayIndex(0);
                }
            }
        }else {
            VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // While buffering, playback is paused, the play button shows start and cannot be
            // clicked, and the overlay shows a buffering message. The end case reverses each of
            // these and starts playback again. Returning true reports the info as handled.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                play_iv.setImageResource(R.drawable.online_start);
                play_iv.setClickable(false);
                progress_lay.setVisibility(View.VISIBLE);
                progress_tv.setText("正在缓冲");

                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
                play_iv.setImageResource(R.drawable.online_pause);
                play_iv.setClickable(true);
                progress_lay.setVisibility(View.GONE);
                progress_tv.setText("缓冲结束");

                break;

            default:

                break;

        }
        return true;
    }


    /**
     * Created while the activity is constructed, so messages are handled on that thread. While
     * playing, each message sets the bar to current * max / duration; 30000 of 120000 with max 100
     * gives 25. When not playing, the bar keeps its value.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if (videoView.isPlaying()) {
                long current = videoView.getCurrentPosition();
                long duration = videoView.getDuration();
                int max = seekBar.getMax();
                seekBar.setProgress((int) (current * max / duration));
            }
        }
    };

    /**
     * 显示或隐藏布局
     */
    @Override
    public void showLayout(boolean show) {
        // Reached through DemandLayoutListener. It toggles layout1 and the tab strip only; the
        // pager and tab_lay keep their visibility.
        if(show) {
            layout1.setVisibility(View.VISIBLE);
            tableLayout.setVisibility(View.VISIBLE);
        }else {
            layout1.setVisibility(View.GONE);
            tableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置播放下标
     */
    public void setPlayIndex(int playIndex) {
        // Picking the file that is already current is ignored and does not restart it. The index
        // is stored before loading and restored when nothing can be played.
        if(this.playIndex == playIndex)
            return;
        // previousIndex is kept so the no-network branch can undo the change.
        int previousIndex = this.playIndex;
        this.playIndex = playIndex;
        // The bar starts again for each file, so onCompletion sees only this file's progress.
        seekBar.setProgress(0);
        BasicLvDemandFile bfBean = null;
        try {

            // Looks up the stored record for the file's id. Any exception is printed and treated
            // as no local copy, so playback falls through to streaming.
            bfBean = basicLevelBusiness.queryFile2db(basicLvDemand.getFiles().get(playIndex).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A local copy is used only when the record has a path and that file exists on disk;
        // otherwise the URL is streamed if the network is up. Both branches reset quality to LOW.
        if(bfBean != null && bfBean.getLocalPath() != null && new File(bfBean.getLocalPath()).exists()){
            title_tv.setText(basicLvDemand.getFiles().get(playIndex).getTitle());
            videoView.setVideoPath(bfBean.getLocalPath());
            videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
            videoView.requestFocus();
        }else if (NetworkDetector.note_Intent(context) != 0){
            title_tv.setText(basicLvDemand.getFiles().get(playIndex).getTitle());
            videoView.setVideoURI(Uri.parse(basicLvDemand.getFiles().get(playIndex).getUrl()));
            videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_LOW);
            videoView.requestFocus();
        }else {
            this.playIndex = previousIndex;
            VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
        }

    }

    /**
     * 分享
     */
    private void share() {
        String title = " 示例点播分享\n";
        // The share link carries 0 as the live video id and this item's id as the video id. The
        // same link goes into both the message and the URL field.
        String url = "http://share.example/share/livevideoshare?livevideoid=" + 0 + "&videoid=" + basicLvDemand.getId();
        String content = basicLvDemand.getTitle();
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(title);
        shareDialog.setMessage(content + "\r\n" + url);
        shareDialog.setUrl(url);
        shareDialog.setImageUrl(basicLvDemand.getPortrait());
        shareDialog.show();
    }

    /**
     * 退出清空数据
     */
    private void release() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        // The static item is cleared before finish, so it does not outlive this screen.
        basicLvDemand = null;
        finish();
    }
}
