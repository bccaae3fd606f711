/*
 * Renders each instruction section of a medicine encyclopedia entry as one recycled row and picks
 * one of three layouts from the item's title. Image titles that have URLs show a grid, and tapping
 * a cell opens ForumPicDetailActivity. The population title shows a nested list fed by
 * MediencycloInstructionCrowAdapter. Any other title shows its HTML content. Because rows are
 * recycled, each branch sets the visibility of all three content views.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstructionItem;
import com.solvezo.zhenlipai.common.utils.common.HtmlFromUtils;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MediencycloInstructionContentAdapter extends BaseAdapter{
	private List<MediEncycloInstructionItem> dataList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced on every getView call, so this holds only the image adapter of the row bound last;
	 * each grid keeps its own adapter through setAdapter.
	 */
	private MediInstructionImageViewAdapter adapter;
	
	public MediencycloInstructionContentAdapter(Context context, List<MediEncycloInstructionItem> dataList) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mediencyclo_instruction_addcontent, null);
			
			viewHolder.smallTitle = (TextView) convertView.findViewById(R.id.mediencyclo_instruction_smalltitle);
			viewHolder.smallTitleContnet = (TextView) convertView.findViewById(R.id.mediencyclo_instruction_smalltitle_content);
			viewHolder.imageGridview = (MyGridView) convertView.findViewById(R.id.imageGridview);
			viewHolder.mExpandFullListView = (ExpandFullListView) convertView.findViewById(R.id.mylistview);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MediEncycloInstructionItem item = dataList.get(position);
		
		// For image titles urls.length is read before anything else, so a null array on such an
		// item throws NullPointerException.
		final String[] urls = item.getUrls();
		adapter = new MediInstructionImageViewAdapter(context,urls);
		
		// Both conditions are needed: an image title with zero URLs falls through to the text
		// branch and shows getContent instead of an empty grid.
		if ((item.getTitle().equals("饮片图片") || item.getTitle().equals("药品图片") || item.getTitle().equals("图片")) && urls.length > 0) {
			viewHolder.smallTitleContnet.setVisibility(View.GONE);
			viewHolder.imageGridview.setVisibility(View.VISIBLE);
			viewHolder.mExpandFullListView.setVisibility(View.GONE);
			viewHolder.smallTitle.setText(item.getTitle());
			viewHolder.imageGridview.setAdapter(adapter);
			
			// Copied into an ArrayList because putStringArrayListExtra needs one; e.g. urls {a, b,
			// c} becomes [a, b, c], and tapping cell 1 sends position 1 with that list.
			final ArrayList<String> list = new ArrayList<>();
			if (urls.length > 0 && !urls.equals("")) {
				for (int i = 0; i < urls.length; i++) {
					list.add(urls[i]);
				}
			}
			
			viewHolder.imageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					Intent intent = new Intent(context, ForumPicDetailActivity.class);
					intent.putExtra("position", index);
					intent.putStringArrayListExtra("fourmPicPath", list);
					context.startActivity(intent);
				}
			});
		}else if(item.getTitle().equals("用药人群")) {
			viewHolder.mExpandFullListView.setVisibility(View.VISIBLE);
			viewHolder.smallTitleContnet.setVisibility(View.GONE);
			viewHolder.imageGridview.setVisibility(View.GONE);
			viewHolder.smallTitle.setText(item.getTitle());
			viewHolder.mExpandFullListView.setDividerHeight(0);
			// A fresh crow adapter is built over item.getCrows() on each bind; divider height 0
			// removes separators between crow rows.
			viewHolder.mExpandFullListView.setAdapter(new MediencycloInstructionCrowAdapter(context, R.layout.mediency_instruction_crow_item, item.getCrows()));
			
		}else {
			viewHolder.mExpandFullListView.setVisibility(View.GONE);
			viewHolder.smallTitleContnet.setVisibility(View.VISIBLE);
			viewHolder.imageGridview.setVisibility(View.GONE);
			viewHolder.smallTitle.setText(item.getTitle());
			
			// The cast requires the adapter to be built with an Activity context; any other
			// Context throws ClassCastException here.
			HtmlFromUtils.setTextFromHtml((Activity) context, viewHolder.smallTitleContnet, item.getContent());
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView smallTitle;
		TextView smallTitleContnet;
		MyGridView imageGridview;
		ExpandFullListView mExpandFullListView;
	}

	/**
	 * Only replaces the reference; call notifyDataSetChanged afterwards so the list reads the new
	 * count and rows.
	 */
	public void setData(List<MediEncycloInstructionItem> dataList) {
		this.dataList = dataList;
	}

}
