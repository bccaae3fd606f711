/*
 * Lists a patient's cases. Each row shows the case name, a shortened creation time, and the
 * diagnosis text after a fixed prefix. When the case has pictures or videos, it also shows a
 * thumbnail grid built with CasesPicAdapter, with no slide list and no delete option.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.CasesPicAdapter;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;

import java.util.List;

public class PatientCasesAdapter2 extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private CasesPicAdapter picAdapter;
	private int userId;

	public PatientCasesAdapter2(Context mContext,int userId, List<CasesInfo> data) {
		this.mContext = mContext;
		this.userId = userId;
		this.mCasesInfo = data;
		this.mInflater = LayoutInflater.from(mContext);
	}

	private List<CasesInfo> mCasesInfo;

	@Override
	public int getCount() {
		return mCasesInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mCasesInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		CasesInfo info = mCasesInfo.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cases_patientcase_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.course_disease_title);
			viewHolder.complete_cases_tv = (TextView) convertView.findViewById(R.id.complete_cases_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.course_disease_time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.course_disease_content);
			viewHolder.case_images = (GridView) convertView.findViewById(R.id.course_disease_images);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(info.getCasesName());

		// Null or empty dates clear the time view, so recycled rows never keep a previous time.
		if (!TextUtils.isEmpty(info.getCreateDate())) {
			// Drops the last three characters of the stored time; for example, a 19-character
			// value keeps its first 16. A value shorter than 3 characters would throw here.
			viewHolder.time.setText(info.getCreateDate().substring(0, info.getCreateDate().length() - 3));
		} else {
			viewHolder.time.setText("");
		}
		// With no text files only the prefix is shown, which also replaces a recycled row's old
		// diagnosis.
		if (info.getTextFiles() != null) {
			viewHolder.content.setText("诊断:" + info.getTextFiles().getMessage());
		}else{
			viewHolder.content.setText("诊断:");
		}

		if ((info.getPicFiles().size() + info.getVideoFiles().size()) > 0) {
			viewHolder.case_images.setVisibility(View.VISIBLE);
			// Passes null for the slide list and false for showDelete, so the grid has no open row
			// to fold back and opens viewers without delete.
			picAdapter = new CasesPicAdapter(mContext,userId, viewHolder.case_images, info.getPicFiles(),
					info.getVideoFiles(), null,false);
			viewHolder.case_images.setAdapter(picAdapter);
		} else {
			// Hiding the grid when there are no files keeps a recycled row from showing an earlier
			// case's thumbnails.
			viewHolder.case_images.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Replaces the backing list; the caller must notify the adapter for rows to redraw.
	 */
	public void setmCasesInfo(List<CasesInfo> mCasesInfo) {
		this.mCasesInfo = mCasesInfo;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
		GridView case_images;
		TextView complete_cases_tv;

	}

}
