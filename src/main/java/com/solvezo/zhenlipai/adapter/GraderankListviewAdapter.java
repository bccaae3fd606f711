/*
 * Renders one ranking row per RankingInfo: an avatar loaded through GlideUtils with a default
 * placeholder, a medal image for the first three positions or a rank number after that, and the
 * user's name and grade. The rank comes from the list position alone. The displayed order
 * therefore matches the order of itemList, not any rank field in the bean.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

public class GraderankListviewAdapter extends YikaoBaseAdapter<RankingInfo> {
	int rank ;
	public GraderankListviewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_graderanking, null);
			holder.face = (CircleImageView)convertView.findViewById(R.id.list_grade_face);
			holder.rankingImg = (ImageView)convertView.findViewById(R.id.list_gradeImg_ranking);
			holder.rankingTxt = (TextView)convertView.findViewById(R.id.list_gradeText_ranking);
			holder.name = (TextView)convertView.findViewById(R.id.list_grade_name);
			holder.score = (TextView)convertView.findViewById(R.id.list_grade_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		final RankingInfo bean = itemList.get(position);
		
		// A null or empty URL skips the network load and sets the default image directly, which
		// also replaces any avatar left in a recycled row.
		if(bean.getuserImg()!=null&&!bean.getuserImg().equals("")){
			GlideUtils.display(context,holder.face,bean.getuserImg(),R.drawable.default_contacts);
		}else{
			holder.face.setImageResource(R.drawable.default_contacts);
		}
		
		// Positions 0 to 2 hide the text and show a medal. Each case sets the image VISIBLE again
		// because a row recycled from position 3 or later left it GONE.
		if(position<3){
			holder.rankingTxt.setVisibility(View.GONE);
			switch (position){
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
		}else{
			// Ranks shown are one-based: position 3 displays "4".
			int grade = position + 1;
			holder.rankingImg.setVisibility(View.GONE);
			holder.rankingTxt.setVisibility(View.VISIBLE);
			holder.rankingTxt.setText(""+grade);
		}
		holder.name.setText(bean.getuserName());
		holder.score.setText(bean.getUserGrade());
		return convertView;
	}

	private class ViewHolder {
		private CircleImageView face;
		private ImageView rankingImg;
		private TextView rankingTxt, name, score;
	}


}
