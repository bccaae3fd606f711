/*
 * Shows one row per BasicLvOnlineEM as a bold nickname followed by its content text. getView
 * inflates a row once and reuses it through a ViewHolder kept as the view tag.
 */
package com.solvezo.features.basic_level.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.common.entites.BasicLvOnlineEM;

import java.util.ArrayList;
import java.util.List;

public class BasicLvOnlineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BasicLvOnlineEM> list = new ArrayList<BasicLvOnlineEM>();


	public BasicLvOnlineAdapter(Context context, List<BasicLvOnlineEM> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
		    convertView = inflater.inflate(R.layout.basiclevel_online, null);
		    
		    holder.nickName = (TextView) convertView.findViewById(R.id.basicLv_onLine_ql_nickName);
		    holder.content = (TextView) convertView.findViewById(R.id.basicLv_onLine_ql_content);
		    
		    convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BasicLvOnlineEM online = this.list.get(position);
		// Applied on every bind because a recycled row shares the same paint.
		holder.nickName.getPaint().setFakeBoldText(true);//是否加粗
		// A full-width colon is appended, so nickname Li appears as "Li：".
		holder.nickName.setText(online.getNickName() + "：");
		holder.content.setText(online.getContent());

		return convertView;
	}
	
	/**
	 * Swaps the list by reference without notifying; callers must call notifyDataSetChanged.
	 */
	public void setList(List<BasicLvOnlineEM> list) {
		this.list = list;
	}


	private final class ViewHolder {
		private TextView nickName;
		private TextView content;
	}

}
