/*
 * Renders a list of SystemicDiseaseInfo entries as tiles, and the single position held in index is
 * drawn as highlighted. The highlighted row gets white text, the "selected" picture URL and a
 * drawable background. Every other row gets grey text, the other picture URL and a white
 * background. Callers move the highlight with setNotifyTip and then refresh the adapter
 * themselves.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SystemicDiseaseInfo;

import java.util.List;

public class SystemicDiseaseAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Position drawn as highlighted; it starts at the first row, and a value outside the list
	 * highlights no row.
	 */
	private int index = 0;

	private Drawable iconh;

	private List<SystemicDiseaseInfo> types;



	public SystemicDiseaseAdapter(Context context) {
		mContext = context;
	}

	public SystemicDiseaseAdapter(Context context, List<SystemicDiseaseInfo> types) {
		this.mContext = context;
		this.types = types;
	}

	public int getCount() {
		return types.size();
	}

	public Object getItem(int position) {

		return types.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup viewgroup) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.base_disease_item, null);
			holder = new ViewHolder();
			holder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ll_sys = (LinearLayout) convertView.findViewById(R.id.ll_sys);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemicDiseaseInfo info = types.get(position);

		if(index == position) {
			holder.tv_title.setText(info.getSysdiseaseName());
			holder.tv_title.setTextColor(Color.parseColor("#ffffff"));

			if (info.getSysdiseaseSelPic() != null && info.getSysdiseaseSelPic().startsWith("http://")) {
				Glide
						.with(mContext)
						.load(info.getSysdiseaseSelPic()).into(holder.img_pic);
			}

			holder.ll_sys.setBackgroundResource(R.drawable.bg_systemic_disease);
		}else {
			holder.tv_title.setText(info.getSysdiseaseName());
			holder.tv_title.setTextColor(Color.parseColor("#7a7f89"));

			if (info.getSysdiseaseNewPic() != null && info.getSysdiseaseNewPic().startsWith("http://")) {
				Glide
						.with(mContext)
						.load(info.getSysdiseaseNewPic()).into(holder.img_pic);
			}
			holder.ll_sys.setBackgroundColor(Color.parseColor("#ffffff"));
		}




		return convertView;

	}

	/**
	 * Only stores the new highlighted position. The caller must call notifyDataSetChanged so the
	 * old and new rows redraw.
	 */
	public void setNotifyTip(int index) {
		this.index = index;
	}

	private static class ViewHolder {

		ImageView img_pic;
		TextView tv_title;
		LinearLayout ll_sys;
	}

}
