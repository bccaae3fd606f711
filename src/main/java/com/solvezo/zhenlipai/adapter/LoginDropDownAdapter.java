/*
 * Lists saved login names, each row with a delete mark. A tap on the mark only posts a message to
 * the given handler; this adapter does not change its own list in response.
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
 * The accounts used on this phone, under the login name field. Their delete mark sends 3 with the position in arg1 to handler.
 */
public class LoginDropDownAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<String> list;
	private final Handler handler;

	public LoginDropDownAdapter(Context context, List<String> list, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<String>() : list;
		this.handler = handler;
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
			convertView = inflater.inflate(R.layout.item_login_drop_down, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_login_name);
			holder.delete = (ImageView) convertView.findViewById(R.id.iv_login_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String item = list.get(position);
		holder.name.setText(item);
		// A new listener is set on each bind and captures this call's position, so a reused row
		// reports the row it now shows rather than the one it was inflated for.
		holder.delete.setOnClickListener(v -> {
			// obtainMessage takes a pooled Message with what set to 3 and its target set to this
			// handler. arg1 carries the row index, so a tap on the third row sends arg1 = 2.
			Message msg = handler.obtainMessage(3);
			msg.arg1 = position;
			handler.sendMessage(msg);
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		ImageView delete;
	}
}
