/*
 * Binds Contact items to recycled rows and hides the layout's cancel button and follow block. The
 * avatar loads through GlideUtils with a default drawable, and the name, department and hospital
 * each hide when empty. setItems only swaps the list, so notifyDataSetChanged must follow.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.Contact;

import java.util.List;

/**
 * Users who recognised a doctor's skill: avatar, name, department and hospital. Taps are handled
 * by the list's item click.
 */
public class GDLSkillsUserlistAdapter extends BaseAdapter {

	private final Context context;
	private List<Contact> list;

	public GDLSkillsUserlistAdapter(Context context, List<Contact> list) {
		this.context = context;
		this.list = list;
	}

	public void setItems(List<Contact> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			// attachToRoot is false, so adding the row stays with the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.gdl_maybeknow_item, parent, false);
			holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.docdep = (TextView) convertView.findViewById(R.id.docdep);
			holder.hospital = (TextView) convertView.findViewById(R.id.hospital);
			convertView.findViewById(R.id.cancel).setVisibility(View.GONE);
			convertView.findViewById(R.id.guanzhu_ll).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = list.get(position);
		// Visibility is set on every bind. A recycled row that hid a field shows it again for a
		// contact that has one.
		GlideUtils.display(context, holder.headView, contact.getImUserImage(), R.drawable.ic_circle_contact_default);
		setViewData(holder.name, contact.getImNickName());
		setViewData(holder.docdep, contact.getOffice());
		setViewData(holder.hospital, contact.getHospital());
		return convertView;
	}

	/**
	 * null, "" and "null" hide the view.
	 */
	private void setViewData(TextView v, String data) {
		// Text is set only when the view is shown; a hidden view keeps its old text.
		if (data == null || data.equals("") || data.equals("null")) {
			v.setVisibility(View.GONE);
		} else {
			v.setText(data);
			v.setVisibility(View.VISIBLE);
		}
	}

	private static final class ViewHolder {
		ImageView headView;
		TextView name, docdep, hospital;
	}
}
