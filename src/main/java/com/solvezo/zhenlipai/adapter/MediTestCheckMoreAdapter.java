/*
 * Lists MediCheckClassify entries by type name, reusing row views through a ViewHolder. Names are
 * rendered as HTML when they hold real text, and the image view's visibility is chosen per row.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;

import java.util.List;

public class MediTestCheckMoreAdapter extends BaseAdapter {

	private Context mContext;
	private List<MediCheckClassify> mlist;

	public MediTestCheckMoreAdapter(Context context,List<MediCheckClassify> list){
		mContext = context;
		mlist = list;
	}

	public List<MediCheckClassify> getMlist() {
		return mlist;
	}
	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
	 */
	public void setMlist(List<MediCheckClassify> mlist) {
		this.mlist = mlist;
	}	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		String url = "";
		String name = "";
		
		ViewHolder holder = null;
		// With an empty list nothing is inflated or bound, and the incoming contentView is
		// returned unchanged.
		if(mlist.size() > 0){
			MediCheckClassify drug = mlist.get(position);
			name = drug.getTypeName();	
			if(contentView == null){
				contentView = LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_drugstore_next_item, null);
				holder = new ViewHolder();
				holder.tv_nextitem =(TextView) contentView.findViewById(R.id.tv_nextitem);
				holder.iv_nextimg = (ImageView) contentView.findViewById(R.id.iv_nextimg);
				contentView.setTag(holder);
			}else{
				holder = (ViewHolder) contentView.getTag();
			}
			// The image is loaded only for a value that is neither empty nor the literal "null";
			// otherwise the view is hidden so a recycled row drops its old image.
			if(url != null && !url.equals("") && !url.equals("null")){
                GlideUtils.display(mContext, holder.iv_nextimg, url);
				holder.iv_nextimg.setVisibility(View.VISIBLE);
			}else {
				holder.iv_nextimg.setVisibility(View.GONE);
			}			
			// A non-empty name is passed through Html.fromHtml, so a type name may contain HTML
			// markup.
			if (name != null && !name.equals("") && !name.equals("null")) {
				holder.tv_nextitem.setText(Html.fromHtml(name));;
			}else {
				// Covers null, empty and the literal text "null", which are set as they are
				// without HTML parsing.
				holder.tv_nextitem.setText(name);;
			}			
		}		
		return contentView;
	}
	private static class ViewHolder{
		TextView tv_nextitem;
		ImageView iv_nextimg;
	}

}
