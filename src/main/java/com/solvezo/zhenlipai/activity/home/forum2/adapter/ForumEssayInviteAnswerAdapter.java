/*
 * Lists MedicalTBranch items by name. Tapping a row asks FeatureRouter to open the route
 * "/medical/test/branch/item" for that branch.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class ForumEssayInviteAnswerAdapter extends BaseAdapter {
	private Context mContext;
	private List<MedicalTBranch> mlist;

	public ForumEssayInviteAnswerAdapter(Context mContext, List<MedicalTBranch> mlist) {
		super();
		this.mContext = mContext;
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_essay_invite_answer_item, null);
			holder.tuijian_item = (RelativeLayout) convertView.findViewById(R.id.tuijian_item);
			holder.tuijian_title = (TextView) convertView.findViewById(R.id.tuijian_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final MedicalTBranch branch = mlist.get(position);
		holder.tuijian_title.setText(branch.getBranchName());
		// The Intent only builds an extras Bundle holding the branch under "MedicalTBranch"; that
		// Bundle goes to the router with FLAG_ACTIVITY_NEW_TASK.
		holder.tuijian_item.setOnClickListener((v) -> {
			  Intent intent = new Intent();
			  intent.putExtra("MedicalTBranch", branch);
			  FeatureRouter.getInstance().startFeatureComponent(mContext, "/medical/test/branch/item", intent.getExtras(), null, Intent.FLAG_ACTIVITY_NEW_TASK);
			});
		return convertView;
	}

	/**
	 * Replaces the list without redrawing; the caller must call notifyDataSetChanged.
	 */
	public void setMlist(List<MedicalTBranch> mlist) {
		this.mlist = mlist;
	}
	
	class ViewHolder{
		RelativeLayout tuijian_item;
		TextView tuijian_title;
	}

}
