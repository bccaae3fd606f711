/*
 * Backs a grid of picture thumbnails built from a list of path strings, where an empty path shows
 * an add-picture tile with no delete button. getView reuses rows through a ViewHolder, tags each
 * image view with its path and asks NativeImageLoader for a bitmap sized by the last measured
 * cell. If no bitmap comes back at once, a placeholder is shown, and the loader's callback later
 * sets the bitmap on whichever view in the grid still carries that path tag. Tapping a delete icon
 * sends message 7, with the row position in arg1, to the supplied Handler.
 */
package com.solvezo.zhenlipai.activity.home.report.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NativeImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class PicAdapter extends BaseAdapter {
	private Context context;
	private List<String> paths;
	/**
	 * One size shared by every cell and overwritten by each image's measure callback; it stays 0,0
	 * until the first measure, and that is the size the loader receives before then.
	 */
	private final Point mPoint = new Point(0, 0);

	private MyGridView mGridView;
	private Handler handler;

	public PicAdapter(Context context, List<String> paths, MyGridView mGridView, Handler handler) {
		this.context = context;
		this.paths = paths;
		this.mGridView = mGridView;
		this.handler = handler;

	}

	/**
	 * Keeps the caller's list as the backing data and redraws the grid.
	 */
	public void setPaths(List<String> paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String path = paths.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pictures, parent, false);
			holder.img = (MyImageView) convertView.findViewById(R.id.img);
			// Registered only when a row is inflated; recycled rows keep the listener they already
			// have.
			holder.img.setOnMeasureListener((width, height) -> mPoint.set(width, height));

			holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Re-tagged on every bind, so a load started for this view's previous path no longer finds
		// it by tag once the view shows a new path.
		holder.img.setTag(path);

		if (!path.equals("")) {
			Bitmap bmp = NativeImageLoader.getInstance().loadNativeImage(path, mPoint, (bitmap, path1) -> {
				// Looks the view up by tag instead of using holder.img, because the holder's view
				// may have been recycled for another path by the time the load finishes.
				ImageView view = (ImageView) mGridView.findViewWithTag(path1);
				if (bitmap != null && view != null) {
					view.setImageBitmap(bitmap);
				}
			});

			if (bmp != null) {
				holder.img.setImageBitmap(bmp);
			} else {
				holder.img.setImageResource(R.drawable.default_image);
			}
			holder.img_delete.setVisibility(View.VISIBLE);
		} else {
			holder.img.setImageResource(R.drawable.icon_case_add_pic);
			holder.img_delete.setVisibility(View.GONE);
		}

		// Rebuilt on every bind so the message carries the position this view shows now, not the
		// one it was first created for.
		holder.img_delete.setOnClickListener(v -> {
			Message msg = new Message();
			msg.what = 7;
			msg.arg1 = position;
			handler.sendMessage(msg);
		});

		return convertView;
	}

	class ViewHolder {
		private MyImageView img;
		private ImageView img_delete;
	}

}
