/*
 * Shows case files as gallery images and highlights one selected index. Each image is loaded by
 * joining the folder prefix given at construction with the file's name. getView then sets the
 * highlight: the selected item, or the only item when there is just one, plays the scale_out
 * animation at full alpha, while every other item plays scale_in at alpha 100. set_position
 * changes which index is highlighted, but the cells change only when the adapter view rebinds
 * them.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Files;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private Context _context;
	private ArrayList<Files> _caseFiles;
	private String _filesPath;
	/**
	 * Index of the highlighted item, compared against each position in getView.
	 */
	private int _position;

	static class GViewHolder {
		ImageView imageView;
	}

	public GalleryAdapter(Context context, ArrayList<Files> caseFiles, int position, String filesPath) {
		this._context = context;
		this._caseFiles = caseFiles;
		this._position = position;
		this._filesPath = filesPath;
	}

	@Override
	public int getCount() {
		return this._caseFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return this._caseFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GViewHolder holder = null;
		if (convertView == null) {
			holder = new GViewHolder();
			convertView = LayoutInflater.from(this._context).inflate(R.layout.mygallery_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.tv_head);
			convertView.setTag(holder);
		} else {
			holder = (GViewHolder) convertView.getTag();
		}

		// No separator is added, so the path prefix must end with whatever divider the file names
		// need.
		GlideUtils.display(this._context, holder.imageView, this._filesPath + this._caseFiles.get(position).getName());

		if (this._caseFiles.size() == 1) {
			this.zoomOut(holder.imageView);
			// ImageView.setAlpha(int) takes 0 to 255, so 255 is fully opaque and the 100 used for
			// the other items leaves them at about 39 percent.
			holder.imageView.setAlpha(255);
		} else {
			if (this._position == position) {
				this.zoomOut(holder.imageView);
				holder.imageView.setAlpha(255);
			} else {
				this.zoomIn(holder.imageView);
				holder.imageView.setAlpha(100);
			}
		}
		return convertView;
	}

	private void zoomInHurray(ImageView mImageView) {
		Animation mAnimation = AnimationUtils.loadAnimation(this._context, R.anim.scale_in_hurray);
		// setFillAfter keeps the scaled size after the animation ends instead of snapping back;
		// the animation restarts each time the row is rebound.
		mAnimation.setFillAfter(true);
		mImageView.startAnimation(mAnimation);
	}

	private void zoomIn(ImageView mImageView) {
		Animation mAnimation = AnimationUtils.loadAnimation(this._context, R.anim.scale_in);
		mAnimation.setFillAfter(true);
		mImageView.startAnimation(mAnimation);
	}

	private void zoomOut(ImageView mImageView) {
		Animation mAnimation = AnimationUtils.loadAnimation(this._context, R.anim.scale_out);
		mAnimation.setFillAfter(true);
		mImageView.startAnimation(mAnimation);
	}

	public int get_position() {
		return this._position;
	}

	public void set_position(int _position) {
		this._position = _position;
	}
}
