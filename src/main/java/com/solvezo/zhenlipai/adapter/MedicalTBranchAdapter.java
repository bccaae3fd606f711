/*
 * Lists medical-test branches by name, and tapping a row opens MedicalTBranchItemActivity with
 * that row's MedicalTBranch in the "MedicalTBranch" extra. The item is passed whole as an extra,
 * so MedicalTBranch must be Serializable or Parcelable. FLAG_ACTIVITY_NEW_TASK lets the start work
 * even when the context is not an Activity.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTBranchItemActivity;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;

import java.util.List;

public class MedicalTBranchAdapter extends BaseAdapter {
	private Context mContext;
	private List<MedicalTBranch> mlist;
	public MedicalTBranchAdapter(Context context,List<MedicalTBranch> list){
		this.mContext = context;
		this.mlist = list;
	}
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setMlist(List<MedicalTBranch> mlist) {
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_medicaltest_branch,null);
			holder.all_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.branchName=(TextView) convertView.findViewById(R.id.tv_branchname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener opens the item bound at this position.
		final MedicalTBranch bean = mlist.get(position);
		holder.branchName.setText(bean.getBranchName());
		
		// A new listener is set on every bind, so a recycled row opens its current item, not the
		// one it showed before.
		holder.all_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MedicalTBranchItemActivity.class);
				intent.putExtra("MedicalTBranch", bean);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder {
		RelativeLayout all_layout;
		TextView branchName;
	}
}
