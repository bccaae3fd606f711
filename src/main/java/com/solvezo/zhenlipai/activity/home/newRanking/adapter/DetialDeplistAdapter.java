/*
 * Shows a hospital's departments as expandable rows, each with a picture and a nested grid of its
 * sub-departments. isClicked maps each row position to its expanded state. Tapping a row header
 * expands or collapses it. When the department has no sub-departments, the tap instead opens its
 * detail screen directly, the same way the child adapter does. Every bind builds a fresh
 * DetialChildDeplistAdapter for that row's getLower() list, carrying the hospital and data type
 * down.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.newRanking.HosDepdetialActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.DetialDep;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.HashMap;
import java.util.List;

public class DetialDeplistAdapter extends BaseAdapter {
	private Context mContext;
	private List<DetialDep> mlist;
	/**
	 * Keyed by row position, not by department. The constructor and setList seed false for each
	 * index 0..size-1, and getView expects an entry for every position it binds.
	 */
	private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
	private PracHospital hospital;
	private int datatype;
	public DetialDeplistAdapter(Context mContext, List<DetialDep> mlist,PracHospital hospital,int datatype) {
		this.mContext = mContext;
		this.mlist = mlist;
		this.hospital=hospital;
		this.datatype=datatype;
		if (mlist!=null && mlist.size()>0) {
			for (int i = 0; i < mlist.size(); i++) {
				isClicked.put(i, false);
			}
		}
	}

	public void setList(List<DetialDep> mlist) {
		this.mlist = mlist;
		// Re-seeding resets every index of the new list to collapsed. Keys past the new size are
		// left in place, but getView never reads them.
		if (mlist!=null && mlist.size()>0) {
			for (int i = 0; i < mlist.size(); i++) {
				isClicked.put(i, false);
			}
		}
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gdl_bestdep_hosdetial_dep_item, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_depname);
			holder.ivdepImage = (ImageView) convertView
					.findViewById(R.id.iv_deppic);
			holder.rlOpenOrcolse = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout);
			holder.ivOpenOrcolse = (ImageView) convertView
					.findViewById(R.id.iv_openOrclose);
			holder.gridview = (MyGridView) convertView
					.findViewById(R.id.gridview_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DetialDep dep=mlist.get(position);
		holder.tvName.setText(dep.getDepName());
		// A picture path that is null, empty or the literal text "null" falls back to the default
		// drawable.
		if (dep.getDepPic()!=null&&!dep.getDepPic().equals("")&&!dep.getDepPic().equals("null")) {
			GlideUtils.display(mContext, holder.ivdepImage, dep.getDepPic(), R.drawable.default_zz_list);
		}else{
			holder.ivdepImage.setImageResource(R.drawable.default_zz_list);
		}		
		// dep.getLower() must be non-null, since its size is read below and in the click handler.
		DetialChildDeplistAdapter depListAdapter=new DetialChildDeplistAdapter(mContext, dep.getLower(),hospital,datatype);
		holder.gridview.setAdapter(depListAdapter);
		depListAdapter.notifyDataSetChanged();
		// An expanded row with no sub-departments still hides the grid and the arrow, so it looks
		// like a collapsed leaf.
		if (isClicked.get(position)) {
			// 打开
			holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
			if (dep.getLower().size()>0) {
				holder.gridview.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				holder.gridview.setVisibility(View.GONE);
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		} else {
			// 隐藏
			holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
			holder.gridview.setVisibility(View.GONE);
			if (dep.getLower().size()>0) {
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}
		holder.rlOpenOrcolse.setOnClickListener(v->{
			// A leaf department opens HosDepdetialActivity for result with code 1. This needs an
			// Activity context and an ID that parses as an int. Otherwise the row's flag flips and
			// the whole list rebinds, so its grid shows or hides.
			if (dep.getLower().size()<1) {
				GDLHospitalOrDep department=new GDLHospitalOrDep();
				department.setDepName(dep.getDepName());
				department.setHsOrdepId(Integer.parseInt(dep.getID()));
				Intent intent=new Intent(mContext,HosDepdetialActivity.class);
				intent.putExtra("department", department);
				intent.putExtra("hospital", hospital);
				intent.putExtra("datatype", datatype);
				((Activity)mContext).startActivityForResult(intent, 1);
			}else{
				if (!isClicked.get(position)) {
					// 打开
					isClicked.put(position, true);
				} else if (isClicked.get(position)) {
					// 隐藏
					isClicked.put(position, false);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		ImageView ivdepImage;
		RelativeLayout rlOpenOrcolse;
		ImageView ivOpenOrcolse;
		MyGridView gridview;
	}
	/**
	 * Replaces the hospital passed to child adapters. It takes effect at the next bind, since each
	 * bind creates new child adapters.
	 */
	public void setHospitalName(PracHospital hospital) {
		this.hospital=hospital;
	}
}
