/*
 * Binds a list of hot-search entries to rows that each show the entry's name as a clickable label.
 * getView inflates a row once, caches its TextView in a ViewHolder tag and reuses it for recycled
 * rows. It attaches a fresh click listener on every bind, so a recycled row acts on the entry it
 * now shows. A click reads the stored int preference "isTourist". When that equals 1, a GDL
 * carrying only the entry's hot id is routed to the doctor info page; otherwise a short toast is
 * shown and the tourist login route is opened.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class GDLHotSearchAdapter extends BaseAdapter {

	private SharedPreferenceUtil spu;

	private Context context;
	private LayoutInflater inflater;
	private List<GDLHotSearch> list;

	public GDLHotSearchAdapter(SharedPreferenceUtil spu, Context context, List<GDLHotSearch> list) {
		this.spu = spu;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// getCount dereferences the list, so the list given to the constructor or to setList must
		// not be null.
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_hotsearch_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.docname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GDLHotSearch item = list.get(position);
		final GDLHotSearch hotSearch = item;

		holder.name.setText(item.getHotName());
		holder.name.setOnClickListener(v -> {
			if (spu.loadIntPrefer("isTourist") == 1) {
				GDL doctor = new GDL();
				doctor.setId(hotSearch.getHotID());

				// The Intent only serves to build a Bundle holding the "doctor" extra; the router
				// receives getExtras(), not the Intent itself.
				Intent intent = new Intent();
				intent.putExtra("doctor", doctor);
				FeatureRouter.getInstance().startFeatureComponent(GDLHotSearchAdapter.this.context, "/gdl/doctor/info/main", intent.getExtras());
			} else {
				Toast.makeText(GDLHotSearchAdapter.this.context, "游客请先注册", Toast.LENGTH_SHORT).show();
				FeatureRouter.getInstance().startFeatureComponent(GDLHotSearchAdapter.this.context, "/login/tourist");
			}

		});
		return convertView;
	}

	/**
	 * Swaps the reference only; the caller must call notifyDataSetChanged for the list view to
	 * redraw with the new entries.
	 */
	public void setList(List<GDLHotSearch> list) {
		this.list = list;
	}

	@SuppressWarnings("unused")
	private final class ViewHolder {
		private TextView name;
	}

}
