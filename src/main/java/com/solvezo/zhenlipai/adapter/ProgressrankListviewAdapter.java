/*
 * Renders a ranking list of RankingInfo entries from the inherited itemList, showing an avatar, a
 * medal or rank number, a name and level progress. Progress is the entry's completed level count
 * set against rounds, the total number of levels given to the constructor. It is shown both as a
 * truncated percentage and as a ProgressBar whose maximum is rounds.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

public class ProgressrankListviewAdapter extends YikaoBaseAdapter<RankingInfo> {
	int rank;
	/**
	 * The total number of levels; the one-argument constructor leaves it at 0, and getView divides
	 * by it.
	 */
	private int rounds;

	private class ViewHolder {
		private CircleImageView face;
		private ImageView rankingImg;
		private TextView rankingTxt;
		private TextView name;
		private TextView progress;
		private ProgressBar progressbar;
	}

	public ProgressrankListviewAdapter(Context context) {
		super(context);
	}

	public ProgressrankListviewAdapter(Context context, int rounds) {
		super(context);
		this.rounds = rounds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_progressranking,
					null);
			holder.face = (CircleImageView) convertView
					.findViewById(R.id.list_progress_face);
			holder.rankingImg = (ImageView) convertView
					.findViewById(R.id.list_progressImg_ranking);
			holder.rankingTxt = (TextView) convertView
					.findViewById(R.id.list_progressText_ranking);
			holder.name = (TextView) convertView
					.findViewById(R.id.list_progress_name);
			holder.progress = (TextView) convertView
					.findViewById(R.id.list_progress_progress);
			holder.progressbar = (ProgressBar) convertView
					.findViewById(R.id.list_progress_progressbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RankingInfo bean = itemList.get(position);
		// 头像

		if (bean.getuserImg() == null || bean.getuserImg().equals("")) {
			holder.face.setImageResource(R.drawable.default_contacts);
		} else {
			GlideUtils.display(context, holder.face, bean.getuserImg(), R.drawable.default_contacts);
		}
		// Positions 0 to 2 get the first, second and third medal images and hide the text. Later
		// rows hide the image and show position+1, so position 3 shows "4".
		if (position < 3) {
			holder.rankingTxt.setVisibility(View.GONE);
			switch (position) {
			case 0:
				holder.rankingImg.setVisibility(View.VISIBLE);
				holder.rankingImg.setBackgroundResource(R.drawable.ic_rank_first);
				break;
			case 1:
				holder.rankingImg.setVisibility(View.VISIBLE);
				holder.rankingImg
						.setBackgroundResource(R.drawable.ic_rank_second);
				break;
			case 2:
				holder.rankingImg.setVisibility(View.VISIBLE);
				holder.rankingImg.setBackgroundResource(R.drawable.ic_rank_third);
				break;
			default:
				break;
			}

		} else {
			int numGrade = position + 1;
			holder.rankingImg.setVisibility(View.GONE);
			holder.rankingTxt.setVisibility(View.VISIBLE);
			holder.rankingTxt.setText((numGrade) + "");
		}
		holder.name.setText(bean.getuserName());
		// getUserNum is a numeric string; parseInt throws on anything else. Example: "7" with
		// rounds 10 gives 0.7, then 70 after the multiply, shown as "70%".
		double percent = (double) (Integer.parseInt(bean.getUserNum()))
				/ rounds;
		percent = percent * 100;
		// The cast truncates, so 2 of 3 levels (66.67) shows "66%".
		holder.progress.setText((int) percent + "%");
		// The bar uses the raw count against rounds, so it stays consistent with the percentage
		// without any rounding.
		holder.progressbar.setMax(rounds);
		System.out.println("打印出关数" + rounds);
		holder.progressbar.setProgress(Integer.parseInt(bean.getUserNum()));
		return convertView;
	}

	
}
