package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Past forum searches. Tapping one sends 100 (search again) and its delete mark 110, with the position in arg1, to handler.
 */
public class ForumSearchHistoryAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<String> list;
	private final Handler handler;

	public ForumSearchHistoryAdapter(Context context, List<String> list, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<String>() : list;
		this.handler = handler;
	}

	public void setMlist(List<String> list) {
		this.list = list == null ? new ArrayList<String>() : list;
		notifyDataSetChanged();
	}

	private void send(int what, int position) {
		Message msg = handler.obtainMessage(what);
		msg.arg1 = position;
		handler.sendMessage(msg);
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
			convertView = inflater.inflate(R.layout.item_forum_search_history, parent, false);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_history_text);
			holder.delete = (ImageView) convertView.findViewById(R.id.iv_history_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String item = list.get(position);
		holder.text.setText(item);
		holder.text.setOnClickListener(v -> send(100, position));
		holder.delete.setOnClickListener(v -> send(110, position));
		return convertView;
	}

	private static class ViewHolder {
		TextView text;
		ImageView delete;
	}
}
