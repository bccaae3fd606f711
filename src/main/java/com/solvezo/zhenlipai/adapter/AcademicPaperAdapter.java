/*
 * List adapter that shows each AcademicPaperInfo as a row with the paper name, periodical name and
 * issue number. Rows are recycled through a ViewHolder kept in the view tag. setmList swaps in a
 * new list and refreshes the view at once.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.AcademicPaperInfo;

import java.util.List;

public class AcademicPaperAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Must be non-null: getCount, getItem and getView call it without a null check.
	 */
	private List<AcademicPaperInfo> papersList;
	private Handler handler;

	public AcademicPaperAdapter(Context context, List<AcademicPaperInfo> list, Handler handler) {
		this.context = context;
		this.papersList = list;
		this.handler = handler;
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it show up on the next refresh.
	 */
	public void setmList(List<AcademicPaperInfo> mList) {
		this.papersList = mList;
		this.notifyDataSetChanged();
	}

	/**
	 * An empty list gives 0 rows.
	 */
	public int getCount() {
		if (papersList.size() > 0)
			return papersList.size();
		return 0;

	}

	/**
	 * Returns null only for an empty list; an out-of-range position on a non-empty list throws
	 * from List.get.
	 */
	public Object getItem(int position) {
		if (papersList.size() > 0) {
			return papersList.get(position);
		}
		return null;
	}

	/**
	 * The row id is just the position, so ids shift when the list changes.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates academic_paper_item and caches its three TextViews in the tag; a
		// recycled row skips the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the root layout params from the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.academic_paper_item, null);
			viewHolder.tv_paper_name = (TextView) convertView.findViewById(R.id.tv_paper_name);
			viewHolder.tv_periodical_name = (TextView) convertView.findViewById(R.id.tv_periodical_name);
			viewHolder.tv_periodical_qishu = (TextView) convertView.findViewById(R.id.tv_periodical_qishu);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AcademicPaperInfo info = papersList.get(position);
		viewHolder.tv_paper_name.setText(info.getPaperName());
		viewHolder.tv_periodical_name.setText(info.getPeriodicalName());
		viewHolder.tv_periodical_qishu.setText(info.getPeriodicalNumber());
		return convertView;

	}

	class ViewHolder {
		TextView tv_paper_name, tv_periodical_name, tv_periodical_qishu;// 论文名称；期刊名称，期数

	}

}
