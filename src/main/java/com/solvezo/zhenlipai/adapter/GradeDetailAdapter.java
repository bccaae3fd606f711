/*
 * Fills one list row per GradeDetailInfo from the itemList inherited from YikaoBaseAdapter,
 * writing gate, exam, review and score text into four TextViews that are looked up once and cached
 * in a ViewHolder tag.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GradeDetailInfo;

public class GradeDetailAdapter extends YikaoBaseAdapter<GradeDetailInfo> {
	public GradeDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_grade_detail, null);
			holder = new ViewHolder();
			holder.gateTxt = (TextView)convertView.findViewById(R.id.btn_grade_detail_gate);
			holder.examTxt = (TextView)convertView.findViewById(R.id.tv_grade_detail_exam);
			holder.reviewTxt = (TextView)convertView.findViewById(R.id.tv_grade_detail_review);
			holder.scoreTxt = (TextView)convertView.findViewById(R.id.tv_grade_detail_score);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder, so all four fields below are overwritten on every
			// call to avoid showing the previous row's values.
			holder = (ViewHolder)convertView.getTag();
		}
		// itemList and inflater come from YikaoBaseAdapter, and position must be a valid index
		// into itemList.
		final GradeDetailInfo bean = itemList.get(position);
		holder.gateTxt.setText(bean.getGateId());
		holder.examTxt.setText(bean.getExamData());
		holder.reviewTxt.setText(bean.getReviewData());
		holder.scoreTxt.setText(bean.getScoreData());
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout linearLayout;
		public TextView examTxt, gateTxt,reviewTxt,scoreTxt;
	}

}
