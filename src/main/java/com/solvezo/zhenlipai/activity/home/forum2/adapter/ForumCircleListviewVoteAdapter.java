/*
 * Shows the options of one essay's poll as list rows and casts the user's vote over the network.
 * The essay decides whether getView draws results with a percentage bar, or selectable titles
 * where a tap marks one row and shows its vote button. Pressing that button runs ForumBusiness on
 * a background thread. The reply comes back through the WeakHandler to processHandlerMessage,
 * which swaps in the returned options, switches to results and tells any voteListener. The click
 * handlers and that reply share voteBtnIsClickable, so a second press is ignored while a request
 * is pending.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumCircleListviewVoteAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {
	private List<VoteBean> mlists = new ArrayList<>();
	/**
	 * True once the user has voted; getView then draws results instead of choices.
	 */
	private boolean isVote = false;
	/**
	 * Cleared when a vote request starts and set again only on failure or through
	 * setVoteBtnIsClickable, so after a successful vote the rows stay unclickable.
	 */
	private boolean voteBtnIsClickable;
	private LayoutInflater mLayoutInflater;
	private ForumBusiness forumBusiness;
	private int userId;
	private String userToken;
	/**
	 * Supplies the options, the essay id sent with a vote, and getIsjoinvote, which getView
	 * compares with option ids to mark the chosen one.
	 */
	private Essay essay;
	/** 记录当前点击的投票的位置 **/
	private HashMap<String, Integer> clickedPosition = new HashMap<String, Integer>();
	/** 上下文 **/
	private Context mContext;
	/**使用弱引用作为解决方案**/
	private final Handler handler = new WeakHandler(this);

	/**
	 * A getIsjoinvote of 0 gives the choice view and any other value the result view. The marker
	 * starts at -1, which matches no row, so nothing is preselected.
	 */
	public ForumCircleListviewVoteAdapter(Context context, ForumBusiness forumdb, int userid, String usertoken,
			Essay essay) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		forumBusiness = forumdb;
		userId = userid;
		userToken = usertoken;
		this.essay = essay;
		mlists = essay.getVoteList();
		isVote = (essay.getIsjoinvote() == 0) ? false : true;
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
	public View getView(int position, View convertView, ViewGroup parent) {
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
			viewHolder.vote_btn_tv.setVisibility(View.GONE);
			// An option is blue when its id equals the essay's getIsjoinvote or the option itself
			// reports getIsVote 1; otherwise it is grey.
			if (Integer.parseInt(bean.getVoteId()) == essay.getIsjoinvote()) {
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
			// The percent text is cut at the first '%': "45%" gives 45 on a bar whose maximum is
			// 100; text not starting with digits throws NumberFormatException.
			String[] str = bean.getVotePercent().split("%");
			int value = Integer.parseInt(str[0]);
			viewHolder.vote_progressbar.setProgress(value);
		} else {
			viewHolder.vote_ischecked_flag_iv.setVisibility(View.GONE);
			viewHolder.vote_progressbar.setVisibility(View.GONE);
			viewHolder.vote_progress_tv.setVisibility(View.GONE);
			viewHolder.vote_line.setVisibility(View.VISIBLE);
			viewHolder.vote_btn_tv.setVisibility(View.GONE);
			viewHolder.vote_title_tv.setText(bean.getVoteTitle());
			// Only the row whose position equals the stored tap shows its check mark and vote
			// button.
			if (clickedPosition.get("clickposition") == position) {
				viewHolder.vote_ischecked_flag_iv.setVisibility(View.VISIBLE);
				viewHolder.vote_btn_tv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vote_ischecked_flag_iv.setVisibility(View.GONE);
				viewHolder.vote_btn_tv.setVisibility(View.GONE);
			}

			// A tap only records the position and redraws, moving the selection to this row.
			viewHolder.voteLayout.setOnClickListener((v) -> {
				clickedPosition.put("clickposition", position);
				notifyDataSetChanged();
			  });
			viewHolder.voteLayout.setClickable(voteBtnIsClickable);
			
			/**
			 * 投票点击事件
			 */
			viewHolder.vote_btn_tv.setOnClickListener((v) -> {
				if (!voteBtnIsClickable) {
					return;
				}
				voteBtnIsClickable = false;
				viewHolder.voteLayout.setClickable(false);
				ProgressDialog mypDialog = ProgressDialog.show(mContext, "", "投票中...", true, true);
				// The network call runs off the UI thread; it ends as message 1 with the new list,
				// or -1 when the list is null or empty or the call throws.
				new Thread(() -> {
					try {
						List<VoteBean> result = forumBusiness.userEssayVoteToHttp(userId, userToken, essay.getEssayId(), Integer.parseInt(bean.getVoteId()));
						if (result != null && result.size() > 0) {
							handler.obtainMessage(1, result).sendToTarget();
						} else {
							handler.sendEmptyMessage(-1);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					} finally {
						mypDialog.dismiss();
					}
				}).start();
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

	/**
	 * Replaces the options without redrawing; the caller must call notifyDataSetChanged.
	 */
	public void setList(List<VoteBean> lists) {
		mlists = lists;
	}

	/**
	 * Case 1 replaces the whole option list with the server's and shows results; case -1 keeps the
	 * list.
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			mlists = (List<VoteBean>) msg.obj;
			isVote = true;
			Toast.makeText(mContext, "投票成功", Toast.LENGTH_SHORT).show();
			// The listener hears of the vote only when the first option reports a nonzero voter
			// count, and gets that count with the new list cast to ArrayList.
			if (mlists.get(0).getVotePeopleNum() != 0) {
				if (votelistener != null) {
					votelistener.voteSuccess(mlists.get(0).getVotePeopleNum(), (ArrayList<VoteBean>) mlists);
				}
			}
			notifyDataSetChanged();
			break;

		case -1:
			// Rows become clickable again at their next getView, since no redraw is requested
			// here.
			voteBtnIsClickable = true;
			Toast.makeText(mContext, "投票未成功，请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	public void setVoteBtnIsClickable(boolean voteBtnIsClickable) {
		this.voteBtnIsClickable = voteBtnIsClickable;
	}

	private voteListener votelistener;

	public interface voteListener {
		void voteSuccess(int votepeoplecount, ArrayList<VoteBean> list);
	}

	public void setVoteListener(voteListener voteListener) {
		votelistener = voteListener;
	}

	@Override
	public boolean canProcessHandlerMessage() {
		return mContext != null;
	}
	
}
