/*
 * Shows a list of strings, each row with a text view and a delete image, and reports taps to a
 * Handler instead of acting on them. Tapping the text sends what 100, and tapping the delete image
 * sends what 110, both with the row position in arg1, so the Handler's owner decides what each tap
 * does. A protected constructor lets a subclass supply its own row layout and view ids. setMlist
 * replaces the list, turning null into an empty list, and refreshes the view.
 */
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
	private final int layout, textId, deleteId;

	public ForumSearchHistoryAdapter(Context context, List<String> list, Handler handler) {
		this(context, list, handler, R.layout.item_forum_search_history, R.id.tv_history_text, R.id.iv_history_delete);
	}

	/** Rows of layout, with the text in textId and the delete mark in deleteId. */
	protected ForumSearchHistoryAdapter(Context context, List<String> list, Handler handler, int layout, int textId, int deleteId) {
		this.context = context;
		this.layout = layout;
		this.textId = textId;
		this.deleteId = deleteId;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<String>() : list;
		this.handler = handler;
	}

	public void setMlist(List<String> list) {
		this.list = list == null ? new ArrayList<String>() : list;
		notifyDataSetChanged();
	}

	private void send(int what, int position) {
		// obtainMessage takes a Message from the shared pool instead of allocating one, and
		// sendMessage queues it on the handler's thread, so the owner's code runs later rather
		// than inside the click.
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
			convertView = inflater.inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(textId);
			holder.delete = (ImageView) convertView.findViewById(deleteId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String item = list.get(position);
		holder.text.setText(item);
		// Listeners are set on every bind because a recycled row would otherwise report the
		// position it showed before.
		holder.text.setOnClickListener(v -> send(100, position));
		holder.delete.setOnClickListener(v -> send(110, position));
		return convertView;
	}

	private static class ViewHolder {
		TextView text;
		ImageView delete;
	}
}
