/*
 * Plays the video files of one lecture in a Vitamio VideoView above a two-page tab area. The first
 * page is the file-list fragment and the second is a comment fragment. onCreate runs
 * getIntentData, initInstance, initWidget and initData in that order, and each step relies on what
 * the earlier ones set. A file is chosen from initData, from a tap in the list fragment, or when a
 * file ends, and every choice goes through setPlayIndex, which prefers a stored local copy over
 * the remote URL. onPrepared starts a once-a-second seek-bar refresh, buffering info events pause
 * and resume playback, and rotation switches between the portrait layout with tabs and a
 * full-screen landscape layout.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LecturesPlayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, LecturesPlay_ML_Fragment.LecturesOnItemClickListener {

    private VideoView videoView;

    private RelativeLayout play_rl;
    private LinearLayout progress_ll;
    private LinearLayout tab_ll;

    private ImageView back;
    private ImageView share;
    private ImageView play_iv;
    private ImageView full_iv;

    private TextView progress_tv;
    private TextView download_tv;

    private TabLayout tab_tb;

    private SeekBar play_sb;

    private ViewPager tab_vp;

    /**
     * Playback position in milliseconds saved by onPause; onPrepared seeks back to it while
     * seekOnPrepare is set.
     */
    private long current = 0;
    /**
     * Index into lectures.getFiles() of the loaded file. It starts at -1 so the first
     * setPlayIndex(0) is not skipped as an unchanged index.
     */
    private int playIndex = -1;
    /**
     * Whether the touch overlay (back, share and control bar) is shown; each touch on the video
     * flips it.
     */
    private boolean bottomShow;
    private AudioManager audioManager;
    /**
     * Set only when buffering start paused the video itself, so buffering end restarts only what
     * buffering stopped.
     */
    private boolean continueStart;
    /**
     * True after the play button paused the video; onResume then leaves it paused.
     */
    private boolean userPaused;
    /**
     * Raised by onPause so the next prepare resumes at the saved position; setPlayIndex clears it
     * so a newly chosen file starts at zero.
     */
    private boolean seekOnPrepare;

    /**
     * Tab labels in the same order as fragmentList; initWidget reads both entries by index, so
     * initInstance must fill them first.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private LecturesPlay_ML_Fragment ml;
    private LecturesPlay_PL_Fragment pl;

    private BasicLvDemand lectures;
    private BasicLevelBusiness basicLevelBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(context);
        ShareSDK.initSDK(context);
        setContentView(R.layout.lectures_play);
        // The order matters: initInstance hands the lecture read here to both fragments,
        // initWidget builds the pager from those fragments and titles, and initData then loads
        // file 0 into the view initWidget found.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        //记录播放位置
        current = videoView.getCurrentPosition();
        // Makes the next onPrepared seek to the saved position instead of starting the file from
        // zero.
        seekOnPrepare = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on return unless the user had paused it with the play button.
        if (videoView != null && !videoView.isPlaying() && !userPaused) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The progress runnable reposts itself through handler, so it must be removed here or it
        // keeps running after the activity is gone.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        lectures = getIntent().getParcelableExtra("lectures");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Kept in a field because the download button calls ml.setDownload; registering this
        // activity routes list taps back to lecturesOnItemClick.
        ml = new LecturesPlay_ML_Fragment();
        ml.setLectures(lectures);
        ml.setLecturesOnItemClickListener(this);
        fragmentList.add(ml);
        pl = new LecturesPlay_PL_Fragment();
        pl.setLectures(lectures);
        fragmentList.add(pl);

        titles.add("课程详情");
        titles.add("评论");

        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (ImageView) findViewById(R.id.lp_back_iv);
        share = (ImageView) findViewById(R.id.lp_share_iv);
        videoView = (VideoView) findViewById(R.id.lp_vv);
        videoView.setOnTouchListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnInfoListener(this);
        progress_ll = (LinearLayout) findViewById(R.id.lp_progress_ll);
        progress_tv = (TextView) findViewById(R.id.lp_progress_tv);
        play_rl = (RelativeLayout) findViewById(R.id.lp_play_rl);
        play_iv = (ImageView) findViewById(R.id.lp_play_iv);
        play_sb = (SeekBar) findViewById(R.id.lp_play_sb);
        play_sb.setOnSeekBarChangeListener(this);
        full_iv = (ImageView) findViewById(R.id.lp_full_iv);
        download_tv = (TextView) findViewById(R.id.lp_download_tv);

        tab_ll = (LinearLayout) findViewById(R.id.lp_tab_ll);
        tab_tb = (TabLayout) findViewById(R.id.lp_tab_tb);
        tab_tb.setTabMode(TabLayout.MODE_FIXED);
        tab_tb.addTab(tab_tb.newTab().setText(titles.get(0)));
        tab_tb.addTab(tab_tb.newTab().setText(titles.get(1)));

        tab_vp = (ViewPager) findViewById(R.id.lp_tab_vp);
        TablayoutAdapter mAdapter = new TablayoutAdapter(fragmentList, titles, getSupportFragmentManager());
        tab_vp.setAdapter(mAdapter);
        tab_vp.setCurrentItem(0);
        // A limit of 2 keeps both pages built, so switching tabs does not rebuild the list
        // fragment.
        tab_vp.setOffscreenPageLimit(2);
        tab_tb.setupWithViewPager(tab_vp);
        tab_tb.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setPlayIndex(0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.lp_back_iv:
                // Shares release() with the back key, so in landscape this only rotates back to
                // portrait.
                release();
                break;
            case R.id.lp_share_iv:
                share();
                break;
            case R.id.lp_play_iv:
                // Shows the pause image while playing and the start image while paused; userPaused
                // keeps the user's choice for onResume.
                if (videoView != null && !videoView.isPlaying()) {
                    play_iv.setImageResource(R.drawable.online_pause);
                    videoView.start();
                    userPaused = false;
                } else {
                    play_iv.setImageResource(R.drawable.online_start);
                    videoView.pause();
                    userPaused = true;
                }
                break;
            case R.id.lp_full_iv:
                // Playback is paused before rotating; onConfigurationChanged starts it again once
                // the new orientation is applied.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.lp_download_tv:
                // Puts the list fragment into its download-management mode.
                ml.setDownload(true);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // Maps the bar position to milliseconds, e.g. progress 50 of max 100 on a 600000 ms video
        // gives 50 * 600000 / 100 = 300000. getDuration returns a long, so the product is computed
        // in long and cannot overflow int.
        int i = (int) (seekBar.getProgress() * videoView.getDuration() / seekBar.getMax());
        videoView.seekTo(i);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each touch flips the overlay; returning false leaves the event unconsumed.
        if (bottomShow) {
            back.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            play_rl.setVisibility(View.GONE);
            bottomShow = false;
        } else {
            back.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            play_rl.setVisibility(View.VISIBLE);
            bottomShow = true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the tabs and sizes the video to the screen width; landscape hides them
        // and fills the whole display.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            video_p();
        } else {
            video_h();
        }
        // After any rotation playback is started and the button shows pause, whatever the user had
        // chosen before.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
        play_iv.setImageResource(R.drawable.online_pause);
        userPaused = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys change the music stream directly with the system volume UI and a
                // sound; returning true consumes them.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                // Goes through release(), so the back key in landscape returns to portrait instead
                // of leaving.
                release();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Hides the loading overlay and shows the controls once the file is ready.
        progress_ll.setVisibility(View.GONE);
        play_rl.setVisibility(View.VISIBLE);

        // Portrait sizing needs the video aspect ratio, which is known only after preparation;
        // landscape sizing happens in onConfigurationChanged.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            video_p();
        }

        // Only after onPause: jumps to the saved position, then clears the flag so later prepares
        // start normally.
        if (seekOnPrepare) {
            Long j = videoView.getDuration();
            Long i = j/2;
            Long m = Long.valueOf(current);
            videoView.seekTo( m);
            seekOnPrepare = false;
        }

        // The thread only posts the first message. From then on the runnable reposts itself
        // through handler every second, so the seek bar refresh runs on the handler's thread.
        // Any earlier loop is removed first so only one runs.
        handler.removeCallbacks(progressUpdater);
        new Thread(progressUpdater).start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (NetworkDetector.note_Intent(context) != 0) {
            // Advances only when the seek bar last read 100. With three files, index 0 goes to 1,
            // 1 goes to 2, and 2 wraps to 0.
            if (play_sb.getProgress() == 100) {
                if (playIndex < lectures.getFiles().size() - 1) {
                    setPlayIndex(playIndex + 1);
                } else {
                    setPlayIndex(0);
                }
            }
        } else {
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Buffering percentage shown in the loading overlay.
        progress_tv.setText(percent + "%");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering start pauses a playing video once, marks that with continueStart, shows
            // the loading overlay and disables the play button so the user cannot fight the
            // buffering pause; buffering end reverses each step.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (videoView.isPlaying()) {
                    if (!continueStart) {
                        videoView.pause();
                        continueStart = true;
                    }
                }
                play_iv.setImageResource(R.drawable.online_start);
                play_iv.setClickable(false);
                progress_ll.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!videoView.isPlaying()) {
                    if (continueStart) {
                        videoView.start();
                        continueStart = false;
                    }
                }
                play_iv.setImageResource(R.drawable.online_pause);
                play_iv.setClickable(true);
                progress_ll.setVisibility(View.GONE);
                break;
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void lecturesOnItemClick(int index) {
        // The row index equals the file index because the fragment's adapter is built on the same
        // lectures.getFiles() list.
        setPlayIndex(index);
    }

    /**
     * 竖屏状态
     */
    private void video_p() {
        tab_ll.setVisibility(View.VISIBLE);
        // The ratio is width over height, so height is screen width divided by it. A 1080 px
        // screen with a 16:9 video (about 1.78) gives 607 px; an unknown ratio of 0 uses 1.7 and
        // gives 635 px. Any height under 100 is replaced by 500.
        float videoWidth = videoView.getVideoAspectRatio();
        int videoHeight = 0;
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        if (videoWidth != 0) {
            videoHeight = (int) (width / videoWidth);
        } else {
            videoHeight = (int) (width / 1.7);
        }
        if(videoHeight < 100){
            videoHeight = 500;
        }
        videoView.setVideoLayout(1, videoView.getVideoAspectRatio());
        // Fixes the drawing surface to the full screen width and the computed height.
        videoView.getHolder().setFixedSize(width, videoHeight);
    }

    /**
     * 横屏状态
     */
    private void video_h() {
        tab_ll.setVisibility(View.GONE);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        videoView.setVideoLayout(1, videoView.getVideoAspectRatio());
        // Landscape fixes the surface to the whole display size.
        videoView.getHolder().setFixedSize(width, height);
    }

    /**
     * Created as a field, so it binds to the thread that builds the activity. Each message sets
     * the bar to the played fraction, e.g. 150000 of 600000 ms with max 100 gives 25. The bar is
     * left unchanged while paused.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (videoView.isPlaying()) {
                long current = videoView.getCurrentPosition();
                long max = videoView.getDuration();
                int sMax = play_sb.getMax();
                play_sb.setProgress((int) (sMax * current / max));
            }
        }
    };

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Sends one refresh message, then reposts itself after 1000 ms; the loop ends only
            // through removeCallbacks.
            handler.sendMessage(Message.obtain());
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 播放视频
     */
    private void setPlayIndex(int index) {
        // Choosing the file already loaded does nothing, so it is not reloaded from the start.
        if (playIndex != index) {
            // The index is recorded before loading. It is restored when nothing could be loaded,
            // so the same index can be chosen again.
            int previousIndex = playIndex;
            playIndex = index;
            // A newly chosen file starts from the beginning rather than from a position saved for
            // another file.
            seekOnPrepare = false;
            BasicLvDemandFile bfBean = null;
            try {
                // Looks up the stored download record by file id; any exception leaves bfBean null
                // and falls back to streaming.
                bfBean = basicLevelBusiness.queryFile2db(lectures.getFiles().get(playIndex).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A local copy is used only when the recorded path exists on disk.
            if (bfBean != null && bfBean.getLocalPath() != null && new File(bfBean.getLocalPath()).exists()) {
                videoView.setVideoPath(bfBean.getLocalPath());
                videoView.setVideoQuality(-16);
                videoView.requestFocus();
            } else {
                // A nonzero result from NetworkDetector.note_Intent streams the file's URL; zero
                // shows the network toast.
                if (NetworkDetector.note_Intent(context) != 0) {
                    videoView.setVideoURI(Uri.parse(lectures.getFiles().get(playIndex).getUrl()));
                    videoView.setVideoQuality(-16);
                    videoView.requestFocus();
                } else {
                    playIndex = previousIndex;
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    /**
     * 分享
     */
    private void share() {
        // The share message is address, name and job title followed by the link; the lecturer's
        // portrait is the image.
        String title = lectures.getTitle();
        String url = "http://share.example/videoshare/livevideoshare?livevideoid=0&videoid=" + lectures.getId();
        String text = lectures.getAddress() + " " + lectures.getName() + " " + lectures.getJobTitle();
        ShareDialog sd = new ShareDialog(context);
        sd.setTitle(title);
        sd.setMessage(text + "\r\n" + url);
        sd.setUrl(url);
        sd.setImageUrl(lectures.getPortrait());
        sd.show();
    }

    /**
     * 结束
     */
    private void release() {
        // In landscape this only requests portrait and the activity stays open; in portrait it
        // stops playback and finishes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (videoView != null && videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            this.finish();
        }
    }
}
