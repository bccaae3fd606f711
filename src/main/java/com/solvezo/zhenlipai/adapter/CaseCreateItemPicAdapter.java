/*
 * Shows a grid of a case's pictures and videos and ends with an "add" cell. All picture paths come
 * first, then video paths, then the marker "addBtn". mFiles is kept in the same order without the
 * marker, so a position below the last one indexes both lists. A missing picture thumbnail is
 * requested from CasePicDownload, and its success callback shows the image once the download ends.
 * Tapping a picture opens the picture viewer with request code 5. Tapping a video opens
 * MediaActivity with request code 7. Tapping the last cell stops audio playback and sends what 120
 * to the caller's handler.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaseCreateItemPicAdapter extends BaseAdapter implements CasePicDownload.CasePicDownloadListener {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<Files> mFiles=new ArrayList<>();
	private List<String> mPaths= new ArrayList<String>();
	private int dataCount;
	private boolean showDelete;
	private int userId;
	/**
	 * Created on the thread that builds the adapter. Download callbacks are posted here so Glide
	 * runs on that thread.
	 */
	private Handler mUiHandler=new Handler();
	/**
	 * Holds only picture paths. Because pictures come first in mPaths, a picture's grid position
	 * is also its index in this list, which the viewer receives.
	 */
	private List<String> mPicPaths= new ArrayList<>();
	private Handler mhandler;
	private CasePicDownload downloadManager;

	private Bitmap bitmap;

	public CaseCreateItemPicAdapter(Context context,int userId, GridView gridview,
									List<Files> picPaths, List<Files> mVideoPaths, SlideListView diagnosis_lv,
									boolean isShowDelete, Handler mhandler) {
		showDelete=isShowDelete;
		for (Files mFile :picPaths) {
			mPicPaths.add(mFile.getFilepath());
		}
		// The order of these adds fixes which positions are pictures, which are videos, and that
		// the add cell is last.
		mPaths.addAll(mPicPaths);
		for (Files mFile : mVideoPaths) {
			mPaths.add(mFile.getFilepath());
		}
		mPaths.add("addBtn");//添加按钮
		mFiles.addAll(picPaths);
		mFiles.addAll(mVideoPaths);
		dataCount = mPaths.size();
		mContext = context;
		this.userId = userId;
		this.mhandler = mhandler;
		mInflater = LayoutInflater.from(context);
		downloadManager=CasePicDownload.getInstance();
		// The adapter registers itself on the instance from getInstance, so success below is where
		// finished thumbnails arrive.
		downloadManager.setListener(this);
	}

	public int getCount() {
		return mPaths.size();
	}

	public Object getItem(int position) {
		return mPaths.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mycase_create_pic, null);
			holder.image = (ImageView) convertView.findViewById(R.id.gridview_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String path=mPaths.get(position);
		// The last position is always the add cell; every other position is a real file path.
		if (position != mPaths.size() - 1) {
			File file = new File(StringConstant.getSmallPath(path));
			if(path.endsWith(".jpg")||path.endsWith(".jpeg")||path.endsWith(".png")){
				// Thumbnails are looked up under StringConstant.getSmallPath. If none is on disk,
				// a placeholder is shown while the file for this position is downloaded into this
				// ImageView.
				if(file.exists() ){
					GlideUtils.display(mContext,holder.image, StringConstant.getSmallPath(path));
				}else {
					holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_zz_list));
					downloadManager.start(userId,mFiles.get(position),holder.image);
				}

			}else if(path.endsWith(".mp4")){
				// Video thumbnails are never downloaded; without a local one, the generic video
				// icon stays.
				if(file.exists())
					GlideUtils.display(mContext,holder.image, StringConstant.getSmallPath(path));
				else
					holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_icon));
			}
		} else {
			holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_publish_add_icon));
		}
		
		/**
		 * 如果点击最后一个，去添加
		 */
		if (position == mPaths.size() - 1) {
			holder.image.setOnClickListener((view)->{
				if(MediaPlayerManage.play){
					MediaPlayerManage.stopPlay();
				}
				// 120 is the message the caller's handler receives to start adding media; playback
				// is stopped first so audio does not keep running.
				mhandler.sendEmptyMessage(120);
			});
		}
		
		/**
		 * 点击图片可以查看
		 */
		if(path.endsWith(".jpg")||path.endsWith(".jpeg")||path.endsWith(".png")){
			holder.image.setOnClickListener(v -> {
				Intent intent = new Intent(mContext,
						ForumPicDetailActivity.class);
				// 提供查看图片需要的参数
				intent.putExtra("download", true);
				intent.putExtra("position", position);
				// The cast assumes mPicPaths is an ArrayList, which the field initializer
				// guarantees.
				intent.putStringArrayListExtra("fourmPicPath",(ArrayList<String>)mPicPaths);
				if(showDelete){
					// showDelete decides whether the viewer is opened in publish mode here and
					// whether MediaActivity offers deleting.
					intent.putExtra("fromflag", "publish");
				}
				((Activity)mContext).startActivityForResult(intent,5);
			});
		}else if(path.endsWith(".mp4")){
			holder.image.setOnClickListener((view)->{
				if(MediaPlayerManage.play){
					MediaPlayerManage.stopPlay();
				}
				Intent intent = new Intent(mContext,
						MediaActivity.class);
				intent.putExtra("fromCases", true);
				intent.putExtra("Uri", path);
				intent.putExtra("isMediOrAudio", 1);
				intent.putExtra("showDelete",showDelete);
				((Activity)mContext).startActivityForResult(intent,7);
			});
		}
		return convertView;
	}

	static private final class ViewHolder {
		public ImageView image;
	}

	@Override
	public void success(final String path, final ImageView imageView) {
		// Results with a null path or view are dropped.
		if(path!=null&&imageView!=null) {
			mUiHandler.post(() -> {
				// getWindowToken is null once the view has been detached, so a late download does
				// not draw into a view that is gone.
				if (imageView.getWindowToken() != null)
					try {
						GlideUtils.display( mContext, imageView, StringConstant.getSmallPath(path));
					} catch (Exception e) {

					}
			});
		}
	}
}
