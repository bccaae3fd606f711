/*
 * Shows audio recordings as a grid of icons: a tap plays the file through the shared
 * MediaPlayerManage state, and a long press asks to confirm deleting it. The cells are plain
 * ImageViews built in code. The cell whose file is currently playing becomes MediaPlayerManage's
 * icon, so its animation runs. A confirmed delete notifies the registered listener with the file,
 * then removes it from the list and refreshes the grid.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;

import java.util.ArrayList;
import java.util.List;

public class CaseAudioItemAdapter extends BaseAdapter {

	private List<Files> mFiles = new ArrayList<>();
	private AudioLongClickListener mAudioLongClickListener;
	private Context mContext;
	private int dataCount;
	private GridView mGridView;
	private int imageWidth;

	public CaseAudioItemAdapter(Context mContext, GridView mGridView, List<Files> files) {
		// The caller's list is kept by reference, so a deletion below also removes the entry from
		// that list.
		this.mFiles = files;
		dataCount = files.size();
		this.mContext = mContext;
		this.mGridView = mGridView;
		imageWidth = DensityUtil.dip2px(mContext, 65);
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new ImageView(mContext);
			holder.image = (ImageView) convertView;
			holder.image.setPadding(0, 20, 0, 20);
			holder.image.setBackgroundColor(Color.argb(102, 208, 224, 227));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 根据path 设置图片默认为语音播放中
		holder.image.setImageResource(R.drawable.cc_voice_playing);
		final Files files = mFiles.get(position);

		// The default icon is set first so a recycled cell does not keep another file's animation.
		// Only the cell matching the playing path is switched to the animated drawable, which is
		// started here.
		if (MediaPlayerManage.play && MediaPlayerManage.audioPath.equals(files.getFilepath())) {
			MediaPlayerManage.mIcon = holder.image;
			MediaPlayerManage.mIcon.setImageResource(R.drawable.voice_from_icon);
			MediaPlayerManage.voiceAnimation = (AnimationDrawable) MediaPlayerManage.mIcon.getDrawable();
			MediaPlayerManage.voiceAnimation.start();
		}
		final ImageView image = holder.image;
		ImageView playVoice = holder.image;
		playVoice.setOnClickListener((View v) -> {
			MediaPlayerManage.play(mContext, files.getFilepath(), image);
		});
		playVoice.setOnLongClickListener((View v) -> {
			new AlertDialog.Builder(mContext).setTitle("确定删除该录音？")
					.setPositiveButton("确定", (DialogInterface dialog, int which) -> {
						// The listener is told before the file leaves the list. It has to be set
						// through setAudioLongClickListener beforehand, since it is called without
						// a null check.
						mAudioLongClickListener.onClick(files);
						notifyDataSetInvalidated();
						// remove matches by equals, so the first equal entry goes. getCount
						// follows the list size, not dataCount.
						mFiles.remove(files);
						dataCount--;
						notifyDataSetChanged();
					})
					.setNegativeButton("取消", null).show();
			return true;
		});

		return convertView;
	}
	
	
	private final class ViewHolder {
		public ImageView image;
	}
	
	public void setAudioLongClickListener (AudioLongClickListener mAudioLongClickListener) {
		this.mAudioLongClickListener = mAudioLongClickListener;
	}
	
	public interface AudioLongClickListener {
		 void onClick(Files files);
	}
	
}
