/*
 * Lists top-level department names and highlights one chosen position. The selected index is kept
 * in a map under the single key clickposition, starting at -1 so no row is highlighted.
 * setClickedPos changes it and redraws, and the list stays empty until setList is called.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class List1DepFatherAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list=new ArrayList<String>();
	private HashMap<String,Integer> clickedPosition=new HashMap<String,Integer>();
	public List1DepFatherAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		clickedPosition.put("clickposition", -1);
	}
	
	public void setClickedPos(int position){
		clickedPosition.put("clickposition", position);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list without touching the selected index, so a previous selection stays
	 * highlighted at the same position in the new list.
	 */
	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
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

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.gdl_main_pw_father_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.line = (ImageView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An entry equal to "全部科室" is displayed as "综合排名", while getItem still returns the stored
		// text.
		if(list.get(position).equals("全部科室")){
			holder.name.setText("综合排名");
		}else{
			holder.name.setText(list.get(position));
		}
		// The Integer from the map is unboxed for the comparison. Each branch sets text color,
		// background, divider and bold, so a recycled row never keeps the other state.
		if(clickedPosition.get("clickposition")==position){
			holder.name.setTextColor(0xff2280FF);
			holder.name.setBackgroundColor(0xffffffff);
			holder.line.setVisibility(View.VISIBLE);
			holder.name.getPaint().setFakeBoldText(true);
		}else{
			holder.name.setTextColor(0xff818181);
			holder.name.setBackgroundColor(0xffF3F3F3);
			holder.line.setVisibility(View.GONE);
			holder.name.getPaint().setFakeBoldText(false);
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView name;
		private ImageView line;
	}
}
