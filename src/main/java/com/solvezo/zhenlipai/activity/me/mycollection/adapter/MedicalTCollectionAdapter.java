/*
 * Lists collected medical test categories and supports a delete mode. In normal mode a row tap
 * opens the category's detail page through FeatureRouter; in delete mode each row shows a checkbox
 * tied to the inherited seletedIds. Ids are compared as strings built from getInspectionId().
 * setisDelete switches modes and clears the selection.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class MedicalTCollectionAdapter extends MyCollectionBaseAdapter {
	private List<MediCheckClassify> mlist = new ArrayList<>();

	public MedicalTCollectionAdapter(Context context, List<MediCheckClassify> list) {
		this.mInflater = LayoutInflater.from(context);
		// The caller's list is stored directly, not copied.
		this.mlist = list;
		mContext = context;

	}

	@Override
	public List<String> getSeletedIds() {
		return seletedIds;
	}

	public void setisDelete(boolean isdelete) {
		// The selection is cleared on every mode switch, so leaving and re-entering delete mode
		// starts with nothing checked.
		seletedIds.clear();
		this.isDelete = isdelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_medicaltech_collection, null);

			holder.itemLayout = convertView.findViewById(R.id.item_medicaltech_collectionLl);
			holder.checkBox = convertView.findViewById(R.id.item_medicaltech_collectionCheckbox);
			holder.titleTv = convertView.findViewById(R.id.item_medicaltech_collectionTv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final MediCheckClassify mediCheckClassify = mlist.get(position);
		// The type name is parsed as HTML, so markup in it is rendered rather than shown as text.
		holder.titleTv.setText(Html.fromHtml(mediCheckClassify.getTypeName()));

		if (!isDelete) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The id is turned into a string with "" +, so an id of 42 matches a stored "42"; rows
			// are rechecked on each bind because recycled checkboxes keep their old state.
			holder.checkBox.setChecked(seletedIds.contains("" + mediCheckClassify.getInspectionId()));
		}
		// Copied to a final local so the click lambda refers to this row's checkbox.
		final CheckBox checkBox = holder.checkBox;
		holder.itemLayout.setOnClickListener((v) -> {
			if (!isDelete) {
				enterDetial(mediCheckClassify);
			} else {
				// In delete mode a tap hands the checkbox and the string id to the inherited
				// checkDelete instead of opening the detail page.
				checkDelete(checkBox, "" + mediCheckClassify.getInspectionId());
			}
		});
		return convertView;
	}

	private void enterDetial(final MediCheckClassify mediCheckClassify) {
		Intent intent = new Intent();
		intent.putExtra("medicheckClassify", mediCheckClassify);
		// The category object is the only extra; FeatureRouter receives the Intent's Bundle for
		// "/medical/test/detail".
		FeatureRouter.getInstance().startFeatureComponent(mContext, "/medical/test/detail", intent.getExtras());
	}

	class ViewHolder {
		LinearLayout itemLayout;
		CheckBox checkBox;
		TextView titleTv;
	}
}
