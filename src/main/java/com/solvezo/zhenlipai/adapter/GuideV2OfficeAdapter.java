/*
 * Lists hospital offices, each row showing the office name, an arrow and a nested list of that
 * office's diseases. Tapping the arrow opens AppointGuideListActivity filtered by that office's
 * id. Tapping the name of an office with no diseases does the same. Tapping the name of an office
 * that has diseases shows or hides its nested list instead. That open or closed state lives in a
 * per-position counter array that getView reads on every bind, so a toggle only needs a counter
 * bump and notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.AppointGuideListActivity;
import com.solvezo.zhenlipai.common.entites.GuideV2Office;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class GuideV2OfficeAdapter extends BaseAdapter {
	private List<GuideV2Office> mOffices = new ArrayList<GuideV2Office>();

	private Context mContext;
	private LayoutInflater mInflater;

	public GuideV2OfficeAdapter(Context context, List<GuideV2Office> offices) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		mOffices = offices;
		// One counter per office, all starting at zero (collapsed). It is sized from the list
		// passed in here, so positions index it directly.
		shows = new int[mOffices.size()];
	}

	@Override
	public int getCount() {
		return mOffices.size();
	}

	@Override
	public Object getItem(int position) {
		return mOffices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Tap counters per position: an even count hides the disease list and an odd count shows it.
	 * For example, 0 is hidden, one tap gives 1 and shows it, and a second tap gives 2 and hides
	 * it again.
	 */
	private int[] shows;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.guide_offices_item, null);
			holder.office_tv = (TextView) convertView.findViewById(R.id.office_tv);
			holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
			holder.disease_lv = (ExpandFullListView) convertView.findViewById(R.id.disease_lv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on each bind because a recycled row may have belonged to another
		// position.
		textOnclick(position,holder);
		arrowOnclick(position,holder);

		// A fresh disease adapter is attached on each bind so a recycled row never shows the
		// previous office's diseases.
		GuideV2DiseaseAdapter adapter = new GuideV2DiseaseAdapter(mContext,mOffices.get(position).getDiseaseList());
		holder.disease_lv.setAdapter(adapter);
		return convertView;
	}

	private void arrowOnclick(final int position, ViewHolder holder) {
		holder.arrow_iv.setOnClickListener(view -> {
			GuideV2OfficeAdapter.this.checkByAllOffice(position);
		});
	}

	private void checkByAllOffice(int position) {
		Intent intent = new Intent(mContext, AppointGuideListActivity.class);
		// The office id is converted to a string for the condition query; the leading 0 and
		// CONDITION_HTTP are passed to GuideInfo as they stand.
		intent.putExtra("GuideInfo",
				new GuideInfo(0, ""+mOffices.get(position).getId(), GuideInfo.QueryType.CONDITION_HTTP));
		intent.putExtra("titleName", mOffices.get(position).getName());
		mContext.startActivity(intent);
	}

	private void textOnclick(final int position, ViewHolder holder) {
		holder.office_tv.setText(mOffices.get(position).getName());
		if(shows[position]%2==0){
			holder.disease_lv.setVisibility(View.GONE);
		}else{
			holder.disease_lv.setVisibility(View.VISIBLE);
		}

		holder.office_tv.setOnClickListener(view -> {
			// An office without diseases has nothing to expand, so a tap on its name behaves like
			// the arrow.
			if(mOffices.get(position).getDiseaseList().size()==0){
				checkByAllOffice(position);
			}else{
				shows[position] = shows[position]+1;
				// Redraws so that textOnclick reapplies the visibility for the new counter value.
				notifyDataSetChanged();
			}
		});
	}

	class ViewHolder {
		TextView office_tv;
		ImageView arrow_iv;
		ExpandFullListView disease_lv;
	}
}
