package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.entites.Files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures and then the videos of one case record. A picture opens the picture
 * viewer at that picture; a video opens in the phone's player. listView is the list the grid
 * sits in, or null.
 */
public class CasesPicAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Files> mPics;
	private final List<Files> mVideos;
	private final boolean mClickable;

	public CasesPicAdapter(Context context, int userId, GridView gridView, List<Files> pics,
			List<Files> videos, ListView listView, boolean clickable) {
		this.mContext = context;
		this.mPics = pics == null ? new ArrayList<Files>() : pics;
		this.mVideos = videos == null ? new ArrayList<Files>() : videos;
		this.mClickable = clickable;
	}

	@Override
	public int getCount() {
		return mPics.size() + mVideos.size();
	}

	@Override
	public Object getItem(int position) {
		// With 3 pictures and 2 videos, getCount is 5; position 1 is mPics[1], and position 4 is
		// mVideos[4 - 3], which is mVideos[1].
		return position < mPics.size() ? mPics.get(position) : mVideos.get(position - mPics.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homestudy_lv1_gridview, parent, false);
			imageView = (ImageView) convertView.findViewById(R.id.lv1_gridview_image);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		final Files file = (Files) getItem(position);
		// Glide draws the first frame of a local video as its thumbnail.
		GlideUtils.display(mContext, imageView, file.getFilepath());
		if (mClickable) {
			convertView.setOnClickListener(v -> open(position, file));
		} else {
			// Setting a listener, even null, makes a View clickable, so clickable is turned off
			// afterwards; otherwise the row would still take taps.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	private void open(int position, Files file) {
		if (position < mPics.size()) {
			// The viewer receives every picture path plus the tapped position, which is also the
			// index among the pictures because pictures come first.
			ArrayList<String> paths = new ArrayList<String>();
			for (Files pic : mPics) {
				paths.add(pic.getFilepath());
			}
			Intent intent = new Intent(mContext, ForumPicDetailActivity.class);
			intent.putStringArrayListExtra("fourmPicPath", paths);
			intent.putExtra("fromflag", "");
			intent.putExtra("position", position);
			mContext.startActivity(intent);
		} else {
			String path = file.getFilepath();
			if (path == null) {
				return;
			}
			// A path starting with http is opened as a web URI; any other path is taken as a local
			// file.
			Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/*");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
