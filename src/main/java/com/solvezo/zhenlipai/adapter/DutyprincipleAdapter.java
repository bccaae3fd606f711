package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the duty principles: title and reads.
 */
public class DutyprincipleAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<KnowledgeInfo> list;

	public DutyprincipleAdapter(Context context, List<KnowledgeInfo> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<KnowledgeInfo>() : list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_duty_principle, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_principle_title);
			holder.browse = (TextView) convertView.findViewById(R.id.tv_principle_browse);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final KnowledgeInfo item = list.get(position);
		holder.title.setText(item.getKnowledgeTitle());
		holder.browse.setText(String.valueOf(item.getBrowseCount()));
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView browse;
	}
}
