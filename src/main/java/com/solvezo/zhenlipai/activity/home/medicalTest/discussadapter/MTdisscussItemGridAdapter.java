/*
 * Feeds a grid with image URLs, loading each one through GlideUtils into a reused ImageView.
 * Tapping an image starts ForumPicDetailActivity with the tapped index and the whole URL list, so
 * the detail screen can open on that picture and move among the others.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.discussadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛列表内图片
 **/
public class MTdisscussItemGridAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	private List<String> beans=new ArrayList<String>();
	private LayoutInflater inflater=null;

	public MTdisscussItemGridAdapter(Context c,List<String> b){
		this.mcontext=c;
		this.beans=b;
		inflater=LayoutInflater.from(mcontext);
	}
	/**
	 * Replaces the list without refreshing. The caller must call notifyDataSetChanged.
	 */
	public void setBeans(List<String> beans) {
		this.beans = beans;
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
		HoderView hoderView=null;
		if(convertView==null){
			hoderView=new HoderView();
			convertView=inflater.inflate(R.layout.medicaltest_discuss_gridview_item, null);
			hoderView.forumImg=(ImageView)convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(hoderView);
		}else{
			hoderView=(HoderView)convertView.getTag();
		}				
		// Called on every bind, so a recycled ImageView gets the URL for its new position.
		GlideUtils.display(mcontext,hoderView.forumImg,beans.get(position));
		hoderView.forumImg.setOnClickListener(new View.OnClickListener() {			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);  
                intent.putExtra("position", position);              
                // The cast requires the list given to the adapter to be an ArrayList, or the tap
                // throws ClassCastException.
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>)beans);
                // NEW_TASK allows starting the activity when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	class HoderView{
		ImageView forumImg;
	}
}
