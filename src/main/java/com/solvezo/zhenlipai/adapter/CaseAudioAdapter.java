/*
 * Shows recorded audio clips as a single row of icons in a GridView. The grid is widened to fit
 * one column per clip and is never narrower than four columns. Tapping an icon plays the clip
 * through MediaPlayerManage's static player state. If that player is already playing a clip, the
 * clip's icon is switched to the playing animation when it is bound. A long press asks for
 * confirmation, tells the registered AudioLongClickListener, removes the clip and resizes the
 * grid. Any touch on the grid or an icon asks the SlideListView to slide back, and the event is
 * still passed on.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseAudioAdapter extends BaseAdapter {

    private List<Files> mFiles = new ArrayList<Files>();
    /**
     * Holds the column count used for layout, which is padded up to 4. It is not always the number
     * of files.
     */
    private int dataCount;
    private Context mContext;
    private int imageWidth;
    private GridView mGridView;
    private AudioLongClickListener mAudioLongClickListener;
    private SlideListView mDiagnosis_lv;

    public CaseAudioAdapter(Context context,GridView mGridView, List<Files> files,SlideListView diagnosis_lv) {
        mFiles = files;
        dataCount = files.size();
        mContext = context;
        this.mGridView = mGridView;
        // 65 dp gives the width of each column, in pixels for this screen.
        imageWidth = ConverterUtils.dip2px(context, 65);
        buildGridView();
        mDiagnosis_lv = diagnosis_lv;
        // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
        // after the slide back.
        mGridView.setOnTouchListener((v,event) -> {
            if(mDiagnosis_lv != null) {
                mDiagnosis_lv.slideBack();
            }
            return false;
        });
    }

    private void buildGridView() {
        // At 0 nothing changes, so after the last clip is deleted the grid keeps its previous
        // size.
        if (dataCount > 0) {
            dataCount = dataCount < 4 ? 4 : dataCount;
            // For two clips the count is raised to 4, so the width is 4 × imageWidth plus 3 gaps
            // of 20 px. After one delete, dataCount drops from 4 to 3 and is raised back to 4.
            int gridviewWidth = (dataCount * imageWidth)
                    + ((dataCount - 1) * 20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(10, 10, 10, 10);
            mGridView.setLayoutParams(lp);
            mGridView.setColumnWidth(imageWidth);
            mGridView.setHorizontalSpacing(20);
            mGridView.setStretchMode(GridView.NO_STRETCH);
            mGridView.setNumColumns(dataCount);
        }
    }


    public int getCount() {
        return mFiles.size();
    }

    public Object getItem(int position) {
        return mFiles.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new ImageView(mContext);
            holder.image = (ImageView) convertView;
            holder.image.setPadding(0, 20, 0, 20);
            holder.image.setBackgroundColor(0x66D0E0E3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The static icon is set first, because a recycled view may still hold the playing
        // animation from another clip.
        holder.image.setImageResource(R.drawable.cc_voice_playing);
        final Files files = mFiles.get(position);

        // If the player's current path matches this clip, this view becomes MediaPlayerManage's
        // icon so the animation follows the visible row.
        if(MediaPlayerManage.play && MediaPlayerManage.audioPath.equals(files.getFilepath())){
            MediaPlayerManage.mIcon = holder.image;
            MediaPlayerManage.mIcon.setImageResource(R.drawable.voice_from_icon);
            MediaPlayerManage.voiceAnimation = (AnimationDrawable) MediaPlayerManage.mIcon.getDrawable();
            MediaPlayerManage.voiceAnimation.start();
        }
        /**
         * 点击播放语音
         */
        final ImageView image = holder.image;
        holder.image.setOnClickListener((view)->{
            MediaPlayerManage.play(mContext, files.getFilepath(), image);
        });

        holder.image.setOnTouchListener((v,event) -> {
            if(mDiagnosis_lv != null) {
                mDiagnosis_lv.slideBack();
            }
            return false;
        });
        /**
         * 长按删除录音项
         */
        holder.image.setOnLongClickListener((view)->{
            new AlertDialog.Builder(mContext)
                    .setTitle("确定删除该录音？")
                    .setPositiveButton("确定",(dialog, which)->{
                        // setAudioLongClickListener must have been called before a delete is
                        // confirmed, because the listener is called without a null check.
                        mAudioLongClickListener.onClick(files);
                        notifyDataSetInvalidated();
                        // The file is removed from the caller's own list, since the adapter keeps
                        // that reference rather than a copy.
                        mFiles.remove(files);
                        dataCount -= 1;
                        buildGridView();
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return true;
        });
        return convertView;
    }

    private final class ViewHolder {
        public ImageView image;
    }

    public interface AudioLongClickListener{
        void onClick(Files files);
    }

    public void setAudioLongClickListener(AudioLongClickListener audioLongClickListener){
        mAudioLongClickListener = audioLongClickListener;
    }
}
