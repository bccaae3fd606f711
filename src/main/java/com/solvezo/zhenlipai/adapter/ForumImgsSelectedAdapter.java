/*
 * Shows the paths of chosen images in a grid, with an empty-string path standing for an "add" slot
 * that shows the add icon. Thumbnails come from NativeImageLoader, either at once from its return
 * value or later through a callback. The callback finds its ImageView by the path tag set in
 * getView. Delete and image taps are sent to the shared Handler as messages holding the position.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.utils.common.NativeImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class ForumImgsSelectedAdapter extends BaseAdapter {
    private List<String> select_list;
    protected LayoutInflater mInflater;

    /**
     * One size shared by every cell. It stays (0, 0) until some MyImageView reports its measured
     * size, and it is passed to the loader as the target size.
     */
    private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象
	private Handler handler;
	private MyGridView mGridView;

	public ForumImgsSelectedAdapter(Context context, Handler handler, List<String> select_list, MyGridView mGridView) {
		this.select_list = select_list;
        this.mGridView = mGridView;
		this.mInflater = LayoutInflater.from(context);
		this.handler = handler;
		Log.i("VISIBLE1", "ForumImgsSelectedAdapter");
	}

	@Override
	public int getCount() {
		return select_list.size();
	}

	@Override
	public Object getItem(int position) {
		return select_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		String path = select_list.get(position);
		Log.i("VISIBLE", "VISIBLE1" + position);
		if (convertView == null) {
			Log.i("VISIBLE", "VISIBLE2" + position);
			convertView = mInflater.inflate(R.layout.forum_imgselected_item, null);
			Log.i("VISIBLE", "VISIBLE3" + position);
			holder = new ViewHolder();
			holder.myImageView = (MyImageView) convertView.findViewById(R.id.selected_image);
			Log.i("VISIBLE", "VISIBLE4" + position);
			// Each newly inflated image view records its measured width and height into the shared
			// mPoint.
			holder.myImageView.setOnMeasureListener((width, height) -> mPoint.set(width, height));
			holder.delete_selected_image = (ImageView) convertView.findViewById(R.id.delete_selected_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled view is reset to the add icon so it does not keep the previous position's
			// bitmap while the new one loads.
			holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);
		}
		// Tagging the view with its path lets the async load callback find this view with
		// findViewWithTag.
		holder.myImageView.setTag(path);
		// 利用NativeImageLoader类加载本地图片
		if (!path.equals("")) {
			// If the view has since been recycled for another path, the lookup by the old path
			// returns null and the late bitmap is dropped.
			final Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(path, mPoint, (bitmap1, filepath) -> {
				ImageView mImageView = (ImageView) mGridView.findViewWithTag(filepath);
				if (bitmap1 != null && mImageView != null) {
					mImageView.setImageBitmap(bitmap1);
				}
			});
			if (bitmap != null) {
				holder.myImageView.setImageBitmap(bitmap);
			} else {
				holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);
			}
			holder.delete_selected_image.setVisibility(View.VISIBLE);
			Log.i("VISIBLE", "VISIBLE" + position);
		} else {
			// The empty path is the add slot: it shows the add icon and hides its delete button.
			holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);
			holder.delete_selected_image.setVisibility(View.GONE);
			Log.i("VISIBLE", "GONE" + position);
		}
		// A delete tap sends what 110 with the position in arg1.
		holder.delete_selected_image.setOnClickListener(v -> {
            Log.i("VISIBLE", "onClick position" + position);
            Message message = new Message();
            message.arg1 = position;
            message.what = 110;
            handler.sendMessage(message);
        });
		// A tap on the image itself, add slot included, sends what 120 with the position.
		holder.myImageView.setOnClickListener(v -> {
            Log.i("VISIBLE", "onClick myImageView position" + position);
            Message message = new Message();
            message.arg1 = position;
            message.what = 120;
            handler.sendMessage(message);
        });
		return convertView;
	}

	public static class ViewHolder {
		MyImageView myImageView;
		ImageView delete_selected_image;
	}

}
