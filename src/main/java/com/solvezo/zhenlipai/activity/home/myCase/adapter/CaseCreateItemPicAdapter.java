/*
 * Shows a case's pictures, videos and audio files in one grid, each cell with a local thumbnail
 * when present and a placeholder otherwise. A missing picture thumbnail starts a download through
 * the shared CasePicDownload. Its success callback posts a message to this adapter's WeakHandler,
 * and processHandlerMessage then loads the thumbnail into the cell. Taps open a picture viewer or
 * a video player for a result, or play audio through the shared MediaPlayerManage state.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.synCases.MediaActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.CasePicDownload;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaseCreateItemPicAdapter extends BaseAdapter implements CasePicDownload.CasePicDownloadListener,WeakHandler.MessageProcessor {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<Files> mFiles = new ArrayList<>();
	private List<String> mPaths = new ArrayList<>();
	private List<String> mPicPaths = new ArrayList<>();
	private int dataCount;
	private boolean showDelete;
	private Handler mhandler;
	private int userId;
	private CasePicDownload downloadManager;
	private Handler handler=new WeakHandler(this);
	private Bitmap bitmap;

	/**
	 * Pictures, then videos, then audios are appended to mPaths and mFiles in the same order, so
	 * one position indexes both. mPicPaths holds only the pictures and matches the head of mPaths.
	 * With 2 pictures, 1 video and 1 audio, positions 0–1 are pictures, 2 is the video and 3 is
	 * the audio, and picture position 1 is also index 1 of mPicPaths.
	 */
	public CaseCreateItemPicAdapter(Context mContext,int userId, GridView mGridView, List<Files> pictures
			,List<Files> videos,List<Files> audios,SlideListView mSlideListView, boolean showDelete,Handler handler ) {
		this.showDelete=showDelete;
		for (Files files : pictures) {
			mPicPaths.add(files.getFilepath());
		}
		mPaths.addAll(mPicPaths);
		for (Files files : videos) {
			mPaths.add(files.getFilepath());
		}
		for (Files files : audios) {
			mPaths.add(files.getFilepath());
		}
		mFiles.addAll(pictures);
		mFiles.addAll(videos);
		mFiles.addAll(audios);
		dataCount = mPaths.size();
		this.mContext = mContext;
		this.userId=userId;
		this.mhandler=handler;
		mInflater = mInflater.from(mContext);
		downloadManager = CasePicDownload.getInstance();
		// The download singleton gets this adapter as its listener, so finished picture downloads
		// come back through success.
		downloadManager.setListener(this);
	}

	@Override
	public int getCount() {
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mycase_create_pic, null);
			holder.image = (ImageView) convertView.findViewById(R.id.gridview_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = mPaths.get(position);
		// Every file type checks the small-image path derived from the file path, not the file
		// itself.
		File file = new File(StringConstant.getSmallPath(path));
		// The suffix checks are case-sensitive. A path matching none of the three types gets no
		// new image and no new click listener.
		if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
				if (file.exists()) {
					GlideUtils.display(mContext, holder.image, StringConstant.getSmallPath(path));
				}else {
					// Until the download finishes the cell shows the default picture. The
					// ImageView goes to the downloader so that success can fill that exact cell.
					// Videos and audio start no download.
					holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_zz_list));
					//下载
					downloadManager.start(userId, mFiles.get(position), holder.image);
				}
		} else if (path.endsWith(".mp4")) {
			if (file.exists()) {
				GlideUtils.display(mContext,holder.image, StringConstant.getSmallPath(path));
			}else {
				holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_icon));
			}
		} else if (path.endsWith(".mp3")) {
			if (file.exists()) {
				GlideUtils.display(mContext,holder.image, StringConstant.getSmallPath(path),R.drawable.cc_voice_playing);
			}else {
				holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_icon));
			}
		}
		if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
			holder.image.setOnClickListener((View arg0) -> {
							Intent intent = new Intent(mContext, ForumPicDetailActivity.class);
							intent.putExtra("download", true);
							// Because pictures head the list, the grid position is also the
							// picture's index in the fourmPicPath list sent along. Request code 5
							// delivers the result back to the hosting activity.
							intent.putExtra("position", position);
							intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>)mPicPaths);
							if (showDelete) {
								intent.putExtra("fromflag", "publish");
							}
							((Activity)mContext).startActivityForResult(intent, 5);
						});

		} else if (path.endsWith(".mp4")) {
			holder.image.setOnClickListener((View arg0) -> {
				// Any audio that is playing is stopped before the video player opens with request
				// code 7.
				if (MediaPlayerManage.play) {
					MediaPlayerManage.stopPlay();
				}
				Intent intent;
				intent = new Intent(mContext, MediaActivity.class);
				intent.putExtra("fromCases", true);
				intent.putExtra("Uri", path);
				intent.putExtra("isMediOrAudio",1);
				intent.putExtra("showDelete", showDelete);  //是否显示确定删除按钮
				((Activity)mContext).startActivityForResult(intent, 7);
			});

		} else if (path.endsWith(".mp3")) {
			// As in the audio grid adapter, only the cell whose file is currently playing becomes
			// the shared animated icon.
			final Files cc=mFiles.get(position);
			// 根据path 设置图片默认为语音播放中
			if (MediaPlayerManage.play && MediaPlayerManage.audioPath.equals(cc.getFilepath())) {
				MediaPlayerManage.mIcon = holder.image;
				MediaPlayerManage.mIcon.setImageResource(R.drawable.voice_from_icon);
				MediaPlayerManage.voiceAnimation = (AnimationDrawable) MediaPlayerManage.mIcon.getDrawable();
				MediaPlayerManage.voiceAnimation.start();
			}
			final ImageView image = holder.image;
			ImageView playVoice = holder.image;
			playVoice.setOnClickListener((View v)->{
				MediaPlayerManage.play(mContext, cc.getFilepath(), image);
			});
		}
		return convertView;
	}

	private final class ViewHolder {
		public ImageView image;
	}
	
	@Override
	public void success(String filePath, ImageView image) {
		// The path and the target view travel together in one PicMessage. Message.obtain leaves
		// what at 0, which is the case processHandlerMessage handles.
		PicMessage mc = new PicMessage();
		mc.path=filePath;
		mc.image=image;
		Message message=Message.obtain();
		message.obj=mc;
		handler.sendMessage(message);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		 switch(msg.what){
			 case 0:
				 PicMessage mc=(PicMessage)msg.obj;
				 GlideUtils.display(mContext, mc.image, StringConstant.getSmallPath(mc.path));
				 break;
		 }
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// mContext is set once in the constructor, so this holds for the adapter's whole life
		// unless it was built with null.
		return mContext != null;
	}
	
	class PicMessage{
		String path;
		ImageView image;
	}
	
}
