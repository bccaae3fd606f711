/*
 * Feeds a ListView with one row per BasicLvDemand, showing a portrait image, title, name, job
 * title and address. getView inflates the row layout once, keeps its child views in a ViewHolder
 * stored as the view tag, and on recycled rows reuses that holder so only the data binding runs.
 * The list is held by reference.
 */
package com.solvezo.features.basic_level.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;

import java.util.ArrayList;
import java.util.List;

public class BasicLvDemandAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor argument; a null list makes getCount throw.
	 */
	private List<BasicLvDemand> list = new ArrayList<BasicLvDemand>();


	public BasicLvDemandAdapter(Context context, List<BasicLvDemand> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached.
		if (convertView == null) {
			holder = new ViewHolder();
		    convertView = inflater.inflate(R.layout.basiclv_main_demand, null);
		    
		    holder.portrait = (ImageView) convertView.findViewById(R.id.basicLv_main_demand_portrait);
		    holder.title = (TextView) convertView.findViewById(R.id.basicLv_main_demand_title);
		    holder.name = (TextView) convertView.findViewById(R.id.basicLv_main_demand_name);
		    holder.jobTitle = (TextView) convertView.findViewById(R.id.basicLv_main_demand_jobTitle);
		    holder.address = (TextView) convertView.findViewById(R.id.basicLv_main_demand_address);
		    
		    convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BasicLvDemand demand = this.list.get(position);

		GlideUtils.display(context,holder.portrait,demand.getPortrait());

		holder.title.setText(demand.getTitle());
		holder.name.setText(demand.getName());
		// Set on every bind because a recycled row carries the same TextView paint.
		holder.name.getPaint().setFakeBoldText(true);//是否加粗
		holder.jobTitle.setText(demand.getJobTitle());
		holder.address.setText(demand.getAddress());
		
		
		return convertView;
	}

	/**
	 * Swaps the backing list without notifying the ListView; callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setList(List<BasicLvDemand> list) {
		this.list = list;
	}




	private final class ViewHolder {
		private ImageView portrait;
		private TextView title;
		private TextView name;
		private TextView jobTitle;
		private TextView address;
	}

}
