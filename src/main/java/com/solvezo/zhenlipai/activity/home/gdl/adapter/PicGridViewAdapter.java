/*
 * Shows a grid of image thumbnails from a list of paths and opens ForumPicDetailActivity on tap,
 * passing the tapped index and the full path list.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 帖子图片gridview 适配器
 */
public class PicGridViewAdapter extends BaseAdapter {
	/**
	 * A copy of the constructor's list, taken once; it drives the grid, so later changes to the
	 * caller's list do not alter the cell count.
	 */
	private final List<String>beans=new ArrayList<String>();
	private final Context mcontext;
	/**
	 * Holds the caller's list itself, and this is the list the detail screen receives.
	 */
	private List<String> allpics =new ArrayList<String>();
	private LayoutInflater inflater = null;
	
	public PicGridViewAdapter(Context context,List<String> plist) {
		this.mcontext = context;
		this.allpics=plist;
		for(int i=0;i<plist.size();i++){
			beans.add(plist.get(i));
		}
		inflater = LayoutInflater.from(mcontext);
		
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HoderView hvView = null;
		if (convertView == null) {
			hvView = new HoderView();
			convertView = inflater.inflate(R.layout.forum_lietview_image_item, null);
			hvView.forumImg = (ImageView)convertView.findViewById(R.id.item_grida_image);
			hvView.imgNum=(TextView)convertView.findViewById(R.id.essay_images_numtv);
			convertView.setTag(hvView);
		} else {
			hvView = (HoderView)convertView.getTag();
		}
		// The count label in the shared item layout is always hidden in this grid.
		hvView.imgNum.setVisibility(View.GONE);
		GlideUtils.display(mcontext,hvView.forumImg, beans.get(position));

		hvView.forumImg.setOnClickListener(v -> {
            Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
            intent.putExtra("position", position);
            // The cast requires the constructor's list to be an ArrayList at runtime; otherwise
            // the tap throws ClassCastException.
            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>)allpics);
            mcontext.startActivity(intent);
        });
		return convertView;
	}
	
	class HoderView {
		ImageView forumImg;
		TextView imgNum;
	}
}
