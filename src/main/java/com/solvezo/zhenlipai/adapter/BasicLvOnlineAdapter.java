/*
 * Shows BasicLvOnlineEM entries as rows of basiclevel_online with a bold nickname followed by a
 * colon and the message content. getView finds both text views once per inflated row and keeps
 * them in a ViewHolder stored in the row's tag. setList only swaps the backing list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicLvOnlineEM;

import java.util.ArrayList;
import java.util.List;

public class BasicLvOnlineAdapter extends BaseAdapter {

	private List<BasicLvOnlineEM> list = new ArrayList<BasicLvOnlineEM>();

	private LayoutInflater inflater;

	public BasicLvOnlineAdapter(Context context, List<BasicLvOnlineEM> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<BasicLvOnlineEM> list) {
		// No notifyDataSetChanged is called, so the list view redraws with the new data only when
		// it next refreshes or the caller notifies.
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
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basiclevel_online, null);
			holder.nickName = (TextView) convertView.findViewById(R.id.basicLv_onLine_ql_nickName);
			holder.content = (TextView) convertView.findViewById(R.id.basicLv_onLine_ql_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BasicLvOnlineEM bean = list.get(position);

		// Fake bold is set on every bind, so the nickname stays bold on recycled rows too.
		holder.nickName.getPaint().setFakeBoldText(true);
		// A full-width colon is added after the nickname, so a null nickname shows as "null：".
		holder.nickName.setText(bean.getNickName()+"：");
		holder.content.setText(bean.getContent());
		
		return convertView;
	}

	private final class ViewHolder {
		private TextView nickName;
		private TextView content;
	}

}
