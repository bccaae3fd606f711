/*
 * Supplies a grid of forum images from a list of URL strings and loads each one with GlideUtils.
 * Tapping an image opens ForumPicDetailActivity with the tapped position and the whole URL list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailGridVAdapter extends BaseAdapter {
	/** Image cache of the rows; the screen clears it when it closes. */
	public final FinalBitmap fb;
	private List<String> beans = new ArrayList<String>();
	private final Context mcontext;
	private LayoutInflater inflater = null;
	
	public ForumDetailGridVAdapter(Context context, List<String> beans) {
		// The FinalBitmap cache is created here even though the rows load their images through
		// GlideUtils.
		this.fb = FinalBitmap.create(context);
		this.mcontext = context;
		this.beans = beans;
		inflater = LayoutInflater.from(context);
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
		HoderView holderView=null;
		// A recycled cell reuses the holder from its tag instead of inflating and looking up the
		// image view again.
		if(convertView==null){
			holderView =new HoderView();
			convertView=inflater.inflate(R.layout.forumdetails_gridview_item, null);
			holderView.forumImg=(ImageView) convertView.findViewById(R.id.item_grida_image);	
			convertView.setTag(holderView);
		}else{
			holderView = (HoderView) convertView.getTag();
		}
		GlideUtils.display(mcontext,holderView.forumImg,beans.get(position));
		holderView.forumImg.setOnClickListener(v -> {//查看图片
			Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
			intent.putExtra("position", position);
			// The cast requires the list passed in to be an ArrayList, or the tap throws
			// ClassCastException.
			intent.putStringArrayListExtra("fourmPicPath",(ArrayList<String>)beans);
			mcontext.startActivity(intent);//进入大图界面
		});
		return convertView;
	}
	class HoderView {
		ImageView forumImg;
	}
	/**
	 * Replaces the list without refreshing; the grid shows it only after the next
	 * notifyDataSetChanged or relayout.
	 */
	public void setBeans(List<String> beans) {
		this.beans = beans;
	}
}
