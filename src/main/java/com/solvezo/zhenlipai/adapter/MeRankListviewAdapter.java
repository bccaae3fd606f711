/*
 * Fills ranking rows from the inherited itemList of UploadRank, using the inflater and context
 * that YikaoBaseAdapter supplies. Each row shows the user's avatar, nickname and upload count. The
 * rank marker depends only on the row's position and not on any field of the item, so the order of
 * itemList is the order shown.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.UploadRank;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

/**
 * 排行榜适配器
 */
public class MeRankListviewAdapter extends YikaoBaseAdapter<UploadRank> {

	public MeRankListviewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_rankingme, null);
			holder.face = (CircleImageView) convertView
					.findViewById(R.id.list_grade_face);
			holder.rankingImg = (ImageView) convertView
					.findViewById(R.id.list_gradeImg_ranking);
			holder.rankingTxt = (TextView) convertView
					.findViewById(R.id.list_gradeText_ranking);
			holder.name = (TextView) convertView
					.findViewById(R.id.list_grade_name);
			holder.num = (TextView) convertView
					.findViewById(R.id.list_grade_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UploadRank item = itemList.get(position);
		// A null or empty image URL shows the default contact drawable, which also replaces any
		// avatar a recycled row still held.
		if (item.getUserImage() != null && !item.getUserImage().equals("")) {
			GlideUtils.display(context, holder.face,
					item.getUserImage());
		} else {
			holder.face.setImageResource(R.drawable.default_contacts);
		}
		// Positions 0 to 2 get a medal drawable and hide the number; from position 3 on, the
		// number is position + 1, so that row reads "4". Both branches set the visibility of both
		// views because rows are recycled.
		if (position < 3) {
			holder.rankingTxt.setVisibility(View.GONE);
			switch (position) {
			case 0:
				holder.rankingImg.setVisibility(View.VISIBLE);
				holder.rankingImg.setBackgroundResource(R.drawable.ic_rank_first);
				break;
			case 1:
				holder.rankingImg.setVisibility(View.VISIBLE);
				holder.rankingImg.setBackgroundResource(R.drawable.ic_rank_second);
				break;
			case 2:
				holder.rankingImg.setVisibility(View.VISIBLE);
				holder.rankingImg.setBackgroundResource(R.drawable.ic_rank_third);
				break;
			}
		} else {
			holder.rankingImg.setVisibility(View.GONE);
			holder.rankingTxt.setVisibility(View.VISIBLE);
			holder.rankingTxt.setText("" + (position + 1));
		}
		holder.name.setText(item.getNickName());
		holder.num.setText(item.getUploadNum());

		return convertView;
	}

	private class ViewHolder {
		private CircleImageView face;
		private ImageView rankingImg;
		private TextView rankingTxt;
		private TextView name;
		private TextView num;
	}

}
