/*
 * Binds a list of services to rows of an image and a name. Each time a row is bound, its picture
 * is loaded through GlideUtils from that item's own URL. setMlist swaps the list and refreshes the
 * rows.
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
import com.solvezo.zhenlipai.common.entites.MedicalService;

import java.util.ArrayList;
import java.util.List;

/**
 * List of medical services: picture and name.
 */
public class MedicalServiceAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<MedicalService> list;

	public MedicalServiceAdapter(Context context, List<MedicalService> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so the adapter shows no rows instead of failing
		// on size().
		this.list = list == null ? new ArrayList<MedicalService>() : list;
	}

	public void setMlist(List<MedicalService> list) {
		this.list = list == null ? new ArrayList<MedicalService>() : list;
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
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_medical_service, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_service_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_service_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MedicalService item = list.get(position);
		// Called on every bind, even for reused rows, so the image view loads the new item's
		// picture instead of keeping the previous one.
		GlideUtils.display(context, holder.pic, item.getPicUrl());
		holder.name.setText(item.getmServiceName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView pic;
		TextView name;
	}
}
