/*
 * Shows a grid of local images picked for upload, where an empty path marks the slot that shows
 * the add icon without a delete button. Each cell's ImageView is tagged with its path. The
 * asynchronous loader's callback looks the cell up in the GridView by that tag, so it fills the
 * cell only while the cell still shows that path. Delete taps and image taps go to the Handler as
 * messages with what 110 and 120, carrying the cell position in arg1.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.utils.common.NativeImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class OEUploadPicAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;

	private List<String> select_list;
	
	private GridView mGridView;
	
	private Handler handler;

	public OEUploadPicAdapter(Context context,Handler handler, List<String> list, GridView mGridView) {
		this.select_list =list;
		this.mGridView = mGridView;
		mInflater = LayoutInflater.from(context);
		this.handler = handler;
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
	
	/**
	 * Shared by every cell: each measurement of any cell overwrites it, and its current size goes
	 * to the loader. It stays 0 by 0 until some cell has been measured.
	 */
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象  
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		String path = select_list.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.oe_uploadpic_item, null);
			holder = new ViewHolder();
			holder.myImageView = (MyImageView) convertView
					.findViewById(R.id.selected_image);
			// Registered only on newly inflated views, because recycled views keep the listener
			// they already have.
			holder.myImageView.setOnMeasureListener((width, height) -> mPoint.set(width, height));
			holder.delete_selected_image = (ImageView) convertView.findViewById(R.id.delete_selected_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Reset to the add icon so a recycled cell does not briefly show its previous picture.
			holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);
		}
		// The tag must be set before loading so the callback's lookup by path can find this view.
		holder.myImageView.setTag(path);
		//1、设置图片
		if (!path.equals("")) {
			// 利用NativeImageLoader类加载本地图片  
			Bitmap bitmap = NativeImageLoader.getInstance()
					.loadNativeImage(path, mPoint, (loadedBitmap, loadedPath) -> {
						// findViewWithTag finds only a view still tagged with this path. If the
						// cell was rebound to another path in the meantime, the bitmap is dropped.
						ImageView mImageView = (ImageView) mGridView.findViewWithTag(loadedPath);
						if (loadedBitmap != null && mImageView != null) {
							mImageView.setImageBitmap(loadedBitmap);
						}
					});
			// When the loader returns a bitmap, it is shown at once; otherwise the add icon stays
			// until the callback sets one.
			if (bitmap != null) {
				holder.myImageView.setImageBitmap(bitmap);
			} else {
				holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);
			}
			holder.delete_selected_image.setVisibility(View.VISIBLE);
		} else {
			holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);
			holder.delete_selected_image.setVisibility(View.GONE);
		}
		//2、点击图片删除
		holder.delete_selected_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A message with what 110 asks for deletion, and arg1 indexes select_list.
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = 110;
				handler.sendMessage(msg);
			}
		});
		//3、点击图片执行其他操作
		holder.myImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A message with what 120 reports a tap on the image itself, including a tap on
				// the empty add slot.
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = 120;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
  
	public static class ViewHolder {
		MyImageView myImageView;
		ImageView delete_selected_image;
	}

}
