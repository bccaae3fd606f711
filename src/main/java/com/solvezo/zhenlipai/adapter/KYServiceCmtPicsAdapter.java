/*
 * Drives a grid of chosen photos in which each entry is a local image path and an empty string
 * marks the add-picture slot. getView shows either the image with its delete icon or the add
 * layout. Images load through NativeImageLoader, whose later callback finds the target view in
 * mGridView by its path tag. Every tap goes to the owning Handler as a Message whose arg1 is the
 * position: 111 for the add slot, 110 for delete, 120 for an image.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NativeImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class KYServiceCmtPicsAdapter extends BaseAdapter {
	private Handler handler;
	private List<String> select_list;// 得到被选择的文件夹路径集合
	protected LayoutInflater mInflater;
	/**
	 * Shared by all rows: each MyImageView's measure listener overwrites it, and its current value
	 * is passed to the loader as the size for every load. Loads started before the first measure
	 * get 0 by 0.
	 */
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象
	private MyGridView mGridView;// 在本应用中主要是为了获取该GridView

	public KYServiceCmtPicsAdapter(Context context, Handler handler,
			List<String> select_list, MyGridView mGridView) {
		this.select_list = select_list;
		this.mGridView = mGridView;
		this.mInflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the grid rebinds every slot.
	 */
	public void setSelect_list(List<String> select_list) {
		this.select_list = select_list;
		this.notifyDataSetChanged();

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

				String path = select_list.get(position);
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.itm_ky_cmtservice_pic, null);
					holder = new ViewHolder();
					holder.myImageView = (MyImageView) convertView
					.findViewById(R.id.iv_this_photo_chosen);
					// Records this view's measured size into the shared mPoint used for later
					// loads.
					holder.myImageView
					.setOnMeasureListener((width, height) -> mPoint.set(width, height));
					holder.delete_selected_image = (ImageView) convertView
					.findViewById(R.id.iv_cancel_this_photo);
					holder.addpic = (LinearLayout) convertView
							.findViewById(R.id.iv_cmtservice_choosepic);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
						
				// 为GridView中的每一个ImageView设置相应的路径tag
				holder.myImageView.setTag(path);
						
				// 先判断,这个路径是否为空字符串,如果不是空字符串,那么他就是一个图片的路径
				// 如果是空字符串 那么他就是我们所加的那个按钮
				// 不是空字符串的情况
				if (!path.equals("")) {
					// 利用NativeImageLoader类加载本地图片,加载完成后通过回调设置图片
					Bitmap bitmap = NativeImageLoader.getInstance()
							.loadNativeImage(path, mPoint,
									(loadedBitmap, loadedPath) -> {
										// The callback may run after this row has been recycled
										// for another path. Looking the view up by loadedPath,
										// instead of using holder, means the bitmap only goes to a
										// view still tagged with that path. Nothing is set when no
										// such view is found.
										ImageView mImageView = (ImageView) mGridView
												.findViewWithTag(loadedPath);
										if (loadedBitmap != null && mImageView != null) {
											mImageView.setImageBitmap(loadedBitmap);
										}
									});
					// A non-null return is an image ready now. On null, the add icon drawable is
					// shown until the callback sets the loaded bitmap.
					if (bitmap != null) {
						holder.myImageView.setImageBitmap(bitmap);
					} else {
						holder.myImageView.setImageResource(R.drawable.forum_publish_add_icon);			
					}
							
					// 删除选中的图标
					holder.delete_selected_image.setVisibility(View.VISIBLE);
					// Visibility is set both ways in each branch because a recycled row may come
					// from the other kind of slot.
					holder.addpic.setVisibility(View.GONE);
					holder.myImageView.setVisibility(View.VISIBLE);
				}
				// 是空字符串的情况
				else {
					holder.myImageView.setVisibility(View.GONE);
					holder.delete_selected_image.setVisibility(View.GONE);
					holder.addpic.setVisibility(View.VISIBLE);		
					// 同样的,为那个有着"+"号的ImageView设置监听器
					holder.addpic.setOnClickListener(new OnClickListener() {
						// Listeners are reattached on every bind so that the captured position
						// matches the row's current slot.
						public void onClick(View v) {
							Message msg = new Message();
							msg.arg1 = position;
							msg.what = 111;
							handler.sendMessage(msg);
						}
					});
				}
						
				// 为GridView中每一个ImageView的右上角的删除按钮添加监听器
				holder.delete_selected_image
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Message msg = new Message();
								msg.arg1 = position;
								msg.what = 110;
								handler.sendMessage(msg);
							}
						});
						
				// 为GridView中每一个子视图添加监听器
				holder.myImageView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Message msg = new Message();
						msg.arg1 = position;
						msg.what = 120;
						handler.sendMessage(msg);
					}
				});
		return convertView;
	}

	class ViewHolder {
		MyImageView myImageView;// 显示已经选择的图片
		ImageView delete_selected_image;// 选中的图片删除
		LinearLayout addpic;// 添加选中的图片
	}

}
