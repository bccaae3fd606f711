/*
 * Fills a horizontal GridView with thumbnails for a case's pictures, videos and audio files, and
 * sends taps to the matching viewer or player. The constructor merges the three file lists into
 * parallel path and file lists, sizes the grid to one column per item, and registers itself with
 * CasePicDownload so missing picture thumbnails can be fetched. getView picks a thumbnail and a
 * click action from the file suffix. Download results arrive through success, are posted on the
 * WeakHandler, and are drawn in processHandlerMessage.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.synCases.MediaActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.CasePicDownload;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CasesCreatePicAdapter extends BaseAdapter implements CasePicDownload.CasePicDownloadListener,
        WeakHandler.MessageProcessor {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Holds the files in the same order as mPaths (pictures, then videos, then audios), so one
     * grid position indexes both lists.
     */
    private List<Files> mFiles = new ArrayList<Files>();
    private List<String> mPaths = new ArrayList<String>();
    /**
     * Holds picture paths only. Pictures come first in mPaths, so a picture's grid position equals
     * its index here, and getView passes that index to the picture viewer.
     */
    private List<String> mPicPaths = new ArrayList<>();
    /**
     * Column count for the grid. It is raised to at least 4 when there is any file, but getCount
     * still uses mPaths, so the extra columns stay empty.
     */
    private int dataCount;
    private GridView mGridView;
    private int imageWidth;

    /**
     * Receives download results and calls back into processHandlerMessage, gated by
     * canProcessHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);
    private int userId;

    private CasePicDownload downloadManager;

    private Bitmap bitmap;
    private SlideListView mDiagnosis_lv;
    private boolean showDelete;

    public CasesCreatePicAdapter(Context context, int userId, GridView gridView, List<Files> pics, List<Files> videos,  List<Files> audios,
                                 SlideListView mDiagnosis_lv, boolean showDelete) {
        this.showDelete =showDelete;
        for (Files file : pics) {
            mPicPaths.add(file.getFilepath());
        }
        mPaths.addAll(mPicPaths);
        for (Files file : videos) {
            mPaths.add(file.getFilepath());
        }
        for (Files file : audios) {
            mPaths.add(file.getFilepath());
        }
        mFiles.addAll(pics);
        mFiles.addAll(videos);
        mFiles.addAll(audios);
        dataCount = mPaths.size();
        mContext = context;
        this.userId = userId;
        mGridView = gridView;
        this.mDiagnosis_lv = mDiagnosis_lv;
        // Thumbnail width in pixels, used both as the column width and in the total grid width.
        imageWidth = ConverterUtils.dip2px(context, 65);
        // With no files the grid keeps its layout from XML. Otherwise its width is n columns plus
        // a 20 px gap between each pair. For example, with 2 files n becomes 4, so at an
        // imageWidth of 130 px the width is 4*130 + 3*20 = 580 px.
        if (dataCount > 0) {
            // 列数最小为4列
            dataCount = dataCount < 4 ? 4 : dataCount;
            // 动态为gridview设置属性
            LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(imageWidth * dataCount + (dataCount - 1) * 20,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            _layoutParams.setMargins(10, 10, 10, 10);
            mGridView.setLayoutParams(_layoutParams);
            mGridView.setColumnWidth(imageWidth);// 设置列表项宽
            mGridView.setHorizontalSpacing(20); // 设置列表项水平间距
            mGridView.setStretchMode(GridView.NO_STRETCH);
            mGridView.setNumColumns(dataCount); // 设置列数量=列表集合数
        }
        // Touching the grid folds back any open slide item in the enclosing list. Returning false
        // lets the grid still handle the touch.
        mGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mDiagnosis_lv != null){
                    mDiagnosis_lv.slideBack();
                }
                return false;
            }
        });

        mInflater = LayoutInflater.from(mContext);
        // Registering this adapter as the listener makes CasePicDownload report finished downloads
        // through success.
        downloadManager = CasePicDownload.getInstance();
        downloadManager.setListener(this);
    }

    @Override
    public int getCount() {
        // Counts the real files, not the padded column count.
        return mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.casepic_gridview_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.gridview_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String path = mPaths.get(position);

        // 触摸图片时收起列表的滑动项
        viewHolder.image.setOnTouchListener(new View.OnTouchListener() {

            // Returning false keeps the event flowing, so the click listener set further down
            // still fires after slideBack.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mDiagnosis_lv != null){
                    mDiagnosis_lv.slideBack();
                }
                return false;
            }
        });

        // Local thumbnail location derived from the full path. Whether it exists decides between
        // showing the cached thumbnail and a fallback icon.
        File smallFile = new File(StringConstant.getSmallPath(path));
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            if (smallFile.exists()) {
                GlideUtils.display(mContext,viewHolder.image,StringConstant.getSmallPath(path));
            } else {
                // Only pictures start a download; the placeholder stays until success reports the
                // thumbnail. mFiles.get(position) relies on mFiles and mPaths sharing one order.
                viewHolder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_zz_list));
                downloadManager.start(userId, mFiles.get(position), viewHolder.image);
            }
        } else if (path.endsWith(".mp4")) {
            if (smallFile.exists()) {
                GlideUtils.display(mContext,viewHolder.image,StringConstant.getSmallPath(path));
            } else {
                // Videos and audio without a local thumbnail get a fixed icon and no download.
                viewHolder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_icon));
            }

        } else if (path.endsWith(".mp3")) {
            if (smallFile.exists()) {
                GlideUtils.display(mContext,viewHolder.image,StringConstant.getSmallPath(path),R.drawable.cc_voice_playing);
            } else {
                viewHolder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_icon));
            }
        }


        // 点击图片显示大图
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {// 单击图片显示大图

            // Request code 5 lets the hosting Activity tell picture-viewer results from video
            // results, which use 7. mContext must be an Activity for the cast.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ForumPicDetailActivity.class);
                    intent.putExtra("download", true);
                    intent.putExtra("position", position);
                    // The cast holds because mPicPaths is created as an ArrayList. Only picture
                    // paths are sent, and position indexes into them because pictures lead mPaths.
                    intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) mPicPaths);
                    if(showDelete){
                        intent.putExtra("fromflag","publish");
                    }
                    ((Activity) mContext).startActivityForResult(intent, 5);

                }
            });
        } else if (path.endsWith(".mp4")) {
            // Stops any audio still playing before the video screen opens.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 停止音频播放
                    if (MediaPlayerManage.play) {
                        MediaPlayerManage.stopPlay();
                    }
                    Intent intent = new Intent(mContext, MediaActivity.class);
                    intent.putExtra("fromCases", true);
                    intent.putExtra("Uri", path);
                    intent.putExtra("isMediOrAudio", 1);
                    intent.putExtra("showDelete", showDelete);
                    ((Activity) mContext).startActivityForResult(intent, 7);

                }
            });
        } else if (path.endsWith(".mp3")) {
            final Files files = mFiles.get(position);
            // When this row's file is the one playing, the shared MediaPlayerManage icon is moved
            // to this possibly recycled view and its animation restarted, so the playing indicator
            // follows the row. The cast assumes voice_from_icon resolves to an AnimationDrawable.
            if (MediaPlayerManage.play) {// 音频正在播放时
                if (MediaPlayerManage.audioPath.equals(files.getFilepath())) {// 当前项正是正在播放的语音文件
                    MediaPlayerManage.mIcon = viewHolder.image;
                    MediaPlayerManage.mIcon.setImageResource(R.drawable.voice_from_icon);
                    // 显示播放动画
                    MediaPlayerManage.voiceAnimation = (AnimationDrawable) MediaPlayerManage.mIcon.getDrawable();
                    MediaPlayerManage.voiceAnimation.start();

                }
            }

            // Final copy so the click listener can hand this exact view to MediaPlayerManage.play,
            // which shows playback on it.
            final ImageView image = viewHolder.image;
            viewHolder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MediaPlayerManage.play(mContext, files.getFilepath(), image);
                }
            });
        }

        return convertView;
    }

    private final class ViewHolder {
        public ImageView image;
    }

    /**
     * Carries one finished download, the thumbnail path and its target view, from success to
     * processHandlerMessage.
     */
    private final class DownloadResult {
        private ImageView image;
        private String path;
    }

    /**
     * Wraps the result in a Message without setting what. Message.obtain leaves what at 0, so
     * processHandlerMessage takes case 0 and draws the thumbnail there, not inside the callback.
     */
    @Override
    public void success(String path, ImageView image) {
        DownloadResult result = new DownloadResult();
        result.path = path;
        result.image = image;
        Message messsage = Message.obtain();
        messsage.obj = result;
        handler.sendMessage(messsage);
    }

    /**
     * Draws the downloaded thumbnail into the ImageView it was requested for; any other what value
     * is ignored.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DownloadResult result = (DownloadResult) msg.obj;
                GlideUtils.display(mContext,result.image,StringConstant.getSmallPath(result.path));
                break;
            default:
                break;
        }

    }

    /**
     * Lets the WeakHandler drop messages once mContext is null.
     */
    @Override
    public boolean canProcessHandlerMessage() {
        if (mContext == null) {
            return false;
        } else {
            return true;
        }
    }
}
