/*
 * Shows detail entries, each with a bracketed title, HTML content cut to six lines, an optional
 * image grid and a "more" link. MyTextView reports its line count through a callback. Over six
 * lines shows the more link and hides the grid. The content view's tag remembers the name of the
 * item that overflowed, so a later report of exactly six lines for that item keeps the link.
 * Tapping the link opens a full-text screen; tapping an image opens a picture viewer at that
 * index. setTextSize scales both text sizes and redraws.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalDetailItemctivity;
import com.solvezo.zhenlipai.common.entites.MedicalDetailItem;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MedicalTDetialAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MedicalDetailItem> dataList;
	/**
	 * Replaced on every bind that has images, so it holds only the grid adapter built last.
	 */
	private MedicalTechImageAdapter adapter ;
	private Context context;
	/**
	 * Multiplier on the 18 and 15 sp base sizes; for example 1.2 gives a 21.6 sp title and 18 sp
	 * content.
	 */
	private float textScale;

	public MedicalTDetialAdapter(Context context, List<MedicalDetailItem> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context =  context;
		textScale=1f;
	}

	/**
	 * Does not notify; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<MedicalDetailItem> list){
		this.dataList = list;
	}
	
	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_medicaltech_detial,null);
			viewHolder.smallTitle = ((TextView) convertView.findViewById(R.id.tv_title));
			viewHolder.smallTitleContnet = ((MyTextView) convertView.findViewById(R.id.tv_content));
			viewHolder.imageGridview = ((MyGridView) convertView.findViewById(R.id.imageGridview));
			viewHolder.getMore = ((TextView) convertView.findViewById(R.id.tv_getMore));
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MedicalDetailItem bean = dataList.get(position);
		if(bean.getUrls().size()>0){
			adapter = new MedicalTechImageAdapter(context, bean.getUrls());
			viewHolder.imageGridview.setVisibility(View.VISIBLE);
			viewHolder.imageGridview.setAdapter(adapter);
			// The cast needs getUrls to return an ArrayList at runtime, or a ClassCastException is
			// thrown.
			final ArrayList<String> urls = (ArrayList<String>) bean.getUrls();
			viewHolder.imageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@Instrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VdsAgent.onItemClick(this, parent, view, position, id);
					Intent in = new Intent(context,ForumPicDetailActivity.class);
					in.putExtra("position", position);
					in.putStringArrayListExtra("fourmPicPath", urls);
					context.startActivity(in);
				}
			});
		}else{
			viewHolder.imageGridview.setVisibility(View.GONE);
		}
		viewHolder.smallTitleContnet.setVisibility(View.VISIBLE);
		viewHolder.smallTitle.setText("["+Html.fromHtml(bean.getItemName())+"]");
		// Html.fromHtml collapses plain line breaks, so CRLF pairs are turned into br tags to keep
		// paragraphs.
		String contentStr = bean.getItemMsg().replace("\r\n", "<br>");  
		viewHolder.smallTitleContnet.setText(Html.fromHtml(contentStr));
		final ViewHolder holder = viewHolder;
		viewHolder.smallTitleContnet.setmOnLineCountListener(new MyTextView.OnLineCountListener() {			
			@Override
			public void getlines(int lineCount) {
				// Example: nine lines tags the content view with the item name, shows the more
				// link and hides the grid. If it later reports six lines, the matching tag keeps
				// that state.
				if (lineCount >6) {
					holder.smallTitleContnet.setTag(bean.getItemName());
					holder.getMore.setVisibility(View.VISIBLE);
					holder.imageGridview.setVisibility(View.GONE);
				} else if (lineCount == 6) {
					if(bean.getUrls().size()>0){
						holder.imageGridview.setVisibility(View.VISIBLE);
					}
					holder.getMore.setVisibility(View.GONE);
					// On a recycled view the tag may name another item; it then fails to match and
					// the link stays hidden.
					if (holder.smallTitleContnet.getTag()!=null) {
						if (holder.smallTitleContnet.getTag().equals(bean.getItemName())) {
							holder.getMore.setVisibility(View.VISIBLE);
							holder.imageGridview.setVisibility(View.GONE);
						}
					}
					
				} else {
					if(bean.getUrls().size()>0){
						holder.imageGridview.setVisibility(View.VISIBLE);
					}
					holder.getMore.setVisibility(View.GONE);
				}
				// The cap is applied after the branch choice, so lineCount reflects the text
				// before it was clipped.
				holder.smallTitleContnet.setMaxLines(6);
			}
		});
		viewHolder.getMore.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Log.i("点击查看更多", "----------点击查看更多");
				Intent in = new Intent(context,MedicalDetailItemctivity.class);
				// The title passed on includes the brackets; the content is the raw text, not the
				// HTML-converted string.
				in.putExtra("TITLE", holder.smallTitle.getText().toString());
				in.putExtra("CONTENT", bean.getItemMsg());
				if(bean.getUrls().size()>0){
					in.putStringArrayListExtra("Urls",(ArrayList<String>)bean.getUrls());
				}
				context.startActivity(in);
			}
		});
		viewHolder.smallTitle.setTextSize(18 * textScale);
		viewHolder.smallTitleContnet.setTextSize(15* textScale);
		return convertView;
	}

	final class ViewHolder {
		TextView smallTitle;
		TextView getMore;
		MyTextView  smallTitleContnet;
		MyGridView imageGridview;
	}

	/**
	 * Stores the scale and redraws every visible row so getView applies the new sizes.
	 */
	public void setTextSize(float scale){
		textScale = scale;
		notifyDataSetChanged();
	}

}
