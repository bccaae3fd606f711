/*
 * Lists Disease entries by name, each row with a checkbox shown only in delete mode. The inherited
 * isDelete flag decides what a tap does. It either opens the disease component with the Disease
 * and receiveFlag, or passes the checkbox and the disease id as text to the inherited checkDelete.
 * setisDelete clears the inherited seletedIds before switching mode and redrawing, and
 * getSeletedIds returns that list itself.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**************************
 *Function:   基础知识--疾病内容
 *
 */
public class BasicDiseaseAdapter extends MyCollectionBaseAdapter {
	
	/**
	 * The empty list set here is replaced in the constructor by the caller's list, which is kept
	 * by reference.
	 */
	private List<Disease> mDiseaseList = new ArrayList<Disease>();

	public BasicDiseaseAdapter(Context context, List<Disease> diseaseList, String flag) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDiseaseList = diseaseList;
		this.receiveFlag = flag;
	}


	@Override
	public void setisDelete(boolean isDelete) {
		seletedIds.clear();
		this.isDelete = isDelete;
		notifyDataSetChanged();
	}


	@Override
	public List<String> getSeletedIds(){
		return seletedIds;
	}
	
	@Override
	public int getCount() {
		return mDiseaseList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDiseaseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so attributes on the layout's root that need a parent
			// are not applied.
			convertView = mInflater.inflate(R.layout.item_medicaltech_collection, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_medicaltech_collectionLl);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_medicaltech_collectionCheckbox);
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_medicaltech_collectionTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Disease disease = mDiseaseList.get(position);

		holder.titleTv.setText(disease.getDiseaseName());

		// Visibility and checked state are set on every bind because a recycled row still holds
		// the previous item's state; ids are matched as text.
		if(!isDelete){
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(seletedIds.contains(disease.getDiseaseId() + ""));
		}
		final CheckBox checkBox = holder.checkBox;

		// The click goes on the inner layout, not the row view, and reads isDelete when tapped
		// rather than when bound.
		holder.itemLayout.setOnClickListener(v -> {
			if(!isDelete){
				enterDetial(disease);
			} else {
				checkDelete(checkBox, disease.getDiseaseId() + "");
			}
		});
		
		return convertView;
	}

	// 跳转到疾病
	private void enterDetial(final Disease mDisease) {
		// Only the Intent's extras Bundle reaches the router, holding the disease under disease
		// and the flag under receiveFlag.
		Intent intent = new Intent();
		intent.putExtra("disease", mDisease);
		intent.putExtra("receiveFlag", receiveFlag);
		FeatureRouter.getInstance().startFeatureComponent(mContext, "/basic/level/disease",intent.getExtras());
	}


	private final class ViewHolder {
		LinearLayout itemLayout;
		CheckBox checkBox;
		TextView titleTv;
	}

}
