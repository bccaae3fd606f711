/*
 * Shows one network video in a StandardGSYVideoPlayer: startPlayVideo loads and starts it, and
 * preloadVideo only sets it up with title and cover. Lifecycle callbacks pause and resume the
 * player with the host. onStop releases it after detaching the shared callback, and onStart
 * installs that callback again. The callback passes prepare and error events with a non-null url
 * on to an optional OnVideoStartListener. The current uri, title and cover stay in fields so
 * onSaveInstanceState can store them while playing, and onViewStateRestored sets the player up
 * lazily from them.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

public class VideoPlayerFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; the public load methods use it without a
     * null check, so they only work while the view exists.
     */
    private StandardGSYVideoPlayer mVideoView;
    /**
     * Non-null once a video has been loaded; the fullscreen button does nothing until then.
     */
    private Uri mCurrentVideoUri;
    /**
     * A call passing a null title keeps the previous mCurrentTitle, which is otherwise defaulted
     * to an empty string.
     */
    private String mCurrentTitle, mCurrentCover;
    private GSYSampleCallBack mVideoCallBack;
    /**
     * onSaveInstanceState may run after onStop has released the player, so the playing state is
     * read before release and kept here.
     */
    private boolean mPlayingWhenStopped;

    /**
     * 监听视频播放状态
     */
    private OnVideoStartListener mOnVideoStartListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // load the view
        View root = inflater.inflate(R.layout.video_player_fragment, container, false);
        mVideoView = root.findViewById(R.id.video_player_view);
        //不显示后退键
        ImageView backButton = mVideoView.getBackButton();
        if (null != backButton) {
            backButton.setVisibility(View.GONE);
        }
        //点击全屏时切换到全屏窗口
        ImageView fullscreenButton = mVideoView.getFullscreenButton();
        if (null != fullscreenButton) {
            // Built once per view and reused, because onStop clears the player's callback and
            // onStart must put back the same object.
            fullscreenButton.setOnClickListener(v -> {
                if (null != mCurrentVideoUri){
                    mVideoView.startWindowFullscreen(getActivity(), false, false);
                }
            });
        }
        mVideoCallBack = new GSYSampleCallBack(){
            @Override
            public void onStartPrepared(String url, Object... objects) {
                if (mOnVideoStartListener!=null){
                    //url为空时不回调
                    if (url==null){
                        return;
                    }
                    mOnVideoStartListener.onStartPrepared(url);
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                if (mOnVideoStartListener!=null){
                    if (url==null){
                        return;
                    }
                    mOnVideoStartListener.onPlayError(url);
                }
            }
        };
        mVideoView.setVideoAllCallBack(mVideoCallBack);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset so that a save made while started uses the player's live state, not a value left
        // from the last stop.
        mPlayingWhenStopped = false;
        mVideoView.setVideoAllCallBack(mVideoCallBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        //onPause时暂停视频播放
        try {
            // Exceptions from the player are caught and dropped here, as in onResume and onStop.
            mVideoView.onVideoPause();
        }catch (Exception e){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mVideoView.onVideoResume();
        }catch (Exception e){
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //onStop时停止并释放播放器全部资源
        try {
            // The callback is cleared before release, so nothing reaches mOnVideoStartListener
            // during or after teardown until onStart installs it again.
            mPlayingWhenStopped = mVideoView.isInPlayingState();
            mVideoView.setVideoAllCallBack(null);
            mVideoView.release();
        }catch (Exception e){
        }
        try{
            // Releases the library-wide video manager, not only this fragment's player.
            GSYVideoManager.releaseAllVideos();
        }catch (Exception e) {}
    }

    @Override
    public void onDestroyView() {
        // The listener is dropped with the view, so a caller must set it again after the view is
        // recreated.
        mOnVideoStartListener = null;
        mVideoView = null;
        super.onDestroyView();
    }

    /**
     * 保存播放状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Example: stopped while playing sets the flag, so uri, title and cover are saved even
        // though the player is already released.
        boolean isPlaying = mPlayingWhenStopped || (mVideoView != null && mVideoView.isInPlayingState());
        outState.putBoolean("playing", isPlaying);
        // The video fields are written only when playing; otherwise the bundle holds just the
        // false flag and nothing is restored.
        if (isPlaying) {
            outState.putParcelable("uri", mCurrentVideoUri);
            outState.putString("title", mCurrentTitle);
            outState.putString("cover", mCurrentCover);
        }
    }

    /**
     * 恢复播放状态
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null == savedInstanceState) return;

        boolean playing = savedInstanceState.getBoolean("playing", false);
        if (playing) {
            Uri uri = savedInstanceState.getParcelable("uri");
            String title = savedInstanceState.getString("title", null);
            String cover = savedInstanceState.getString("cover", null);
            // setUpLazy prepares the same uri without starting it, and a null title keeps the old
            // field but is still passed to the player.
            if (uri != null) {
                File cacheDir = requireActivity().getExternalCacheDir();
                mCurrentVideoUri = uri;
                if (title != null) mCurrentTitle = title;
                // The cover field is overwritten even with null, unlike the title.
                mCurrentCover = cover;
                mVideoView.setUpLazy(uri.toString(), true, cacheDir, null, title);
                if (cover != null) {
                    View thumbImage = mVideoView.getThumbImageView();
                    if (thumbImage instanceof ImageView) {
                        GlideUtils.showImageNoDef((ImageView) thumbImage, cover);
                    }
                }
            }
        }
    }

    /**
     * 直接打开网络视频播放
     * @param uri 视频地址
     */
    public void startPlayVideo(Uri uri, String title, String cover){
       try {
           if (BuildConfig.VMLOG_ENABLED) Log.d("VPF", "startPlayVideo: " + uri + " title: " + title+" cover: "+cover);
           // Returns before changing any state when there is no uri or the fragment is not
           // attached to a context.
           if (uri==null) return;
           Context context = getContext();
           if (context==null) return;
           File cacheDir = context.getExternalCacheDir();
           mCurrentVideoUri = uri;
           // Example: a first call with a null title stores "", a call with "A" stores "A", and a
           // later null title keeps "A".
           if (title != null) mCurrentTitle = title;
           if (mCurrentTitle == null) mCurrentTitle ="";
           mCurrentCover = cover;
           mVideoView.setUp(uri.toString(), true, cacheDir, mCurrentTitle);
           if (cover != null){
               View thumbImage = mVideoView.getThumbImageView();
               if (thumbImage!=null && thumbImage instanceof ImageView) {
                   GlideUtils.showImageNoDef((ImageView) thumbImage, cover);
               }
           }
           // Starts playback after setUp; any exception in the whole method is caught and dropped.
           mVideoView.startPlayLogic();
       }catch (Exception e){
       }
    }

    /**
     * 预加载视频资源
     */
    public void preloadVideo(String url, String title, String cover) {
        if (BuildConfig.VMLOG_ENABLED) Log.d("VPF", "preloadVideo: " + url + " title: " + title+" cover: "+cover);
        // Unlike startPlayVideo this has no context check or try block, and requireActivity throws
        // when the fragment is detached.
        if (url == null) return;
        mCurrentVideoUri = Uri.parse(url);
        if (title != null) mCurrentTitle = title;
        if (mCurrentTitle == null) mCurrentTitle ="";
        mCurrentCover = cover;
        File cacheDir = requireActivity().getExternalCacheDir();
        mVideoView.setUp(url, true, cacheDir, mCurrentTitle);
        if (cover != null){
            // Each call with a cover installs a new thumbnail view; without a cover the player
            // keeps its previous thumbnail.
            ImageView thumnailImageView = new ImageView(getContext());
            mVideoView.setThumbImageView(thumnailImageView);
            GlideUtils.showImageNoDef(thumnailImageView, cover);
        }
    }

    /**
     * 设置视频开始播放的监听
     */
    public void setOnVideoStartListener(OnVideoStartListener listener){
        // Events reach the listener only while the callback is installed, between onStart and
        // onStop.
        mOnVideoStartListener = listener;
    }

    /**
     * 监听视频播放状态
     */
    public interface OnVideoStartListener{
        /**
         * 播放异常时回调
         */
        void onPlayError(String url);

        /**
         * 视频开始准备时回调
         */
        void onStartPrepared(String url);
    }
}
