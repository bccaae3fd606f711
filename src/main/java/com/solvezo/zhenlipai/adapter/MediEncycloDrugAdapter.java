/*
 * Lists CommonNameDrug entries by their common name, one TextView per row from
 * mediencyclo_seach_drug_item, and reuses rows through a ViewHolder kept in the view's tag.
 * getMlist and setMlist expose and replace the backing list by reference; after setMlist the
 * caller has to notify the adapter for the rows to refresh.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;

import java.util.List;

public class MediEncycloDrugAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommonNameDrug> mlist;

	public MediEncycloDrugAdapter(Context context, List<CommonNameDrug> mlist) {
		mContext = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With an empty list nothing is bound and convertView is returned as passed in, which may
		// be null.
		if (mlist.size() > 0) {
			String commonName = mlist.get(position).getCommonName();

			ViewHolder mholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.mediencyclo_seach_drug_item, null);
				mholder = new ViewHolder();
				mholder.tv_drugname = (TextView) convertView
						.findViewById(R.id.tv_drugname);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolder) convertView.getTag();
			}
			// Null, empty and the literal text "null" all clear the row, so a recycled view does
			// not keep the previous drug's name; any other name is parsed as HTML, so markup in it
			// is rendered rather than shown as text.
			if (commonName != null && !commonName.equals("")
					&& !commonName.equals("null")) {
				mholder.tv_drugname.setText(Html.fromHtml(commonName));
			} else {
				mholder.tv_drugname.setText("");
			}

			
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_drugname;

	}

	public List<CommonNameDrug> getMlist() {
		return mlist;
	}

	public void setMlist(List<CommonNameDrug> mlist) {
		this.mlist = mlist;
	}

}
