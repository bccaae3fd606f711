/*
 * Binds BasicLvDemand beans to list rows showing a portrait image, a title, a bold name, a job
 * title and an address. Views are cached in a ViewHolder stored in the row's tag, and every field
 * is set on each bind so recycled rows show only the current item.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;

import java.util.ArrayList;
import java.util.List;

public class BasicLvDemandAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BasicLvDemand> list = new ArrayList<BasicLvDemand>();

	public BasicLvDemandAdapter(Context context, List<BasicLvDemand> list){

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Swaps the list reference only; notifyDataSetChanged has to follow for the change to show.
	 */
	public void setList(List<BasicLvDemand> list) {
		this.list = list;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row is not attached here; the ListView attaches it
			// after getView returns.
			convertView = inflater.inflate(R.layout.basiclv_main_demand, null);
			holder.portrait = (ImageView) convertView.findViewById(R.id.basicLv_main_demand_portrait);
			holder.title = (TextView) convertView.findViewById(R.id.basicLv_main_demand_title);
			holder.name = (TextView) convertView.findViewById(R.id.basicLv_main_demand_name);
			holder.jobTitle = (TextView) convertView.findViewById(R.id.basicLv_main_demand_jobTitle);
			holder.address = (TextView) convertView.findViewById(R.id.basicLv_main_demand_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BasicLvDemand bean = list.get(position);
		//头像
		GlideUtils.display(context,holder.portrait,bean.getPortrait());
		//标题
		holder.title.setText(bean.getTitle());
		//名字
		holder.name.setText(bean.getName());
		// Fake bold is set on the TextView's own Paint and stays on for the reused row, so setting
		// it on every bind is harmless.
		holder.name.getPaint().setFakeBoldText(true);//加粗
		//职衔
		holder.jobTitle.setText(bean.getJobTitle());
		//地址
		holder.address.setText(bean.getAddress());
		return convertView;
	}

	private final class ViewHolder {

		private ImageView portrait;
		private TextView title;
		private TextView name;
		private TextView jobTitle;
		private TextView address;

	}
}
