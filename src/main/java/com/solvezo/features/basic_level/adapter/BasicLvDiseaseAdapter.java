/*
 * Shows one row per Disease with only its name, reusing rows through a ViewHolder stored as the
 * view tag.
 */
package com.solvezo.features.basic_level.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;

public class BasicLvDiseaseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor argument; a null list makes getCount throw.
	 */
	private ArrayList<Disease> disease = new ArrayList<Disease>();

	public BasicLvDiseaseAdapter(Context context, ArrayList<Disease> disease) {
		this.inflater = LayoutInflater.from(context);
		this.disease = disease;

	}

	@Override
	public int getCount() {
		return this.disease.size();
	}

	@Override
	public Object getItem(int position) {
		return this.disease.get(position);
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
			convertView = inflater.inflate(R.layout.basiclevel_search_dis, null);
			holder.name = (TextView) convertView.findViewById(R.id.basic_sea_dis_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reads the current list on each bind, so setDisease takes effect on the next redraw.
		holder.name.setText(disease.get(position).getDiseaseName());
		
		return convertView;
	}
	
	/**
	 * Does not notify the ListView; callers must call notifyDataSetChanged.
	 */
	public void setDisease(ArrayList<Disease> disease) {
		this.disease = disease;
	}

	private final class ViewHolder {
		private TextView name;
	}

}
