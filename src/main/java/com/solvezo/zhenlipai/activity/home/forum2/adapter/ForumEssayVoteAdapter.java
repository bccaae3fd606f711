/*
 * Shows a poll's options as list rows in a result view or a choice view, but leaves the vote
 * itself to its owner. Pressing the vote button sends message 1 with the chosen option id to the
 * supplied Handler. The constructor and setIsVote decide which view is drawn. The setters never
 * redraw, so the owner calls notifyDataSetChanged after setList, setIsVote or
 * setVoteBtnIsClickable.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.VoteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumEssayVoteAdapter extends BaseAdapter {
	private List<VoteBean> mlists = new ArrayList<>();
	private boolean isVote = false;
	/**
	 * Id of the option the user chose; the result view marks that option blue, as it does any
	 * option reporting getIsVote 1.
	 */
	private int isVoteItemId;
	/**
	 * Cleared by the vote button and set again only through setVoteBtnIsClickable, so the owner
	 * must re-enable voting, for example after a failed request.
	 */
	private boolean voteBtnIsClickable;
	private LayoutInflater mLayoutInflater;
	/** 记录当前点击的投票的位置 **/
	private HashMap<String, Integer> clickedPosition = new HashMap<String, Integer>();
	/** 上下文 **/
	private Context mContext;
	private Handler handler;

	/**
	 * Voted state and chosen id come from the caller. The marker starts at -1, which matches no
	 * row, so no button shows until a row is tapped.
	 */
	public ForumEssayVoteAdapter(Context context, Handler handler, boolean isVote, int isVoteItemId,
			List<VoteBean> mlists) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.mlists = mlists;
		this.handler = handler;
		this.isVote = isVote;
		this.isVoteItemId = isVoteItemId;
		clickedPosition.put("clickposition", -1);
		voteBtnIsClickable = true;
	}

	@Override
	public int getCount() {
		return mlists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.forum_1_fragment_vote_item, null);
			viewHolder = new ViewHolder();
			viewHolder.voteLayout = (LinearLayout)convertView.findViewById(R.id.voteLayout);
			viewHolder.vote_ischecked_flag_iv = (ImageView) convertView.findViewById(R.id.vote_ischecked_flag_iv);
			viewHolder.vote_checkbox = (ImageView) convertView.findViewById(R.id.vote_checkbox);
			viewHolder.vote_line = (ImageView) convertView.findViewById(R.id.vote_line);
			viewHolder.vote_progress_tv = (TextView) convertView.findViewById(R.id.vote_progress_tv);
			viewHolder.vote_progressbar = (ProgressBar) convertView.findViewById(R.id.vote_progressbar);
			viewHolder.vote_title_tv = (TextView) convertView.findViewById(R.id.vote_title_tv);
			viewHolder.vote_btn_tv = (TextView) convertView.findViewById(R.id.vote_btn_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VoteBean bean = mlists.get(position);
		if (voteBtnIsClickable) {
			viewHolder.voteLayout.setClickable(true);
		} else {
			viewHolder.voteLayout.setClickable(false);
		}
		if (isVote) {
			viewHolder.vote_ischecked_flag_iv.setVisibility(View.VISIBLE);
			viewHolder.vote_progressbar.setVisibility(View.VISIBLE);
			viewHolder.vote_progress_tv.setVisibility(View.VISIBLE);
			viewHolder.vote_line.setVisibility(View.GONE);
			// The vote button is INVISIBLE rather than GONE in every state, so it keeps its layout
			// space whether shown or not.
			viewHolder.vote_btn_tv.setVisibility(View.INVISIBLE);
			if (Integer.parseInt(bean.getVoteId()) == isVoteItemId) {
				viewHolder.vote_ischecked_flag_iv.setImageResource(R.drawable.bg_vote_center_blue);
			} else {
				if (bean.getIsVote() == 1) {
					viewHolder.vote_ischecked_flag_iv.setImageResource(R.drawable.bg_vote_center_blue);
				} else {
					viewHolder.vote_ischecked_flag_iv.setImageResource(R.drawable.bg_vote_center_grey);
				}
			}
			viewHolder.vote_title_tv.setText(bean.getVoteTitle());
			viewHolder.vote_progress_tv.setText(bean.getVotePercent());
			viewHolder.vote_progressbar.setMax(100);
			// "60%" splits to "60", filling 60 of the bar's 100; text not starting with digits
			// throws NumberFormatException.
			String[] str = bean.getVotePercent().split("%");
			int value = Integer.parseInt(str[0]);
			viewHolder.vote_progressbar.setProgress(value);
		} else {
			viewHolder.vote_ischecked_flag_iv.setVisibility(View.GONE);
			viewHolder.vote_progressbar.setVisibility(View.GONE);
			viewHolder.vote_progress_tv.setVisibility(View.GONE);
			viewHolder.vote_line.setVisibility(View.VISIBLE);
			viewHolder.vote_btn_tv.setVisibility(View.INVISIBLE);
			viewHolder.vote_title_tv.setText(bean.getVoteTitle());
			// Only the tapped row shows its check mark and vote button.
			if (clickedPosition.get("clickposition") == position) {
				viewHolder.vote_ischecked_flag_iv.setVisibility(View.VISIBLE);
				viewHolder.vote_btn_tv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vote_ischecked_flag_iv.setVisibility(View.GONE);
				viewHolder.vote_btn_tv.setVisibility(View.INVISIBLE);
			}

			// A tap only records the position and redraws, moving the selection to this row.
			viewHolder.voteLayout.setOnClickListener((v) -> {
				clickedPosition.put("clickposition", position);
				notifyDataSetChanged();
			  });
			viewHolder.voteLayout.setClickable(voteBtnIsClickable);
			// Clearing the flag first makes later presses no-ops until the owner re-enables
			// voting. The message carries what 1 and the option id parsed from its string, so "7"
			// becomes arg1 7.
			viewHolder.vote_btn_tv.setOnClickListener((v) -> {
				if (!voteBtnIsClickable) {
					return;
				}
				voteBtnIsClickable = false;
				viewHolder.voteLayout.setClickable(false);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = Integer.parseInt(bean.getVoteId());
				handler.sendMessage(msg);
			  });
		}
		return convertView;
	}

	public class ViewHolder {
		LinearLayout voteLayout;
		ImageView vote_checkbox;
		ImageView vote_ischecked_flag_iv;
		ImageView vote_line;
		TextView vote_progress_tv;
		ProgressBar vote_progressbar;
		TextView vote_title_tv;
		TextView vote_btn_tv;
	}

	public void setIsVote(boolean isVote) {
		this.isVote = isVote;
	}

	public void setList(List<VoteBean> lists) {
		mlists = lists;
	}

	/**
	 * Rows pick up a new value only at their next getView, so a redraw should follow.
	 */
	public void setVoteBtnIsClickable(boolean voteBtnIsClickable) {
		this.voteBtnIsClickable = voteBtnIsClickable;
	}

}
