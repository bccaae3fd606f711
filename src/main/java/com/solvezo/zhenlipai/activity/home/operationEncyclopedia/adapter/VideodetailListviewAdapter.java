/*
 * Lists video files as rows showing title, path, size, duration and a thumbnail, with at most one
 * row selected. getView binds each row from a BitmapEntity and picks its thumbnail in this order:
 * the position-keyed cache, then a decoded image at the entity's uri_thumb, then a frame pulled
 * from the video by getVideoThumbnail, and finally the def_grid_zz_list drawable. selectIndex is
 * shared between the row click handlers, getSelectIndex callers and setList. setList resets it to
 * -1 and empties the cache.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.BitmapEntity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 视频文件 listview 适配
 * 
 */
public class VideodetailListviewAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected SharedPreferenceUtil spu;
	private List<BitmapEntity> list;
	private int selectIndex;
	private final Context context;
	/**
	 * Thumbnails are keyed by row position, not by entity. Entries are removed only when setList
	 * replaces the list.
	 */
	private final HashMap<Integer,Bitmap> bitmapHm=new HashMap<Integer,Bitmap>();

	public VideodetailListviewAdapter(Context context, List<BitmapEntity> list) {
		this.list = list;
		this.context=context;
		mInflater = LayoutInflater.from(context);
		spu = SharedPreferenceUtil.getInstance(context);
		// -1 means no row is selected, and callers test for that value.
		this.selectIndex=-1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.operation_videomsg_item, null);
			holder = new ViewHolder();
			holder.filename_tv = (TextView) convertView.findViewById(R.id.filename_tv);
			holder.filepath_tv = (TextView) convertView.findViewById(R.id.filepath_tv);
			holder.filesize_tv = (TextView) convertView.findViewById(R.id.filesize_tv);
			holder.duration_tv = (TextView) convertView.findViewById(R.id.duration_tv);
			holder.fileimg_iv=(ImageView) convertView.findViewById(R.id.fileimg_iv);
			holder.select_iv=(ImageView) convertView.findViewById(R.id.select_iv);
			holder.file_play_iv=(ImageView) convertView.findViewById(R.id.file_play_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both icons are set explicitly because a recycled row may still show the selected icon of
		// another position.
		if(selectIndex==position){
			holder.select_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
		}else{
			holder.select_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
		}
		
		holder.file_play_iv.setVisibility(View.VISIBLE);
		
		final BitmapEntity entity = list.get(position);
		holder.fileimg_iv.setOnClickListener(v -> {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://" + entity.getPath());
			intent.setDataAndType(uri, "video/*");
			context.startActivity(intent);

		});
		
		holder.select_iv.setOnClickListener(v -> {
			// Toggles a single selection: tapping the selected row clears it to -1, and tapping
			// another row moves the selection there. notifyDataSetChanged then redraws all rows,
			// so the old row loses its selected icon.
			if(selectIndex==position){
				selectIndex=-1;
			}else{
				selectIndex=position;
			}
			notifyDataSetChanged();
		});
		
		final String filename=entity.getTitle();
		// The literal text "null" is treated like a missing title and leaves the field blank.
		if(filename!=null&&!filename.equals("null")){
			holder.filename_tv.setText("文件名："+filename);
		}else{
			holder.filename_tv.setText("");
		}
		final String filepath=entity.getPath();
		holder.filepath_tv.setText("文件路径："+filepath);
		final long filesize=entity.getSize();
		// Size and duration are shown as the raw numbers from the entity, with no unit formatting.
		holder.filesize_tv.setText("文件大小："+filesize);
		final long duration=entity.getDuration();
		holder.duration_tv.setText(""+duration);
		String uri_thumb=entity.getUri_thumb();

		final String path=entity.getPath();
		// The cache is checked before any file access, so each position loads its thumbnail at
		// most once until setList clears the map. Failed loads are not cached and are retried on
		// every bind.
		if(bitmapHm.containsKey(position)){
			Bitmap bitmap=bitmapHm.get(position);
			holder.fileimg_iv.setImageBitmap(bitmap);
		}else{
			// A usable uri_thumb is decoded first. A frame is extracted from the video path only
			// when that decode yields no bitmap.
			if(uri_thumb!=null&&uri_thumb.length()>0&&!uri_thumb.equals("null")){
				Bitmap loacalBitmap = getLoacalBitmap(uri_thumb);
				if(loacalBitmap!=null){
					holder.fileimg_iv.setImageBitmap(loacalBitmap);
					bitmapHm.put(position, loacalBitmap);
				}else{
					Log.w("viewHolderbitmap","bitmap:"+"空"+position);
					holder.fileimg_iv.setImageResource(R.drawable.def_grid_zz_list);
					if(path!=null&&path.length()>0&&!path.equals("null")){
						Bitmap videoThumbnail = getVideoThumbnail(path);
						if(videoThumbnail!=null){
							holder.fileimg_iv.setImageBitmap(videoThumbnail);
							bitmapHm.put(position, videoThumbnail);
						}else{
							holder.fileimg_iv.setImageResource(R.drawable.def_grid_zz_list);
						}
					}else{
						holder.fileimg_iv.setImageResource(R.drawable.def_grid_zz_list);
					}
				}
			}else{
				// Same frame-extraction fallback as above, reached when the entity has no
				// thumbnail path at all.
				Log.w("viewHolderbitmap","视频缩略图地址:"+"空"+position);
				holder.fileimg_iv.setImageResource(R.drawable.def_grid_zz_list);
				if(path!=null&&path.length()>0&&!path.equals("null")){
					Bitmap videoThumbnail = getVideoThumbnail(path);
					if(videoThumbnail!=null){
						holder.fileimg_iv.setImageBitmap(videoThumbnail);
						bitmapHm.put(position, videoThumbnail);
					}else{
						holder.fileimg_iv.setImageResource(R.drawable.def_grid_zz_list);
					}
				}else{
					holder.fileimg_iv.setImageResource(R.drawable.def_grid_zz_list);
				}
			}
		}

		return convertView;
	}
	public static class ViewHolder {
		public  TextView filename_tv;
		public  TextView filepath_tv;
		public  TextView filesize_tv;
		public  TextView duration_tv;
		public  ImageView fileimg_iv;
		public  ImageView select_iv;
		public  ImageView file_play_iv;
	}

	/**
	 * 根据视频的路径获取视频的缩略图
	 * @param videoPath     视频的路径
	 * @param width         指定输出视频缩略图的宽度
	 * @param height        指定输出视频缩略图的高度度
	 * @param kind          参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
	 * 			            其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
	 * @return              指定大小的视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
								 int kind) {
		// 获取视频的缩略图
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// Scaling is skipped when createVideoThumbnail returns null. OPTIONS_RECYCLE_INPUT
		// recycles the unscaled source, so only the returned bitmap stays usable.
		if(bitmap!=null){
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}

		return bitmap;
	}

	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the file cannot be opened or read. decodeStream also returns null for
		// data it cannot decode. Try-with-resources closes the stream either way.
		try (FileInputStream fis = new FileInputStream(url)) {
			return BitmapFactory.decodeStream(fis);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 获取视频文件截图
	 *
	 * @param path 视频文件的路径
	 * @return 返回Bitmap对象
	 */
	public Bitmap getVideoThumbnail(String path) {
		// getFrameAtTime() takes no time argument, so the retriever chooses the frame. An
		// IllegalArgumentException or other RuntimeException from a bad path leaves the result
		// null. The retriever is released in finally on both paths.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {
			retriever.setDataSource(path);
			// 取得视频的一帧
			bitmap = retriever.getFrameAtTime();

		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;

	}

	public List<BitmapEntity> getList() {
		return list;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	/**
	 * Selection is reset and every cached thumbnail is dropped because the cache keys are
	 * positions, which would now point at different entities. The caller still has to refresh the
	 * view.
	 */
	public void setList(List<BitmapEntity> list) {
		this.list = list;
		this.selectIndex=-1;
		bitmapHm.clear();
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
}
